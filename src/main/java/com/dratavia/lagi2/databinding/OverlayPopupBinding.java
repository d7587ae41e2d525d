/*
 * Gives typed access to the ten views of the overlay_popup layout. Under a RelativeLayout root sit
 * image views, the infoWindowFavorite image button, text views with IDs such as
 * overlay_popup_title and overlay_popup_memo1, a ConstraintLayout and a plain View. The inflate
 * overloads produce the tree and call bind, which resolves the ten IDs one after another and
 * constructs the binding only if all are present. The binding keeps references and no other state,
 * so each instance matches one inflated popup.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class OverlayPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageButton infoWindowFavorite;

  @NonNull
  public final ImageView infoWindowFinger;

  @NonNull
  public final TextView overlayPopupArrivetime;

  @NonNull
  public final TextView overlayPopupDesc;

  @NonNull
  public final ConstraintLayout overlayPopupLayout;

  @NonNull
  public final TextView overlayPopupMemo;

  @NonNull
  public final TextView overlayPopupMemo1;

  @NonNull
  public final TextView overlayPopupTitle;

  /**
   * Typed only as View, so callers must cast it themselves before using anything beyond View's own
   * methods.
   */
  @NonNull
  public final View overlayPopupView;

  /**
   * The parameter order matches the lookup order in bind. Swapping two TextView arguments would
   * still compile but would silently bind the wrong views.
   */
  private OverlayPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull ImageButton infoWindowFavorite, @NonNull ImageView infoWindowFinger,
      @NonNull TextView overlayPopupArrivetime, @NonNull TextView overlayPopupDesc,
      @NonNull ConstraintLayout overlayPopupLayout, @NonNull TextView overlayPopupMemo,
      @NonNull TextView overlayPopupMemo1, @NonNull TextView overlayPopupTitle,
      @NonNull View overlayPopupView) {
    this.rootView = rootView;
    this.bg = bg;
    this.infoWindowFavorite = infoWindowFavorite;
    this.infoWindowFinger = infoWindowFinger;
    this.overlayPopupArrivetime = overlayPopupArrivetime;
    this.overlayPopupDesc = overlayPopupDesc;
    this.overlayPopupLayout = overlayPopupLayout;
    this.overlayPopupMemo = overlayPopupMemo;
    this.overlayPopupMemo1 = overlayPopupMemo1;
    this.overlayPopupTitle = overlayPopupTitle;
    this.overlayPopupView = overlayPopupView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated popup root whether or not it was attached, because inflate was
    // called with attachToRoot false.
    return bind(root);
  }

  @NonNull
  public static OverlayPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id naming that view. For instance, a layout lacking both
    // overlay_popup_desc and overlayPopupView reports only overlay_popup_desc: it is checked
    // fifth, and the tenth check is never reached.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.infoWindowFavorite;
      ImageButton infoWindowFavorite = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowFavorite == null) {
        break missingId;
      }

      id = R.id.infoWindowFinger;
      ImageView infoWindowFinger = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowFinger == null) {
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

      id = R.id.overlayPopupLayout;
      // findChildViewById is generic, so the ConstraintLayout type comes from this assignment. A
      // view with this ID but of another type throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout overlayPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupLayout == null) {
        break missingId;
      }

      id = R.id.overlay_popup_memo;
      TextView overlayPopupMemo = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupMemo == null) {
        break missingId;
      }

      id = R.id.overlay_popup_memo1;
      TextView overlayPopupMemo1 = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupMemo1 == null) {
        break missingId;
      }

      id = R.id.overlay_popup_title;
      TextView overlayPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupTitle == null) {
        break missingId;
      }

      id = R.id.overlayPopupView;
      View overlayPopupView = ViewBindings.findChildViewById(rootView, id);
      if (overlayPopupView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot's return type; a layout whose root is
      // another type fails here.
      return new OverlayPopupBinding((RelativeLayout) rootView, bg, infoWindowFavorite,
          infoWindowFinger, overlayPopupArrivetime, overlayPopupDesc, overlayPopupLayout,
          overlayPopupMemo, overlayPopupMemo1, overlayPopupTitle, overlayPopupView);
    }
    // For example: "Missing required view with ID: com.dratavia.lagi2:id/overlay_popup_memo1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
