/*
 * Binds a row of other_menu_service_listview, exposing its LinearLayout root and the tvtext_item
 * text view. Creation goes from inflate to bind to the private constructor. bind is the single
 * check point: it returns a binding only when the text view exists under the root, and throws
 * otherwise.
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

public final class OtherMenuServiceListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvtextItem;

  private OtherMenuServiceListviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvtextItem) {
    this.rootView = rootView;
    this.tvtextItem = tvtextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMenuServiceListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is created detached and its XML layout parameters
    // are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMenuServiceListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_menu_service_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMenuServiceListviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvtext_item;
      // The ID is looked up among the root's descendants, not the root itself, so the text view
      // must sit inside the LinearLayout.
      TextView tvtextItem = ViewBindings.findChildViewById(rootView, id);
      if (tvtextItem == null) {
        break missingId;
      }

      return new OtherMenuServiceListviewBinding((LinearLayout) rootView, tvtextItem);
    }
    // id can only be R.id.tvtext_item here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
