/*
 * Holds typed references to the views of the dispatch layout, so callers do not have to look each
 * view up by id. A caller either inflates the layout through one of the inflate overloads, both of
 * which end in bind, or passes an already inflated root straight to bind. bind looks up every
 * required child by id and stops at the first one that is absent. Only when all are found does it
 * hand them to the private constructor, so every public field is non-null once an instance exists.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class DispatchBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the same object as dispatchLayout, because bind passes the root
   * for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView car;

  @NonNull
  public final Spinner carSelect;

  @NonNull
  public final RelativeLayout carSelectLayout;

  @NonNull
  public final TextView date;

  /**
   * Not searched for among the children; bind fills it by casting the root view itself.
   */
  @NonNull
  public final RelativeLayout dispatchLayout;

  @NonNull
  public final TextView route;

  @NonNull
  public final Spinner routeSelect;

  @NonNull
  public final RelativeLayout routeSelectLayout;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final TextView town;

  @NonNull
  public final Spinner townSelect;

  @NonNull
  public final RelativeLayout townSelectLayout;

  private DispatchBinding(@NonNull RelativeLayout rootView, @NonNull TextView car,
      @NonNull Spinner carSelect, @NonNull RelativeLayout carSelectLayout, @NonNull TextView date,
      @NonNull RelativeLayout dispatchLayout, @NonNull TextView route,
      @NonNull Spinner routeSelect, @NonNull RelativeLayout routeSelectLayout,
      @NonNull Button searchButton, @NonNull TextView town, @NonNull Spinner townSelect,
      @NonNull RelativeLayout townSelectLayout) {
    this.rootView = rootView;
    this.car = car;
    this.carSelect = carSelect;
    this.carSelectLayout = carSelectLayout;
    this.date = date;
    this.dispatchLayout = dispatchLayout;
    this.route = route;
    this.routeSelect = routeSelect;
    this.routeSelectLayout = routeSelectLayout;
    this.searchButton = searchButton;
    this.town = town;
    this.townSelect = townSelect;
    this.townSelectLayout = townSelectLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static DispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the inflater still uses parent to build layout
    // parameters but returns the layout root rather than the parent. The root is then added by
    // hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, checked in the order written. With
   * both route and town absent, only route is reported.
   */
  @NonNull
  public static DispatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so when a break leaves this block, id still holds the id that
    // failed, and the message below turns it into a name.
    missingId: {
      id = R.id.car;
      // findChildViewById searches below rootView and skips rootView itself, which is why the root
      // is never looked up by id.
      TextView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.carSelect;
      Spinner carSelect = ViewBindings.findChildViewById(rootView, id);
      if (carSelect == null) {
        break missingId;
      }

      id = R.id.carSelectLayout;
      RelativeLayout carSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (carSelectLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // This cast runs after the first four lookups. A root that is not a RelativeLayout therefore
      // gives ClassCastException only if car, carSelect, carSelectLayout and date were all found.
      RelativeLayout dispatchLayout = (RelativeLayout) rootView;

      id = R.id.route;
      TextView route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.routeSelect;
      Spinner routeSelect = ViewBindings.findChildViewById(rootView, id);
      if (routeSelect == null) {
        break missingId;
      }

      id = R.id.routeSelectLayout;
      RelativeLayout routeSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeSelectLayout == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.town;
      TextView town = ViewBindings.findChildViewById(rootView, id);
      if (town == null) {
        break missingId;
      }

      id = R.id.townSelect;
      Spinner townSelect = ViewBindings.findChildViewById(rootView, id);
      if (townSelect == null) {
        break missingId;
      }

      id = R.id.townSelectLayout;
      RelativeLayout townSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (townSelectLayout == null) {
        break missingId;
      }

      return new DispatchBinding((RelativeLayout) rootView, car, carSelect, carSelectLayout, date,
          dispatchLayout, route, routeSelect, routeSelectLayout, searchButton, town, townSelect,
          townSelectLayout);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/date when the date view is absent, so the message names the entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
