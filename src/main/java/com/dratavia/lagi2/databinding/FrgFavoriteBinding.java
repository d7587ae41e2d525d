/*
 * Gives typed access to the views of the frg_favorite layout, whose root is a RelativeLayout.
 * Below the root are 25 required views: TextViews, three ListViews, nested Relative and Linear
 * layouts and one ImageView. Both inflate overloads build the tree from the layout and pass it to
 * bind. bind can also be called on a tree inflated elsewhere. It finds each child by id in a fixed
 * order and then calls the private constructor once with every reference. If any lookup fails, no
 * binding is made at all; bind throws, naming the first id it could not find.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class FrgFavoriteBinding implements ViewBinding {
  /**
   * Private and returned by getRoot(). Its RelativeLayout type matches the cast bind applies to
   * the view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All public fields are final and assigned once in the constructor. Code holding the binding
   * reads views from them directly instead of calling findViewById.
   */
  @NonNull
  public final TextView circularIcon;

  @NonNull
  public final TextView cleanStatus;

  @NonNull
  public final TextView favoriteAddr;

  @NonNull
  public final TextView favoriteCarId;

  @NonNull
  public final TextView favoriteCounter;

  @NonNull
  public final TextView favoriteGpsTime;

  /**
   * Several containers are bound alongside their own children. The binding does not change their
   * visibility, so showing or hiding a section is left to the caller.
   */
  @NonNull
  public final RelativeLayout favoriteLayout;

  /**
   * This is one of three ListViews bound here. The binding only locates them, and filling them
   * through adapters is done by whatever code holds this binding.
   */
  @NonNull
  public final ListView favoriteList;

  @NonNull
  public final RelativeLayout favoriteMapLayout;

  @NonNull
  public final RelativeLayout favoritePoiListLayout;

  @NonNull
  public final ListView favoritePoiPushList;

  /**
   * favoritePoiPushList and favoritePoiSmsList have the same type. Mixing them up would compile
   * and simply show data in the wrong list.
   */
  @NonNull
  public final ListView favoritePoiSmsList;

  @NonNull
  public final RelativeLayout favoriteRouteInfoLayout;

  @NonNull
  public final RelativeLayout favoriteRouteListLayout;

  @NonNull
  public final TextView favoriteRouteName;

  /**
   * favoriteTab1 and favoriteTab2 come from ids written in camel case in the resources. Their R.id
   * constants keep that form, unlike most of the other ids in this class.
   */
  @NonNull
  public final TextView favoriteTab1;

  @NonNull
  public final TextView favoriteTab2;

  @NonNull
  public final LinearLayout favoriteTabLayout;

  @NonNull
  public final TextView pushNotificationLabel;

  @NonNull
  public final TextView recycleIcon;

  /**
   * The field name follows the resource id reflesh_icon exactly as spelled. Renaming either one
   * alone breaks the link between them.
   */
  @NonNull
  public final TextView refleshIcon;

  @NonNull
  public final LinearLayout routeIconLinearlayout;

  @NonNull
  public final ImageView showIcon;

  @NonNull
  public final TextView smsNotificationLabel;

  @NonNull
  public final LinearLayout validity;

  /**
   * Takes the root first, then the 25 children in alphabetical order of field name, the same order
   * bind uses. Many arguments share a type, so two swapped TextViews would still compile but bind
   * the wrong views. The call in bind must keep this exact order.
   */
  private FrgFavoriteBinding(@NonNull RelativeLayout rootView, @NonNull TextView circularIcon,
      @NonNull TextView cleanStatus, @NonNull TextView favoriteAddr,
      @NonNull TextView favoriteCarId, @NonNull TextView favoriteCounter,
      @NonNull TextView favoriteGpsTime, @NonNull RelativeLayout favoriteLayout,
      @NonNull ListView favoriteList, @NonNull RelativeLayout favoriteMapLayout,
      @NonNull RelativeLayout favoritePoiListLayout, @NonNull ListView favoritePoiPushList,
      @NonNull ListView favoritePoiSmsList, @NonNull RelativeLayout favoriteRouteInfoLayout,
      @NonNull RelativeLayout favoriteRouteListLayout, @NonNull TextView favoriteRouteName,
      @NonNull TextView favoriteTab1, @NonNull TextView favoriteTab2,
      @NonNull LinearLayout favoriteTabLayout, @NonNull TextView pushNotificationLabel,
      @NonNull TextView recycleIcon, @NonNull TextView refleshIcon,
      @NonNull LinearLayout routeIconLinearlayout, @NonNull ImageView showIcon,
      @NonNull TextView smsNotificationLabel, @NonNull LinearLayout validity) {
    this.rootView = rootView;
    this.circularIcon = circularIcon;
    this.cleanStatus = cleanStatus;
    this.favoriteAddr = favoriteAddr;
    this.favoriteCarId = favoriteCarId;
    this.favoriteCounter = favoriteCounter;
    this.favoriteGpsTime = favoriteGpsTime;
    this.favoriteLayout = favoriteLayout;
    this.favoriteList = favoriteList;
    this.favoriteMapLayout = favoriteMapLayout;
    this.favoritePoiListLayout = favoritePoiListLayout;
    this.favoritePoiPushList = favoritePoiPushList;
    this.favoritePoiSmsList = favoritePoiSmsList;
    this.favoriteRouteInfoLayout = favoriteRouteInfoLayout;
    this.favoriteRouteListLayout = favoriteRouteListLayout;
    this.favoriteRouteName = favoriteRouteName;
    this.favoriteTab1 = favoriteTab1;
    this.favoriteTab2 = favoriteTab2;
    this.favoriteTabLayout = favoriteTabLayout;
    this.pushNotificationLabel = pushNotificationLabel;
    this.recycleIcon = recycleIcon;
    this.refleshIcon = refleshIcon;
    this.routeIconLinearlayout = routeIconLinearlayout;
    this.showIcon = showIcon;
    this.smsNotificationLabel = smsNotificationLabel;
    this.validity = validity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that parent only supplies layout parameters. Attaching happens by
    // hand on the next lines, and the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.frg_favorite, parent, false);
    // A true attachToParent with a null parent makes the addView call below throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgFavoriteBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // reaching the throw. With 25 lookups, a layout missing several ids reports only the earliest
    // one in this sequence; after that is fixed, the next run reports the next one.
    missingId: {
      id = R.id.circular_icon;
      // The generic lookup takes its type from the assignment. If the view under this id is not a
      // TextView, this line throws ClassCastException rather than producing the missing-view
      // message.
      TextView circularIcon = ViewBindings.findChildViewById(rootView, id);
      if (circularIcon == null) {
        break missingId;
      }

      id = R.id.clean_status;
      TextView cleanStatus = ViewBindings.findChildViewById(rootView, id);
      if (cleanStatus == null) {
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

      id = R.id.favorite_layout;
      RelativeLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.favorite_list;
      ListView favoriteList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteList == null) {
        break missingId;
      }

      id = R.id.favorite_map_layout;
      RelativeLayout favoriteMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteMapLayout == null) {
        break missingId;
      }

      id = R.id.favorite_poi_list_layout;
      RelativeLayout favoritePoiListLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritePoiListLayout == null) {
        break missingId;
      }

      id = R.id.favorite_poi_push_list;
      ListView favoritePoiPushList = ViewBindings.findChildViewById(rootView, id);
      if (favoritePoiPushList == null) {
        break missingId;
      }

      id = R.id.favorite_poi_sms_list;
      ListView favoritePoiSmsList = ViewBindings.findChildViewById(rootView, id);
      if (favoritePoiSmsList == null) {
        break missingId;
      }

      id = R.id.favorite_route_info_layout;
      RelativeLayout favoriteRouteInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRouteInfoLayout == null) {
        break missingId;
      }

      id = R.id.favorite_route_list_layout;
      RelativeLayout favoriteRouteListLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRouteListLayout == null) {
        break missingId;
      }

      id = R.id.favorite_route_name;
      TextView favoriteRouteName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRouteName == null) {
        break missingId;
      }

      // This id is looked up in its camel-case form. A layout that renamed it to the underscore
      // style used elsewhere would fail here.
      id = R.id.favoriteTab1;
      TextView favoriteTab1 = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTab1 == null) {
        break missingId;
      }

      id = R.id.favoriteTab2;
      TextView favoriteTab2 = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTab2 == null) {
        break missingId;
      }

      id = R.id.favorite_tab_layout;
      LinearLayout favoriteTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTabLayout == null) {
        break missingId;
      }

      id = R.id.push_notification_label;
      TextView pushNotificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationLabel == null) {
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

      id = R.id.sms_notification_label;
      TextView smsNotificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationLabel == null) {
        break missingId;
      }

      id = R.id.validity;
      LinearLayout validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      // Reached only after all 25 lookups found a view, so every argument is non-null. The cast to
      // RelativeLayout throws ClassCastException if bind was given a different root type.
      return new FrgFavoriteBinding((RelativeLayout) rootView, circularIcon, cleanStatus,
          favoriteAddr, favoriteCarId, favoriteCounter, favoriteGpsTime, favoriteLayout,
          favoriteList, favoriteMapLayout, favoritePoiListLayout, favoritePoiPushList,
          favoritePoiSmsList, favoriteRouteInfoLayout, favoriteRouteListLayout, favoriteRouteName,
          favoriteTab1, favoriteTab2, favoriteTabLayout, pushNotificationLabel, recycleIcon,
          refleshIcon, routeIconLinearlayout, showIcon, smsNotificationLabel, validity);
    }
    // Converts the failed id to its full resource name for the message. An id these resources do
    // not know makes getResourceName throw Resources.NotFoundException before the
    // NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
