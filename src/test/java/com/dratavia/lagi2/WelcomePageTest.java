/*
 * Checks WelcomePage under Robolectric: the guide pager and its dots, the stored messaging token,
 * notification channels, the permission request, the update dialog and both close buttons. It also
 * covers closing before the version reply, and later starts that register the token, update it and
 * turn the intro off. Each test first waits for the server helper. State written through
 * ProfileStorageUtil and SharedPreferences is read back after polling with
 * AppTestSupport.awaitTrue. shownPage finds the page in view by matching a child's left edge to
 * the pager's scroll offset.
 */
package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.activity.WelcomePage;
import com.dratavia.lagi2.utils.ProfileStorageUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Job 3: the welcome guide, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePageTest {

    @Before
    public void setUp() {
        AppTestSupport.awaitServer();
    }

    @Test
    public void guidePagesDotsChannelsUpdateDialogAndCloseButtons() {
        WelcomePage page = Robolectric.buildActivity(WelcomePage.class).setup().get();
        ViewPager pager = page.findViewById(R.id.viewPager);
        // The adapter is set once the guide records arrive, so the test polls for it.
        AppTestSupport.awaitTrue("the guide pages", () -> pager.getAdapter() != null);

        // One page and one dot per lagifGuide record (five in the seed), each page with its image.
        assertEquals(5, pager.getAdapter().getCount());
        ViewGroup dots = page.findViewById(R.id.viewGroup);
        assertEquals(5, dots.getChildCount());
        int[] images = {R.drawable.page_01, R.drawable.page_02, R.drawable.page_03, R.drawable.page_04, R.drawable.page_05};
        for (int i = 0; i < 5; i++) {
            // Without smooth scrolling the pager moves at once; shownPage then idles the looper
            // and picks the page at the new scroll position.
            pager.setCurrentItem(i, false);
            View shown = shownPage(pager);
            assertEquals(images[i], shadowOf(((ImageView) shown.findViewById(R.id.cover)).getDrawable()).getCreatedFromResId());
            // Only page index 2 is titled 清運狀況.
            assertEquals(i == 2, ((TextView) shown.findViewById(R.id.textTitle)).getText().toString().equals("清運狀況"));
            for (int d = 0; d < 5; d++) {
                // The dot at the current index uses selected_dot and every other dot uses
                // default_dot.
                assertEquals(d == i ? R.drawable.selected_dot : R.drawable.default_dot,
                        shadowOf(dots.getChildAt(d).getBackground()).getCreatedFromResId());
            }
        }

        // The FCM token is stored; the three channels exist.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), ProfileStorageUtil.getInstance().getDeviceToken());
        // Ids are gathered so a failure message lists them; containsAll also passes if there are
        // further channels.
        List<String> channels = new ArrayList<>();
        for (NotificationChannel c : page.getSystemService(NotificationManager.class).getNotificationChannels()) {
            channels.add(c.getId());
        }
        assertTrue(channels.toString(), channels.containsAll(List.of("custom_sound_1.wav", "custom_sound_2.wav", "lagi2")));

        // The notification permission is asked for.
        Intent permission = shadowOf(page).getNextStartedActivity();
        // The permission request appears as the next started activity, with the requested
        // permission names as an extra.
        assertTrue(permission.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0].endsWith("POST_NOTIFICATIONS"));

        // The server's 3.10.0 is newer than 3.9.14: the update dialog leads to the update link.
        AppTestSupport.awaitTrue("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("已有新版"));
        // The positive button starts an ACTION_VIEW intent for the app's store page, read after
        // idling the looper.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dratavia.lagi2", update.getDataString());

        // Each close button's click is checked as its own next started activity, and the page ends
        // up finishing.
        for (int id : new int[]{R.id.close_btn, R.id.close_x_btn}) {
            ((Button) page.findViewById(id)).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingBeforeTheVersionReplyShowsNoUpdateDialog() {
        // Only create runs, and close is clicked at once, so a dialog would have to come from the
        // later version reply.
        WelcomePage page = Robolectric.buildActivity(WelcomePage.class).create().get();
        ((Button) page.findViewById(R.id.close_btn)).performClick();
        // Waits three seconds of wall time so the version reply can arrive before checking that no
        // dialog appeared.
        long replied = System.currentTimeMillis() + 3000;
        AppTestSupport.awaitTrue("the version reply", () -> System.currentTimeMillis() > replied);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLaterStartRegistersTheStoredTokenThenUpdatesItAndTurnsTheIntroOff() throws Exception {
        // The first start stores a device token but leaves the auth code empty.
        Robolectric.buildActivity(WelcomePage.class).setup();
        AppTestSupport.awaitTrue("the stored token", () -> !ProfileStorageUtil.getInstance().getDeviceToken().isEmpty());
        assertEquals("", ProfileStorageUtil.getInstance().getAuthCode());

        // The second start registers the stored token, giving an auth code and leaving
        // tokenIsChange at NO.
        Robolectric.buildActivity(WelcomePage.class).setup();
        AppTestSupport.awaitTrue("the auth code", () -> !ProfileStorageUtil.getInstance().getAuthCode().isEmpty());
        assertEquals(ProfileStorageUtil.NO, ProfileStorageUtil.getInstance().getTokenIsChange());

        // With a push subscription on the server, the update's subscription check turns the intro off,
        // and the update clears a pending token change.
        String code = ProfileStorageUtil.getInstance().getAuthCode();
        // A request made straight to the server subscribes this auth code to one stop of route
        // lagi2-003-R01 before the third start.
        try (InputStream in = new URL("http://127.0.0.1:18090/web/dataManagerAgent.jsp?dcfid=lagifPushMsgSubscribe&auth_code="
                + code + "&routing_id=lagi2-003-R01&poi_id=P03101").openStream()) {
            in.readAllBytes();
        }
        // Marks a pending token change, which the third start's update must clear.
        ProfileStorageUtil.getInstance().setTokenIsChange(ProfileStorageUtil.YES);
        WelcomePage page = Robolectric.buildActivity(WelcomePage.class).setup().get();
        AppTestSupport.awaitTrue("the intro turned off", () ->
                !page.getSharedPreferences("myFavorite", Context.MODE_PRIVATE).getBoolean("showIntro", true));
        assertEquals(ProfileStorageUtil.NO, ProfileStorageUtil.getInstance().getTokenIsChange());
    }

    /**
     * Idles the looper so layout follows the last setCurrentItem, then returns the pager child
     * whose left edge equals the scroll offset.
     */
    private static View shownPage(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestSupport.findViews(pager, View.class, v -> v.getParent() == pager && v.getLeft() == pager.getScrollX()).get(0);
    }
}
