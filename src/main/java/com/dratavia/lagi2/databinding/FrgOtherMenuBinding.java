/*
 * Holds typed references to the views of the frg_other_menu layout so callers reach them as fields
 * instead of repeated lookups. The static inflate methods build the view tree from that layout and
 * pass its root to bind. bind finds each required child by id and hands them all to the private
 * constructor. Instances come only from bind, so every field is final and set once, and each child
 * field has been checked non-null. The root must be a LinearLayout, and a missing child aborts the
 * whole binding with an exception naming the first absent id.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. There are no setters,
 * so the set of referenced views cannot change after construction.
 */
public final class FrgOtherMenuBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the LinearLayout it was cast to. getRoot returns it, and it
   * is the same object as otherMenuLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final WebView faqWebview;

  @NonNull
  public final Button feedbackSendBtn;

  @NonNull
  public final TextView otherMenuAboutContent1;

  @NonNull
  public final TextView otherMenuAboutContent2;

  @NonNull
  public final TextView otherMenuAboutContent3;

  @NonNull
  public final RelativeLayout otherMenuAboutLayout;

  @NonNull
  public final TextView otherMenuAboutTitle1;

  @NonNull
  public final TextView otherMenuAboutTitle2;

  @NonNull
  public final TextView otherMenuAboutTitle3;

  @NonNull
  public final RelativeLayout otherMenuFaqLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot always
   * refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout otherMenuLayout;

  @NonNull
  public final ListView otherMenuList;

  @NonNull
  public final RelativeLayout otherMenuListLayout;

  @NonNull
  public final RelativeLayout otherMenuLoginLayout;

  @NonNull
  public final RelativeLayout otherMenuQuestionLayout;

  @NonNull
  public final RelativeLayout otherMenuServiceLineLayout;

  @NonNull
  public final ListView otherMenuServiceLineList;

  @NonNull
  public final EditText otherMenuSuggestContent;

  @NonNull
  public final TextView otherMenuSuggestContentTitle;

  @NonNull
  public final EditText otherMenuSuggestEmail;

  @NonNull
  public final TextView otherMenuSuggestEmailTitle;

  @NonNull
  public final RelativeLayout otherMenuSuggestLayout;

  @NonNull
  public final EditText otherMenuSuggestName;

  @NonNull
  public final TextView otherMenuSuggestNameTitle;

  @NonNull
  public final RelativeLayout otherMenuUseLayout;

  @NonNull
  public final EditText password;

  @NonNull
  public final WebView questionWebview;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView txtPassword;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final WebView useWebview;

  @NonNull
  public final EditText userId;

  /**
   * Private so that only bind can construct an instance. It stores each argument without checks,
   * relying on bind having null-checked every child. Many parameters share a type, such as the
   * several TextView, EditText and RelativeLayout ones, so swapping two arguments in the call from
   * bind would still compile but bind the wrong views.
   */
  private FrgOtherMenuBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull WebView faqWebview, @NonNull Button feedbackSendBtn,
      @NonNull TextView otherMenuAboutContent1, @NonNull TextView otherMenuAboutContent2,
      @NonNull TextView otherMenuAboutContent3, @NonNull RelativeLayout otherMenuAboutLayout,
      @NonNull TextView otherMenuAboutTitle1, @NonNull TextView otherMenuAboutTitle2,
      @NonNull TextView otherMenuAboutTitle3, @NonNull RelativeLayout otherMenuFaqLayout,
      @NonNull LinearLayout otherMenuLayout, @NonNull ListView otherMenuList,
      @NonNull RelativeLayout otherMenuListLayout, @NonNull RelativeLayout otherMenuLoginLayout,
      @NonNull RelativeLayout otherMenuQuestionLayout,
      @NonNull RelativeLayout otherMenuServiceLineLayout,
      @NonNull ListView otherMenuServiceLineList, @NonNull EditText otherMenuSuggestContent,
      @NonNull TextView otherMenuSuggestContentTitle, @NonNull EditText otherMenuSuggestEmail,
      @NonNull TextView otherMenuSuggestEmailTitle, @NonNull RelativeLayout otherMenuSuggestLayout,
      @NonNull EditText otherMenuSuggestName, @NonNull TextView otherMenuSuggestNameTitle,
      @NonNull RelativeLayout otherMenuUseLayout, @NonNull EditText password,
      @NonNull WebView questionWebview, @NonNull ScrollView scroll, @NonNull TextView txtPassword,
      @NonNull TextView txtUserId, @NonNull WebView useWebview, @NonNull EditText userId) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.faqWebview = faqWebview;
    this.feedbackSendBtn = feedbackSendBtn;
    this.otherMenuAboutContent1 = otherMenuAboutContent1;
    this.otherMenuAboutContent2 = otherMenuAboutContent2;
    this.otherMenuAboutContent3 = otherMenuAboutContent3;
    this.otherMenuAboutLayout = otherMenuAboutLayout;
    this.otherMenuAboutTitle1 = otherMenuAboutTitle1;
    this.otherMenuAboutTitle2 = otherMenuAboutTitle2;
    this.otherMenuAboutTitle3 = otherMenuAboutTitle3;
    this.otherMenuFaqLayout = otherMenuFaqLayout;
    this.otherMenuLayout = otherMenuLayout;
    this.otherMenuList = otherMenuList;
    this.otherMenuListLayout = otherMenuListLayout;
    this.otherMenuLoginLayout = otherMenuLoginLayout;
    this.otherMenuQuestionLayout = otherMenuQuestionLayout;
    this.otherMenuServiceLineLayout = otherMenuServiceLineLayout;
    this.otherMenuServiceLineList = otherMenuServiceLineList;
    this.otherMenuSuggestContent = otherMenuSuggestContent;
    this.otherMenuSuggestContentTitle = otherMenuSuggestContentTitle;
    this.otherMenuSuggestEmail = otherMenuSuggestEmail;
    this.otherMenuSuggestEmailTitle = otherMenuSuggestEmailTitle;
    this.otherMenuSuggestLayout = otherMenuSuggestLayout;
    this.otherMenuSuggestName = otherMenuSuggestName;
    this.otherMenuSuggestNameTitle = otherMenuSuggestNameTitle;
    this.otherMenuUseLayout = otherMenuUseLayout;
    this.password = password;
    this.questionWebview = questionWebview;
    this.scroll = scroll;
    this.txtPassword = txtPassword;
    this.txtUserId = txtUserId;
    this.useWebview = useWebview;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. The root therefore gets no layout params from a
   * parent and is not attached, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FrgOtherMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, the inflater uses it to build layout params for the root even though
   * it is not attached at this point; attaching is handled separately below.
   */
  @NonNull
  public static FrgOtherMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the call returns the new root View rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.frg_other_menu, parent, false);
    // Callers passing true must supply a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the root has been attached. If a lookup in bind fails, the root is
    // already in parent when the exception propagates.
    return bind(root);
  }

  /**
   * Works on an already built view tree. rootView must be a LinearLayout and contain every id
   * looked up below, or this method throws instead of returning.
   */
  @NonNull
  public static FrgOtherMenuBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup. After a break, it holds the id of the first child that was
    // not found, which the error path at the end reads.
    int id;
    // Labeled block: any missing child breaks out to the error path below, skipping the return.
    // The label does not clash with the String named missingId declared later, because Java labels
    // have their own namespace.
    missingId: {
      id = R.id.btnLogin;
      // findChildViewById returns null when no view under rootView has the id. The generic result
      // is cast on assignment, so a view of another type carrying this id fails with
      // ClassCastException rather than a null check.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Lookups stop at the first miss. For example, if both faq_webview and password are absent,
      // the exception names faq_webview because it is checked first.
      id = R.id.faq_webview;
      WebView faqWebview = ViewBindings.findChildViewById(rootView, id);
      if (faqWebview == null) {
        break missingId;
      }

      id = R.id.feedback_send_btn;
      Button feedbackSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSendBtn == null) {
        break missingId;
      }

      id = R.id.other_menu_about_content1;
      TextView otherMenuAboutContent1 = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuAboutContent1 == null) {
        break missingId;
      }

      id = R.id.other_menu_about_content2;
      TextView otherMenuAboutContent2 = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuAboutContent2 == null) {
        break missingId;
      }

      id = R.id.other_menu_about_content3;
      TextView otherMenuAboutContent3 = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuAboutContent3 == null) {
        break missingId;
      }

      id = R.id.other_menu_about_layout;
      RelativeLayout otherMenuAboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuAboutLayout == null) {
        break missingId;
      }

      id = R.id.other_menu_about_title1;
      TextView otherMenuAboutTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuAboutTitle1 == null) {
        break missingId;
      }

      id = R.id.other_menu_about_title2;
      TextView otherMenuAboutTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuAboutTitle2 == null) {
        break missingId;
      }

      id = R.id.other_menu_about_title3;
      TextView otherMenuAboutTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuAboutTitle3 == null) {
        break missingId;
      }

      id = R.id.other_menu_faq_layout;
      RelativeLayout otherMenuFaqLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuFaqLayout == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up. If rootView is not a LinearLayout this
      // throws ClassCastException, but only after the eleven lookups above succeed; a missing id
      // among them breaks out first and is reported instead.
      LinearLayout otherMenuLayout = (LinearLayout) rootView;

      id = R.id.other_menu_list;
      ListView otherMenuList = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuList == null) {
        break missingId;
      }

      id = R.id.other_menu_list_layout;
      RelativeLayout otherMenuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuListLayout == null) {
        break missingId;
      }

      id = R.id.other_menu_login_layout;
      RelativeLayout otherMenuLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuLoginLayout == null) {
        break missingId;
      }

      id = R.id.other_menu_question_layout;
      RelativeLayout otherMenuQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuQuestionLayout == null) {
        break missingId;
      }

      id = R.id.other_menu_service_line_layout;
      RelativeLayout otherMenuServiceLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuServiceLineLayout == null) {
        break missingId;
      }

      id = R.id.other_menu_service_line_list;
      ListView otherMenuServiceLineList = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuServiceLineList == null) {
        break missingId;
      }

      id = R.id.other_menu_suggest_content;
      EditText otherMenuSuggestContent = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuSuggestContent == null) {
        break missingId;
      }

      id = R.id.other_menu_suggest_content_title;
      TextView otherMenuSuggestContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuSuggestContentTitle == null) {
        break missingId;
      }

      id = R.id.other_menu_suggest_email;
      EditText otherMenuSuggestEmail = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuSuggestEmail == null) {
        break missingId;
      }

      id = R.id.other_menu_suggest_email_title;
      TextView otherMenuSuggestEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuSuggestEmailTitle == null) {
        break missingId;
      }

      id = R.id.other_menu_suggest_layout;
      RelativeLayout otherMenuSuggestLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuSuggestLayout == null) {
        break missingId;
      }

      id = R.id.other_menu_suggest_name;
      EditText otherMenuSuggestName = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuSuggestName == null) {
        break missingId;
      }

      id = R.id.other_menu_suggest_name_title;
      TextView otherMenuSuggestNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuSuggestNameTitle == null) {
        break missingId;
      }

      id = R.id.other_menu_use_layout;
      RelativeLayout otherMenuUseLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherMenuUseLayout == null) {
        break missingId;
      }

      // This lookup and the ones for question_webview, scroll, txtPassword, txtUserId, use_webview
      // and userId follow the same rule as the rest. Any one of them absent stops the binding,
      // even if the other views are present.
      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.question_webview;
      WebView questionWebview = ViewBindings.findChildViewById(rootView, id);
      if (questionWebview == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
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

      id = R.id.use_webview;
      WebView useWebview = ViewBindings.findChildViewById(rootView, id);
      if (useWebview == null) {
        break missingId;
      }

      id = R.id.userId;
      EditText userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // Casts rootView again for the root field, so the rootView and otherMenuLayout arguments are
      // the same object. This return runs only when every lookup above found a view.
      return new FrgOtherMenuBinding((LinearLayout) rootView, btnLogin, faqWebview, feedbackSendBtn,
          otherMenuAboutContent1, otherMenuAboutContent2, otherMenuAboutContent3,
          otherMenuAboutLayout, otherMenuAboutTitle1, otherMenuAboutTitle2, otherMenuAboutTitle3,
          otherMenuFaqLayout, otherMenuLayout, otherMenuList, otherMenuListLayout,
          otherMenuLoginLayout, otherMenuQuestionLayout, otherMenuServiceLineLayout,
          otherMenuServiceLineList, otherMenuSuggestContent, otherMenuSuggestContentTitle,
          otherMenuSuggestEmail, otherMenuSuggestEmailTitle, otherMenuSuggestLayout,
          otherMenuSuggestName, otherMenuSuggestNameTitle, otherMenuUseLayout, password,
          questionWebview, scroll, txtPassword, txtUserId, useWebview, userId);
    }
    // Reached only through a break, so id is the first id not found. getResourceName turns it into
    // the package:type/entry form for the message, ending for example in id/userId.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a missing view must catch
    // that type. No partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
