/*
 * Binds the views of the frg_recycle layout to typed fields. inflate creates the layout and passes
 * its root to bind. bind looks up each required child id in order and throws with the first
 * missing id's resource name; otherwise it returns a binding that holds the views. The root is a
 * LinearLayout and also fills the otherMenuLayout field, so that field and getRoot return the same
 * object.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class FrgRecycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressBtnLayout;

  @NonNull
  public final AutoCompleteTextView addressEdit;

  @NonNull
  public final RelativeLayout addressEditLayout;

  /**
   * The same object as rootView: bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout otherMenuLayout;

  @NonNull
  public final RelativeLayout otherMenuRecycleLayout;

  @NonNull
  public final TextView poiRangeBtn;

  @NonNull
  public final Button recycleBtn;

  @NonNull
  public final Spinner townSelect;

  @NonNull
  public final RelativeLayout townSelectLayout;

  private FrgRecycleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addressBtnLayout,
      @NonNull AutoCompleteTextView addressEdit, @NonNull RelativeLayout addressEditLayout,
      @NonNull LinearLayout otherMenuLayout, @NonNull RelativeLayout otherMenuRecycleLayout,
      @NonNull TextView poiRangeBtn, @NonNull Button recycleBtn, @NonNull Spinner townSelect,
      @NonNull RelativeLayout townSelectLayout) {
    this.rootView = rootView;
    this.addressBtnLayout = addressBtnLayout;
    this.addressEdit = addressEdit;
    this.addressEditLayout = addressEditLayout;
    this.otherMenuLayout = otherMenuLayout;
    this.otherMenuRecycleLayout = otherMenuRecycleLayout;
    this.poiRangeBtn = poiRangeBtn;
    this.recycleBtn = recycleBtn;
    this.townSelect = townSelect;
    this.townSelectLayout = townSelectLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same contract as the other binding classes: attachToRoot is always false, and parent must be
   * non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FrgRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in order and breaks to the failure path at the first null, with id still
   * holding that id. The root counts as one of the bound views, so it must be a LinearLayout.
   */
  @NonNull
  public static FrgRecycleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.address_btn_layout;
      LinearLayout addressBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressBtnLayout == null) {
        break missingId;
      }

      id = R.id.address_edit;
      AutoCompleteTextView addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.address_edit_layout;
      RelativeLayout addressEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressEditLayout == null) {
        break missingId;
      }

      // The root itself fills this field, and findChildViewById skips the root, so the view is
      // taken by a cast. The cast runs before the remaining lookups, so a root that is not a
      // LinearLayout throws ClassCastException even when a later id is missing.
      LinearLayout otherMenuLayout = (LinearLayout) rootView;

      id = R.id.other_menu_recycle_layout;
      RelativeLayout otherMenuRecycleLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuRecycleLayout == null) {
        break missingId;
      }

      id = R.id.poi_range_btn;
      TextView poiRangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (poiRangeBtn == null) {
        break missingId;
      }

      id = R.id.recycle_btn;
      Button recycleBtn = ViewBindings.findChildViewById(rootView, id);
      if (recycleBtn == null) {
        break missingId;
      }

      id = R.id.town_select;
      Spinner townSelect = ViewBindings.findChildViewById(rootView, id);
      if (townSelect == null) {
        break missingId;
      }

      id = R.id.town_select_layout;
      RelativeLayout townSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (townSelectLayout == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the cast for otherMenuLayout has
      // already succeeded.
      return new FrgRecycleBinding((LinearLayout) rootView, addressBtnLayout, addressEdit,
          addressEditLayout, otherMenuLayout, otherMenuRecycleLayout, poiRangeBtn, recycleBtn,
          townSelect, townSelectLayout);
    }
    // Reached only through a break. id holds the last id assigned, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
