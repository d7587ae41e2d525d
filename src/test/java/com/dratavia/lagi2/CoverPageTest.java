/*
 * Checks that SecondPage shows the homepage drawable as its cover and an info dialog, that a pause
 * and resume leaves exactly one copy of that dialog open, and that the dialog's positive button
 * starts MainActivity.
 */
package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavia.lagi2.activity.MainActivity;
import com.dratavia.lagi2.activity.SecondPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: the cover page, its image and its info dialog. */
@RunWith(RobolectricTestRunner.class)
public class CoverPageTest {

    @Test
    public void coverImageAndInfoDialogWhoseButtonOpensMainActivity() {
        // setup() drives the activity through create, start and resume, so the dialog is already
        // shown before the pause and resume below.
        ActivityController<SecondPage> controller = Robolectric.buildActivity(SecondPage.class).setup();
        SecondPage page = controller.get();
        ImageView cover = page.findViewById(R.id.cover);
        // getCreatedFromResId names the resource the drawable was loaded from, so this proves the
        // image source rather than just that an image is set.
        assertEquals(R.drawable.homepage, shadowOf(cover.getDrawable()).getCreatedFromResId());

        // A pause and resume with the dialog open (screen off and on) leaves one dialog showing.
        controller.pause().resume();
        // getShownDialogs keeps every dialog ever shown, so the isShowing filter leaves out any
        // dismissed earlier; a second copy opened on resume would make the count 2.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.second_page_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts the next activity by posting to the main looper, which is why the
        // looper is idled first.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
