/*
 * Holds typed references to the required views of R.layout.activity_notification_setting_bs so
 * callers avoid repeated id lookups. An instance comes from one of the two inflate methods, which
 * build the view tree and pass its root to bind, or from bind called directly on a tree that
 * already exists. bind resolves each child id in a fixed order. It either constructs the binding
 * with every view it found or throws on the first id it cannot find. A returned binding therefore
 * never holds a null view.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

/**
 * Every field is final and assigned once in the private constructor, so the set of referenced
 * views is fixed when bind runs. The views themselves stay mutable and are shared with the tree
 * they came from.
 */
public final class ActivityNotificationSettingBsBinding implements ViewBinding {
  /**
   * The tree's top view, cast to ConstraintLayout in bind. It is private, so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is non-null because bind reaches the constructor only after every
   * lookup succeeds. The declared type must match the layout element with that id, because the
   * generic lookup result is cast on assignment in bind and a mismatch throws ClassCastException
   * there.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup and bind checks only
   * that the view is present.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView hintTitle;

  @NonNull
  public final ImageView playRingBtn;

  @NonNull
  public final TextView playRingText;

  @NonNull
  public final TextView setDay1Btn;

  @NonNull
  public final TextView setDay2Btn;

  @NonNull
  public final TextView setDay4Btn;

  @NonNull
  public final TextView setDay5Btn;

  @NonNull
  public final TextView setDay6Btn;

  @NonNull
  public final TextView setRing1Btn;

  @NonNull
  public final TextView setRing2Btn;

  @NonNull
  public final TextView setRing3Btn;

  /**
   * Like divider, this is a plain View, so bind checks only that a view with this id exists, not
   * what kind it is.
   */
  @NonNull
  public final View setRingDiv;

  @NonNull
  public final TextView settingDayTitle;

  @NonNull
  public final TextView settingRingHint;

  @NonNull
  public final TextView settingRingTitle;

  @NonNull
  public final TextView settingStop3Btn;

  @NonNull
  public final TextView settingStop4Btn;

  @NonNull
  public final TextView settingStop5Btn;

  @NonNull
  public final TextView settingStopNullBtn;

  @NonNull
  public final TextView settingStopText;

  @NonNull
  public final TextView settingStopText2;

  @NonNull
  public final TextView settingStopTitle;

  /**
   * The only SeekBar among the fields. The element under settingTimeSeekBar must be a SeekBar or a
   * subclass of it, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SeekBar settingTimeSeekBar;

  @NonNull
  public final TextView settingTimeText;

  @NonNull
  public final TextView settingTimeText1;

  @NonNull
  public final TextView settingTimeText2;

  @NonNull
  public final TextView settingTimeTitle;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleBg;

  /**
   * Private, so bind, which verifies each view first, is the only way to obtain an instance. It
   * keeps the given references without copying them. It takes the views in field order, as does
   * the call at the end of bind, so adding a view means changing the field, this parameter list,
   * the assignments and that call together.
   */
  private ActivityNotificationSettingBsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView cancelBtn, @NonNull ImageView closeBtn,
      @NonNull View divider, @NonNull TextView hintText, @NonNull TextView hintTitle,
      @NonNull ImageView playRingBtn, @NonNull TextView playRingText, @NonNull TextView setDay1Btn,
      @NonNull TextView setDay2Btn, @NonNull TextView setDay4Btn, @NonNull TextView setDay5Btn,
      @NonNull TextView setDay6Btn, @NonNull TextView setRing1Btn, @NonNull TextView setRing2Btn,
      @NonNull TextView setRing3Btn, @NonNull View setRingDiv, @NonNull TextView settingDayTitle,
      @NonNull TextView settingRingHint, @NonNull TextView settingRingTitle,
      @NonNull TextView settingStop3Btn, @NonNull TextView settingStop4Btn,
      @NonNull TextView settingStop5Btn, @NonNull TextView settingStopNullBtn,
      @NonNull TextView settingStopText, @NonNull TextView settingStopText2,
      @NonNull TextView settingStopTitle, @NonNull SeekBar settingTimeSeekBar,
      @NonNull TextView settingTimeText, @NonNull TextView settingTimeText1,
      @NonNull TextView settingTimeText2, @NonNull TextView settingTimeTitle,
      @NonNull TextView submitBtn, @NonNull TextView title, @NonNull ImageView titleBg) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.closeBtn = closeBtn;
    this.divider = divider;
    this.hintText = hintText;
    this.hintTitle = hintTitle;
    this.playRingBtn = playRingBtn;
    this.playRingText = playRingText;
    this.setDay1Btn = setDay1Btn;
    this.setDay2Btn = setDay2Btn;
    this.setDay4Btn = setDay4Btn;
    this.setDay5Btn = setDay5Btn;
    this.setDay6Btn = setDay6Btn;
    this.setRing1Btn = setRing1Btn;
    this.setRing2Btn = setRing2Btn;
    this.setRing3Btn = setRing3Btn;
    this.setRingDiv = setRingDiv;
    this.settingDayTitle = settingDayTitle;
    this.settingRingHint = settingRingHint;
    this.settingRingTitle = settingRingTitle;
    this.settingStop3Btn = settingStop3Btn;
    this.settingStop4Btn = settingStop4Btn;
    this.settingStop5Btn = settingStop5Btn;
    this.settingStopNullBtn = settingStopNullBtn;
    this.settingStopText = settingStopText;
    this.settingStopText2 = settingStopText2;
    this.settingStopTitle = settingStopTitle;
    this.settingTimeSeekBar = settingTimeSeekBar;
    this.settingTimeText = settingTimeText;
    this.settingTimeText1 = settingTimeText1;
    this.settingTimeText2 = settingTimeText2;
    this.settingTimeTitle = settingTimeTitle;
    this.submitBtn = submitBtn;
    this.title = title;
    this.titleBg = titleBg;
  }

  /**
   * Returns the same view bind received, narrowed to ConstraintLayout. This is the top of the
   * inflated tree, not any parent the tree was attached to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no layout params from a parent and stays detached until
   * the caller adds getRoot() to a container.
   */
  @NonNull
  public static ActivityNotificationSettingBsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent, because parent.addView is called directly and a null
   * parent then throws NullPointerException. A non-null parent still supplies the root's layout
   * params even when attachToParent is false.
   */
  @NonNull
  public static ActivityNotificationSettingBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater would otherwise return the parent
    // instead of the layout's own root, and bind needs that root. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_notification_setting_bs, parent, false);
    if (attachToParent) {
      // Adding happens before bind runs, so if bind then throws, the new view is already inside
      // parent.
      parent.addView(root);
    }
    // Inflated trees go through the same checks as trees that callers pass to bind directly.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens only when the constructor is called, so
   * a wrong root type throws ClassCastException only after every child lookup has succeeded.
   */
  @NonNull
  public static ActivityNotificationSettingBsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the id that was looked up last, so breaking out of this block leaves it
    // naming the view that was not found. Normal completion returns, so control reaches the code
    // after the block only on failure. For example, if cancelBtn is absent, id equals
    // R.id.cancelBtn at the break and the message names cancelBtn.
    missingId: {
      // The order of these lookups decides which id is reported when several are absent.
      // bottomSheet is checked first, so a layout lacking both bottomSheet and titleBg reports
      // bottomSheet.
      id = R.id.bottomSheet;
      // findChildViewById searches the views below rootView at any depth, so a match nested inside
      // bottomSheet or another container also counts.
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.playRingBtn;
      ImageView playRingBtn = ViewBindings.findChildViewById(rootView, id);
      if (playRingBtn == null) {
        break missingId;
      }

      id = R.id.playRingText;
      TextView playRingText = ViewBindings.findChildViewById(rootView, id);
      if (playRingText == null) {
        break missingId;
      }

      id = R.id.setDay1Btn;
      TextView setDay1Btn = ViewBindings.findChildViewById(rootView, id);
      if (setDay1Btn == null) {
        break missingId;
      }

      id = R.id.setDay2Btn;
      TextView setDay2Btn = ViewBindings.findChildViewById(rootView, id);
      if (setDay2Btn == null) {
        break missingId;
      }

      id = R.id.setDay4Btn;
      TextView setDay4Btn = ViewBindings.findChildViewById(rootView, id);
      if (setDay4Btn == null) {
        break missingId;
      }

      id = R.id.setDay5Btn;
      TextView setDay5Btn = ViewBindings.findChildViewById(rootView, id);
      if (setDay5Btn == null) {
        break missingId;
      }

      id = R.id.setDay6Btn;
      TextView setDay6Btn = ViewBindings.findChildViewById(rootView, id);
      if (setDay6Btn == null) {
        break missingId;
      }

      id = R.id.setRing1Btn;
      TextView setRing1Btn = ViewBindings.findChildViewById(rootView, id);
      if (setRing1Btn == null) {
        break missingId;
      }

      id = R.id.setRing2Btn;
      TextView setRing2Btn = ViewBindings.findChildViewById(rootView, id);
      if (setRing2Btn == null) {
        break missingId;
      }

      id = R.id.setRing3Btn;
      TextView setRing3Btn = ViewBindings.findChildViewById(rootView, id);
      if (setRing3Btn == null) {
        break missingId;
      }

      id = R.id.setRingDiv;
      View setRingDiv = ViewBindings.findChildViewById(rootView, id);
      if (setRingDiv == null) {
        break missingId;
      }

      id = R.id.settingDayTitle;
      TextView settingDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingDayTitle == null) {
        break missingId;
      }

      id = R.id.settingRingHint;
      TextView settingRingHint = ViewBindings.findChildViewById(rootView, id);
      if (settingRingHint == null) {
        break missingId;
      }

      id = R.id.settingRingTitle;
      TextView settingRingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingRingTitle == null) {
        break missingId;
      }

      id = R.id.settingStop3Btn;
      TextView settingStop3Btn = ViewBindings.findChildViewById(rootView, id);
      if (settingStop3Btn == null) {
        break missingId;
      }

      id = R.id.settingStop4Btn;
      TextView settingStop4Btn = ViewBindings.findChildViewById(rootView, id);
      if (settingStop4Btn == null) {
        break missingId;
      }

      id = R.id.settingStop5Btn;
      TextView settingStop5Btn = ViewBindings.findChildViewById(rootView, id);
      if (settingStop5Btn == null) {
        break missingId;
      }

      id = R.id.settingStopNullBtn;
      TextView settingStopNullBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingStopNullBtn == null) {
        break missingId;
      }

      id = R.id.settingStopText;
      TextView settingStopText = ViewBindings.findChildViewById(rootView, id);
      if (settingStopText == null) {
        break missingId;
      }

      id = R.id.settingStopText2;
      TextView settingStopText2 = ViewBindings.findChildViewById(rootView, id);
      if (settingStopText2 == null) {
        break missingId;
      }

      id = R.id.settingStopTitle;
      TextView settingStopTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingStopTitle == null) {
        break missingId;
      }

      id = R.id.settingTimeSeekBar;
      SeekBar settingTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.settingTimeText;
      TextView settingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeText == null) {
        break missingId;
      }

      id = R.id.settingTimeText1;
      TextView settingTimeText1 = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeText1 == null) {
        break missingId;
      }

      id = R.id.settingTimeText2;
      TextView settingTimeText2 = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeText2 == null) {
        break missingId;
      }

      id = R.id.settingTimeTitle;
      TextView settingTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTimeTitle == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBg;
      ImageView titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. The arguments follow the constructor's
      // parameter order, and many of them share the type TextView, so swapping two of them would
      // still compile yet bind the wrong views.
      return new ActivityNotificationSettingBsBinding((ConstraintLayout) rootView, bottomSheet,
          cancelBtn, closeBtn, divider, hintText, hintTitle, playRingBtn, playRingText, setDay1Btn,
          setDay2Btn, setDay4Btn, setDay5Btn, setDay6Btn, setRing1Btn, setRing2Btn, setRing3Btn,
          setRingDiv, settingDayTitle, settingRingHint, settingRingTitle, settingStop3Btn,
          settingStop4Btn, settingStop5Btn, settingStopNullBtn, settingStopText, settingStopText2,
          settingStopTitle, settingTimeSeekBar, settingTimeText, settingTimeText1, settingTimeText2,
          settingTimeTitle, submitBtn, title, titleBg);
    }
    // getResourceName returns the full resource name in package:type/entry form. It throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists at this point, so a failed bind never yields a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
