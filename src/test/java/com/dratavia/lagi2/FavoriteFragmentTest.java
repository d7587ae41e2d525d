package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.activity.NotificationSettingBSActivity;
import com.dratavia.lagi2.service.RegistrationIntentService;
import com.dratavia.lagi2.utils.JSONdataUtil;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Job 11: the favourites tab of MainActivity (routes on the map, push and SMS notifications). */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    /**
     * Base of every request URL; each call appends the operation name after dcfid= and its
     * parameters as further query pairs.
     */
    static final String API = "http://127.0.0.1:18090/web/dataManagerAgent.jsp?dcfid=";

    /** Runs the app's registration service and returns the fresh auth code it stored. */
    static String freshAuthCode() {
        // The registration service talks to the server, so it must be accepting connections first.
        AppTestSupport.awaitServer();
        Robolectric.buildIntentService(RegistrationIntentService.class, new Intent()).create().handleIntent();
        Context app = RuntimeEnvironment.getApplication();
        // The empty-string default means no code stored yet, so the poll ends once the service has
        // written a non-empty code.
        AppTestSupport.awaitTrue("an auth code", () -> !app.getSharedPreferences("authCode", 0).getString("authCode", "").isEmpty());
        return app.getSharedPreferences("authCode", 0).getString("authCode", "");
    }

    /** Stores favourites as RealtimeFragment does and opens MainActivity (on the favourites tab). */
    static MainActivity openFavorites(String routeIds, String routeNames, String townNames) {
        // commit() writes synchronously, so the three lists are in place before MainActivity reads
        // them while it is created; each holds one entry per favourite, in the same order, each
        // ending with a comma.
        RuntimeEnvironment.getApplication().getSharedPreferences("myFavorite", 0).edit()
                .putString("route_id", routeIds).putString("route_name", routeNames).putString("town_name", townNames).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work MainActivity posted during setup, such as showing the favourites tab.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * populateItems lays the adapter's rows out as child views, so getChildAt(position) finds a
     * row; a position is a child index and is only valid while that row fits on the screen.
     */
    static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /**
     * Presses the positive button of the most recent AlertDialog, then idles the looper so the
     * click's posted work runs.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the push subscriptions straight from the server, to check server state apart from what
     * the UI shows.
     */
    static List<Map<String, String>> pushSubs(String authCode) {
        return new JSONdataUtil().getPushMsgSubscribe(API + "lagifPushMsgSubscribeQuery&auth_code=" + authCode);
    }

    /**
     * Map markers appear as ImageViews whose tag is the Marker, so walking the map's view tree and
     * reading each tag's title lists every marker shown.
     */
    static List<String> markerTitles(View map) {
        return AppTestSupport.findViews(map, ImageView.class, v -> v.getTag() instanceof Marker).stream()
                .map(v -> ((Marker) v.getTag()).getTitle()).collect(Collectors.toList());
    }

    @Test
    public void favouritesTabShowsRouteOnMapAndManagesNotifications() {
        // A fresh auth code per test keeps this test's subscriptions apart from any made by other
        // tests.
        String authCode = freshAuthCode();
        JSONdataUtil json = new JSONdataUtil();
        // Each subscribe call answers "1" on success; these two push rows on routes R01 of areas
        // 001 and 003 are what the notification tab must list later.
        assertEquals("1", json.pushMsgSubscribe(API + "lagifPushMsgSubscribe&auth_code=" + authCode + "&routing_id=lagi2-001-R01&poi_id=P01102"));
        assertEquals("1", json.pushMsgSubscribe(API + "lagifPushMsgSubscribe&auth_code=" + authCode + "&routing_id=lagi2-003-R01&poi_id=P03103"));
        // nextInt(89999999) gives 0 to 89999998, so the number is 8 digits from 10000000 to
        // 99999998 after "09"; for example 0 gives "0910000000", always 10 digits.
        String phone = "09" + (10000000 + new Random().nextInt(89999999));
        // The phone must be registered as an SMS member before a stop can be subscribed by SMS on
        // it.
        assertEquals("1", json.smsMsgSubscribe(API + "lagifSmsMemberReg&phone=" + phone + "&password=secret1"));
        assertEquals("1", json.smsMsgSubscribe(API + "lagifSmsMsgSubscribe&phone=" + phone + "&routing_id=lagi2-002-R01&poi_id=P02101"));
        // The app reads this phone from the "phone" preferences to query its SMS subscriptions.
        RuntimeEnvironment.getApplication().getSharedPreferences("phone", 0).edit().putString("phone", phone).commit();

        // Route lagi2-001-R01 is stored second, so it appears at list position 1.
        MainActivity main = openFavorites("lagi2-003-R02,lagi2-001-R01,", "桃園區復興線,蘆竹區南崁線,", "桃園區,蘆竹區,");
        // The favourites fragment is tagged with the fourth tab's title string, which is also how
        // the tab's view is found.
        View root = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_tittle4)).getView();
        assertEquals(main.getString(R.string.tab_tittle4), ((TextView) main.findViewById(R.id.tittleText)).getText().toString());
        ListView routes = root.findViewById(R.id.favorite_list);
        // A row shows the town, a space and the route name from the same position of the parallel
        // lists.
        assertEquals("蘆竹區 蘆竹區南崁線", ((TextView) row(routes, 1).findViewById(R.id.favoritelist_listview_routing)).getText().toString());

        // The route view: cars, stops, landmarks and path on the map, and the route's info row.
        routes.performItemClick(row(routes, 1), 1, 1);
        TextView carId = root.findViewById(R.id.favorite_car_id);
        // The car data comes from the server on a worker thread, so the car number label is polled
        // until it shows the garbage truck's number.
        AppTestSupport.awaitTrue("the route's 垃圾車", () -> carId.getText().toString().equals("車號：KEA-1001"));
        View map = root.findViewById(R.id.favorite_map);
        List<String> titles = markerTitles(map);
        // Four markers carry the route name as their title; the two cars carry their plate numbers
        // and one marker has an empty title.
        assertEquals(4, titles.stream().filter("蘆竹區南崁線"::equals).count());
        assertTrue(titles.contains("KEA-1001") && titles.contains("KEB-2001") && titles.contains(""));
        // A Polyline-tagged view stands for the route's drawn path, and there must be just one.
        assertEquals(1, AppTestSupport.findViews(map, View.class, v -> v.getTag() instanceof Polyline).size());
        assertEquals("清運中", ((TextView) root.findViewById(R.id.clean_status)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.favorite_addr)).getText().toString().endsWith("桃園市蘆竹區南崁路一段"));
        // The back button shows while the map view is open and is what returns to the route list
        // below.
        assertTrue(main.getBackBtn().getVisibility() == View.VISIBLE);
        // Two idle seconds take the update countdown from 15 to 13 in one-second steps.
        shadowOf(main.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("13秒後更新", ((TextView) root.findViewById(R.id.favorite_counter)).getText().toString());

        // The car-type switch shows the 資收車 and its clean status.
        root.findViewById(R.id.circular_icon).performClick();
        // The switch reloads from the server, so the label is polled until the recycling truck's
        // number appears.
        AppTestSupport.awaitTrue("the route's 資收車", () -> carId.getText().toString().equals("車號：KEB-2001"));
        assertEquals("暫停中", ((TextView) root.findViewById(R.id.clean_status)).getText().toString());

        // The popup menu shows the recycle days (run_type 0200200: Monday and Thursday).
        root.findViewById(R.id.show_icon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup holds three items; its listener is called directly with the recycle item
        // instead of tapping through the popup.
        assertEquals(3, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.favorite_menu_recycle));
        assertEquals("資收日：一、四", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Back must swap the layouts: route list visible again, map layout gone.
        main.getBackBtn().performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.favorite_route_list_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.favorite_map_layout).getVisibility());

        // Notifications: two push rows and one SMS row from the server.
        root.findViewById(R.id.favoriteTab2).performClick();
        ListView push = root.findViewById(R.id.favorite_poi_push_list);
        ListView sms = root.findViewById(R.id.favorite_poi_sms_list);
        AppTestSupport.awaitTrue("the subscription lists", () -> push.getCount() == 2 && sms.getCount() == 1);
        View first = row(push, 0);
        assertEquals("南崁國小前", ((TextView) first.findViewById(R.id.notification_listview_poi_name)).getText().toString());
        assertEquals("蘆竹區", ((TextView) first.findViewById(R.id.notification_listview_gname)).getText().toString());
        assertEquals("八德區介壽線", ((TextView) row(sms, 0).findViewById(R.id.notification_listview_routing_name)).getText().toString());
        // SMS rows hide the edit icon, while push rows keep it for the settings sheet opened
        // further down.
        assertEquals(View.GONE, row(sms, 0).findViewById(R.id.notification_listview_push_edit).getVisibility());

        // The state icon turns the first stop's notification off on the server.
        first.findViewById(R.id.notification_listview_push_stat).performClick();
        // Each adapter item is a Map from the server; "notify_status" turning to "0" shows the
        // toggle's request finished and the list reloaded.
        AppTestSupport.awaitTrue("notification off", () -> "0".equals(((Map<?, ?>) push.getItemAtPosition(0)).get("notify_status")));
        // The row is fetched again because the reload rebuilds the views, so the earlier row
        // reference may be stale.
        ImageView stat = row(push, 0).findViewById(R.id.notification_listview_push_stat);
        assertEquals(R.drawable.btn_noti_close, shadowOf(stat.getDrawable()).getCreatedFromResId());
        // Confirms the change reached the server, not just the UI.
        assertEquals("0", pushSubs(authCode).get(0).get("notify_status"));

        // The edit icon opens the settings sheet in update mode with that row's values.
        row(push, 0).findViewById(R.id.notification_listview_push_edit).performClick();
        // The sheet is started for a result, so it is read from the started-for-result queue
        // rather than the plain started-activity one.
        Intent sheet = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NotificationSettingBSActivity.NOTIFICATION_UPDATE, sheet.getStringExtra("mode"));
        assertEquals("P01102", sheet.getStringExtra("poi_id"));
        assertEquals(15, sheet.getIntExtra("before_min", 0));
        assertEquals("12456", sheet.getStringExtra("ext"));

        // The remove icons ask, remove on the server, say so and reload.
        row(push, 1).findViewById(R.id.notification_listview_push_remove).performClick();
        confirm();
        AppTestSupport.awaitTrue("push row removed", () -> push.getCount() == 1);
        assertEquals(main.getString(R.string.subscribe_remove_succees), ShadowToast.getTextOfLatestToast());
        assertEquals("P01102", pushSubs(authCode).get(0).get("poi_id"));
        row(sms, 0).findViewById(R.id.notification_listview_push_remove).performClick();
        confirm();
        // An empty SMS list must also match an empty server query for this phone.
        AppTestSupport.awaitTrue("SMS row removed", () -> sms.getCount() == 0);
        assertTrue(json.getSmsMsgSubscribe(API + "lagifSmsMsgSubscribeQuery&phone=" + phone).isEmpty());
    }

    /**
     * Removing position 1 from the three comma-terminated lists must drop the same entry from
     * each; for example "a,b,c," becomes "a,c," in all three, so route ids, names and towns stay
     * aligned.
     */
    @Test
    public void removingTheMiddleFavouriteKeepsTheThreeListsParallel() {
        MainActivity main = openFavorites("lagi2-001-R01,lagi2-002-R01,lagi2-003-R01,",
                "蘆竹區南崁線,八德區介壽線,桃園區中正線,", "蘆竹區,八德區,桃園區,");
        ListView routes = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_tittle4))
                .getView().findViewById(R.id.favorite_list);
        row(routes, 1).findViewById(R.id.favoritelist_listview_remove).performClick();
        confirm();
        // Runs any refresh the removal posted before the stored lists and the adapter are read.
        ShadowLooper.idleMainLooper();

        android.content.SharedPreferences favorites = main.getSharedPreferences("myFavorite", 0);
        assertEquals("lagi2-001-R01,lagi2-003-R01,", favorites.getString("route_id", ""));
        assertEquals("蘆竹區南崁線,桃園區中正線,", favorites.getString("route_name", ""));
        assertEquals("蘆竹區,桃園區,", favorites.getString("town_name", ""));
        assertEquals(2, routes.getCount());
        assertEquals("桃園區 桃園區中正線", ((TextView) row(routes, 1).findViewById(R.id.favoritelist_listview_routing)).getText().toString());
        // The toast names the removed route followed by the success text, which tells which entry
        // was dropped.
        assertEquals("八德區介壽線-" + main.getString(R.string.favorite_remove_succees), ShadowToast.getTextOfLatestToast());
    }
}
