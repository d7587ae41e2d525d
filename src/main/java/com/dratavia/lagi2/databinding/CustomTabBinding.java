/*
 * Holds typed references to the icon and text views of R.layout.custom_tab, whose root is a
 * LinearLayout. The inflate methods build the tree and call bind, or bind is called on an existing
 * tree. bind finds customTabIcon, then customTabText, and throws naming the first one that is
 * absent.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class CustomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customTabIcon;

  @NonNull
  public final TextView customTabText;

  private CustomTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView customTabIcon,
      @NonNull TextView customTabText) {
    this.rootView = rootView;
    this.customTabIcon = customTabIcon;
    this.customTabText = customTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the tab layout's root.
    // Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.customTabIcon;
      ImageView customTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (customTabIcon == null) {
        break missingId;
      }

      id = R.id.customTabText;
      TextView customTabText = ViewBindings.findChildViewById(rootView, id);
      if (customTabText == null) {
        break missingId;
      }

      // Reached only after both views are found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new CustomTabBinding((LinearLayout) rootView, customTabIcon, customTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
