/*
 * Gives typed access to the views of the favorite_notification_listview layout, a LinearLayout row
 * holding six TextViews and three ImageViews. Both inflate overloads build the view tree and pass
 * it to bind. bind can also be called directly on a row that was inflated elsewhere. It looks up
 * each child by resource id in a fixed order and hands the results to the private constructor. The
 * finished object holds only final references, so its fields keep pointing at the one tree it was
 * bound to.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class FavoriteNotificationListviewBinding implements ViewBinding {
  /**
   * Private and reached through getRoot(). It is typed LinearLayout because bind casts the root to
   * that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor. Callers read the views straight
   * from these fields rather than searching the tree again.
   */
  @NonNull
  public final TextView notificationListviewArriveTime;

  @NonNull
  public final TextView notificationListviewGname;

  @NonNull
  public final TextView notificationListviewPoiId;

  @NonNull
  public final TextView notificationListviewPoiName;

  @NonNull
  public final ImageView notificationListviewPushEdit;

  @NonNull
  public final ImageView notificationListviewPushRemove;

  @NonNull
  public final ImageView notificationListviewPushStat;

  @NonNull
  public final TextView notificationListviewRoutingId;

  @NonNull
  public final TextView notificationListviewRoutingName;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private FavoriteNotificationListviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationListviewArriveTime,
      @NonNull TextView notificationListviewGname, @NonNull TextView notificationListviewPoiId,
      @NonNull TextView notificationListviewPoiName,
      @NonNull ImageView notificationListviewPushEdit,
      @NonNull ImageView notificationListviewPushRemove,
      @NonNull ImageView notificationListviewPushStat,
      @NonNull TextView notificationListviewRoutingId,
      @NonNull TextView notificationListviewRoutingName) {
    this.rootView = rootView;
    this.notificationListviewArriveTime = notificationListviewArriveTime;
    this.notificationListviewGname = notificationListviewGname;
    this.notificationListviewPoiId = notificationListviewPoiId;
    this.notificationListviewPoiName = notificationListviewPoiName;
    this.notificationListviewPushEdit = notificationListviewPushEdit;
    this.notificationListviewPushRemove = notificationListviewPushRemove;
    this.notificationListviewPushStat = notificationListviewPushStat;
    this.notificationListviewRoutingId = notificationListviewRoutingId;
    this.notificationListviewRoutingName = notificationListviewRoutingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static FavoriteNotificationListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from a container, and nothing is attached.
    // The caller places the returned root in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteNotificationListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout parameters. Attaching is
    // done by hand below, which makes inflate return the row itself rather than the parent that
    // LayoutInflater would return on attach.
    View root = inflater.inflate(R.layout.favorite_notification_listview, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteNotificationListviewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw. Only the first missing view in this order is reported, and the views after it are
    // never looked up.
    missingId: {
      id = R.id.notification_listview_arrive_time;
      // findChildViewById is generic and takes its type from this assignment. A view of some other
      // class under this id fails here with ClassCastException, not with the missing-view error.
      TextView notificationListviewArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewArriveTime == null) {
        break missingId;
      }

      id = R.id.notification_listview_gname;
      TextView notificationListviewGname = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewGname == null) {
        break missingId;
      }

      id = R.id.notification_listview_poi_id;
      TextView notificationListviewPoiId = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewPoiId == null) {
        break missingId;
      }

      id = R.id.notification_listview_poi_name;
      TextView notificationListviewPoiName = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewPoiName == null) {
        break missingId;
      }

      id = R.id.notification_listview_push_edit;
      ImageView notificationListviewPushEdit = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewPushEdit == null) {
        break missingId;
      }

      id = R.id.notification_listview_push_remove;
      ImageView notificationListviewPushRemove = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewPushRemove == null) {
        break missingId;
      }

      id = R.id.notification_listview_push_stat;
      ImageView notificationListviewPushStat = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewPushStat == null) {
        break missingId;
      }

      id = R.id.notification_listview_routing_id;
      TextView notificationListviewRoutingId = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewRoutingId == null) {
        break missingId;
      }

      id = R.id.notification_listview_routing_name;
      TextView notificationListviewRoutingName = ViewBindings.findChildViewById(rootView, id);
      if (notificationListviewRoutingName == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new FavoriteNotificationListviewBinding((LinearLayout) rootView,
          notificationListviewArriveTime, notificationListviewGname, notificationListviewPoiId,
          notificationListviewPoiName, notificationListviewPushEdit, notificationListviewPushRemove,
          notificationListviewPushStat, notificationListviewRoutingId,
          notificationListviewRoutingName);
    }
    // Converts the numeric id to its full name in package:type/entry form for the message. An id
    // unknown to these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
