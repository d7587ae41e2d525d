/*
 * Holds typed references to the views of R.layout.cover. The inflate methods build that tree and
 * pass its root to bind, and bind can also be called on an existing tree. bind looks up cover,
 * cover_layout, textInfo and textTitle in that order. It returns a binding only if all four exist
 * and otherwise throws, naming the first missing id.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class CoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout coverLayout;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textTitle;

  private CoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull LinearLayout coverLayout, @NonNull TextView textInfo, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverLayout = coverLayout;
    this.textInfo = textInfo;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the cover layout itself. A null parent
    // combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      LinearLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed, so a wrong root
      // type surfaces as ClassCastException, not as a missing-view error.
      return new CoverBinding((RelativeLayout) rootView, cover, coverLayout, textInfo, textTitle);
    }
    // For example, a layout with cover but no cover_layout breaks on the second check, and id then
    // names cover_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
