/*
 * Gives typed access to the realtime_popup layout: its RelativeLayout root plus one ImageButton
 * and five TextView children. Both inflate overloads inflate the layout, optionally attach it, and
 * pass the root to bind. bind finds each child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. Every field is set once in the private
 * constructor and never reassigned.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class RealtimePopupBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to RelativeLayout, so a root of any other
   * type fails with ClassCastException once all six lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every view field below, non-null after construction, because bind calls the constructor
   * only after all six lookups succeed.
   */
  @NonNull
  public final ImageButton infoWindowFavorite;

  @NonNull
  public final TextView overlayPopupArrivetime;

  @NonNull
  public final TextView overlayPopupDesc;

  @NonNull
  public final TextView overlayPopupMemo;

  @NonNull
  public final TextView overlayPopupScheduletime;

  @NonNull
  public final TextView overlayPopupTitle;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private RealtimePopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton infoWindowFavorite, @NonNull TextView overlayPopupArrivetime,
      @NonNull TextView overlayPopupDesc, @NonNull TextView overlayPopupMemo,
      @NonNull TextView overlayPopupScheduletime, @NonNull TextView overlayPopupTitle) {
    this.rootView = rootView;
    this.infoWindowFavorite = infoWindowFavorite;
    this.overlayPopupArrivetime = overlayPopupArrivetime;
    this.overlayPopupDesc = overlayPopupDesc;
    this.overlayPopupMemo = overlayPopupMemo;
    this.overlayPopupScheduletime = overlayPopupScheduletime;
    this.overlayPopupTitle = overlayPopupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealtimePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated without parent-derived layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealtimePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would then
    // return the parent instead of the popup root that bind needs; a non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.realtime_popup, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealtimePopupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Checks run in the order written, so if both infoWindowFavorite and overlay_popup_title are
      // absent the exception names infoWindowFavorite.
      id = R.id.infoWindowFavorite;
      ImageButton infoWindowFavorite = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowFavorite == null) {
        break missingId;
      }

      id = R.id.overlay_popup_arrivetime;
      TextView overlayPopupArrivetime = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupArrivetime == null) {
        break missingId;
      }

      id = R.id.overlay_popup_desc;
      TextView overlayPopupDesc = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupDesc == null) {
        break missingId;
      }

      id = R.id.overlay_popup_memo;
      TextView overlayPopupMemo = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupMemo == null) {
        break missingId;
      }

      id = R.id.overlay_popup_scheduletime;
      TextView overlayPopupScheduletime = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupScheduletime == null) {
        break missingId;
      }

      id = R.id.overlay_popup_title;
      TextView overlayPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupTitle == null) {
        break missingId;
      }

      return new RealtimePopupBinding((RelativeLayout) rootView, infoWindowFavorite,
          overlayPopupArrivetime, overlayPopupDesc, overlayPopupMemo, overlayPopupScheduletime,
          overlayPopupTitle);
    }
    // Only reached through a break, so id still holds the id whose lookup returned null;
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
