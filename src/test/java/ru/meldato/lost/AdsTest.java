/*
 * Checks the ad integrations started with the game and AppCompair's install bonus. The second test
 * runs a local HTTP server that returns a page with a market link. A market intent with the ad URL
 * extra makes the game fetch that page and store the package under RequestedApp in AppsCompair.
 * Installing the package and resuming moves it to RevardedApp and grants a single bonus.
 */
package ru.meldato.lost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.meldato.lost.adHelper.AppCompair;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void chartboostAndPlayhavenStartWithTheGame() {
        StartGame.start();
        BoostAd.onShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        // StatisticTest.logged returns the entries logged under an SDK name; these check that the
        // configured ids reached both SDKs.
        assertTrue(StatisticTest.logged("ChartBoost").contains("showInterstitial YOUR_CHARTBOOST_APP_ID"));
        assertTrue(StatisticTest.logged("ChartBoost").contains("install YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE"));
        assertTrue(StatisticTest.logged("PlayHaven").contains("open token=YOUR_PLAYHAVEN_TOKEN"));
    }

    @Test
    public void appAdvertisedThenInstalledEarnsOneBonus() throws Exception {
        // Port 0 takes a free port, which is read back when the ad URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] page = "<a href=\"https://market.example/details?id=com.other.app\">get</a>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        server.start();
        try {
            ApplicationDemo game = StartGame.start();
            // Called before the market intent so that the game is watching for it.
            game.startWaitForMarketIntent();
            game.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.other.app"))
                    .putExtra("com.revmob.ads.fullscreen.adUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/ad"));
            // Polls up to 100 times at 50 ms, about five seconds, idling the looper so the result
            // of the background fetch gets applied.
            for (int i = 0; i < 100 && !game.getSharedPreferences("AppsCompair", 0).getString("RequestedApp", "").contains("com.other.app"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("com.other.app", game.getSharedPreferences("AppsCompair", 0).getString("RequestedApp", ""));

            PackageInfo other = new PackageInfo();
            other.packageName = "com.other.app";
            shadowOf(game.getPackageManager()).installPackage(other);
            AppCompair.Instance().onResume();
            // A second onResume must not add a bonus, because the first one already moved the app
            // from requested to rewarded.
            AppCompair.Instance().onResume();
            assertEquals(1, java.util.Collections.frequency(NativeCalls.calls, "nativeAddBonus()"));
            assertTrue(game.getSharedPreferences("AppsCompair", 0).getString("RevardedApp", "").contains("com.other.app"));
            assertFalse(game.getSharedPreferences("AppsCompair", 0).getString("RequestedApp", "").contains("com.other.app"));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0);
        }
    }
}
