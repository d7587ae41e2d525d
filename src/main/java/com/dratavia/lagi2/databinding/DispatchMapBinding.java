/*
 * Gives typed access to the views of the dispatch_map layout: three info text views, five title
 * text views, a title container, and the root RelativeLayout, which is also exposed as
 * dispatchMapLayout. Callers inflate through either inflate overload or wrap an existing root with
 * bind. Every path ends in bind, which either returns an instance with all fields set or throws,
 * naming the first view it could not find.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class DispatchMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dispatchInfo1;

  @NonNull
  public final TextView dispatchInfo2;

  @NonNull
  public final TextView dispatchInfo3;

  /**
   * Refers to the same object as the root returned by getRoot, because bind fills it by casting
   * the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout dispatchMapLayout;

  /**
   * Looked up by id under the root, unlike dispatchMapLayout, so this is a container inside the
   * layout.
   */
  @NonNull
  public final RelativeLayout dispatchMapTitle;

  @NonNull
  public final TextView dispatchTitle1;

  @NonNull
  public final TextView dispatchTitle2;

  @NonNull
  public final TextView dispatchTitle3;

  @NonNull
  public final TextView dispatchTitle4;

  @NonNull
  public final TextView dispatchTitle5;

  private DispatchMapBinding(@NonNull RelativeLayout rootView, @NonNull TextView dispatchInfo1,
      @NonNull TextView dispatchInfo2, @NonNull TextView dispatchInfo3,
      @NonNull RelativeLayout dispatchMapLayout, @NonNull RelativeLayout dispatchMapTitle,
      @NonNull TextView dispatchTitle1, @NonNull TextView dispatchTitle2,
      @NonNull TextView dispatchTitle3, @NonNull TextView dispatchTitle4,
      @NonNull TextView dispatchTitle5) {
    this.rootView = rootView;
    this.dispatchInfo1 = dispatchInfo1;
    this.dispatchInfo2 = dispatchInfo2;
    this.dispatchInfo3 = dispatchInfo3;
    this.dispatchMapLayout = dispatchMapLayout;
    this.dispatchMapTitle = dispatchMapTitle;
    this.dispatchTitle1 = dispatchTitle1;
    this.dispatchTitle2 = dispatchTitle2;
    this.dispatchTitle3 = dispatchTitle3;
    this.dispatchTitle4 = dispatchTitle4;
    this.dispatchTitle5 = dispatchTitle5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: no layout parameters come from a container and
   * nothing is attached.
   */
  @NonNull
  public static DispatchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only so the inflater can create matching layout parameters. Attaching is done
    // separately below, so the returned view is the layout root in both cases.
    View root = inflater.inflate(R.layout.dispatch_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends in a return, so the code after it runs only after a break, with id holding
    // the lookup that came back null. For example, if dispatchTitle3 is absent, id is
    // R.id.dispatchTitle3 when the exception is built.
    missingId: {
      id = R.id.dispatchInfo1;
      TextView dispatchInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchInfo1 == null) {
        break missingId;
      }

      id = R.id.dispatchInfo2;
      TextView dispatchInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchInfo2 == null) {
        break missingId;
      }

      id = R.id.dispatchInfo3;
      TextView dispatchInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchInfo3 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, but only after the
      // three info views were found; a missing info view is reported first.
      RelativeLayout dispatchMapLayout = (RelativeLayout) rootView;

      id = R.id.dispatchMapTitle;
      RelativeLayout dispatchMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (dispatchMapTitle == null) {
        break missingId;
      }

      id = R.id.dispatchTitle1;
      TextView dispatchTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTitle1 == null) {
        break missingId;
      }

      id = R.id.dispatchTitle2;
      TextView dispatchTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTitle2 == null) {
        break missingId;
      }

      id = R.id.dispatchTitle3;
      TextView dispatchTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTitle3 == null) {
        break missingId;
      }

      id = R.id.dispatchTitle4;
      TextView dispatchTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTitle4 == null) {
        break missingId;
      }

      id = R.id.dispatchTitle5;
      TextView dispatchTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (dispatchTitle5 == null) {
        break missingId;
      }

      return new DispatchMapBinding((RelativeLayout) rootView, dispatchInfo1, dispatchInfo2,
          dispatchInfo3, dispatchMapLayout, dispatchMapTitle, dispatchTitle1, dispatchTitle2,
          dispatchTitle3, dispatchTitle4, dispatchTitle5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException whose message carries the resource name
    // of the missing id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
