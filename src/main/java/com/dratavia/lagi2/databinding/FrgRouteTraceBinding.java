/*
 * Binds the views of the frg_route_trace layout to typed fields. inflate creates the layout and
 * hands its root to bind, which finds the list, the two tab views and the tab container, and
 * throws with the resource name of the first id that is missing. The root RelativeLayout also
 * fills the timeTableLayout field.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class FrgRouteTraceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView routeDetailList;

  /**
   * The same object as rootView and getRoot. bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout timeTableLayout;

  @NonNull
  public final TextView timeTableTab1;

  @NonNull
  public final TextView timeTableTab2;

  @NonNull
  public final LinearLayout timeTableTabLayout;

  private FrgRouteTraceBinding(@NonNull RelativeLayout rootView, @NonNull ListView routeDetailList,
      @NonNull RelativeLayout timeTableLayout, @NonNull TextView timeTableTab1,
      @NonNull TextView timeTableTab2, @NonNull LinearLayout timeTableTabLayout) {
    this.rootView = rootView;
    this.routeDetailList = routeDetailList;
    this.timeTableLayout = timeTableLayout;
    this.timeTableTab1 = timeTableTab1;
    this.timeTableTab2 = timeTableTab2;
    this.timeTableTabLayout = timeTableTabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgRouteTraceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates frg_route_trace and binds it. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FrgRouteTraceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_route_trace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgRouteTraceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.route_detail_list;
      ListView routeDetailList = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailList == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root's own view is taken by a
      // cast. This cast runs after the list lookup but before the tab lookups, so a wrong root
      // type is reported ahead of a missing tab id.
      RelativeLayout timeTableLayout = (RelativeLayout) rootView;

      id = R.id.timeTableTab1;
      TextView timeTableTab1 = ViewBindings.findChildViewById(rootView, id);
      if (timeTableTab1 == null) {
        break missingId;
      }

      id = R.id.timeTableTab2;
      TextView timeTableTab2 = ViewBindings.findChildViewById(rootView, id);
      if (timeTableTab2 == null) {
        break missingId;
      }

      id = R.id.timeTableTabLayout;
      LinearLayout timeTableTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeTableTabLayout == null) {
        break missingId;
      }

      // By this point every lookup has succeeded and the root cast has already passed once.
      return new FrgRouteTraceBinding((RelativeLayout) rootView, routeDetailList, timeTableLayout,
          timeTableTab1, timeTableTab2, timeTableTabLayout);
    }
    // Reached only through a break. id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
