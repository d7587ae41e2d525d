/*
 * Binds the home_page layout, whose RelativeLayout root must contain one ImageView with the id
 * homepage. inflate creates the layout and passes it to bind, which throws with that id's resource
 * name if the view is absent.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class HomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView homepage;

  private HomePageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView homepage) {
    this.rootView = rootView;
    this.homepage = homepage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   * attachToRoot stays false, so the inflater returns the new root.
   */
  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one view to find there is no labeled block: the single null check throws directly.
   */
  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    int id = R.id.homepage;
    ImageView homepage = ViewBindings.findChildViewById(rootView, id);
    if (homepage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup, so a missing homepage view is reported before a root that is
    // not a RelativeLayout.
    return new HomePageBinding((RelativeLayout) rootView, homepage);
  }
}
