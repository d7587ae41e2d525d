/*
 * Binds one row of the favorite_listview layout: a LinearLayout root holding an image view and two
 * text views. The inflate overloads and bind share one path. bind checks that all three children
 * exist before the private constructor stores them, so callers can use every field without null
 * checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class FavoriteListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favoritelistListviewRemove;

  @NonNull
  public final TextView favoritelistListviewRouting;

  @NonNull
  public final TextView favoritelistListviewRoutingId;

  private FavoriteListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favoritelistListviewRemove,
      @NonNull TextView favoritelistListviewRouting,
      @NonNull TextView favoritelistListviewRoutingId) {
    this.rootView = rootView;
    this.favoritelistListviewRemove = favoritelistListviewRemove;
    this.favoritelistListviewRouting = favoritelistListviewRouting;
    this.favoritelistListviewRoutingId = favoritelistListviewRoutingId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root gets no layout parameters from a list or other
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false and adding the view afterward lets parent supply layout
    // parameters while the method still returns the row root. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.favorite_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in this order: the remove image, then routing, then routing id. The first absent
    // one ends the block with id set to it, and the method throws with that id's resource name.
    missingId: {
      id = R.id.favoritelist_listview_remove;
      ImageView favoritelistListviewRemove = ViewBindings.findChildViewById(rootView, id);
      if (favoritelistListviewRemove == null) {
        break missingId;
      }

      id = R.id.favoritelist_listview_routing;
      TextView favoritelistListviewRouting = ViewBindings.findChildViewById(rootView, id);
      if (favoritelistListviewRouting == null) {
        break missingId;
      }

      id = R.id.favoritelist_listview_routing_id;
      TextView favoritelistListviewRoutingId = ViewBindings.findChildViewById(rootView, id);
      if (favoritelistListviewRoutingId == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three lookups pass, so a root of another
      // type surfaces here as ClassCastException.
      return new FavoriteListviewBinding((LinearLayout) rootView, favoritelistListviewRemove,
          favoritelistListviewRouting, favoritelistListviewRoutingId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
