/*
 * Binds the views of the frg_realtime layout to typed fields so that callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which pass the new root to bind, or calls bind on a view tree it already holds. bind
 * looks up every required child id in a fixed order, stops at the first one it cannot find, and
 * throws with that id's resource name. It builds the object only when all of them are present.
 * Three ids point at included layouts, and these are stored as their own binding objects rather
 * than as plain views.
 */
package com.dratavia.lagi2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratavia.lagi2.R;

/**
 * Every field is final and is set once by the private constructor. An instance can only come from
 * bind or inflate, and both have checked each view for null first, so callers can use any field
 * without a null check.
 */
public final class FrgRealtimeBinding implements ViewBinding {
  /**
   * The layout's top view, which is the same object that was passed to bind, cast to
   * RelativeLayout. Callers read it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView carlocationAddedIcon;

  @NonNull
  public final TextView carlocationCounter;

  @NonNull
  public final RelativeLayout carlocationLayout;

  @NonNull
  public final RelativeLayout carlocationRouteInfoLayout;

  @NonNull
  public final LinearLayout carlocationRouteInfoLayout1;

  @NonNull
  public final Spinner carlocationRouteSelect;

  @NonNull
  public final RelativeLayout carlocationRouteSelectLayout;

  @NonNull
  public final Spinner carlocationTownSelect;

  @NonNull
  public final RelativeLayout carlocationTownSelectLayout;

  @NonNull
  public final ImageView centerMarker;

  @NonNull
  public final TextView circularIcon;

  @NonNull
  public final TextView cleanStatus;

  /**
   * Holds a nested binding object rather than a view: bind finds the view under the
   * guideOverlayPopup id and wraps it with OverlayPopupBinding.bind.
   */
  @NonNull
  public final OverlayPopupBinding guideOverlayPopup;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView mylocationCarCircularIcon;

  @NonNull
  public final TextView mylocationCarTypeIcon;

  @NonNull
  public final TextView mylocationCounter;

  @NonNull
  public final TextView mylocationGpsIcon;

  @NonNull
  public final LinearLayout mylocationIconLayout;

  @NonNull
  public final ConstraintLayout mylocationMapLayout;

  @NonNull
  public final TextView mylocationPoiCircularIcon;

  @NonNull
  public final TextView mylocationRefleshIcon;

  /**
   * Nested binding for the point_report_dialog include, built the same way as guideOverlayPopup.
   */
  @NonNull
  public final LayoutPointReportBinding pointReportDialog;

  @NonNull
  public final TextView realtimeCarlocationTab;

  /**
   * Nested binding for the realtime_items_select_dialog include. It is a separate field from
   * realtimeItemsSelectDialogLayout, which is a plain RelativeLayout found under its own id.
   */
  @NonNull
  public final LayoutRealtimeItemsSelectBinding realtimeItemsSelectDialog;

  @NonNull
  public final RelativeLayout realtimeItemsSelectDialogLayout;

  @NonNull
  public final TextView realtimeMylocationTab;

  @NonNull
  public final LinearLayout realtimeTabLayout;

  @NonNull
  public final TextView recycleIcon;

  @NonNull
  public final TextView refleshIcon;

  @NonNull
  public final SwitchCompat switchTrace;

  /**
   * Private, so that only bind can call it, after it has already rejected any missing view. The
   * constructor only stores its arguments and checks nothing.
   */
  private FrgRealtimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView carlocationAddedIcon, @NonNull TextView carlocationCounter,
      @NonNull RelativeLayout carlocationLayout,
      @NonNull RelativeLayout carlocationRouteInfoLayout,
      @NonNull LinearLayout carlocationRouteInfoLayout1, @NonNull Spinner carlocationRouteSelect,
      @NonNull RelativeLayout carlocationRouteSelectLayout, @NonNull Spinner carlocationTownSelect,
      @NonNull RelativeLayout carlocationTownSelectLayout, @NonNull ImageView centerMarker,
      @NonNull TextView circularIcon, @NonNull TextView cleanStatus,
      @NonNull OverlayPopupBinding guideOverlayPopup, @NonNull RelativeLayout infoLayout,
      @NonNull TextView mylocationCarCircularIcon, @NonNull TextView mylocationCarTypeIcon,
      @NonNull TextView mylocationCounter, @NonNull TextView mylocationGpsIcon,
      @NonNull LinearLayout mylocationIconLayout, @NonNull ConstraintLayout mylocationMapLayout,
      @NonNull TextView mylocationPoiCircularIcon, @NonNull TextView mylocationRefleshIcon,
      @NonNull LayoutPointReportBinding pointReportDialog,
      @NonNull TextView realtimeCarlocationTab,
      @NonNull LayoutRealtimeItemsSelectBinding realtimeItemsSelectDialog,
      @NonNull RelativeLayout realtimeItemsSelectDialogLayout,
      @NonNull TextView realtimeMylocationTab, @NonNull LinearLayout realtimeTabLayout,
      @NonNull TextView recycleIcon, @NonNull TextView refleshIcon,
      @NonNull SwitchCompat switchTrace) {
    this.rootView = rootView;
    this.carlocationAddedIcon = carlocationAddedIcon;
    this.carlocationCounter = carlocationCounter;
    this.carlocationLayout = carlocationLayout;
    this.carlocationRouteInfoLayout = carlocationRouteInfoLayout;
    this.carlocationRouteInfoLayout1 = carlocationRouteInfoLayout1;
    this.carlocationRouteSelect = carlocationRouteSelect;
    this.carlocationRouteSelectLayout = carlocationRouteSelectLayout;
    this.carlocationTownSelect = carlocationTownSelect;
    this.carlocationTownSelectLayout = carlocationTownSelectLayout;
    this.centerMarker = centerMarker;
    this.circularIcon = circularIcon;
    this.cleanStatus = cleanStatus;
    this.guideOverlayPopup = guideOverlayPopup;
    this.infoLayout = infoLayout;
    this.mylocationCarCircularIcon = mylocationCarCircularIcon;
    this.mylocationCarTypeIcon = mylocationCarTypeIcon;
    this.mylocationCounter = mylocationCounter;
    this.mylocationGpsIcon = mylocationGpsIcon;
    this.mylocationIconLayout = mylocationIconLayout;
    this.mylocationMapLayout = mylocationMapLayout;
    this.mylocationPoiCircularIcon = mylocationPoiCircularIcon;
    this.mylocationRefleshIcon = mylocationRefleshIcon;
    this.pointReportDialog = pointReportDialog;
    this.realtimeCarlocationTab = realtimeCarlocationTab;
    this.realtimeItemsSelectDialog = realtimeItemsSelectDialog;
    this.realtimeItemsSelectDialogLayout = realtimeItemsSelectDialogLayout;
    this.realtimeMylocationTab = realtimeMylocationTab;
    this.realtimeTabLayout = realtimeTabLayout;
    this.recycleIcon = recycleIcon;
    this.refleshIcon = refleshIcon;
    this.switchTrace = switchTrace;
  }

  /**
   * Implements ViewBinding by returning the root given to bind. It is typed as RelativeLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater builds no
   * layout params for the root, so use the three-argument form when the parent is known.
   */
  @NonNull
  public static FrgRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates frg_realtime and binds it. The parent goes to the inflater only so that it can build
   * layout params for the root. attachToRoot is always false, so the inflater returns the new root
   * itself rather than the parent, and attaching is done by hand afterwards. When attachToParent
   * is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FrgRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_realtime, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing id, the unbound view has
    // already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in declaration order.
   * ViewBindings.findChildViewById searches the descendants of rootView but not rootView itself.
   * The cast of rootView to RelativeLayout happens only after every lookup has succeeded, so a
   * missing id is reported before a wrong root type is.
   */
  @NonNull
  public static FrgRealtimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id in id before the lookup and breaks out of the block on null, so
    // after the block id holds the id that was missing. Success returns from inside the block, so
    // the code after it runs only on failure. Example: if carlocation_counter is absent, the first
    // lookup succeeds, id is set to R.id.carlocation_counter, the lookup returns null, and the
    // break leaves that id for the exception.
    missingId: {
      id = R.id.carlocation_added_icon;
      TextView carlocationAddedIcon = ViewBindings.findChildViewById(rootView, id);
      if (carlocationAddedIcon == null) {
        break missingId;
      }

      id = R.id.carlocation_counter;
      TextView carlocationCounter = ViewBindings.findChildViewById(rootView, id);
      if (carlocationCounter == null) {
        break missingId;
      }

      id = R.id.carlocation_layout;
      RelativeLayout carlocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (carlocationLayout == null) {
        break missingId;
      }

      id = R.id.carlocation_route_info_layout;
      RelativeLayout carlocationRouteInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (carlocationRouteInfoLayout == null) {
        break missingId;
      }

      id = R.id.carlocation_route_info_layout1;
      LinearLayout carlocationRouteInfoLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (carlocationRouteInfoLayout1 == null) {
        break missingId;
      }

      id = R.id.carlocation_route_select;
      Spinner carlocationRouteSelect = ViewBindings.findChildViewById(rootView, id);
      if (carlocationRouteSelect == null) {
        break missingId;
      }

      id = R.id.carlocation_route_select_layout;
      RelativeLayout carlocationRouteSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (carlocationRouteSelectLayout == null) {
        break missingId;
      }

      id = R.id.carlocation_town_select;
      Spinner carlocationTownSelect = ViewBindings.findChildViewById(rootView, id);
      if (carlocationTownSelect == null) {
        break missingId;
      }

      id = R.id.carlocation_town_select_layout;
      RelativeLayout carlocationTownSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (carlocationTownSelectLayout == null) {
        break missingId;
      }

      id = R.id.center_marker;
      ImageView centerMarker = ViewBindings.findChildViewById(rootView, id);
      if (centerMarker == null) {
        break missingId;
      }

      id = R.id.circular_icon;
      TextView circularIcon = ViewBindings.findChildViewById(rootView, id);
      if (circularIcon == null) {
        break missingId;
      }

      id = R.id.clean_status;
      TextView cleanStatus = ViewBindings.findChildViewById(rootView, id);
      if (cleanStatus == null) {
        break missingId;
      }

      id = R.id.guideOverlayPopup;
      // An include is looked up as a plain View because its root type is set by the included
      // layout. Anything that OverlayPopupBinding.bind throws is not caught here and propagates
      // out of this method.
      View guideOverlayPopup = ViewBindings.findChildViewById(rootView, id);
      if (guideOverlayPopup == null) {
        break missingId;
      }
      OverlayPopupBinding binding_guideOverlayPopup = OverlayPopupBinding.bind(guideOverlayPopup);

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.mylocation_car_circular_icon;
      TextView mylocationCarCircularIcon = ViewBindings.findChildViewById(rootView, id);
      if (mylocationCarCircularIcon == null) {
        break missingId;
      }

      id = R.id.mylocation_car_type_icon;
      TextView mylocationCarTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mylocationCarTypeIcon == null) {
        break missingId;
      }

      id = R.id.mylocation_counter;
      TextView mylocationCounter = ViewBindings.findChildViewById(rootView, id);
      if (mylocationCounter == null) {
        break missingId;
      }

      id = R.id.mylocation_gps_icon;
      TextView mylocationGpsIcon = ViewBindings.findChildViewById(rootView, id);
      if (mylocationGpsIcon == null) {
        break missingId;
      }

      id = R.id.mylocation_icon_layout;
      LinearLayout mylocationIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (mylocationIconLayout == null) {
        break missingId;
      }

      id = R.id.mylocation_map_layout;
      ConstraintLayout mylocationMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mylocationMapLayout == null) {
        break missingId;
      }

      id = R.id.mylocation_poi_circular_icon;
      TextView mylocationPoiCircularIcon = ViewBindings.findChildViewById(rootView, id);
      if (mylocationPoiCircularIcon == null) {
        break missingId;
      }

      id = R.id.mylocation_reflesh_icon;
      TextView mylocationRefleshIcon = ViewBindings.findChildViewById(rootView, id);
      if (mylocationRefleshIcon == null) {
        break missingId;
      }

      id = R.id.point_report_dialog;
      // Same pattern as guideOverlayPopup: the view is found as a View and then wrapped by
      // LayoutPointReportBinding.bind before the next lookup runs.
      View pointReportDialog = ViewBindings.findChildViewById(rootView, id);
      if (pointReportDialog == null) {
        break missingId;
      }
      LayoutPointReportBinding binding_pointReportDialog = LayoutPointReportBinding.bind(pointReportDialog);

      id = R.id.realtime_carlocation_tab;
      TextView realtimeCarlocationTab = ViewBindings.findChildViewById(rootView, id);
      if (realtimeCarlocationTab == null) {
        break missingId;
      }

      id = R.id.realtime_items_select_dialog;
      // Same pattern again: the included view is wrapped by LayoutRealtimeItemsSelectBinding.bind.
      // The plain layout under realtime_items_select_dialog_layout is looked up separately just
      // below.
      View realtimeItemsSelectDialog = ViewBindings.findChildViewById(rootView, id);
      if (realtimeItemsSelectDialog == null) {
        break missingId;
      }
      LayoutRealtimeItemsSelectBinding binding_realtimeItemsSelectDialog = LayoutRealtimeItemsSelectBinding.bind(realtimeItemsSelectDialog);

      id = R.id.realtime_items_select_dialog_layout;
      RelativeLayout realtimeItemsSelectDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (realtimeItemsSelectDialogLayout == null) {
        break missingId;
      }

      id = R.id.realtime_mylocation_tab;
      TextView realtimeMylocationTab = ViewBindings.findChildViewById(rootView, id);
      if (realtimeMylocationTab == null) {
        break missingId;
      }

      id = R.id.realtime_tab_layout;
      LinearLayout realtimeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (realtimeTabLayout == null) {
        break missingId;
      }

      id = R.id.recycle_icon;
      TextView recycleIcon = ViewBindings.findChildViewById(rootView, id);
      if (recycleIcon == null) {
        break missingId;
      }

      id = R.id.reflesh_icon;
      TextView refleshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refleshIcon == null) {
        break missingId;
      }

      id = R.id.switch_trace;
      // This is the last lookup, so falling through its null check means every required id has
      // been resolved.
      SwitchCompat switchTrace = ViewBindings.findChildViewById(rootView, id);
      if (switchTrace == null) {
        break missingId;
      }

      // If the layout's root is not a RelativeLayout, the cast throws ClassCastException here.
      // Nested bindings are passed in place of the raw views that were found for the includes.
      return new FrgRealtimeBinding((RelativeLayout) rootView, carlocationAddedIcon,
          carlocationCounter, carlocationLayout, carlocationRouteInfoLayout,
          carlocationRouteInfoLayout1, carlocationRouteSelect, carlocationRouteSelectLayout,
          carlocationTownSelect, carlocationTownSelectLayout, centerMarker, circularIcon,
          cleanStatus, binding_guideOverlayPopup, infoLayout, mylocationCarCircularIcon,
          mylocationCarTypeIcon, mylocationCounter, mylocationGpsIcon, mylocationIconLayout,
          mylocationMapLayout, mylocationPoiCircularIcon, mylocationRefleshIcon,
          binding_pointReportDialog, realtimeCarlocationTab, binding_realtimeItemsSelectDialog,
          realtimeItemsSelectDialogLayout, realtimeMylocationTab, realtimeTabLayout, recycleIcon,
          refleshIcon, switchTrace);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, which reads better in the message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return type true, and a caller never
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
