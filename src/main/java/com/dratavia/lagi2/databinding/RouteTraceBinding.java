/*
 * Gives typed access to the route_trace layout: a RelativeLayout root and twenty-four child views,
 * among them buttons, image views, text views, an address input and two spinners. Both inflate
 * overloads inflate the layout, optionally attach it, and pass the root to bind. bind looks up
 * every child by id in declaration order and either constructs the binding or throws, naming the
 * first id it did not find. The constructor only stores its arguments, so once bind returns, every
 * public field refers to a view in that one tree.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class RouteTraceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to RelativeLayout, so a view of another type
   * fails with ClassCastException, but only after all twenty-four lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so callers get only the TextView API for this view.
   */
  @NonNull
  public final TextView addFavoritesIcon;

  @NonNull
  public final Button addressBtn;

  /**
   * A RelativeLayout in this layout, while address_btn_layout in recycle_map is a LinearLayout;
   * each binding takes its types from its own layout, so the same id name does not imply the same
   * class.
   */
  @NonNull
  public final RelativeLayout addressBtnLayout;

  /**
   * AutoCompleteTextView, so a suggestion adapter can be set on it without a cast.
   */
  @NonNull
  public final AutoCompleteTextView addressEdit;

  @NonNull
  public final RelativeLayout addressEditLayout;

  @NonNull
  public final LinearLayout addressIconLinearlayout;

  @NonNull
  public final ImageView addressShowIcon;

  @NonNull
  public final TextView poiCarBtn;

  /**
   * poi_range_btn is also bound by RecycleMapBinding; the two fields belong to separate view trees
   * and share no state.
   */
  @NonNull
  public final TextView poiRangeBtn;

  @NonNull
  public final TextView recycleDate;

  @NonNull
  public final Button routeBtn;

  @NonNull
  public final RelativeLayout routeBtnLayout;

  @NonNull
  public final TextView routeCarIcon;

  @NonNull
  public final TextView routeDetailIcon;

  @NonNull
  public final LinearLayout routeIconLinearlayout;

  /**
   * Both spinners take their items from an adapter supplied by callers; the binding only holds the
   * reference.
   */
  @NonNull
  public final Spinner routeSelect;

  @NonNull
  public final RelativeLayout routeSelectLayout;

  @NonNull
  public final ImageView routeShowIcon;

  @NonNull
  public final RelativeLayout routeTraceIconLayout;

  @NonNull
  public final RelativeLayout routeTraceLayout;

  @NonNull
  public final ImageView streetViewBtn;

  @NonNull
  public final RelativeLayout townAddressMap;

  @NonNull
  public final Spinner townSelect;

  @NonNull
  public final RelativeLayout townSelectLayout;

  /**
   * Parameters are assigned by position, and many share a type, such as the six TextViews, so a
   * reordered call still compiles yet wires the wrong views; keep this list, the fields and the
   * call in bind in the same order.
   */
  private RouteTraceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addFavoritesIcon, @NonNull Button addressBtn,
      @NonNull RelativeLayout addressBtnLayout, @NonNull AutoCompleteTextView addressEdit,
      @NonNull RelativeLayout addressEditLayout, @NonNull LinearLayout addressIconLinearlayout,
      @NonNull ImageView addressShowIcon, @NonNull TextView poiCarBtn, @NonNull TextView poiRangeBtn,
      @NonNull TextView recycleDate, @NonNull Button routeBtn,
      @NonNull RelativeLayout routeBtnLayout, @NonNull TextView routeCarIcon,
      @NonNull TextView routeDetailIcon, @NonNull LinearLayout routeIconLinearlayout,
      @NonNull Spinner routeSelect, @NonNull RelativeLayout routeSelectLayout,
      @NonNull ImageView routeShowIcon, @NonNull RelativeLayout routeTraceIconLayout,
      @NonNull RelativeLayout routeTraceLayout, @NonNull ImageView streetViewBtn,
      @NonNull RelativeLayout townAddressMap, @NonNull Spinner townSelect,
      @NonNull RelativeLayout townSelectLayout) {
    this.rootView = rootView;
    this.addFavoritesIcon = addFavoritesIcon;
    this.addressBtn = addressBtn;
    this.addressBtnLayout = addressBtnLayout;
    this.addressEdit = addressEdit;
    this.addressEditLayout = addressEditLayout;
    this.addressIconLinearlayout = addressIconLinearlayout;
    this.addressShowIcon = addressShowIcon;
    this.poiCarBtn = poiCarBtn;
    this.poiRangeBtn = poiRangeBtn;
    this.recycleDate = recycleDate;
    this.routeBtn = routeBtn;
    this.routeBtnLayout = routeBtnLayout;
    this.routeCarIcon = routeCarIcon;
    this.routeDetailIcon = routeDetailIcon;
    this.routeIconLinearlayout = routeIconLinearlayout;
    this.routeSelect = routeSelect;
    this.routeSelectLayout = routeSelectLayout;
    this.routeShowIcon = routeShowIcon;
    this.routeTraceIconLayout = routeTraceIconLayout;
    this.routeTraceLayout = routeTraceLayout;
    this.streetViewBtn = streetViewBtn;
    this.townAddressMap = townAddressMap;
    this.townSelect = townSelect;
    this.townSelectLayout = townSelectLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteTraceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the route_trace root, which bind needs, instead of the
    // parent; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.route_trace, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteTraceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The lookups form one chain in declaration order; when add_favorites_icon is found but
      // address_btn is not, id is left at address_btn, the exception names it, and no later lookup
      // runs.
      id = R.id.add_favorites_icon;
      TextView addFavoritesIcon = ViewBindings.findChildViewById(rootView, id);
      if (addFavoritesIcon == null) {
        break missingId;
      }

      id = R.id.address_btn;
      Button addressBtn = ViewBindings.findChildViewById(rootView, id);
      if (addressBtn == null) {
        break missingId;
      }

      id = R.id.address_btn_layout;
      RelativeLayout addressBtnLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.address_icon_linearlayout;
      LinearLayout addressIconLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (addressIconLinearlayout == null) {
        break missingId;
      }

      id = R.id.address_show_icon;
      ImageView addressShowIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressShowIcon == null) {
        break missingId;
      }

      id = R.id.poi_car_btn;
      TextView poiCarBtn = ViewBindings.findChildViewById(rootView, id);
      if (poiCarBtn == null) {
        break missingId;
      }

      id = R.id.poi_range_btn;
      TextView poiRangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (poiRangeBtn == null) {
        break missingId;
      }

      id = R.id.recycle_date;
      TextView recycleDate = ViewBindings.findChildViewById(rootView, id);
      if (recycleDate == null) {
        break missingId;
      }

      id = R.id.route_btn;
      Button routeBtn = ViewBindings.findChildViewById(rootView, id);
      if (routeBtn == null) {
        break missingId;
      }

      id = R.id.route_btn_layout;
      RelativeLayout routeBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeBtnLayout == null) {
        break missingId;
      }

      id = R.id.route_car_icon;
      TextView routeCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (routeCarIcon == null) {
        break missingId;
      }

      id = R.id.route_detail_icon;
      TextView routeDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailIcon == null) {
        break missingId;
      }

      id = R.id.route_icon_linearlayout;
      LinearLayout routeIconLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (routeIconLinearlayout == null) {
        break missingId;
      }

      id = R.id.route_select;
      Spinner routeSelect = ViewBindings.findChildViewById(rootView, id);
      if (routeSelect == null) {
        break missingId;
      }

      id = R.id.route_select_layout;
      RelativeLayout routeSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectLayout == null) {
        break missingId;
      }

      id = R.id.route_show_icon;
      ImageView routeShowIcon = ViewBindings.findChildViewById(rootView, id);
      if (routeShowIcon == null) {
        break missingId;
      }

      id = R.id.route_trace_icon_layout;
      RelativeLayout routeTraceIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeTraceIconLayout == null) {
        break missingId;
      }

      id = R.id.route_trace_layout;
      RelativeLayout routeTraceLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeTraceLayout == null) {
        break missingId;
      }

      id = R.id.street_view_btn;
      ImageView streetViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (streetViewBtn == null) {
        break missingId;
      }

      id = R.id.town_address_map;
      RelativeLayout townAddressMap = ViewBindings.findChildViewById(rootView, id);
      if (townAddressMap == null) {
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

      // The root cast comes last, so a missing child is reported before a wrong root type would
      // be.
      return new RouteTraceBinding((RelativeLayout) rootView, addFavoritesIcon, addressBtn,
          addressBtnLayout, addressEdit, addressEditLayout, addressIconLinearlayout,
          addressShowIcon, poiCarBtn, poiRangeBtn, recycleDate, routeBtn, routeBtnLayout,
          routeCarIcon, routeDetailIcon, routeIconLinearlayout, routeSelect, routeSelectLayout,
          routeShowIcon, routeTraceIconLayout, routeTraceLayout, streetViewBtn, townAddressMap,
          townSelect, townSelectLayout);
    }
    // Reached only by a break, so id holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
