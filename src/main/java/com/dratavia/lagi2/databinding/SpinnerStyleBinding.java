/*
 * Wraps the spinner_style layout, whose root is a TextView. bind exposes that root twice, through
 * getRoot and as spnStyle, so both refer to one view and a change made through either shows in the
 * other.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratavia.lagi2.R;

public final class SpinnerStyleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spnStyle;

  private SpinnerStyleBinding(@NonNull TextView rootView, @NonNull TextView spnStyle) {
    this.rootView = rootView;
    this.spnStyle = spnStyle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerStyleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // spnStyle is the root itself, not a child found by id; a root that is not a TextView fails
    // here with ClassCastException.
    TextView spnStyle = (TextView) rootView;

    return new SpinnerStyleBinding((TextView) rootView, spnStyle);
  }
}
