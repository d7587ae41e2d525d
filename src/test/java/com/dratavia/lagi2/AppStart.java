package com.dratavia.lagi2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README, "Start"): launches the app as the launcher does and follows its own flow,
 * HomePage -> (its one-second timer) WelcomePage -> (the close button) MainActivity, printing
 * each screen and saving a screenshot of it under target/screens/. Not a test of its own: its
 * name is outside surefire's test patterns, so it runs only when asked for with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.awaitServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = open(launch, "the launcher (MAIN/LAUNCHER)");
        save(home, "1-HomePage");

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Activity welcome = open(nextScreen(home), "HomePage's one-second timer");
        AppTestSupport.awaitTrue("the guide pages", () -> ((ViewPager) welcome.findViewById(R.id.viewPager)).getAdapter() != null);
        save(welcome, "2-WelcomePage");

        welcome.findViewById(R.id.close_btn).performClick();
        Activity main = open(nextScreen(welcome), "WelcomePage's close button");
        AppTestSupport.awaitTrue("the first-run intro", () -> main.findViewById(R.id.intro1SkipBtn).isShown());
        main.findViewById(R.id.intro1SkipBtn).performClick();
        System.out.println("  first-run intro skipped");
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        save(main, "3-MainActivity");
    }

    /** Starts the activity the intent names, as the system would, and shows it. */
    private static Activity open(Intent intent, String by) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Showing: " + type.getSimpleName() + " (started by " + by + ")");
        return activity;
    }

    /** The next activity of this app the screen started (skipping e.g. permission requests). */
    private static Intent nextScreen(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no next screen");
        }
        return next;
    }

    private static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }
}
