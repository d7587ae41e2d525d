/*
 * Opens the main activity, switches to the news tab and checks both the title bar text and the URL
 * its web view last loaded.
 */
package com.dratavia.lagi2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dratavia.lagi2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the news tab shows the server's news page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsTabLoadsTheNewsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        // Index 2 is the third tab; idling the main looper lets the tab switch and the page load
        // run before the checks.
        tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.tab_tittle3), ((TextView) activity.findViewById(R.id.tittleText)).getText().toString());
        WebView news = activity.findViewById(R.id.news_webview);
        String url = shadowOf(news).getLastLoadedUrl();
        // Only the prefix up to ?tm= is checked, not the value after it; the URL itself is the
        // failure message.
        assertTrue(url, url.startsWith(activity.getString(R.string.webview_url) + activity.getString(R.string.news_url) + "?tm="));
    }
}
