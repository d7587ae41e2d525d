/*
 * Exercises MainActivity's route tab. Searching a town's route draws stop markers and one polyline
 * and fills the recycle-day label and a timetable whose rows open the notification sheet.
 * Timetable tabs split stops by shift, the car icon redraws the route, and an address search shows
 * nearby stops. openRouteTab opens tab index 1, captures the GoogleMap through getMapAsync and
 * waits for three towns and a non-empty route list. selectTown and searchRoute drive the two
 * spinners and poll until the matching routes or markers appear. markers, markerView and rows read
 * the map's tagged views and the timetable adapter.
 */
package com.dratavia.lagi2;

import static com.dratavia.lagi2.AppTestSupport.awaitTrue;
import static com.dratavia.lagi2.AppTestSupport.findViews;
import static com.dratavia.lagi2.AppTestSupport.infoWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.activity.NotificationSettingBSActivity;
import com.dratavia.lagi2.domain.SpinnerData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 9: the route and timetable tab (RouteTraceFragment) against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RouteTraceTest {
    private MainActivity activity;
    private View tab;
    private SupportMapFragment mapFragment;
    /**
     * Filled by the getMapAsync callback in openRouteTab and read only for the camera target.
     */
    private GoogleMap map;

    /** Opens the second tab as a user would and waits for its towns. */
    @Before
    public void openRouteTab() {
        AppTestSupport.awaitServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.tab_tittle2));
        tab = fragment.getView();
        mapFragment = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.trace_map);
        mapFragment.getMapAsync(googleMap -> map = googleMap);
        // Three towns plus at least one route means the first server replies have reached both
        // spinners.
        awaitTrue("the towns", () -> spinner(R.id.town_select).getCount() == 3 && spinner(R.id.route_select).getCount() > 0);
    }

    @Test
    public void routeShowsStopsPathAndTimetableWhosePushIconOpensTheNotificationSheet() {
        searchRoute(2, 0); // 桃園區, 桃園區中正線: four stops of shift 0, recycling on Monday and Thursday

        List<Marker> markers = markers();
        assertEquals(4, markers.size());
        assertEquals("桃園區中正線", markers.get(0).getTitle());
        // The snippet packs the stop name, truck time, recycle days and memo, separated by %.
        assertEquals("中正路與民族路口%垃圾車 16:01%資收日 週一、週四%郵局前", markers.get(0).getSnippet());
        // Exactly one view tagged with a Polyline means the route's path is drawn once.
        assertEquals(1, findViews(mapFragment.getView(), View.class, v -> v.getTag() instanceof Polyline).size());
        LatLng camera = map.getCameraPosition().target;
        // The camera is checked against a box around the four stops rather than a fixed point.
        assertTrue(camera.latitude > 24.9915 && camera.latitude < 24.9952 && camera.longitude > 121.297 && camera.longitude < 121.3008);
        assertEquals("資收日：一、四", text(tab, R.id.recycle_date));

        // The stop's info window shows the stop, its arrive time and memo.
        markerView(markers.get(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = infoWindow(mapFragment.getView());
        assertEquals("中正路與民族路口", text(window, R.id.overlay_popup_desc));
        assertEquals("垃圾車 16:01", text(window, R.id.overlay_popup_arrivetime));
        assertEquals("郵局前", text(window, R.id.overlay_popup_memo1));

        // The detail icon shows the timetable; its first tab lists the shift-0 stops, here all
        // four.
        tab.findViewById(R.id.route_detail_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.timeTableTabLayout).getVisibility());
        List<View> rows = rows();
        assertEquals(4, rows.size());
        assertEquals("1", text(rows.get(0), R.id.item_seq));
        assertEquals("中正路與民族路口", text(rows.get(0), R.id.item_poi_name));
        assertEquals("垃圾車 16:01", text(rows.get(0), R.id.item_lagi_time));
        assertEquals("資收車 16:01", text(rows.get(0), R.id.item_recycle_time));
        assertEquals("郵局前", text(rows.get(0), R.id.item_memo));
        assertEquals("中正路與三民路口", text(rows.get(3), R.id.item_poi_name));

        // Row 1's push icon starts NotificationSettingBSActivity in subscribe mode with that row's
        // route and stop ids.
        rows.get(1).findViewById(R.id.item_push_add_icon).performClick();
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationSettingBSActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(NotificationSettingBSActivity.NOTIFICATION_SUBSCRIBE, sheet.getStringExtra("mode"));
        assertEquals("lagi2-003-R01", sheet.getStringExtra("routing_id"));
        assertEquals("P03102", sheet.getStringExtra("poi_id"));
    }

    @Test
    public void timetableTabsSplitStopsByShiftAndARowTapCentresTheMapOnItsStop() {
        searchRoute(0, 1); // 蘆竹區長安線: three stops, all of shift 1
        tab.findViewById(R.id.route_detail_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first timetable tab holds shift 0, and this route has no shift-0 stops, so the list
        // is empty until the second tab is chosen.
        assertEquals(0, rows().size());

        tab.findViewById(R.id.timeTableTab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = rows();
        assertEquals(3, rows.size());
        assertEquals("長安路二段口", text(rows.get(0), R.id.item_poi_name));
        assertEquals("長安公園", text(rows.get(2), R.id.item_poi_name));

        ListView list = tab.findViewById(R.id.route_detail_list);
        // Tapping row 2 hides the list and the tab bar, and moves the camera exactly onto that
        // stop, as LatLng equality requires.
        list.performItemClick(rows.get(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.timeTableTabLayout).getVisibility());
        assertEquals(new LatLng(25.05350, 121.29820), map.getCameraPosition().target);
    }

    @Test
    public void switchingCarTypeRedrawsTheSearchedRouteEvenWithoutAPathAndKeepsItsRecycleDays() {
        searchRoute(1, 1); // 八德區興豐線: three stops, no recycling day, so no 資收車 stops or path
        // With no 資收車 stops the switched view draws neither markers nor a path, yet the
        // recycle-day label still reads 無.
        switchCar();
        assertEquals(0, markers().size());
        assertEquals(0, findViews(mapFragment.getView(), View.class, v -> v.getTag() instanceof Polyline).size());
        assertEquals("資收日：無", text(tab, R.id.recycle_date));

        searchRoute(1, 0); // 八德區介壽線, recycling every day
        selectTown(0); // another town's routes load, but the shown route stays
        // The redraw uses the searched 八德區介壽線, not a route of the newly selected town, and so
        // gives three markers.
        switchCar();
        assertEquals(3, markers().size());
        assertEquals("資收日：一、二、三、四、五、六", text(tab, R.id.recycle_date));
    }

    /**
     * The redraw counts as finished once the activity's progress bar is hidden.
     */
    private void switchCar() {
        tab.findViewById(R.id.route_car_icon).performClick();
        awaitTrue("the redrawn route", () -> activity.getProgressBar().getVisibility() == View.GONE);
    }

    @Test
    public void addressShowsNearbyStopsAndAnAddressTheServerCannotPlaceGivesNoSearchResult() {
        // An address the server cannot place gives the no_search_result toast and leaves the map
        // without markers.
        selectTown(2); // 桃園區
        TextView address = tab.findViewById(R.id.address_edit);
        address.setText("不存在路");
        tab.findViewById(R.id.address_btn).performClick();
        awaitTrue("the no-result toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast());
        assertEquals(0, markers().size());

        // 桃園市桃園區中正路: three stops lie within the default 200 m.
        address.setText("中正路");
        tab.findViewById(R.id.address_btn).performClick();
        // Four markers are the three stops plus the address itself, and the camera then sits on
        // the address point.
        awaitTrue("the address and its stops", () -> markers().size() == 4);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.address_icon_linearlayout).getVisibility());
        assertEquals(new LatLng(24.99300, 121.29900), map.getCameraPosition().target);
    }

    /**
     * The town's gid is read before selecting it, and the wait needs the first route's value to
     * start with that gid, so the previous town's routes are not taken for the new ones.
     */
    private void selectTown(int index) {
        String gid = ((SpinnerData) spinner(R.id.town_select).getItemAtPosition(index)).getValue();
        spinner(R.id.town_select).setSelection(index);
        awaitTrue("the routes of " + gid, () -> spinner(R.id.route_select).getCount() > 0
                && ((SpinnerData) spinner(R.id.route_select).getItemAtPosition(0)).getValue().startsWith(gid));
    }

    /**
     * Returns once any marker exists, so this suits only routes that draw at least one marker.
     */
    private void searchRoute(int town, int route) {
        selectTown(town);
        spinner(R.id.route_select).setSelection(route);
        tab.findViewById(R.id.route_btn).performClick();
        awaitTrue("the route's stops", () -> !markers().isEmpty());
    }

    private Spinner spinner(int id) {
        return tab.findViewById(id);
    }

    /**
     * Collects the Marker tags of the map's views; an empty list means nothing is drawn.
     */
    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<>();
        for (View v : findViews(mapFragment.getView(), View.class, v -> v.getTag() instanceof Marker)) {
            markers.add((Marker) v.getTag());
        }
        return markers;
    }

    /**
     * Returns the first view tagged with this exact Marker object, and get(0) fails if there is
     * none.
     */
    private View markerView(Marker marker) {
        return findViews(mapFragment.getView(), View.class, v -> v.getTag() == marker).get(0);
    }

    /** The timetable's rows, as its adapter builds them. */
    private List<View> rows() {
        // The list must be visible, and each row is built through getView with no view to reuse,
        // so the rows exist whether or not the list has laid them out.
        ListView list = tab.findViewById(R.id.route_detail_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Throws if the id is missing under root or does not name a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
