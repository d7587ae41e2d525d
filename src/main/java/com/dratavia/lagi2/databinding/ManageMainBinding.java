/*
 * Binds the manage_main layout, whose RelativeLayout root doubles as the manageMainLayout field,
 * and which holds one button found by ID. inflate builds the tree and hands it to bind. bind looks
 * up btnDispatch under the root and throws if it is absent. Otherwise it returns a binding whose
 * rootView and manageMainLayout are the same object.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class ManageMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDispatch;

  @NonNull
  public final RelativeLayout manageMainLayout;

  private ManageMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDispatch,
      @NonNull RelativeLayout manageMainLayout) {
    this.rootView = rootView;
    this.btnDispatch = btnDispatch;
    this.manageMainLayout = manageMainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.manage_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one ID is looked up, so a thrown message can only ever name btnDispatch.
      id = R.id.btnDispatch;
      Button btnDispatch = ViewBindings.findChildViewById(rootView, id);
      if (btnDispatch == null) {
        break missingId;
      }

      // The root itself stands for this view, and findChildViewById searches only below the root,
      // so the root is cast instead of looked up. Both fields end up referring to one view.
      RelativeLayout manageMainLayout = (RelativeLayout) rootView;

      return new ManageMainBinding((RelativeLayout) rootView, btnDispatch, manageMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
