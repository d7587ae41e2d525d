/*
 * Binds the dispatch_dialog layout, whose root is a LinearLayout, to typed fields for its two
 * buttons and six text views. Both inflate overloads end in bind, which looks up each child by id
 * and builds the instance only when all eight are present, so no public field is null. The root is
 * cast rather than searched for.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class DispatchDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields it is not a lookup result but the view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbutton;

  @NonNull
  public final TextView carDispatchText;

  @NonNull
  public final TextView carOrigeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dispatchView;

  @NonNull
  public final TextView gidText;

  @NonNull
  public final Button okbutton;

  @NonNull
  public final TextView routingNameText;

  private DispatchDialogBinding(@NonNull LinearLayout rootView, @NonNull Button backbutton,
      @NonNull TextView carDispatchText, @NonNull TextView carOrigeText, @NonNull TextView dateText,
      @NonNull TextView dispatchView, @NonNull TextView gidText, @NonNull Button okbutton,
      @NonNull TextView routingNameText) {
    this.rootView = rootView;
    this.backbutton = backbutton;
    this.carDispatchText = carDispatchText;
    this.carOrigeText = carOrigeText;
    this.dateText = dateText;
    this.dispatchView = dispatchView;
    this.gidText = gidText;
    this.okbutton = okbutton;
    this.routingNameText = routingNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is added to it directly
   * after inflating with the attach flag set to false.
   */
  @NonNull
  public static DispatchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dispatch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from backbutton to routing_name_text, and the first null stops the search. A
   * layout missing both okbutton and gid_text reports only gid_text.
   */
  @NonNull
  public static DispatchDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block is the single failure path. The block ends in a return,
    // so a successful run never reaches the code after it.
    missingId: {
      id = R.id.backbutton;
      Button backbutton = ViewBindings.findChildViewById(rootView, id);
      if (backbutton == null) {
        break missingId;
      }

      id = R.id.car_dispatch_text;
      TextView carDispatchText = ViewBindings.findChildViewById(rootView, id);
      if (carDispatchText == null) {
        break missingId;
      }

      id = R.id.car_orige_text;
      TextView carOrigeText = ViewBindings.findChildViewById(rootView, id);
      if (carOrigeText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dispatchView;
      TextView dispatchView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchView == null) {
        break missingId;
      }

      id = R.id.gid_text;
      TextView gidText = ViewBindings.findChildViewById(rootView, id);
      if (gidText == null) {
        break missingId;
      }

      id = R.id.okbutton;
      Button okbutton = ViewBindings.findChildViewById(rootView, id);
      if (okbutton == null) {
        break missingId;
      }

      id = R.id.routing_name_text;
      TextView routingNameText = ViewBindings.findChildViewById(rootView, id);
      if (routingNameText == null) {
        break missingId;
      }

      // The cast to LinearLayout is made only after all lookups succeed, so a wrong root type
      // surfaces here as a ClassCastException rather than as a missing-view error.
      return new DispatchDialogBinding((LinearLayout) rootView, backbutton, carDispatchText,
          carOrigeText, dateText, dispatchView, gidText, okbutton, routingNameText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
