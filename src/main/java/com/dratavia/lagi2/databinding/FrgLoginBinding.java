/*
 * Gives typed access to the views of the frg_login layout: a LinearLayout root with a button, two
 * EditTexts, two TextViews and one RelativeLayout. Both inflate overloads build the tree and pass
 * it to bind, which can also wrap a tree inflated elsewhere. bind finds each child by id in a
 * fixed order and hands them to the private constructor, throwing with the first missing id if any
 * lookup fails.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class FrgLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final. Listeners and any reading of the typed text are set up by the
   * code that holds the binding, never here.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final RelativeLayout otherMenuLoginLayout;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView txtPassword;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final EditText userId;

  private FrgLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull RelativeLayout otherMenuLoginLayout, @NonNull EditText password,
      @NonNull TextView txtPassword, @NonNull TextView txtUserId, @NonNull EditText userId) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.otherMenuLoginLayout = otherMenuLoginLayout;
    this.password = password;
    this.txtPassword = txtPassword;
    this.txtUserId = txtUserId;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated root itself is returned and bound. When
    // attachToParent is true, the root is added by hand, and a null parent then throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.frg_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgLoginBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // A missing view breaks out of this labeled block, past the constructor call, to the throw
    // below. Only the first absent id in this order is named.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.other_menu_login_layout;
      RelativeLayout otherMenuLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuLoginLayout == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextView txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtUserId;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      id = R.id.userId;
      EditText userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FrgLoginBinding((LinearLayout) rootView, btnLogin, otherMenuLoginLayout, password,
          txtPassword, txtUserId, userId);
    }
    // Builds the message from the full resource name of the failed id. An id unknown to the
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
