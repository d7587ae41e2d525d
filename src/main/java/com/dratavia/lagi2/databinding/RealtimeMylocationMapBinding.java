/*
 * Wraps the realtime_mylocation_map layout, a lone RelativeLayout that getRoot returns and that is
 * also exposed as mylocationMapLayout. inflate creates it, and bind accepts it after a null check
 * and a cast. Because no children are looked up, bind never throws the missing-view exception.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratavia.lagi2.R;

public final class RealtimeMylocationMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mylocationMapLayout;

  private RealtimeMylocationMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mylocationMapLayout) {
    this.rootView = rootView;
    this.mylocationMapLayout = mylocationMapLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimeMylocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimeMylocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.realtime_mylocation_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeMylocationMapBinding bind(@NonNull View rootView) {
    // Explicit because @NonNull is only an annotation and casting null succeeds in Java, so this
    // is the one point where a null root is caught.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both fields; a root of any other type throws ClassCastException here.
    RelativeLayout mylocationMapLayout = (RelativeLayout) rootView;

    return new RealtimeMylocationMapBinding((RelativeLayout) rootView, mylocationMapLayout);
  }
}
