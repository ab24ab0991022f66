/*
 * Tests that the Statistic entry points reach the Flurry, Google Analytics and MobileAppTracker
 * trackers. It also covers the install referrer being posted once, and the banner and catalog
 * views. Results are read back from ShadowLog by tag through logged.
 */
package ru.meldato.lost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.CatalogActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {
    /**
     * Copies only the message text of each log item with the given tag, in logging order, so tests
     * can use contains and frequency on plain strings.
     */
    static List<String> logged(String tag) {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            out.add(item.msg);
        return out;
    }

    @Test
    public void eventsUsersAndErrorsReachTheTrackers() {
        StartGame.start();
        Statistic.onPostEvent("buy", new String[] { "item", "sword" });
        Statistic.onPostUser("player1");
        Statistic.onLogError("disk full", "E42");
        Statistic.onPostEventToAppTracker("level", new String[] { "n", "3" });
        Statistic.onPostTransactionToAppTracker("gems", 0.99);
        // Some of these calls post work to the main looper, so the looper is idled before any log
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("FlurryAgent").contains("event buy {item=sword}"));
        assertTrue(logged("FlurryAgent").contains("user player1"));
        // The expected Flurry error text ends in a space, so the match must keep it.
        assertTrue(logged("FlurryAgent").contains("error E42: disk full "));
        // The Analytics event joins category, action, label and value with "/", where the value is
        // 0 here.
        assertTrue(logged("GoogleAnalytics").contains("event buy/item/sword/0"));
        // The MobileAppTracker messages are searched as one joined string, because the JSON
        // fragments may sit in any of the logged items.
        assertTrue(logged("MobileAppTracker").toString().contains("\"n\":\"3\""));
        assertTrue(logged("MobileAppTracker").toString().contains("\"revenue\":0.99"));
    }

    @Test
    public void adSourceFromTheReferrerIsPostedOnceOnResume() {
        ApplicationDemo game = StartGame.start();
        // Before any referrer broadcast there is no ad source, so the getter returns null.
        assertNull(TTReferralReceiver.getAdSource(game));
        new TTReferralReceiver().onReceive(game,
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads"));
        assertEquals("utm_source=ads", TTReferralReceiver.getAdSource(game));

        Statistic.onResume();
        // A second resume must not post the referrer again. The "adSourceSynced" flag saved on the
        // first post keeps the count at one.
        Statistic.onResume();
        assertTrue(game.getSharedPreferences("adSourceSync", 0).getBoolean("adSourceSynced", false));
        int posted = 0;
        for (String msg : logged("FlurryAgent"))
            if (msg.equals("event adSource {adSource=utm_source=ads}"))
                posted++;
        assertEquals(1, posted);
    }

    @Test
    public void bannerShowsAndHidesAndCatalogOpens() {
        ApplicationDemo game = StartGame.start();
        Statistic.onShowBaner();
        // Showing the banner adds one child to Statistic's layout, and hiding it removes that
        // child again.
        assertEquals(1, Statistic.__this.mLayout.getChildCount());
        Statistic.onHideBaner();
        assertEquals(0, Statistic.__this.mLayout.getChildCount());
        Statistic.onOpenCatalog();
        assertTrue(logged("FlurryAgent").contains("catalog CatalogID"));
        Intent catalog = shadowOf(game).getNextStartedActivity();
        // The catalog intent carries no explicit check here. Resolving it through the package
        // manager shows that it lands on Flurry's CatalogActivity.
        assertEquals(CatalogActivity.class.getName(), game.getPackageManager().resolveActivity(catalog, 0).activityInfo.name);
        ViewGroup screen = Robolectric.buildActivity(CatalogActivity.class, catalog).setup().get().findViewById(android.R.id.content);
        // The catalog screen's first content child shows the catalog id that onOpenCatalog was
        // given.
        assertEquals("CatalogID", ((TextView) screen.getChildAt(0)).getText().toString());
    }
}
