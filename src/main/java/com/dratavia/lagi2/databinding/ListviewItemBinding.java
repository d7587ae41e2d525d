/*
 * Wraps one inflated listview_item row, a LinearLayout holding an image view and a text view, so
 * callers reach both through typed fields. Either inflate overload builds the tree and hands its
 * root to bind, which finds each child by ID and throws if one is absent. bind can also wrap a
 * view inflated elsewhere.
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

public final class ListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageItem;

  @NonNull
  public final TextView tvtextItem;

  /**
   * Private, so an instance can only come from bind, and then only after both lookups have
   * succeeded.
   */
  private ListviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageItem,
      @NonNull TextView tvtextItem) {
    this.rootView = rootView;
    this.imageItem = imageItem;
    this.tvtextItem = tvtextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row itself rather than the parent, which is
    // what bind needs. Attaching happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still naming that view, so image_item is reported ahead
    // of tvtext_item when both are missing.
    missingId: {
      id = R.id.image_item;
      ImageView imageItem = ViewBindings.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.tvtext_item;
      TextView tvtextItem = ViewBindings.findChildViewById(rootView, id);
      if (tvtextItem == null) {
        break missingId;
      }

      return new ListviewItemBinding((LinearLayout) rootView, imageItem, tvtextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
