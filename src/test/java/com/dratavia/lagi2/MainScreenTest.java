package com.dratavia.lagi2;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.dratavia.lagi2.AppTestSupport.awaitTrue;
import static com.dratavia.lagi2.AppTestSupport.findViews;
import static com.dratavia.lagi2.AppTestSupport.infoWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.service.RegistrationIntentService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 4-8: the main screen, the first-run intro and the realtime tab, from MainActivity against the
 * maps and app-server stand-ins. The device stands a few metres off the app's default point, among
 * 桃園區's stops (seed-data.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The device fix given to the location manager, and the camera target expected once location
     * is usable.
     */
    private static final double LAT = 24.9935, LNG = 121.299;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void awaitServer() {
        // Every test loads from the server, so each waits until it accepts connections.
        AppTestSupport.awaitServer();
    }

    /** Job 4: five tabs; without location it explains, asks, and on grant refreshes; back asks. */
    @Test
    public void mainScreenAsksForLocationThenRefreshesAndAsksBeforeClosing() {
        // No permission and no intro, so the first dialog is the location explanation.
        MainActivity a = launch(false, false);
        TabHost tabs = a.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());
        String[] titles = {"即時動態", "路線查詢", "最新消息", "我的最愛", "其他服務"};
        assertEquals(titles.length, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            View tab = tabs.getTabWidget().getChildTabViewAt(i);
            assertEquals(title, ((TextView) tab.findViewById(R.id.customTabText)).getText().toString());
            assertNotNull(((ImageView) tab.findViewById(R.id.customTabIcon)).getDrawable());
        }

        // The explanation's positive button is what triggers the permission request read below.
        assertEquals(a.getString(R.string.loc_permission_dialog_content), pressLatestDialog(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Even without location, the first load finishes and shows 桃園區 stops around the fallback
        // point.
        awaitTrue("the first load", () -> !a.getProgressBar().isShown() && !markers(a, "桃園區").isEmpty());
        assertTrue(markers(a, "P03102").isEmpty()); // 300 m from the point LocationUtil falls back on
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // The system's permission dialog does not run here, so the grant is recorded on the shadow
        // and the result handed to the activity by hand.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitMarker(a, "P03102");
        // After the grant, the map centres on the device fix rather than the fallback point.
        assertEquals(new LatLng(LAT, LNG), map(a).getCameraPosition().target);

        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Back asks before closing; the negative button must leave the activity running.
        assertEquals(a.getString(R.string.close_message), pressLatestDialog(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(a.isFinishing());
    }

    /** Job 4's rules: stored favourites open the favourites tab, cleaned; no network, its dialog. */
    @Test
    public void favouritesOpenTheirTabAndNoNetworkShowsItsDialog() {
        // The lists contain an empty middle entry (",,") to check that launch drops it from all
        // three alike.
        prefs().edit().putString("route_id", "lagi2-002-R01,,lagi2-003-R01,").putString("route_name", "八德區介壽線,,桃園區中正線,")
                .putString("town_name", "八德區,,桃園區,").commit();
        TabHost tabs = launch(true, true).findViewById(android.R.id.tabhost);
        // With favourites stored, MainActivity opens on tab index 3, the favourites tab.
        assertEquals(3, tabs.getCurrentTab());
        assertEquals("我的最愛", tabs.getCurrentTabTag());
        // "a,,b," is stored back as "a,b," in each of the three lists.
        assertEquals("lagi2-002-R01,lagi2-003-R01,", prefs().getString("route_id", ""));
        assertEquals("八德區介壽線,桃園區中正線,", prefs().getString("route_name", ""));
        assertEquals("八德區,桃園區,", prefs().getString("town_name", ""));
        // launch was asked to leave the intro on, yet the flag is expected false after a launch
        // with favourites.
        assertFalse(prefs().getBoolean("showIntro", true));

        // A null active network stands for having no connection, so a fresh MainActivity shows the
        // network-settings dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("網路功能設定", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        pressLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        // The negative button of that dialog finishes the activity.
        assertTrue(offline.isFinishing());
    }

    /** Job 5: steps 1 to 10, through the guide over a stop and a real push subscription. */
    @Test
    public void introWalksTenStepsThroughAStopAndASubscription() {
        // The intro's subscription step posts to the server with the stored auth code, so one is
        // registered before launch.
        registerAuthCode();
        MainActivity a = launch(true, true);
        awaitTrue("the intro", () -> a.isInIntro && a.findViewById(R.id.introLayout).isShown());
        assertVisible(a, R.id.intro1Group, R.id.introBg);
        click(a, R.id.intro1StartBtn);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The number of layers on the window is recorded so the guide's mask can be seen added at
        // step 3 and removed at step 7.
        int layers = decor.getChildCount();
        click(a, R.id.intro2StartBtn);
        assertEquals(3, a.introStep);
        assertEquals(layers + 1, decor.getChildCount()); // the guide's mask

        // During the intro, tapping a stop marker advances to step 4 and shows the guide's own
        // popup.
        markers(a, "P03102").get(0).performClick();
        idle();
        View popup = a.findViewById(R.id.guideOverlayPopup);
        assertEquals(4, a.introStep);
        assertTrue(popup.isShown());
        assertNull(infoWindow(a.getWindow().getDecorView())); // the guide's popup stands in for it
        assertEquals("桃園區中正線", ((TextView) popup.findViewById(R.id.overlay_popup_title)).getText().toString());
        popup.findViewById(R.id.infoWindowFavorite).performClick();
        idle();
        assertEquals(5, a.introStep);
        assertVisible(a, R.id.selDialog, R.id.selDialogFinger);
        // Item 2 is the push-notification item; its server round trip is why step 6 is awaited.
        click(a, R.id.selDialogItem2);
        awaitTrue("the subscription result", () -> a.introStep == 6);
        assertEquals(a.getString(R.string.reg_succees), text(a, R.id.selSuccessDialogText));
        click(a, R.id.selConfirmBtn);
        // Confirming the result removes the mask, restoring the original layer count.
        assertEquals(layers, decor.getChildCount());
        assertEquals(7, a.introStep);
        assertVisible(a, R.id.intro7Group);
        click(a, R.id.intro7StartBtn);
        click(a, R.id.intro8StartBtn);
        click(a, R.id.intro9StartBtn);
        assertEquals(10, a.introStep);
        click(a, R.id.intro10CloseBtn);
        // Closing at step 10 ends the intro both in the field and on screen.
        assertFalse(a.isInIntro || a.findViewById(R.id.introLayout).isShown());
        assertFalse(prefs().getBoolean("showIntro", true));
    }

    /** Job 5's rule: Skip at a later step ends the intro for good; the next launch does not show it. */
    @Test
    public void skippingTheIntroEndsItForGood() {
        MainActivity a = launch(true, true);
        awaitTrue("the intro", () -> a.isInIntro);
        click(a, R.id.intro1StartBtn);
        // Skipping at step 2, not just step 1, must end the intro.
        click(a, R.id.intro2SkipBtn);
        assertFalse(a.isInIntro || a.findViewById(R.id.introLayout).isShown());
        assertFalse(prefs().getBoolean("showIntro", true));

        // A second MainActivity in the same test reads the stored flag.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the first load means an intro that would show after loading has had its
        // chance.
        awaitMarker(again, "P03102");
        idle();
        assertFalse(again.isInIntro || again.findViewById(R.id.introLayout).isShown());
    }

    /** Job 6: a route's cars, stops and path, car info, reload, the car switch, favourites, recycle days. */
    @Test
    public void carLocationTabFollowsTheChosenRoute() {
        // Permission granted and intro off, so the realtime tab loads straight away.
        MainActivity a = launch(true, false);
        openBadeRoute(a);
        ImageView car = markers(a, "KEA-1003").get(0);
        assertIcon(R.drawable.lagicar_5, car); // 西
        assertIcon(R.drawable.recycar_4, markers(a, "KEB-2002").get(0)); // 西南
        assertIcon(R.drawable.recycle_deep_orange, markers(a, "和平路口").get(0)); // day shift; done
        assertIcon(R.drawable.recycle_light_orange, markers(a, "八德國中").get(0)); // car approaching
        assertIcon(R.drawable.recycle_gray, markers(a, "介壽路市場").get(0)); // not yet
        // The chosen route draws exactly one path.
        assertEquals(1, shapes(a, Polyline.class));
        assertEquals("清運中", text(a, R.id.clean_status));
        GradientDrawable status = (GradientDrawable) a.findViewById(R.id.clean_status).getBackground();
        // The clean-status badge's green background matches the 清運中 state.
        assertEquals(Color.parseColor("#2E7D32"), status.getColor().getDefaultColor());
        assertEquals("今日資收", text(a, R.id.recycle_icon)); // 2222222
        // Only the suffix is checked since the remaining seconds depend on timing.
        assertTrue(text(a, R.id.carlocation_counter).endsWith("秒後更新"));
        car.performClick();
        idle();
        // Tapping the car shows an info window with its plate and report time.
        assertEquals("KEA-1003", ((TextView) infoWindow(a.getWindow().getDecorView()).findViewById(R.id.overlay_popup_title)).getText().toString());
        assertEquals("回報時間：5/17 18:5", ((TextView) infoWindow(a.getWindow().getDecorView()).findViewById(R.id.overlay_popup_arrivetime)).getText().toString());

        // Fifteen seconds of looper time trigger the periodic reload.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // The old car marker view having no parent proves the markers were replaced, and the new
        // KEA-1003 marker proves they were reloaded.
        awaitTrue("the reload after 15 s", () -> car.getParent() == null && !markers(a, "KEA-1003").isEmpty());

        // The switch shows the recycling truck, its status and moves the camera to its reported
        // position.
        click(a, R.id.circular_icon);
        assertEquals("資收車", text(a, R.id.circular_icon));
        assertEquals("資收中", text(a, R.id.clean_status));
        awaitTrue("the camera on the 資收車", () -> map(a).getCameraPosition().target.equals(new LatLng(24.9456, 121.2908)));

        // The first tap stores the route; the second finds it already stored and adds no
        // duplicate, so route_id keeps one entry.
        click(a, R.id.carlocation_added_icon);
        assertEquals("八德區介壽線-已加入我的最愛", ShadowToast.getTextOfLatestToast());
        assertEquals("八德區,", prefs().getString("town_name", ""));
        click(a, R.id.carlocation_added_icon);
        assertEquals("八德區介壽線-已在我的最愛中", ShadowToast.getTextOfLatestToast());
        assertEquals("lagi2-002-R01,", prefs().getString("route_id", ""));

        // The recycle-days dialog lists the route's days from its run_type.
        click(a, R.id.recycle_icon);
        assertEquals("資收日：一、二、三、四、五、六", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Job 6's rules: a route with no recycling day nor 資收車, a stopped car, and no stop actions here. */
    @Test
    public void routeWithoutRecyclingKeepsTheGarbageTruck() {
        MainActivity a = launch(true, false);
        openBadeRoute(a);
        ((Spinner) a.findViewById(R.id.carlocation_route_select)).setSelection(1);
        assertIcon(R.drawable.lagicar_stop, awaitMarker(a, "KEA-1004")); // 熄火
        assertEquals("今日無資收", text(a, R.id.recycle_icon)); // 0000000
        assertEquals("尚未出車", text(a, R.id.clean_status));
        // With no recycling truck on the route, the switch keeps showing 垃圾車.
        click(a, R.id.circular_icon);
        assertEquals("垃圾車", text(a, R.id.circular_icon));
        // The switch still starts a reload, so the progress bar must clear before the next tap.
        awaitTrue("the reload the switch starts", () -> !a.getProgressBar().isShown());
        click(a, R.id.recycle_icon);
        assertEquals("資收日：無", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        awaitMarker(a, "興豐路口").performClick();
        idle();
        // On this tab a stop's info window must not open the stop actions dialog.
        infoWindow(a.getWindow().getDecorView()).performClick();
        idle();
        assertFalse(a.findViewById(R.id.realtime_items_select_dialog_layout).isShown());
    }

    /** Job 7: around the device, both range dialogs, refresh at the map centre, car type, trace, GPS. */
    @Test
    public void myLocationTabSearchesAroundTheDeviceAndTheMapCentre() {
        // The my-location view searches around the device fix at LAT/LNG.
        MainActivity a = launch(true, false);
        awaitMarker(a, "P03102");
        assertFalse(markers(a, "P03201").isEmpty() || markers(a, "KEA-1006").isEmpty());
        assertTrue(markers(a, "P03104").isEmpty()); // 261 m away
        // One circle marks the search range, and no paths show until tracing is switched on.
        assertEquals(1, shapes(a, Circle.class));
        assertEquals(0, shapes(a, Polyline.class));
        // Each of these three landmark positions has exactly one marker.
        for (LatLng landmark : new LatLng[]{new LatLng(25.0537, 121.2417), new LatLng(24.9561, 121.2244), new LatLng(25.0702, 121.2169)}) {
            assertEquals(1, findViews(a.getWindow().getDecorView(), ImageView.class,
                    v -> v.getTag() instanceof Marker && ((Marker) v.getTag()).getPosition().equals(landmark)).size());
        }

        click(a, R.id.mylocation_poi_circular_icon);
        // Picking a wider range brings in P03104, which lay outside the default.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 500公尺
        awaitMarker(a, "P03104");

        // Moving the camera and refreshing searches around the new map centre instead of the
        // device.
        map(a).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(24.9455, 121.2905)));
        click(a, R.id.mylocation_reflesh_icon);
        awaitMarker(a, "P02101");
        awaitMarker(a, "KEA-1004"); // 1.3 km away
        // The device's nearby stop drops out because the search centre moved.
        assertTrue(markers(a, "P03102").isEmpty());

        click(a, R.id.mylocation_car_circular_icon);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 1公里
        // Narrowing the car range to 1 km drops KEA-1004 while KEA-1003 remains.
        awaitTrue("cars within 1 km", () -> markers(a, "KEA-1004").isEmpty() && !markers(a, "KEA-1003").isEmpty());

        click(a, R.id.mylocation_car_type_icon);
        assertEquals("資收車", text(a, R.id.mylocation_car_type_icon));
        // In recycling-truck mode stop markers carry the truck type and a time, as in "資收車 18:02".
        awaitMarker(a, "資收車 18:02");

        ((SwitchCompat) a.findViewById(R.id.switch_trace)).setChecked(true);
        // Tracing adds the stops' paths as Polyline views.
        awaitTrue("the stops' paths", () -> shapes(a, Polyline.class) > 0);

        // The GPS button searches around the device again and recentres on it.
        click(a, R.id.mylocation_gps_icon);
        awaitMarker(a, "P03102");
        assertEquals(new LatLng(LAT, LNG), map(a).getCameraPosition().target);
    }

    /** Job 8: a stop's info window, then 加入最愛, the push subscription and the report form. */
    @Test
    public void stopActionsAddFavouriteSubscribeAndReport() {
        // A registered auth code lets the push subscription below succeed.
        registerAuthCode();
        MainActivity a = launch(true, false);
        openStopDialog(a, "P03102");
        // The three items read in order: favourite, push notification, report.
        assertEquals("加入最愛 到站推播通知 清運點問題回報",
                text(a, R.id.selDialogItem1) + " " + text(a, R.id.selDialogItem2) + " " + text(a, R.id.selDialogItem3));
        click(a, R.id.selDialogItem1);
        assertEquals("桃園區中正線-已加入我的最愛", text(a, R.id.selSuccessDialogText));
        assertEquals("lagi2-003-R01,", prefs().getString("route_id", ""));
        assertEquals("桃園區,", prefs().getString("town_name", ""));
        // The confirm button closes the result dialog before the next action.
        click(a, R.id.selConfirmBtn);

        assertEquals(a.getString(R.string.reg_succees), subscribe(a, "P03102"));

        openStopDialog(a, "P03102");
        click(a, R.id.selDialogItem3);
        assertTrue(a.findViewById(R.id.point_report_dialog).isShown());
        assertEquals("桃園區中正線", text(a, R.id.dialogRoute));
        assertEquals("桃園區 中正路與縣府路口", text(a, R.id.dialogPoint));
        click(a, R.id.rpDialogSubmit);
        // Submitting an empty report only shows a toast and sends nothing.
        assertEquals(a.getString(R.string.report_content_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.rpDialogContent)).setText("垃圾未清");
        click(a, R.id.rpDialogSubmit);
        // The report goes to the server, so the reply dialog is awaited.
        awaitTrue("the server's reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(pressLatestDialog(AlertDialog.BUTTON_POSITIVE).startsWith("回報成功"));
        assertFalse(a.findViewById(R.id.point_report_dialog).isShown());
        // After success the form closes and its text is cleared.
        assertEquals("", text(a, R.id.rpDialogContent));
    }

    /** Job 6 with no network: no route loads, so refresh retries (and counts down) and 加入最愛 names no route. */
    @Test
    public void carTabWithoutRoutesRefreshesAndAddsNoFavourite() {
        // The proxy change is JVM-wide, so the finally block restores it; otherwise later tests
        // would also run without network.
        AppTestSupport.networkDown(true);
        try {
            MainActivity a = launch(true, false);
            click(a, R.id.realtime_carlocation_tab);
            click(a, R.id.reflesh_icon);
            // With no routes loaded, refresh shows the retry hint.
            awaitTrue("the retry hint", () -> ShadowToast.showedToast(a.getString(R.string.re_search)));
            click(a, R.id.carlocation_added_icon);
            // Adding a favourite with no route names none and shows this toast.
            assertEquals(a.getString(R.string.search_route_add), ShadowToast.getTextOfLatestToast());
        } finally {
            AppTestSupport.networkDown(false);
        }
    }

    /** Job 7 with location off when the map became ready: refresh searches the map centre and starts the countdown. */
    @Test
    public void myLocationRefreshStartsTheCountdownWhenLocationWasOff() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        // Both providers off means no fix is available when the map becomes ready.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Intro off so its overlay does not take the refresh tap.
        prefs().edit().putBoolean("showIntro", false).commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(a, R.id.mylocation_reflesh_icon);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The countdown is accepted anywhere from 10 to 13 seconds since the exact value depends
        // on when the refresh started; the message shows the actual text on failure.
        assertTrue(text(a, R.id.mylocation_counter), text(a, R.id.mylocation_counter).matches("1[0-3]" + a.getString(R.string.info_count_time1)));
    }

    /** Job 8's rules: text with reserved characters, no auth code, a second subscription or favourite of a stop, 資收車 mode and back. */
    @Test
    public void stopActionsReportRepeatsAndRefusals() {
        MainActivity a = launch(true, false);
        openStopDialog(a, "P03102");
        click(a, R.id.selDialogItem3);
        ((EditText) a.findViewById(R.id.rpDialogContent)).setText("#3 垃圾桶破損 & 未清");
        click(a, R.id.rpDialogSubmit);
        awaitTrue("the server's reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(pressLatestDialog(AlertDialog.BUTTON_POSITIVE).startsWith("回報成功"));

        // No auth code is stored yet in this test, so the subscription fails.
        assertEquals(a.getString(R.string.reg_fail), subscribe(a, "P03102")); // no auth code yet
        registerAuthCode();
        assertEquals(a.getString(R.string.reg_succees), subscribe(a, "P03201"));
        // Subscribing the same stop twice gives the already-subscribed result.
        assertEquals(a.getString(R.string.reg_exist), subscribe(a, "P03201"));
        // The first pass adds the route, the second finds it already stored.
        for (String result : new String[]{"已加入我的最愛", "已在我的最愛中"}) {
            openStopDialog(a, "P03201");
            click(a, R.id.selDialogItem1);
            assertEquals("桃園區復興線-" + result, text(a, R.id.selSuccessDialogText));
            click(a, R.id.selConfirmBtn);
        }

        click(a, R.id.mylocation_car_type_icon);
        // In recycling-truck mode the stop's marker snippet names 資收車, and its dialog hides the
        // push item.
        openStopDialog(a, "資收車 16:07");
        assertFalse(a.findViewById(R.id.selDialogItem2).isShown());
        click(a, R.id.selDialogCloseBtn);
        click(a, R.id.mylocation_car_type_icon); // back to 垃圾車: the item shows again
        openStopDialog(a, "垃圾車 16:07");
        assertTrue(a.findViewById(R.id.selDialogItem2).isShown());
    }

    /**
     * Sets up the device before building the activity: the permission only when granted, GPS
     * always on with its last fix at LAT/LNG, and the intro turned off unless intro is true.
     */
    private MainActivity launch(boolean granted, boolean intro) {
        if (granted) {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        }
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        if (!intro) {
            prefs().edit().putBoolean("showIntro", false).commit();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the app's registration service: a fresh token, registered for a fresh auth code. */
    private void registerAuthCode() {
        // handleIntent runs the service's work; the stored code is then polled for.
        Robolectric.buildIntentService(RegistrationIntentService.class, new Intent()).create().handleIntent();
        awaitTrue("an auth code", () -> !app.getSharedPreferences("authCode", 0).getString("authCode", "").isEmpty());
    }

    private SharedPreferences prefs() {
        // The same preferences hold the favourite lists and the showIntro flag.
        return app.getSharedPreferences("myFavorite", 0);
    }

    /** Opens the car-location tab and picks 八德區, whose first route 八德區介壽線 loads. */
    private static void openBadeRoute(MainActivity a) {
        // The first load finishes before switching tabs, so the switch does not race it.
        awaitMarker(a, "P03102");
        click(a, R.id.realtime_carlocation_tab);
        awaitMarker(a, "KEA-1001"); // 蘆竹區's first route comes by itself
        ((Spinner) a.findViewById(R.id.carlocation_town_select)).setSelection(1);
        Spinner route = a.findViewById(R.id.carlocation_route_select);
        // Its routes load from the server, so the route spinner is polled until 八德區介壽線 is
        // selected.
        awaitTrue("八德區's routes", () -> "八德區介壽線".equals(String.valueOf(route.getSelectedItem())));
        awaitMarker(a, "KEA-1003");
    }

    /** Taps a stop marker, then its info window, which opens the stop's selection dialog. */
    private static void openStopDialog(MainActivity a, String stop) {
        // Tapping the marker shows the info window, whose favourite icon must be visible before
        // the window itself is tapped.
        awaitMarker(a, stop).performClick();
        idle();
        assertTrue(infoWindow(a.getWindow().getDecorView()).findViewById(R.id.infoWindowFavorite).isShown());
        infoWindow(a.getWindow().getDecorView()).performClick();
        idle();
        // Both the dialog layout and the dialog must be visible.
        assertVisible(a, R.id.realtime_items_select_dialog_layout, R.id.selDialog);
    }

    /** The notification item of a stop's dialog: the result text it shows, once confirmed. */
    private static String subscribe(MainActivity a, String stop) {
        openStopDialog(a, stop);
        // Item 2 is the push item; the result dialog shows after the server replies.
        click(a, R.id.selDialogItem2);
        awaitTrue("the subscription result", () -> a.findViewById(R.id.selSuccessDialog).isShown());
        String result = text(a, R.id.selSuccessDialogText);
        click(a, R.id.selConfirmBtn);
        return result;
    }

    /**
     * A marker matches when its title and snippet, joined with "%", contain the text; with title
     * "A" and snippet "B" the joined "A%B" matches "A" or "B" but not "AB".
     */
    private static List<ImageView> markers(MainActivity a, String text) {
        return findViews(a.getWindow().getDecorView(), ImageView.class, v -> v.getTag() instanceof Marker
                && (((Marker) v.getTag()).getTitle() + "%" + ((Marker) v.getTag()).getSnippet()).contains(text));
    }

    /**
     * Returns the first matching marker once any appears.
     */
    private static ImageView awaitMarker(MainActivity a, String text) {
        awaitTrue("a marker with " + text, () -> !markers(a, text).isEmpty());
        return markers(a, text).get(0);
    }

    private static int shapes(MainActivity a, Class<?> type) {
        // Counts views whose tag is of the given type, which is how paths and circles appear in
        // the map's view tree.
        return findViews(a.getWindow().getDecorView(), View.class, v -> type.isInstance(v.getTag())).size();
    }

    private static GoogleMap map(MainActivity a) {
        // getMapAsync hands the map over in a callback, so a one-element array captures it and the
        // idle lets the callback run.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentByTag("即時動態").getChildFragmentManager()
                .findFragmentById(R.id.realtime_map)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** The marker shows the drawable: its top two fifths, above the label band the app writes on it. */
    private static void assertIcon(int drawable, ImageView marker) {
        // Only the rows above two fifths are compared: with an icon 100 pixels high, rows 0 to 39
        // are checked and the label band below is skipped.
        Bitmap shown = ((BitmapDrawable) marker.getDrawable()).getBitmap();
        Bitmap icon = BitmapFactory.decodeResource(marker.getResources(), drawable);
        for (int y = 0; y < icon.getHeight() * 2 / 5; y++) {
            for (int x = 0; x < icon.getWidth(); x++) {
                assertEquals(icon.getPixel(x, y), shown.getPixel(x, y));
            }
        }
    }

    /**
     * Checks the views' own visibility flags, not whether every parent is shown too.
     */
    private static void assertVisible(MainActivity a, int... ids) {
        for (int id : ids) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
    }

    /** Presses a button of the latest dialog (the app's or AppCompat's) and returns its message. */
    private static String pressLatestDialog(int button) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before the click, which dismisses the dialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
        idle();
        return message;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles after each tap so the click's posted work runs before the next step.
     */
    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
