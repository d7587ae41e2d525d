/*
 * Gives typed access to the eight child views of the malfunction_dialog layout: two buttons, two
 * EditText fields and four text views under a LinearLayout root. The inflate overloads create the
 * tree and pass its root to bind. bind looks each child up in a fixed order and either builds the
 * binding or throws, naming the first ID it could not find. The binding holds view references and
 * no other state.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class MalfunctionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbutton;

  @NonNull
  public final TextView car1Text;

  @NonNull
  public final EditText carIdText;

  @NonNull
  public final TextView gidText;

  @NonNull
  public final EditText malfunctionTypeText;

  @NonNull
  public final TextView malfunctionView;

  @NonNull
  public final Button okbutton;

  @NonNull
  public final TextView routingNameText;

  /**
   * Every argument is non-null by the time this runs, because the only caller is bind and it calls
   * this only after all eight lookups have succeeded.
   */
  private MalfunctionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button backbutton,
      @NonNull TextView car1Text, @NonNull EditText carIdText, @NonNull TextView gidText,
      @NonNull EditText malfunctionTypeText, @NonNull TextView malfunctionView,
      @NonNull Button okbutton, @NonNull TextView routingNameText) {
    this.rootView = rootView;
    this.backbutton = backbutton;
    this.car1Text = car1Text;
    this.carIdText = carIdText;
    this.gidText = gidText;
    this.malfunctionTypeText = malfunctionTypeText;
    this.malfunctionView = malfunctionView;
    this.okbutton = okbutton;
    this.routingNameText = routingNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MalfunctionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MalfunctionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.malfunction_dialog, parent, false);
    // If attachToParent is true and parent is null, this call throws NullPointerException, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MalfunctionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that failed,
    // skipping the constructor and reaching the throw. For example, if backbutton is found but
    // car1_text is not, id is R.id.car1_text when control leaves the block.
    missingId: {
      id = R.id.backbutton;
      Button backbutton = ViewBindings.findChildViewById(rootView, id);
      if (backbutton == null) {
        break missingId;
      }

      id = R.id.car1_text;
      TextView car1Text = ViewBindings.findChildViewById(rootView, id);
      if (car1Text == null) {
        break missingId;
      }

      id = R.id.car_id_text;
      EditText carIdText = ViewBindings.findChildViewById(rootView, id);
      if (carIdText == null) {
        break missingId;
      }

      id = R.id.gid_text;
      TextView gidText = ViewBindings.findChildViewById(rootView, id);
      if (gidText == null) {
        break missingId;
      }

      id = R.id.malfunction_type_text;
      EditText malfunctionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (malfunctionTypeText == null) {
        break missingId;
      }

      id = R.id.malfunctionView;
      TextView malfunctionView = ViewBindings.findChildViewById(rootView, id);
      if (malfunctionView == null) {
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

      // The cast assumes the layout's root is a LinearLayout. A different root type would throw
      // ClassCastException here rather than the missing-view exception.
      return new MalfunctionDialogBinding((LinearLayout) rootView, backbutton, car1Text, carIdText,
          gidText, malfunctionTypeText, malfunctionView, okbutton, routingNameText);
    }
    // The resource name has the form package:type/entry, for example "Missing required view with
    // ID: com.dratavia.lagi2:id/okbutton".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at once instead of returning a partly filled binding means no field of a returned
    // binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
