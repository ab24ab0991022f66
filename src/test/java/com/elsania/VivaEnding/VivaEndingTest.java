/*
 * Drives the ending popup under Robolectric against the local Viva server that the Server rule
 * starts before each test and stops after it. Each test stores an SDK configuration, calls
 * VivaEnding.openPopup and builds the activity from the intent the application recorded. Because
 * server answers arrive through the main looper, tests poll with VivaHost.await before touching
 * the banner. They then check recorded requests, started intents, dialogs and the Localytics log
 * tag.
 */
package com.elsania.VivaEnding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.elsania.VivaEnding.data.SDKConfigData;
import com.elsania.VivaEnding.data.SharedVariable;
import com.elsania.VivaHost;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VivaEndingTest {
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();

    /** Starts the popup as TestEnding does, with the ending on and the given orientation. */
    static VivaEnding open(boolean ending, int orientation) {
        // The configuration has to be stored before openPopup runs; only the ending flag and the
        // orientation vary between tests.
        SharedVariable.setSDKConfigData(RuntimeEnvironment.getApplication(), new SDKConfigData(SDKConfigData.PlatformType.ElsaNia,
                "", "", false, ending, orientation, SDKConfigData.EventOpenType.None, false, false));
        VivaEnding.openPopup(RuntimeEnvironment.getApplication(), "YOUR_APP_TOKEN");
        // openPopup only records an intent on the application, so the test takes that intent and
        // builds the activity through setup, from create to resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VivaEnding.class, intent).setup().get();
    }

    static ImageView banner(Activity popup) {
        return (ImageView) popup.findViewById(601);
    }

    @Test
    public void testEndingOpensTheLandscapePopupWithTheServersBanner() {
        // TestEnding has to finish right after starting the popup, which leaves the popup's intent
        // as the next started activity.
        Activity launcher = Robolectric.buildActivity(TestEnding.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final VivaEnding popup = Robolectric.buildActivity(VivaEnding.class, intent).setup().get();
        // The banner image arrives after the server answers, so its drawable stays null until the
        // looper delivers it.
        VivaHost.await(() -> banner(popup).getDrawable() != null);
        assertEquals(2, SharedVariable.getSDKConfigData(popup).orientation);
        // The banner width is 246 dp in pixels, with one pixel allowed for rounding, so at density
        // 1.0 it is 246 px.
        assertEquals(popup.getResources().getDisplayMetrics().density * 246, banner(popup).getLayoutParams().width, 1);
        assertTrue(server.server.requests.get(0).get("path").equals("endingpopup"));
    }

    @Test
    public void disabledEndingAsksToQuitAtOnce() {
        // With the ending off, the quit dialog shows at once and nothing is sent, so the request
        // list stays empty.
        VivaEnding popup = open(false, 1);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertTrue(server.server.requests.isEmpty());
    }

    @Test
    public void marketBannerOpensTheOperatorsStoreOrGoogle() {
        final VivaEnding popup = open(true, 1);
        // The banner gets its tag only once the banner data has arrived, so an earlier click would
        // have nothing to open.
        VivaHost.await(() -> banner(popup).getTag() != null);
        banner(popup).performClick();
        assertEquals("market://details?id=com.example.farm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The same banner is clicked again after the operator is set on the popup's
        // TelephonyManager, so the operator is read at click time.
        shadowOf((android.telephony.TelephonyManager) popup.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimOperator("45005");
        banner(popup).performClick();
        assertEquals("http://store.example/skt/2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void appBannerOpensItsUrl() throws Exception {
        server.seed().put("ending",
                new JSONObject().put("wtype", "apps").put("wname", "Event").put("wurl", "http://app.example/event"));
        final VivaEnding popup = open(true, 1);
        VivaHost.await(() -> banner(popup).getTag() != null);
        banner(popup).performClick();
        assertEquals("http://app.example/event", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksAndYesQuitsTheGameNoStays() {
        VivaEnding popup = open(true, 1);
        popup.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the dialog's click handler set the result before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VivaEnding.RESULT_FINISH, shadowOf(popup).getResultCode());

        // A second popup is opened, so getLatestDialog now returns that popup's dialog.
        VivaEnding again = open(true, 1);
        again.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void bannerImpressionAndTouchAreTaggedWhenAKeyIsStored() {
        // The key is read from the main board's preferences, so the test writes it there before
        // opening.
        RuntimeEnvironment.getApplication().getSharedPreferences(com.elsania.data.SharedVariable.PREFS, 0)
                .edit().putString("localytics", "KEY").commit(); // as the main board stores it
        final VivaEnding popup = open(true, 1);
        VivaHost.await(() -> banner(popup).getTag() != null);
        banner(popup).performClick();
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Localytics"))
            events.append(item.msg).append('\n');
        // Both the impression on load and the touch on click must be logged with the seeded banner
        // name.
        assertTrue(events.toString().contains("event E_Banner_Impression {배너명=Tiny Farm}"));
        assertTrue(events.toString().contains("event E_Banner_Touch {배너명=Tiny Farm}"));
    }
}
