/*
 * Gives typed access to the route_trace_map layout, whose root is a RelativeLayout. The inflate
 * overloads build the view tree and hand it to bind, which wraps the root. townAddressMap is the
 * same object as the root rather than a child looked up by id, so both fields point at one view.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratavia.lagi2.R;

public final class RouteTraceMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout townAddressMap;

  private RouteTraceMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout townAddressMap) {
    this.rootView = rootView;
    this.townAddressMap = townAddressMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteTraceMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteTraceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the inflater never attaches on its own and
    // always returns the inflated view; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.route_trace_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteTraceMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is taken as townAddressMap, and a root that is not a RelativeLayout fails
    // here with ClassCastException.
    RelativeLayout townAddressMap = (RelativeLayout) rootView;

    return new RouteTraceMapBinding((RelativeLayout) rootView, townAddressMap);
  }
}
