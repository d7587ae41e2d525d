/*
 * Holds typed, non-null references to the views of the layout_intro ConstraintLayout, so callers
 * can reach its buttons, images, texts and constraint Groups without doing their own lookups.
 * Callers get an instance from inflate, which inflates the layout resource and hands the root to
 * bind, or from bind directly with a view they have already inflated. bind looks up each required
 * child by id in a fixed order. It then either passes all twenty-six views to the private
 * constructor or throws, naming the first id it could not find. The fields are final, so a binding
 * keeps the views that were present when bind ran.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

public final class LayoutIntroBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. It is private and exposed only through getRoot, and
   * it is typed ConstraintLayout because bind casts the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button intro10CloseBtn;

  /**
   * Group is a ConstraintLayout helper: changing its visibility applies to every view it
   * references in the layout, so one call shows or hides a whole set of views. The other Group
   * fields here work the same way.
   */
  @NonNull
  public final Group intro10Group;

  @NonNull
  public final ImageView intro10Img;

  @NonNull
  public final Group intro1Group;

  @NonNull
  public final ImageView intro1Img;

  @NonNull
  public final Button intro1SkipBtn;

  @NonNull
  public final Button intro1StartBtn;

  @NonNull
  public final ImageView intro2FingerRt;

  @NonNull
  public final Group intro2Group;

  @NonNull
  public final Button intro2SkipBtn;

  @NonNull
  public final Button intro2StartBtn;

  @NonNull
  public final TextView intro2Text1;

  @NonNull
  public final TextView intro2Text2;

  @NonNull
  public final Group intro7Group;

  @NonNull
  public final ImageView intro7Img;

  @NonNull
  public final Button intro7SkipBtn;

  @NonNull
  public final Button intro7StartBtn;

  @NonNull
  public final Group intro8Group;

  @NonNull
  public final ImageView intro8Img;

  @NonNull
  public final Button intro8SkipBtn;

  @NonNull
  public final Button intro8StartBtn;

  @NonNull
  public final Group intro9Group;

  @NonNull
  public final ImageView intro9Img;

  @NonNull
  public final Button intro9SkipBtn;

  @NonNull
  public final Button intro9StartBtn;

  /**
   * This field is typed as plain View, so callers see only the View API whatever class the layout
   * declares for this id.
   */
  @NonNull
  public final View introBg;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * none of these arguments is null.
   */
  private LayoutIntroBinding(@NonNull ConstraintLayout rootView, @NonNull Button intro10CloseBtn,
      @NonNull Group intro10Group, @NonNull ImageView intro10Img, @NonNull Group intro1Group,
      @NonNull ImageView intro1Img, @NonNull Button intro1SkipBtn, @NonNull Button intro1StartBtn,
      @NonNull ImageView intro2FingerRt, @NonNull Group intro2Group,
      @NonNull Button intro2SkipBtn, @NonNull Button intro2StartBtn, @NonNull TextView intro2Text1,
      @NonNull TextView intro2Text2, @NonNull Group intro7Group, @NonNull ImageView intro7Img,
      @NonNull Button intro7SkipBtn, @NonNull Button intro7StartBtn, @NonNull Group intro8Group,
      @NonNull ImageView intro8Img, @NonNull Button intro8SkipBtn, @NonNull Button intro8StartBtn,
      @NonNull Group intro9Group, @NonNull ImageView intro9Img, @NonNull Button intro9SkipBtn,
      @NonNull Button intro9StartBtn, @NonNull View introBg) {
    this.rootView = rootView;
    this.intro10CloseBtn = intro10CloseBtn;
    this.intro10Group = intro10Group;
    this.intro10Img = intro10Img;
    this.intro1Group = intro1Group;
    this.intro1Img = intro1Img;
    this.intro1SkipBtn = intro1SkipBtn;
    this.intro1StartBtn = intro1StartBtn;
    this.intro2FingerRt = intro2FingerRt;
    this.intro2Group = intro2Group;
    this.intro2SkipBtn = intro2SkipBtn;
    this.intro2StartBtn = intro2StartBtn;
    this.intro2Text1 = intro2Text1;
    this.intro2Text2 = intro2Text2;
    this.intro7Group = intro7Group;
    this.intro7Img = intro7Img;
    this.intro7SkipBtn = intro7SkipBtn;
    this.intro7StartBtn = intro7StartBtn;
    this.intro8Group = intro8Group;
    this.intro8Img = intro8Img;
    this.intro8SkipBtn = intro8SkipBtn;
    this.intro8StartBtn = intro8StartBtn;
    this.intro9Group = intro9Group;
    this.intro9Img = intro9Img;
    this.intro9SkipBtn = intro9SkipBtn;
    this.intro9StartBtn = intro9StartBtn;
    this.introBg = introBg;
  }

  /**
   * Returns the same view that was passed to bind; add it to a container or pass it to
   * setContentView to show the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params from a
   * container and stays detached until the caller adds it.
   */
  @NonNull
  public static LayoutIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching is wanted. The parent still supplies layout params,
    // but inflate returns the layout's own root rather than the parent, and that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.layout_intro, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so when a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutIntroBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here before searching, so after a break this variable holds the id
    // of the first view that could not be found.
    int id;
    // Labeled block: any missing view breaks out to the throw that follows it, while a complete
    // set returns from inside, so the block never falls through normally.
    missingId: {
      id = R.id.intro10CloseBtn;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. A null result means no view with this id is there; if a view exists but has
      // another class, the assignment throws ClassCastException instead.
      Button intro10CloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro10CloseBtn == null) {
        break missingId;
      }

      id = R.id.intro10Group;
      Group intro10Group = ViewBindings.findChildViewById(rootView, id);
      if (intro10Group == null) {
        break missingId;
      }

      id = R.id.intro10Img;
      ImageView intro10Img = ViewBindings.findChildViewById(rootView, id);
      if (intro10Img == null) {
        break missingId;
      }

      id = R.id.intro1Group;
      Group intro1Group = ViewBindings.findChildViewById(rootView, id);
      if (intro1Group == null) {
        break missingId;
      }

      id = R.id.intro1Img;
      ImageView intro1Img = ViewBindings.findChildViewById(rootView, id);
      if (intro1Img == null) {
        break missingId;
      }

      id = R.id.intro1SkipBtn;
      Button intro1SkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro1SkipBtn == null) {
        break missingId;
      }

      id = R.id.intro1StartBtn;
      Button intro1StartBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro1StartBtn == null) {
        break missingId;
      }

      id = R.id.intro2FingerRt;
      ImageView intro2FingerRt = ViewBindings.findChildViewById(rootView, id);
      if (intro2FingerRt == null) {
        break missingId;
      }

      id = R.id.intro2Group;
      Group intro2Group = ViewBindings.findChildViewById(rootView, id);
      if (intro2Group == null) {
        break missingId;
      }

      id = R.id.intro2SkipBtn;
      Button intro2SkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro2SkipBtn == null) {
        break missingId;
      }

      id = R.id.intro2StartBtn;
      Button intro2StartBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro2StartBtn == null) {
        break missingId;
      }

      id = R.id.intro2Text1;
      TextView intro2Text1 = ViewBindings.findChildViewById(rootView, id);
      if (intro2Text1 == null) {
        break missingId;
      }

      id = R.id.intro2Text2;
      TextView intro2Text2 = ViewBindings.findChildViewById(rootView, id);
      if (intro2Text2 == null) {
        break missingId;
      }

      id = R.id.intro7Group;
      Group intro7Group = ViewBindings.findChildViewById(rootView, id);
      if (intro7Group == null) {
        break missingId;
      }

      id = R.id.intro7Img;
      ImageView intro7Img = ViewBindings.findChildViewById(rootView, id);
      if (intro7Img == null) {
        break missingId;
      }

      id = R.id.intro7SkipBtn;
      Button intro7SkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro7SkipBtn == null) {
        break missingId;
      }

      id = R.id.intro7StartBtn;
      Button intro7StartBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro7StartBtn == null) {
        break missingId;
      }

      id = R.id.intro8Group;
      Group intro8Group = ViewBindings.findChildViewById(rootView, id);
      if (intro8Group == null) {
        break missingId;
      }

      id = R.id.intro8Img;
      ImageView intro8Img = ViewBindings.findChildViewById(rootView, id);
      if (intro8Img == null) {
        break missingId;
      }

      id = R.id.intro8SkipBtn;
      Button intro8SkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro8SkipBtn == null) {
        break missingId;
      }

      id = R.id.intro8StartBtn;
      Button intro8StartBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro8StartBtn == null) {
        break missingId;
      }

      id = R.id.intro9Group;
      Group intro9Group = ViewBindings.findChildViewById(rootView, id);
      if (intro9Group == null) {
        break missingId;
      }

      id = R.id.intro9Img;
      ImageView intro9Img = ViewBindings.findChildViewById(rootView, id);
      if (intro9Img == null) {
        break missingId;
      }

      id = R.id.intro9SkipBtn;
      Button intro9SkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro9SkipBtn == null) {
        break missingId;
      }

      id = R.id.intro9StartBtn;
      Button intro9StartBtn = ViewBindings.findChildViewById(rootView, id);
      if (intro9StartBtn == null) {
        break missingId;
      }

      // This is the last of the lookups, which run in field order. A null at any earlier step
      // stops the chain, so the later ids are never checked.
      id = R.id.introBg;
      View introBg = ViewBindings.findChildViewById(rootView, id);
      if (introBg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here rather than the missing-id error.
      return new LayoutIntroBinding((ConstraintLayout) rootView, intro10CloseBtn, intro10Group,
          intro10Img, intro1Group, intro1Img, intro1SkipBtn, intro1StartBtn, intro2FingerRt,
          intro2Group, intro2SkipBtn, intro2StartBtn, intro2Text1, intro2Text2, intro7Group,
          intro7Img, intro7SkipBtn, intro7StartBtn, intro8Group, intro8Img, intro8SkipBtn,
          intro8StartBtn, intro9Group, intro9Img, intro9SkipBtn, intro9StartBtn, introBg);
    }
    // Turns the numeric id into its full resource name, in the form package:id/name, so the
    // message says which view is absent. Only the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if intro1Img were absent, the first four lookups succeed and id is set to
    // R.id.intro1Img. The lookup returns null, control breaks here, and the message ends with that
    // id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
