/*
 * Binds one row of the nctimetable_listview layout: a LinearLayout holding five text views,
 * exposed as listTextView1 to listTextView5. inflate produces the row and forwards it to bind, and
 * bind can also wrap a row that was inflated elsewhere. bind fetches the five views in numeric
 * order and stops at the first one missing, so a returned binding always has every field set.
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

public final class NctimetableListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listTextView1;

  @NonNull
  public final TextView listTextView2;

  @NonNull
  public final TextView listTextView3;

  @NonNull
  public final TextView listTextView4;

  @NonNull
  public final TextView listTextView5;

  /**
   * The fields are final and set once, so a binding stays tied to the row it was built for.
   * Binding another row means calling bind again.
   */
  private NctimetableListviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listTextView1, @NonNull TextView listTextView2,
      @NonNull TextView listTextView3, @NonNull TextView listTextView4,
      @NonNull TextView listTextView5) {
    this.rootView = rootView;
    this.listTextView1 = listTextView1;
    this.listTextView2 = listTextView2;
    this.listTextView3 = listTextView3;
    this.listTextView4 = listTextView4;
    this.listTextView5 = listTextView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NctimetableListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NctimetableListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated row, not the parent, comes back, so bind searches the
    // row's own children.
    View root = inflater.inflate(R.layout.nctimetable_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NctimetableListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in numeric order. If both listTextView2 and listTextView4 were absent, id would
    // be left at R.id.listTextView2 and only that name would be reported.
    missingId: {
      id = R.id.listTextView1;
      TextView listTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (listTextView1 == null) {
        break missingId;
      }

      id = R.id.listTextView2;
      TextView listTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (listTextView2 == null) {
        break missingId;
      }

      id = R.id.listTextView3;
      TextView listTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (listTextView3 == null) {
        break missingId;
      }

      id = R.id.listTextView4;
      TextView listTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (listTextView4 == null) {
        break missingId;
      }

      id = R.id.listTextView5;
      TextView listTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (listTextView5 == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout. The five text views are found by
      // searching each child's subtree, so they need not be direct children of the root.
      return new NctimetableListviewBinding((LinearLayout) rootView, listTextView1, listTextView2,
          listTextView3, listTextView4, listTextView5);
    }
    // Produces text such as "Missing required view with ID: com.dratavia.lagi2:id/listTextView3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
