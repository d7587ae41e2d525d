/*
 * Holds typed references for the other_menu_listview layout: a LinearLayout root and the text view
 * with ID tvtext_item. Creation runs in sequence: inflation first, then one lookup, then
 * construction. An instance therefore exists only once the text view has been found.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class OtherMenuListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvtextItem;

  private OtherMenuListviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvtextItem) {
    this.rootView = rootView;
    this.tvtextItem = tvtextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMenuListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMenuListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated row rather than the parent, which is
    // what bind needs. Attaching is done afterwards, and only when requested.
    View root = inflater.inflate(R.layout.other_menu_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMenuListviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvtext_item;
      // The search covers the root's descendants but not the root itself, so the ID must sit on a
      // view inside the LinearLayout.
      TextView tvtextItem = ViewBindings.findChildViewById(rootView, id);
      if (tvtextItem == null) {
        break missingId;
      }

      return new OtherMenuListviewBinding((LinearLayout) rootView, tvtextItem);
    }
    // Reached only through the break, with id equal to R.id.tvtext_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
