/*
 * Gives typed access to the route_trace_listview layout: a RelativeLayout root with twelve
 * TextView children and one ImageView. inflate creates the view tree, attaches it to a parent only
 * on request, and passes its root to bind. bind finds the thirteen children by id in declaration
 * order and either builds the binding or throws, naming the first missing id. The fields are
 * final, so a binding always refers to the one tree it was built from.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class RouteTraceListviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so any other root type
   * throws ClassCastException once all lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemArriveTime;

  @NonNull
  public final TextView itemLagiTime;

  /**
   * itemLat and itemLng are TextViews, so any value callers show in them must first be turned into
   * text.
   */
  @NonNull
  public final TextView itemLat;

  @NonNull
  public final TextView itemLng;

  @NonNull
  public final TextView itemMemo;

  @NonNull
  public final TextView itemMemoTime;

  @NonNull
  public final TextView itemPoiId;

  @NonNull
  public final TextView itemPoiName;

  /**
   * The only child not typed as TextView, so it has no setText and is shown through the ImageView
   * API.
   */
  @NonNull
  public final ImageView itemPushAddIcon;

  @NonNull
  public final TextView itemRecycleArriveTime;

  @NonNull
  public final TextView itemRecycleMemoTime;

  @NonNull
  public final TextView itemRecycleTime;

  @NonNull
  public final TextView itemSeq;

  /**
   * All thirteen children are assigned by position and twelve share the TextView type, so swapping
   * two arguments compiles but binds the wrong views; keep the parameters, the fields and the call
   * in bind aligned.
   */
  private RouteTraceListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemArriveTime, @NonNull TextView itemLagiTime, @NonNull TextView itemLat,
      @NonNull TextView itemLng, @NonNull TextView itemMemo, @NonNull TextView itemMemoTime,
      @NonNull TextView itemPoiId, @NonNull TextView itemPoiName,
      @NonNull ImageView itemPushAddIcon, @NonNull TextView itemRecycleArriveTime,
      @NonNull TextView itemRecycleMemoTime, @NonNull TextView itemRecycleTime,
      @NonNull TextView itemSeq) {
    this.rootView = rootView;
    this.itemArriveTime = itemArriveTime;
    this.itemLagiTime = itemLagiTime;
    this.itemLat = itemLat;
    this.itemLng = itemLng;
    this.itemMemo = itemMemo;
    this.itemMemoTime = itemMemoTime;
    this.itemPoiId = itemPoiId;
    this.itemPoiName = itemPoiName;
    this.itemPushAddIcon = itemPushAddIcon;
    this.itemRecycleArriveTime = itemRecycleArriveTime;
    this.itemRecycleMemoTime = itemRecycleMemoTime;
    this.itemRecycleTime = itemRecycleTime;
    this.itemSeq = itemSeq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteTraceListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteTraceListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.route_trace_listview, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteTraceListviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups stop at the first null; if item_arrive_time exists but item_lagi_time does not, id
      // is left at item_lagi_time and that name goes into the message.
      id = R.id.item_arrive_time;
      TextView itemArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (itemArriveTime == null) {
        break missingId;
      }

      id = R.id.item_lagi_time;
      TextView itemLagiTime = ViewBindings.findChildViewById(rootView, id);
      if (itemLagiTime == null) {
        break missingId;
      }

      id = R.id.item_lat;
      TextView itemLat = ViewBindings.findChildViewById(rootView, id);
      if (itemLat == null) {
        break missingId;
      }

      id = R.id.item_lng;
      TextView itemLng = ViewBindings.findChildViewById(rootView, id);
      if (itemLng == null) {
        break missingId;
      }

      id = R.id.item_memo;
      TextView itemMemo = ViewBindings.findChildViewById(rootView, id);
      if (itemMemo == null) {
        break missingId;
      }

      id = R.id.item_memo_time;
      TextView itemMemoTime = ViewBindings.findChildViewById(rootView, id);
      if (itemMemoTime == null) {
        break missingId;
      }

      id = R.id.item_poi_id;
      TextView itemPoiId = ViewBindings.findChildViewById(rootView, id);
      if (itemPoiId == null) {
        break missingId;
      }

      id = R.id.item_poi_name;
      TextView itemPoiName = ViewBindings.findChildViewById(rootView, id);
      if (itemPoiName == null) {
        break missingId;
      }

      id = R.id.item_push_add_icon;
      ImageView itemPushAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPushAddIcon == null) {
        break missingId;
      }

      id = R.id.item_recycle_arrive_time;
      TextView itemRecycleArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycleArriveTime == null) {
        break missingId;
      }

      id = R.id.item_recycle_memo_time;
      TextView itemRecycleMemoTime = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycleMemoTime == null) {
        break missingId;
      }

      id = R.id.item_recycle_time;
      TextView itemRecycleTime = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycleTime == null) {
        break missingId;
      }

      id = R.id.item_seq;
      TextView itemSeq = ViewBindings.findChildViewById(rootView, id);
      if (itemSeq == null) {
        break missingId;
      }

      // Built only after every lookup has returned a view, which is what makes the @NonNull fields
      // hold.
      return new RouteTraceListviewBinding((RelativeLayout) rootView, itemArriveTime, itemLagiTime,
          itemLat, itemLng, itemMemo, itemMemoTime, itemPoiId, itemPoiName, itemPushAddIcon,
          itemRecycleArriveTime, itemRecycleMemoTime, itemRecycleTime, itemSeq);
    }
    // getResourceName converts the numeric id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
