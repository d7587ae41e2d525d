/*
 * Gives typed access to the recycle_map layout: a LinearLayout root, nine child views found by id,
 * and otherMenuLayout, which is the root itself. inflate builds the view tree, optionally adds it
 * to a parent, and hands the root to bind. bind resolves the children in a fixed order and either
 * constructs the binding or throws with the resource name of the first id it could not find.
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

public final class RecycleMapBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and it is the same object as otherMenuLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressBtnLayout;

  /**
   * Typed as AutoCompleteTextView, so callers can give it a suggestion adapter without casting.
   */
  @NonNull
  public final AutoCompleteTextView addressEdit;

  @NonNull
  public final RelativeLayout addressEditLayout;

  @NonNull
  public final RelativeLayout carlocationMapLayout;

  /**
   * Not a child lookup: bind fills it with the cast root, so any change made through it is a
   * change to the root.
   */
  @NonNull
  public final LinearLayout otherMenuLayout;

  @NonNull
  public final RelativeLayout otherMenuRecycleLayout;

  @NonNull
  public final TextView poiRangeBtn;

  @NonNull
  public final Button recycleBtn;

  /**
   * A Spinner, so its choices come from whatever adapter callers set on it.
   */
  @NonNull
  public final Spinner townSelect;

  @NonNull
  public final RelativeLayout townSelectLayout;

  /**
   * Arguments are assigned by position and several share a type, so reordering them in a call
   * would compile yet bind the wrong views.
   */
  private RecycleMapBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addressBtnLayout,
      @NonNull AutoCompleteTextView addressEdit, @NonNull RelativeLayout addressEditLayout,
      @NonNull RelativeLayout carlocationMapLayout, @NonNull LinearLayout otherMenuLayout,
      @NonNull RelativeLayout otherMenuRecycleLayout, @NonNull TextView poiRangeBtn,
      @NonNull Button recycleBtn, @NonNull Spinner townSelect,
      @NonNull RelativeLayout townSelectLayout) {
    this.rootView = rootView;
    this.addressBtnLayout = addressBtnLayout;
    this.addressEdit = addressEdit;
    this.addressEditLayout = addressEditLayout;
    this.carlocationMapLayout = carlocationMapLayout;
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
  public static RecycleMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root rather than the parent;
    // attaching, if asked for, happens afterwards with addView.
    View root = inflater.inflate(R.layout.recycle_map, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleMapBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // If address_btn_layout is present but address_edit is missing, the break leaves id at
      // address_edit and the message names that id.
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

      id = R.id.carlocation_map_layout;
      RelativeLayout carlocationMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (carlocationMapLayout == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, since findChildViewById looks only among the
      // root's descendants; a root that is not a LinearLayout throws ClassCastException here,
      // after the four earlier lookups have already passed.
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

      return new RecycleMapBinding((LinearLayout) rootView, addressBtnLayout, addressEdit,
          addressEditLayout, carlocationMapLayout, otherMenuLayout, otherMenuRecycleLayout,
          poiRangeBtn, recycleBtn, townSelect, townSelectLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
