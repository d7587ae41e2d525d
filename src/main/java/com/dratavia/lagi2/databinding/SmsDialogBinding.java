/*
 * Binds the sms_dialog layout: a LinearLayout root holding three buttons, three text inputs and a
 * title. inflate builds the tree and defers to bind, which looks up each child by resource id in a
 * fixed order. The binding is built only when all seven are found. A missing child stops the
 * search at the first absent id and throws with that id's resource name, so callers get a fully
 * filled binding or an exception, never a partial one.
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

public final class SmsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backbutton;

  @NonNull
  public final EditText freeSmsPasswordConfirmInput;

  @NonNull
  public final EditText freeSmsPasswordInput;

  @NonNull
  public final EditText freeSmsPhoneInput;

  @NonNull
  public final TextView freeSmsTitle;

  @NonNull
  public final Button okbutton;

  @NonNull
  public final Button restorebutton;

  private SmsDialogBinding(@NonNull LinearLayout rootView, @NonNull Button backbutton,
      @NonNull EditText freeSmsPasswordConfirmInput, @NonNull EditText freeSmsPasswordInput,
      @NonNull EditText freeSmsPhoneInput, @NonNull TextView freeSmsTitle, @NonNull Button okbutton,
      @NonNull Button restorebutton) {
    this.rootView = rootView;
    this.backbutton = backbutton;
    this.freeSmsPasswordConfirmInput = freeSmsPasswordConfirmInput;
    this.freeSmsPasswordInput = freeSmsPasswordInput;
    this.freeSmsPhoneInput = freeSmsPhoneInput;
    this.freeSmsTitle = freeSmsTitle;
    this.okbutton = okbutton;
    this.restorebutton = restorebutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below means the value kept as root is the inflated layout
    // itself, not the parent it may be added to.
    View root = inflater.inflate(R.layout.sms_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Each lookup assigns id before searching, so leaving this labeled block through a break
    // points id at the first child not found. For example, if backbutton exists but
    // free_sms_password_confirm_input does not, the exception names the latter, and later ids are
    // never checked.
    missingId: {
      id = R.id.backbutton;
      Button backbutton = ViewBindings.findChildViewById(rootView, id);
      if (backbutton == null) {
        break missingId;
      }

      id = R.id.free_sms_password_confirm_input;
      EditText freeSmsPasswordConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (freeSmsPasswordConfirmInput == null) {
        break missingId;
      }

      id = R.id.free_sms_password_input;
      EditText freeSmsPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (freeSmsPasswordInput == null) {
        break missingId;
      }

      id = R.id.free_sms_phone_input;
      EditText freeSmsPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (freeSmsPhoneInput == null) {
        break missingId;
      }

      id = R.id.free_sms_title;
      TextView freeSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeSmsTitle == null) {
        break missingId;
      }

      id = R.id.okbutton;
      Button okbutton = ViewBindings.findChildViewById(rootView, id);
      if (okbutton == null) {
        break missingId;
      }

      id = R.id.restorebutton;
      Button restorebutton = ViewBindings.findChildViewById(rootView, id);
      if (restorebutton == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new SmsDialogBinding((LinearLayout) rootView, backbutton, freeSmsPasswordConfirmInput,
          freeSmsPasswordInput, freeSmsPhoneInput, freeSmsTitle, okbutton, restorebutton);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
