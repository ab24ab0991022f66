/*
 * Tests in-app billing against the Store test double. Known product prices are sent to the game,
 * and every owned item is consumed and reported. A purchase runs the store's purchase activity and
 * passes its result back to the game, as a failure or as a delivered item.
 */
package ru.meldato.lost.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.billing.StorePurchaseActivity;
import com.billing.Store;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.NativeCalls;
import ru.meldato.lost.StartGame;

@RunWith(RobolectricTestRunner.class)
public class InAppTest {
    @Before
    public void emptyStore() {
        // Products and ownership live in static Store state, so each test starts from an empty
        // store.
        Store.clear();
    }

    @Test
    public void pricesGoToTheGameAndEveryOwnedItemIsConsumed() {
        Store.addProduct("gems100", 0.99, "USD");
        Store.own("gems100");
        // "gold" is owned but has no product entry, so it gets a state change but no price.
        Store.own("gold");
        StartGame.start();
        InApp.onProcessUncompleted(new String[] { "gems100", "gold" });
        // Advances the main looper by one second so that delayed billing steps also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The order matters: the price data comes first, as gems100 at 0.99 in USD, then one
        // successful state change for each owned item, in the order they were passed.
        assertEquals("[nativePostGodsData([gems100, 0.99], USD), "
                + "nativeStateChange(gems100, true, {\"productId\":\"gems100\"}, sig-gems100), "
                + "nativeStateChange(gold, true, {\"productId\":\"gold\"}, sig-gold)]", NativeCalls.calls.toString());
    }

    /** Runs the store's purchase screen that onBuy started and hands its answer to the game. */
    static void storeAnswers(ApplicationDemo game, Intent paid) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // onBuy must have started the purchase screen for a result with request code 10001.
        assertEquals(10001, started.requestCode);
        Activity store = Robolectric.buildActivity(StorePurchaseActivity.class, started.intent).setup().get();
        // With no payment given, the store activity's own result code and data are passed back.
        // Otherwise RESULT_OK and the paid intent are passed back.
        if (paid == null)
            shadowOf(game).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        else
            shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, paid);
    }

    @Test
    public void unpaidPurchaseFails() {
        ApplicationDemo game = StartGame.start();
        InApp.onBuy("gems100");
        storeAnswers(game, null);
        // An unpaid answer reports one failed state change whose item id, data and signature are
        // all empty.
        assertEquals("[nativeStateChange(, false, , )]", NativeCalls.calls.toString());
    }

    @Test
    public void paidPurchaseIsConsumedAndDelivered() {
        ApplicationDemo game = StartGame.start();
        InApp.onBuy("gems100");
        storeAnswers(game, Store.paid("gems100"));
        // The signed data and the "sig-" signature from the paid intent must reach the game
        // unchanged.
        assertTrue(NativeCalls.calls.contains("nativeStateChange(gems100, true, {\"productId\":\"gems100\"}, sig-gems100)"));
    }
}
