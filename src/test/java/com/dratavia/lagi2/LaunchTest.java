/*
 * Checks that HomePage starts RegistrationIntentService as soon as it is set up, starts
 * WelcomePage only after one second of main-looper time, and does not start WelcomePage a second
 * time when it is paused and resumed, as on returning from it.
 */
package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dratavia.lagi2.activity.HomePage;
import com.dratavia.lagi2.activity.WelcomePage;
import com.dratavia.lagi2.service.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

/** Job 1: the launcher page starts the registration service, then the welcome guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void homePageStartsRegistrationThenWelcomePageAfterOneSecond() {
        // setup() creates, starts and resumes the page, after which the service start is already
        // recorded.
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup();
        HomePage home = controller.get();
        ShadowActivity shadow = shadowOf(home);

        Intent service = shadow.getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        // No activity yet: the welcome page waits for the one-second timer.
        assertEquals(null, shadow.getNextStartedActivity());

        // Advancing the paused looper's clock by one second fires the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(WelcomePage.class.getName(), next.getComponent().getClassName());

        // Back from WelcomePage returns here without opening it again.
        controller.pause().resume();
        // Two further seconds would cover another one-second timer, so a null here shows resume
        // does not schedule WelcomePage again.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(null, shadow.getNextStartedActivity());
    }
}
