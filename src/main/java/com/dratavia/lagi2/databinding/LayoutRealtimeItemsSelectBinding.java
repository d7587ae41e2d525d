/*
 * Holds typed references to the views of the layout_realtime_items_select ConstraintLayout. These
 * are two LinearLayout containers, a title, three item TextViews, a finger image, a divider, close
 * and confirm TextViews, and a success text. inflate inflates the resource and passes the root to
 * bind. bind resolves the eleven child ids in field order and builds the binding, or throws naming
 * the first missing id. All fields are final and set once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class LayoutRealtimeItemsSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView selConfirmBtn;

  /**
   * Both LinearLayout containers come from the same inflated root and exist together. The binding
   * sets no visibility on either, so the layout resource decides how each starts.
   */
  @NonNull
  public final LinearLayout selDialog;

  @NonNull
  public final TextView selDialogCloseBtn;

  @NonNull
  public final View selDialogDiv2;

  @NonNull
  public final ImageView selDialogFinger;

  /**
   * The three item views are separate fields rather than a list, so code that treats them as a set
   * must name each one.
   */
  @NonNull
  public final TextView selDialogItem1;

  @NonNull
  public final TextView selDialogItem2;

  @NonNull
  public final TextView selDialogItem3;

  @NonNull
  public final TextView selDialogTitle;

  @NonNull
  public final LinearLayout selSuccessDialog;

  @NonNull
  public final TextView selSuccessDialogText;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private LayoutRealtimeItemsSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView selConfirmBtn, @NonNull LinearLayout selDialog,
      @NonNull TextView selDialogCloseBtn, @NonNull View selDialogDiv2,
      @NonNull ImageView selDialogFinger, @NonNull TextView selDialogItem1,
      @NonNull TextView selDialogItem2, @NonNull TextView selDialogItem3,
      @NonNull TextView selDialogTitle, @NonNull LinearLayout selSuccessDialog,
      @NonNull TextView selSuccessDialogText) {
    this.rootView = rootView;
    this.selConfirmBtn = selConfirmBtn;
    this.selDialog = selDialog;
    this.selDialogCloseBtn = selDialogCloseBtn;
    this.selDialogDiv2 = selDialogDiv2;
    this.selDialogFinger = selDialogFinger;
    this.selDialogItem1 = selDialogItem1;
    this.selDialogItem2 = selDialogItem2;
    this.selDialogItem3 = selDialogItem3;
    this.selDialogTitle = selDialogTitle;
    this.selSuccessDialog = selSuccessDialog;
    this.selSuccessDialogText = selSuccessDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRealtimeItemsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root stays detached, with no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRealtimeItemsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than the parent; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_realtime_items_select, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRealtimeItemsSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break this variable names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.selConfirmBtn;
      // findChildViewById searches the descendants of rootView, not rootView itself. A view with
      // this id but another class throws ClassCastException at the assignment.
      TextView selConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (selConfirmBtn == null) {
        break missingId;
      }

      id = R.id.selDialog;
      LinearLayout selDialog = ViewBindings.findChildViewById(rootView, id);
      if (selDialog == null) {
        break missingId;
      }

      id = R.id.selDialogCloseBtn;
      TextView selDialogCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (selDialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.selDialogDiv2;
      View selDialogDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (selDialogDiv2 == null) {
        break missingId;
      }

      id = R.id.selDialogFinger;
      ImageView selDialogFinger = ViewBindings.findChildViewById(rootView, id);
      if (selDialogFinger == null) {
        break missingId;
      }

      id = R.id.selDialogItem1;
      TextView selDialogItem1 = ViewBindings.findChildViewById(rootView, id);
      if (selDialogItem1 == null) {
        break missingId;
      }

      id = R.id.selDialogItem2;
      TextView selDialogItem2 = ViewBindings.findChildViewById(rootView, id);
      if (selDialogItem2 == null) {
        break missingId;
      }

      id = R.id.selDialogItem3;
      TextView selDialogItem3 = ViewBindings.findChildViewById(rootView, id);
      if (selDialogItem3 == null) {
        break missingId;
      }

      id = R.id.selDialogTitle;
      TextView selDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (selDialogTitle == null) {
        break missingId;
      }

      id = R.id.selSuccessDialog;
      LinearLayout selSuccessDialog = ViewBindings.findChildViewById(rootView, id);
      if (selSuccessDialog == null) {
        break missingId;
      }

      id = R.id.selSuccessDialogText;
      TextView selSuccessDialogText = ViewBindings.findChildViewById(rootView, id);
      if (selSuccessDialogText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root class throws ClassCastException
      // here.
      return new LayoutRealtimeItemsSelectBinding((ConstraintLayout) rootView, selConfirmBtn,
          selDialog, selDialogCloseBtn, selDialogDiv2, selDialogFinger, selDialogItem1,
          selDialogItem2, selDialogItem3, selDialogTitle, selSuccessDialog, selSuccessDialogText);
    }
    // Example: if selDialogItem3 were missing, the seven lookups before it succeed and id holds
    // R.id.selDialogItem3. The break reaches this line and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
