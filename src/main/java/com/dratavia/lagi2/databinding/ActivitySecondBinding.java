/*
 * Holds typed references to the views of R.layout.activity_second. The inflate methods build the
 * tree and call bind, or bind is called on an existing tree. bind resolves four child ids in order
 * and throws on the first one that is missing. The layout's top view is stored twice, once as the
 * private root and once as the public activityMain.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dratavia.lagi2.R;

public final class ActivitySecondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the very same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button closeXBtn;

  @NonNull
  public final LinearLayout viewGroup;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySecondBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull Button closeBtn, @NonNull Button closeXBtn,
      @NonNull LinearLayout viewGroup, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.closeBtn = closeBtn;
    this.closeXBtn = closeXBtn;
    this.viewGroup = viewGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind receives the layout root rather than parent.
    // A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root itself carries this view, so it is taken by casting rootView, not by a child
      // lookup. A root that is not a RelativeLayout throws ClassCastException here, before any
      // child is checked.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      // The field names come from snake_case ids such as close_btn, so searching the layout for
      // closeBtn will not find the id.
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.close_x_btn;
      Button closeXBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeXBtn == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySecondBinding((RelativeLayout) rootView, activityMain, closeBtn,
          closeXBtn, viewGroup, viewPager);
    }
    // Reached only through a break, when id names the first of the four children that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
