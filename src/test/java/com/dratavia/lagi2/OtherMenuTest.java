/*
 * Drives MainActivity's fifth tab under Robolectric and checks its menu list. It covers the web
 * pages and service-line list the menu opens, the back button's return to the menu, the
 * recycle-station map with its town spinner and address completion, and the car-control login.
 * Each test starts from openOtherTab, which builds the activity, clicks tab index 4 and waits
 * until the menu list has an adapter. The helpers choose, lastUrl and markers read that fragment's
 * views. Asynchronous results are polled with AppTestSupport.awaitTrue, and main-looper work is
 * flushed by idling the looper after clicks.
 */
package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratavia.lagi2.activity.MainActivity;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.Proxy;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 13: the other tab's menu, its pages, recycle stations, address search and car-control login. */
@RunWith(RobolectricTestRunner.class)
public class OtherMenuTest {
    /**
     * Set afresh by openOtherTab before each test, and set again when the login test reopens the
     * tab.
     */
    private MainActivity activity;
    private Fragment fragment;
    private ListView menu;

    @Before
    public void openOtherTab() {
        AppTestSupport.awaitServer();
        // Window focus here, with the app-visible flag set below, lets the address field's
        // completion popup show later in the recycle test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // Robolectric adds the window without the app-visible flag that a device gives a resumed activity.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // Index 4 is the fifth tab, and the fragment is then looked up by the tab_other_menu
        // string as its tag, so the two must stay in step.
        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        // Idling the main looper runs the pending fragment transaction, so findFragmentByTag below
        // finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.tab_other_menu));
        menu = fragment.getView().findViewById(R.id.other_menu_list);
        // The adapter is set asynchronously, so the test polls for it instead of asserting at
        // once.
        AppTestSupport.awaitTrue("the menu list", () -> menu.getAdapter() != null);
    }

    /**
     * Clicks a menu row by position through the ListView shadow, then runs the main-looper work it
     * queued, so the chosen page is shown when this returns.
     */
    private void choose(int position) {
        shadowOf(menu).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the URL the shadow WebView with this id was last asked to load, or null before any
     * load; the login test polls on that null.
     */
    private String lastUrl(int webViewId) {
        return shadowOf((WebView) fragment.getView().findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Marker views are the ImageViews inside the recycle_map child fragment whose tag is a Marker,
     * in the order findViews returns them.
     */
    private List<ImageView> markers() {
        Fragment map = fragment.getChildFragmentManager().findFragmentById(R.id.recycle_map);
        return AppTestSupport.findViews(map.getView(), ImageView.class, v -> v.getTag() instanceof Marker);
    }

    @Test
    public void menuPagesOpenAndBackReturnsToTheMenu() {
        // Seven rows: position 5 is the car-control entry and position 6 has an empty label, both
        // checked through each adapter item's map-style toString.
        assertEquals(7, menu.getAdapter().getCount());
        assertEquals("{menu_item=" + activity.getString(R.string.tab_car_control) + "}", menu.getAdapter().getItem(5).toString());
        assertEquals("{menu_item=}", menu.getAdapter().getItem(6).toString());
        String web = activity.getString(R.string.webview_url);
        // Positions 1, 3 and 4 load pages whose URLs start with webview_url followed by that
        // page's own path string; position 2 shows a list instead.
        choose(1);
        assertTrue(lastUrl(R.id.use_webview).startsWith(web + activity.getString(R.string.use_url)));
        // The back button must show the menu layout again, which lets the next choose click a
        // visible row.
        activity.getBackBtn().performClick();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.other_menu_list_layout).getVisibility());

        choose(2);
        ListView lines = fragment.getView().findViewById(R.id.other_menu_service_line_list);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.other_menu_service_line_layout).getVisibility());
        assertEquals(13, lines.getAdapter().getCount());
        activity.getBackBtn().performClick();

        choose(3);
        assertTrue(lastUrl(R.id.faq_webview).startsWith(web + activity.getString(R.string.qa_url)));
        activity.getBackBtn().performClick();
        choose(4);
        assertTrue(lastUrl(R.id.question_webview).startsWith(web + activity.getString(R.string.question_url)));
    }

    @Test
    public void recycleStationsOfTheTownThenAnAddressMarker() {
        // Position 0 opens the recycle-station map.
        choose(0);
        // The town spinner opens on its third town, 桃園區, which has two stations.
        AppTestSupport.awaitTrue("the stations of 桃園區", () -> markers().size() == 2);
        Spinner towns = fragment.getView().findViewById(R.id.town_select);
        assertEquals("桃園區", towns.getSelectedItem().toString());
        // The station pin is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.tyer_logo, shadowOf(markers().get(0).getDrawable()).getCreatedFromResId());
        markers().get(0).performClick();
        View window = AppTestSupport.infoWindow(activity.getWindow().getDecorView());
        assertEquals("桃園區資源回收兌換站", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        // The subtitle is the address, a blank line, then the exchange-hours heading and one line
        // per weekday slot.
        assertEquals("桃園市桃園區中正路300號\n\n兌換活動時間\n每週一 09:00-11:00\n每週四 14:00-16:00",
                ((TextView) window.findViewById(R.id.tv_subtitle)).getText().toString());

        // The address field completes the town's road names.
        AutoCompleteTextView address = fragment.getView().findViewById(R.id.address_edit);
        // The completion popup needs the field focused as well as the window focus and visibility
        // set up in openOtherTab.
        address.requestFocus();
        address.setText("中正");
        AppTestSupport.awaitTrue("the road completion", address::isPopupShowing);
        // Selecting row 0 and performing the completion replaces 中正 with the first suggestion,
        // 中正路.
        address.setListSelection(0);
        address.performCompletion();
        assertEquals("中正路", address.getText().toString());
        // Searching the completed address adds a third marker after the two stations, and index 2
        // is taken to be that newest one.
        fragment.getView().findViewById(R.id.recycle_btn).performClick();
        AppTestSupport.awaitTrue("the address marker", () -> markers().size() == 3);
        ImageView pin = markers().get(2);
        // The tolerance of 1e-6 degrees is about 0.1 m of latitude, so the placed point must match
        // to that precision.
        assertEquals(24.993, ((Marker) pin.getTag()).getPosition().latitude, 1e-6);
        assertEquals(121.299, ((Marker) pin.getTag()).getPosition().longitude, 1e-6);
        Bitmap mapsMarker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.maps_marker);
        // The pin's bitmap is compared with maps_marker copied to ARGB_8888, because sameAs also
        // requires the same config as well as the same size and pixels.
        assertTrue(((BitmapDrawable) pin.getDrawable()).getBitmap().sameAs(mapsMarker.copy(Bitmap.Config.ARGB_8888, false)));
    }

    @Test
    public void carControlLoginOpensTheCarControlPage() {
        // Position 5 shows a login layout rather than a web page.
        choose(5);
        View login = fragment.getView().findViewById(R.id.other_menu_login_layout);
        assertEquals(View.VISIBLE, login.getVisibility());
        EditText user = login.findViewById(R.id.userId);
        EditText password = login.findViewById(R.id.password);
        user.setText("tycar01");
        // The hint toast is checked straight after the click, with no polling, so it must be
        // raised synchronously when the password is empty.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(activity.getString(R.string.login_hint), ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password gives login_failure once the server replies, and the login layout stays
        // shown.
        AppTestSupport.awaitTrue("the login failure", () -> activity.getString(R.string.login_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.getVisibility());

        password.setText("Lagi2024");
        // The password goes in the request's body: no address the app opens carries it.
        List<URI> opened = new CopyOnWriteArrayList<>();
        // The callback records each address the app opens and sends it direct; it is reset to null
        // in finally so later tests are unaffected even if the wait fails.
        AppTestSupport.routeRequests(uri -> {
            opened.add(uri);
            return List.of(Proxy.NO_PROXY);
        });
        try {
            login.findViewById(R.id.btnLogin).performClick();
            AppTestSupport.awaitTrue("the car-control page", () -> lastUrl(R.id.use_webview) != null);
        } finally {
            AppTestSupport.routeRequests(null);
        }
        // At least one request must have been recorded, and none of the recorded URIs may contain
        // the password.
        assertFalse(opened.isEmpty() || opened.toString().contains("Lagi2024"));
        // The page URL is car_control_url followed by the ids lagi2-003 and lagi2-003-R01 and a tm
        // value that is left unchecked.
        assertTrue(lastUrl(R.id.use_webview).startsWith(activity.getString(R.string.car_control_url) + "lagi2-003&rid=lagi2-003-R01&tm="));
        assertEquals(View.GONE, login.getVisibility());

        // A certificate that fails validation stops the page, whichever button the user taps.
        WebView page = fragment.getView().findViewById(R.id.use_webview);
        // A one-element array lets the anonymous handler record a proceed call, since a captured
        // local must be effectively final.
        boolean[] proceeded = {false};
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, activity.getString(R.string.car_control_url)));
        // The client shows an alert, and even its positive button must not lead to proceed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceeded[0]);

        // The next visit finds the login filled in.
        openOtherTab();
        assertEquals("tycar01", ((EditText) fragment.getView().findViewById(R.id.userId)).getText().toString());
        assertEquals("Lagi2024", ((EditText) fragment.getView().findViewById(R.id.password)).getText().toString());
    }
}
