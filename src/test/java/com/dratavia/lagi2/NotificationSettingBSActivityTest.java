/*
 * Exercises the notification settings sheet against the server. A subscription is created with
 * JSONdataUtil, and the sheet is either reached from the favourites tab's push list or built from
 * a hand-made intent. The test sets the sheet's controls, then submit sends the form and confirms
 * the reply dialog. subscription reads the stored subscription back through
 * FavoriteFragmentTest.pushSubs so each field can be compared.
 */
package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.activity.NotificationSettingBSActivity;
import com.dratavia.lagi2.utils.JSONdataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

/** Job 12: the notification settings sheet, opened from the favourites tab or the route tab. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingBSActivityTest {

    /** Submits the sheet, confirms the server's reply and returns that reply's text. */
    static String submit(NotificationSettingBSActivity sheet) {
        // Remembered so the wait below ends only on a new dialog, not on one left over from
        // earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.submitBtn).performClick();
        AppTestSupport.awaitTrue("the server's reply", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) reply.findViewById(android.R.id.message)).getText().toString();
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the button click, so the sheet has finished before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        return text;
    }

    static Map<String, String> subscription(String authCode, String poiId) {
        // Picks the first subscription with the given poi_id, or null if the server has none for
        // it.
        return FavoriteFragmentTest.pushSubs(authCode).stream().filter(s -> s.get("poi_id").equals(poiId)).findFirst().orElse(null);
    }

    @Test
    public void sheetFromTheFavouritesTabUpdatesTheSubscription() {
        String authCode = FavoriteFragmentTest.freshAuthCode();
        new JSONdataUtil().pushMsgSubscribe(FavoriteFragmentTest.API + "lagifPushMsgSubscribe&auth_code=" + authCode + "&routing_id=lagi2-003-R01&poi_id=P03102");
        MainActivity main = FavoriteFragmentTest.openFavorites("lagi2-003-R01,", "桃園區中正線,", "桃園區,");
        // The favourites fragment is found by its tag, which is the tab title string.
        View tab = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_tittle4)).getView();
        // favoriteTab2 switches the tab to its push subscription list, which fills asynchronously.
        tab.findViewById(R.id.favoriteTab2).performClick();
        ListView push = tab.findViewById(R.id.favorite_poi_push_list);
        AppTestSupport.awaitTrue("the push list", () -> push.getCount() == 1);
        FavoriteFragmentTest.row(push, 0).findViewById(R.id.notification_listview_push_edit).performClick();
        // The intent the tab started the sheet with is reused twice below, so both sheets open on
        // the same subscription.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;

        // Close returns without a result.
        NotificationSettingBSActivity sheet = Robolectric.buildActivity(NotificationSettingBSActivity.class, intent).setup().get();
        assertEquals("15", ((TextView) sheet.findViewById(R.id.settingTimeText)).getText().toString());
        sheet.findViewById(R.id.closeBtn).performClick();
        assertTrue(sheet.isFinishing());
        // Closing finishes without setting a result, so the activity reports the default
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());

        // A fresh sheet from the same intent, so nothing from the closed one carries over.
        sheet = Robolectric.buildActivity(NotificationSettingBSActivity.class, intent).setup().get();
        ((SeekBar) sheet.findViewById(R.id.settingTimeSeekBar)).setProgress(30);
        assertEquals("30", ((TextView) sheet.findViewById(R.id.settingTimeText)).getText().toString());
        sheet.findViewById(R.id.settingStop4Btn).performClick();
        sheet.findViewById(R.id.setDay2Btn).performClick();
        sheet.findViewById(R.id.setDay6Btn).performClick();
        sheet.findViewById(R.id.setRing3Btn).performClick();
        Uri ring3 = Uri.parse("android.resource://" + sheet.getPackageName() + "/" + R.raw.custom_sound_2);
        // Registers the raw custom_sound_2 resource as an 800 ms clip with no preparation delay,
        // so the shadow media player can play the ring chosen by setRing3Btn.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sheet.getApplicationContext(), ring3), new ShadowMediaPlayer.MediaInfo(800, 0));
        // The play button toggles: the first click starts playback and the second stops it, each
        // changing playRingText.
        sheet.findViewById(R.id.playRingBtn).performClick();
        assertEquals("播放中", ((TextView) sheet.findViewById(R.id.playRingText)).getText().toString());
        sheet.findViewById(R.id.playRingBtn).performClick();
        assertEquals("已關閉播放", ((TextView) sheet.findViewById(R.id.playRingText)).getText().toString());

        assertEquals("訂閱成功", submit(sheet));
        // Fields are read back from the server: 30 from the seek bar, 4 from settingStop4Btn and 3
        // from setRing3Btn; ext is the day string left after pressing days 2 and 6.
        Map<String, String> sub = subscription(authCode, "P03102");
        assertEquals("30", sub.get("before_min"));
        assertEquals("4", sub.get("before_poi"));
        assertEquals("145", sub.get("ext"));
        assertEquals("3", sub.get("ring"));

        // RESULT_OK reloads the tab's list.
        ListView reloaded = push;
        // Clearing the adapter drops the count to 0, so the wait below passes only once the result
        // makes the tab load the list again.
        reloaded.setAdapter(null);
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        AppTestSupport.awaitTrue("the reloaded push list", () -> reloaded.getCount() == 1);
    }

    @Test
    public void extIsRebuiltFromTheDayButtonsInDayOrder() {
        String authCode = FavoriteFragmentTest.freshAuthCode();
        // Built straight from an intent in subscribe mode with ext 64, without going through the
        // favourites tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationSettingBSActivity.class)
                .putExtra("mode", NotificationSettingBSActivity.NOTIFICATION_SUBSCRIBE)
                .putExtra("routing_id", "lagi2-002-R01").putExtra("poi_id", "P02103").putExtra("ext", "64");
        NotificationSettingBSActivity sheet = Robolectric.buildActivity(NotificationSettingBSActivity.class, intent).setup().get();
        sheet.findViewById(R.id.setDay1Btn).performClick();

        assertEquals("訂閱成功", submit(sheet));
        // Day 1 is merged into the existing days in day order: 64 plus day 1 is stored as 146, not
        // 641.
        assertEquals("146", subscription(authCode, "P02103").get("ext"));
    }
}
