/*
 * Exercises Browser, the single web page frame the game drives through static calls. Showing it
 * puts its view into the game's flipper, and page callbacks report to NativeCalls. runJS blocks
 * its caller until the page returns a value through the HTMLOUT interface.
 */
package ru.meldato.lost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Test
    public void opensShowsAndHidesThePageFrame() {
        ApplicationDemo game = StartGame.start();
        // Hides the splash before opening, which leaves the flipper count asserted below at 1.
        Splash.singleton().hideSplash();
        Browser.openURL("http://app.example/news");
        Browser.show();
        shadowOf(Looper.getMainLooper()).idle();
        Browser b = Browser.singleton();
        assertEquals("http://app.example/news", shadowOf(b.mWebView).getLastLoadedUrl());
        assertTrue(b.isOpen());
        assertEquals(1, game.mFlipper.getChildCount());

        // The page callbacks are called directly, and they are recorded in call order.
        b.onPageStarted(b.mWebView, "http://app.example/news", null);
        b.onPageFinished(b.mWebView, "http://app.example/news");
        b.onClose();
        assertEquals("[nativeStartOpenPage(http://app.example/news), nativePageOpend(http://app.example/news), nativePageClosed()]",
                NativeCalls.calls.toString());

        Browser.hide();
        // Idling through one second of looper time lets the delayed removal finish before the
        // frame is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(b.isOpen());
        assertEquals(0, game.mFlipper.getChildCount());
    }

    @Test
    public void cleanCookiesRemovesThem() {
        StartGame.start();
        CookieManager.getInstance().setCookie("http://app.example", "sid=1");
        Browser.cleanCookies();
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    @Test
    public void runJsReturnsWhatThePageHandsToHtmlout() throws Exception {
        StartGame.start();
        final Browser b = Browser.singleton();
        // runJS blocks until processHTML is called, so it runs on a worker thread; called on the
        // test thread, it would hang.
        Future<String> result = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            public String call() {
                return Browser.runJS("var res = document.title;");
            }
        });
        // the page runs the script and calls window.HTMLOUT.processHTML(res)
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(b.mWebView).getLastLoadedUrl()).startsWith("javascript:"); i++)
            Thread.sleep(20);
        // The script is wrapped as a javascript: URL that ends by passing res to
        // HTMLOUT.processHTML.
        assertEquals("javascript:var res = document.title;window.HTMLOUT.processHTML( res );",
                shadowOf(b.mWebView).getLastLoadedUrl());
        b.mJSI.processHTML("News");
        // processHTML hands the value to the waiting runJS call.
        assertEquals("News", result.get());
        // The interface's lock is free again after the result has been delivered.
        assertTrue(b.mJSI.tryLock());
    }
}
