/*
 * Wraps a news_listview row, a LinearLayout with one text view reachable as tvtextItem. inflate
 * builds the row and passes it to bind. bind finds the text view by ID and either returns the
 * binding or throws with that ID's resource name.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class NewsListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvtextItem;

  private NewsListviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvtextItem) {
    this.rootView = rootView;
    this.tvtextItem = tvtextItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_listview, parent, false);
    // parent must be non-null here. The row was inflated detached and is added only now, so bind
    // still receives the row rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListviewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup there is one exit path: a missing tvtext_item skips the constructor and
    // reaches the throw with id still set to that ID.
    missingId: {
      id = R.id.tvtext_item;
      TextView tvtextItem = ViewBindings.findChildViewById(rootView, id);
      if (tvtextItem == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new NewsListviewBinding((LinearLayout) rootView, tvtextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
