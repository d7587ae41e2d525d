/*
 * Gives typed access to the frg_news layout. Its LinearLayout root is bound twice, as the root and
 * as newsLayout1, alongside a RelativeLayout and a WebView found by id. Both inflate overloads
 * inflate the layout and pass it to bind. bind throws, naming the first of its two id lookups that
 * fails, or builds the binding through the private constructor.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class FrgNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout newsLayout;

  @NonNull
  public final LinearLayout newsLayout1;

  @NonNull
  public final WebView newsWebview;

  private FrgNewsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout newsLayout,
      @NonNull LinearLayout newsLayout1, @NonNull WebView newsWebview) {
    this.rootView = rootView;
    this.newsLayout = newsLayout;
    this.newsLayout1 = newsLayout1;
    this.newsWebview = newsWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root is what gets bound. A true attachToParent
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.frg_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgNewsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // Only news_layout and news_webview are looked up. A failure of either jumps to the throw
    // below.
    missingId: {
      id = R.id.news_layout;
      RelativeLayout newsLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsLayout == null) {
        break missingId;
      }

      // The root view itself is bound as newsLayout1.
      LinearLayout newsLayout1 = (LinearLayout) rootView;

      id = R.id.news_webview;
      WebView newsWebview = ViewBindings.findChildViewById(rootView, id);
      if (newsWebview == null) {
        break missingId;
      }

      // The same root reference fills both rootView and newsLayout1, so getRoot() and newsLayout1
      // are one object. The cast throws ClassCastException if the root is not a LinearLayout.
      return new FrgNewsBinding((LinearLayout) rootView, newsLayout, newsLayout1, newsWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
