package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.dratavia.lagi2.activity.MainActivity;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 13: the other tab's menu, its pages, recycle stations, address search and car-control login. */
@RunWith(RobolectricTestRunner.class)
public class OtherMenuTest {
    private MainActivity activity;
    private Fragment fragment;
    private ListView menu;

    @Before
    public void openOtherTab() {
        AppTestSupport.awaitServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.tab_other_menu));
        menu = fragment.getView().findViewById(R.id.other_menu_list);
        AppTestSupport.awaitTrue("the menu list", () -> menu.getAdapter() != null);
    }

    private void choose(int position) {
        shadowOf(menu).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastUrl(int webViewId) {
        return shadowOf((WebView) fragment.getView().findViewById(webViewId)).getLastLoadedUrl();
    }

    private List<ImageView> markers() {
        Fragment map = fragment.getChildFragmentManager().findFragmentById(R.id.recycle_map);
        return AppTestSupport.findViews(map.getView(), ImageView.class, v -> v.getTag() instanceof Marker);
    }

    @Test
    public void menuPagesOpenAndBackReturnsToTheMenu() {
        String web = activity.getString(R.string.webview_url);
        choose(1);
        assertTrue(lastUrl(R.id.use_webview).startsWith(web + activity.getString(R.string.use_url)));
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
        choose(0);
        // The town spinner opens on its third town, 桃園區, which has two stations.
        AppTestSupport.awaitTrue("the stations of 桃園區", () -> markers().size() == 2);
        assertEquals("桃園區資源回收兌換站", ((Marker) markers().get(0).getTag()).getTitle());

        ((EditText) fragment.getView().findViewById(R.id.address_edit)).setText("中正路");
        fragment.getView().findViewById(R.id.recycle_btn).performClick();
        AppTestSupport.awaitTrue("the address marker", () -> markers().size() == 3);
        Marker address = (Marker) markers().get(2).getTag();
        assertEquals(24.993, address.getPosition().latitude, 1e-6);
        assertEquals(121.299, address.getPosition().longitude, 1e-6);
    }

    @Test
    public void carControlLoginOpensTheCarControlPage() {
        choose(5);
        View login = fragment.getView().findViewById(R.id.other_menu_login_layout);
        assertEquals(View.VISIBLE, login.getVisibility());
        ((EditText) login.findViewById(R.id.userId)).setText("tycar01");
        ((EditText) login.findViewById(R.id.password)).setText("Lagi2024");
        login.findViewById(R.id.btnLogin).performClick();

        AppTestSupport.awaitTrue("the car-control page", () -> lastUrl(R.id.use_webview) != null);
        assertTrue(lastUrl(R.id.use_webview).startsWith(activity.getString(R.string.car_control_url) + "lagi2-003&rid=lagi2-003-R01&tm="));
        assertEquals(View.GONE, login.getVisibility());
    }
}
