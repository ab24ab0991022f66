/*
 * Drives TTVivaBilling purchases end to end under Robolectric, with a VivaServer started for each
 * test. Each test buys through the game, which starts TTVivaPaymentActivity for a result. The test
 * then plays the T-store's side: a click on the dialog's cancel button, or a paid callback pulled
 * out of VivaPayment by reflection. It feeds the payment's result back to the game and checks the
 * native calls and the server requests, grouped by path. Confirmations that cannot be sent offline
 * must be kept in the game's "ElsaNia" preferences under their tn, and the next purchase must
 * resend them.
 */
package ru.meldato.lost.kor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.feelingk.iap.IAPLib;
import com.ixnoria.payment.VivaPayment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import ru.meldato.lost.ApplicationDemo;
import ru.meldato.lost.NativeCalls;
import ru.meldato.lost.StartGame;
import vivaserver.VivaServer;

@RunWith(RobolectricTestRunner.class)
public class TTVivaBillingTest {
    VivaServer server;
    ApplicationDemo game;

    @Before
    public void startServerAndGame() throws Exception {
        // A fresh server per test, stopped in @After, so each test only sees the requests its own
        // purchases made.
        server = VivaServer.start();
        game = StartGame.start();
        TTVivaBilling.createInstanceWithContext(game, "token-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    List<String> sent(String path) {
        List<String> tns = new ArrayList<String>();
        // Walks a copy of the recorded requests, not the live list, and keeps the tn of each
        // request whose path matches, in the order the requests arrived.
        for (Map<String, String> r : new ArrayList<Map<String, String>>(server.requests))
            if (r.get("path").equals(path))
                tns.add(r.get("tn"));
        return tns;
    }

    /** Buys through the game and returns the payment activity with the T-store dialog up. */
    Activity buy(String pid) {
        TTVivaBilling.onBuy(pid);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(624893562, started.requestCode);
        // Builds the payment screen from the intent the game asked to start; setup() takes it
        // through create, start and resume, so its T-store dialog is showing.
        return Robolectric.buildActivity(TTVivaPaymentActivity.class, started.intent).setup().get();
    }

    void returnToGame(Activity payment) {
        // Robolectric looks up the request code the game used for this intent and calls the game's
        // onActivityResult with it and with the code and data the payment set.
        shadowOf(game).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /** Test-only: the T-store reports the purchase as paid. */
    static void tstorePays(Activity payment) throws Exception {
        // The listener is a private field of VivaPayment, so payment must be a VivaPayment for
        // f.get to work; calling its purchase-complete callback stands for the store confirming
        // payment.
        java.lang.reflect.Field f = VivaPayment.class.getDeclaredField("mClientListener");
        f.setAccessible(true);
        ((IAPLib.OnClientListener) f.get(payment)).onItemPurchaseComplete();
    }

    void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no NetworkInfo for either mobile or wifi; online means a connected mobile
        // network while wifi stays absent.
        NetworkInfo info = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    @Test
    public void cancelledPurchaseReachesTheGameAsFailed() {
        Activity payment = buy("gem_pack");
        // Opening the payment has already sent exactly one request to the "tn" path, before the
        // user chooses anything.
        assertEquals(1, sent("tn").size());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted; only after that must the payment be finishing with
        // RESULT_CANCELED.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        returnToGame(payment);
        // A cancel reaches the game as an error state change for the product, with false.
        assertTrue(NativeCalls.calls.contains("TTVivaBilling.nativeStateChange(error: gem_pack, false)"));
    }

    @Test
    public void paidPurchaseIsConfirmedWithTheServerAndReachesTheGame() throws Exception {
        Activity payment = buy("gem_pack");
        tstorePays(payment);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertEquals(sent("tn").size(), 1);
        // The paid purchase is confirmed once on the "tstore" path, carrying TN1.
        assertEquals("[TN1]", sent("tstore").toString());
        returnToGame(payment);
        assertTrue(NativeCalls.calls.contains("TTVivaBilling.nativeStateChange(gem_pack, true)"));
    }

    @Test
    public void confirmationSentOfflineIsKeptAndRetriedOnTheNextPurchase() throws Exception {
        Activity payment = buy("gem_pack");
        String tn = "TN1";
        // Going offline after the purchase opened but before it is paid makes the confirmation
        // unsendable, so it must be kept in preferences under its tn.
        setOnline(false);
        tstorePays(payment);
        SharedPreferences kept = game.getSharedPreferences("ElsaNia", 0);
        assertTrue(kept.contains(tn));

        setOnline(true);
        // The next purchase, now online, resends the kept confirmation on "tstore_tr", and the
        // kept entry is then removed, leaving the preferences empty.
        buy("gem_pack");
        assertEquals("[" + tn + "]", sent("tstore_tr").toString());
        assertTrue(kept.getAll().isEmpty());
    }

    @Test
    public void keptConfirmationTheServerRefusesIsReportedCritical() {
        // Plants a kept confirmation by hand: a JSON record with aid, pid, token and tn, stored
        // under its own tn as the key.
        game.getSharedPreferences("ElsaNia", 0).edit().putString("TN77",
                "{\"aid\":\"a\",\"pid\":\"p\",\"token\":\"t\",\"tn\":\"TN77\"}").commit();
        buy("gem_pack");
        // The server refuses TN77 when it is resent, so the next purchase both retries it on
        // "tstore_tr" and reports it once on "crit".
        assertEquals("[TN77]", sent("tstore_tr").toString());
        assertEquals("[TN77]", sent("crit").toString());
    }
}
