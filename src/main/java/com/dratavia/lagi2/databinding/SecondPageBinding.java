/*
 * Wraps the second_page layout and exposes only its RelativeLayout root, since no child is looked
 * up. Callers either use inflate, which builds the tree, adds it to parent only when asked and
 * then binds it, or pass an existing root to bind.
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

public final class SecondPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SecondPageBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.second_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root's type is checked, by this cast; a view that is not a RelativeLayout throws
    // ClassCastException.
    return new SecondPageBinding((RelativeLayout) rootView);
  }
}
