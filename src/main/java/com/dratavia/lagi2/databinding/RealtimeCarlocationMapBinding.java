/*
 * Binds the realtime_carlocation_map layout, which consists of a RelativeLayout root that is also
 * exposed as carlocationMapLayout. No child is looked up by ID. bind therefore only rejects null
 * and casts the root, and both fields refer to the same view.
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

public final class RealtimeCarlocationMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout carlocationMapLayout;

  private RealtimeCarlocationMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carlocationMapLayout) {
    this.rootView = rootView;
    this.carlocationMapLayout = carlocationMapLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimeCarlocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimeCarlocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.realtime_carlocation_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimeCarlocationMapBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass both casts and produce a binding holding null
    // despite the @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RelativeLayout.
    RelativeLayout carlocationMapLayout = (RelativeLayout) rootView;

    return new RealtimeCarlocationMapBinding((RelativeLayout) rootView, carlocationMapLayout);
  }
}
