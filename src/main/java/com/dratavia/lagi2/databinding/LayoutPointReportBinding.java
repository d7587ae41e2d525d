/*
 * Holds typed references to the views of the layout_point_report ConstraintLayout. These are text
 * views for titles, a point and a route, a title icon, two background views, an EditText for
 * content, and cancel and submit TextViews. inflate inflates the resource and passes the root to
 * bind. bind resolves the twelve child ids in field order and builds the binding, or throws naming
 * the first id it could not find. All fields are final and set once in the private constructor.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class LayoutPointReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dialogBottomBg;

  @NonNull
  public final TextView dialogContentTitle;

  @NonNull
  public final TextView dialogPoint;

  @NonNull
  public final TextView dialogPointTitle;

  @NonNull
  public final TextView dialogRoute;

  @NonNull
  public final TextView dialogRouteTitle;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView dialogTitleIcon;

  @NonNull
  public final View dialogTopBg;

  /**
   * This is a TextView, not a Button, and nothing in this class installs a listener. Any click
   * handling must be attached by the caller.
   */
  @NonNull
  public final TextView rpDialogCancel;

  /**
   * This is the only editable view the binding exposes. Read input through its getText; the
   * binding never reads or resets it.
   */
  @NonNull
  public final EditText rpDialogContent;

  @NonNull
  public final TextView rpDialogSubmit;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private LayoutPointReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dialogBottomBg, @NonNull TextView dialogContentTitle,
      @NonNull TextView dialogPoint, @NonNull TextView dialogPointTitle,
      @NonNull TextView dialogRoute, @NonNull TextView dialogRouteTitle,
      @NonNull TextView dialogTitle, @NonNull ImageView dialogTitleIcon,
      @NonNull View dialogTopBg, @NonNull TextView rpDialogCancel,
      @NonNull EditText rpDialogContent, @NonNull TextView rpDialogSubmit) {
    this.rootView = rootView;
    this.dialogBottomBg = dialogBottomBg;
    this.dialogContentTitle = dialogContentTitle;
    this.dialogPoint = dialogPoint;
    this.dialogPointTitle = dialogPointTitle;
    this.dialogRoute = dialogRoute;
    this.dialogRouteTitle = dialogRouteTitle;
    this.dialogTitle = dialogTitle;
    this.dialogTitleIcon = dialogTitleIcon;
    this.dialogTopBg = dialogTopBg;
    this.rpDialogCancel = rpDialogCancel;
    this.rpDialogContent = rpDialogContent;
    this.rpDialogSubmit = rpDialogSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The root has no parent and gets no layout params from
   * one.
   */
  @NonNull
  public static LayoutPointReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPointReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the layout's root rather than the parent; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_point_report, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPointReportBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.dialogBottomBg;
      // Lookups run in the same order as the fields. The first null stops the chain, so later ids
      // are never checked.
      View dialogBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomBg == null) {
        break missingId;
      }

      id = R.id.dialogContentTitle;
      TextView dialogContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTitle == null) {
        break missingId;
      }

      id = R.id.dialogPoint;
      TextView dialogPoint = ViewBindings.findChildViewById(rootView, id);
      if (dialogPoint == null) {
        break missingId;
      }

      id = R.id.dialogPointTitle;
      TextView dialogPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogPointTitle == null) {
        break missingId;
      }

      id = R.id.dialogRoute;
      TextView dialogRoute = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoute == null) {
        break missingId;
      }

      id = R.id.dialogRouteTitle;
      TextView dialogRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogRouteTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitleIcon;
      ImageView dialogTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleIcon == null) {
        break missingId;
      }

      id = R.id.dialogTopBg;
      View dialogTopBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopBg == null) {
        break missingId;
      }

      id = R.id.rpDialogCancel;
      TextView rpDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (rpDialogCancel == null) {
        break missingId;
      }

      id = R.id.rpDialogContent;
      EditText rpDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (rpDialogContent == null) {
        break missingId;
      }

      id = R.id.rpDialogSubmit;
      TextView rpDialogSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rpDialogSubmit == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a different root class throws
      // ClassCastException here instead of the missing-view error.
      return new LayoutPointReportBinding((ConstraintLayout) rootView, dialogBottomBg,
          dialogContentTitle, dialogPoint, dialogPointTitle, dialogRoute, dialogRouteTitle,
          dialogTitle, dialogTitleIcon, dialogTopBg, rpDialogCancel, rpDialogContent,
          rpDialogSubmit);
    }
    // Example: if the layout had no rpDialogContent, the ten lookups before it succeed and id
    // holds R.id.rpDialogContent. The break lands here and the exception message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
