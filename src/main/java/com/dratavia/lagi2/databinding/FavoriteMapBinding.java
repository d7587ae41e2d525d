/*
 * Binds the favorite_map layout, rooted at a RelativeLayout, to typed fields for twelve views:
 * eight text views, two RelativeLayout containers, a LinearLayout and an image view. Both inflate
 * overloads delegate to bind. bind finds each child by id beneath the root and either returns a
 * fully populated instance or throws, naming the first absent id.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class FavoriteMapBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to RelativeLayout only once every
   * child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView circularIcon;

  @NonNull
  public final TextView favoriteAddr;

  @NonNull
  public final TextView favoriteCarId;

  @NonNull
  public final TextView favoriteCounter;

  @NonNull
  public final TextView favoriteGpsTime;

  /**
   * Found by id beneath the root rather than taken from the root itself, so it is a nested
   * container. A root carrying the favorite_map_layout id would not satisfy this lookup.
   */
  @NonNull
  public final RelativeLayout favoriteMapLayout;

  @NonNull
  public final RelativeLayout favoriteRouteInfoLayout;

  @NonNull
  public final TextView favoriteRouteName;

  @NonNull
  public final TextView recycleIcon;

  @NonNull
  public final TextView refleshIcon;

  @NonNull
  public final LinearLayout routeIconLinearlayout;

  @NonNull
  public final ImageView showIcon;

  private FavoriteMapBinding(@NonNull RelativeLayout rootView, @NonNull TextView circularIcon,
      @NonNull TextView favoriteAddr, @NonNull TextView favoriteCarId,
      @NonNull TextView favoriteCounter, @NonNull TextView favoriteGpsTime,
      @NonNull RelativeLayout favoriteMapLayout,
      @NonNull RelativeLayout favoriteRouteInfoLayout, @NonNull TextView favoriteRouteName,
      @NonNull TextView recycleIcon, @NonNull TextView refleshIcon,
      @NonNull LinearLayout routeIconLinearlayout, @NonNull ImageView showIcon) {
    this.rootView = rootView;
    this.circularIcon = circularIcon;
    this.favoriteAddr = favoriteAddr;
    this.favoriteCarId = favoriteCarId;
    this.favoriteCounter = favoriteCounter;
    this.favoriteGpsTime = favoriteGpsTime;
    this.favoriteMapLayout = favoriteMapLayout;
    this.favoriteRouteInfoLayout = favoriteRouteInfoLayout;
    this.favoriteRouteName = favoriteRouteName;
    this.recycleIcon = recycleIcon;
    this.refleshIcon = refleshIcon;
    this.routeIconLinearlayout = routeIconLinearlayout;
    this.showIcon = showIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the result detached.
   */
  @NonNull
  public static FavoriteMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. Attaching, when requested, is done
    // by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.favorite_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twelve lookups in declaration order. A layout missing several views reports only the
   * earliest, for example favorite_counter ahead of show_icon.
   */
  @NonNull
  public static FavoriteMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so on a break it identifies exactly the view that was
    // not found.
    missingId: {
      id = R.id.circular_icon;
      // The lookup's return type is taken from the variable it is assigned to. A view with this id
      // but another class fails with ClassCastException at the assignment, not with the missing-id
      // message.
      TextView circularIcon = ViewBindings.findChildViewById(rootView, id);
      if (circularIcon == null) {
        break missingId;
      }

      id = R.id.favorite_addr;
      TextView favoriteAddr = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAddr == null) {
        break missingId;
      }

      id = R.id.favorite_car_id;
      TextView favoriteCarId = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCarId == null) {
        break missingId;
      }

      id = R.id.favorite_counter;
      TextView favoriteCounter = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCounter == null) {
        break missingId;
      }

      id = R.id.favorite_gps_time;
      TextView favoriteGpsTime = ViewBindings.findChildViewById(rootView, id);
      if (favoriteGpsTime == null) {
        break missingId;
      }

      id = R.id.favorite_map_layout;
      RelativeLayout favoriteMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteMapLayout == null) {
        break missingId;
      }

      id = R.id.favorite_route_info_layout;
      RelativeLayout favoriteRouteInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRouteInfoLayout == null) {
        break missingId;
      }

      id = R.id.favorite_route_name;
      TextView favoriteRouteName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRouteName == null) {
        break missingId;
      }

      id = R.id.recycle_icon;
      TextView recycleIcon = ViewBindings.findChildViewById(rootView, id);
      if (recycleIcon == null) {
        break missingId;
      }

      id = R.id.reflesh_icon;
      TextView refleshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refleshIcon == null) {
        break missingId;
      }

      id = R.id.route_icon_linearlayout;
      LinearLayout routeIconLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (routeIconLinearlayout == null) {
        break missingId;
      }

      id = R.id.show_icon;
      ImageView showIcon = ViewBindings.findChildViewById(rootView, id);
      if (showIcon == null) {
        break missingId;
      }

      // The root cast happens here, after all lookups, so a root that is not a RelativeLayout
      // gives ClassCastException only when every child was present.
      return new FavoriteMapBinding((RelativeLayout) rootView, circularIcon, favoriteAddr,
          favoriteCarId, favoriteCounter, favoriteGpsTime, favoriteMapLayout,
          favoriteRouteInfoLayout, favoriteRouteName, recycleIcon, refleshIcon,
          routeIconLinearlayout, showIcon);
    }
    // getResourceName yields the id's full resource name. When show_icon is absent, for example,
    // the message is "Missing required view with ID: " followed by a name ending in id/show_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
