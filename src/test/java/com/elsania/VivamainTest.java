/*
 * Drives the main activity under Robolectric against the server rule, covering startup, token
 * handover, tabs, posting and deleting, details, profile links, photo upload, contact invites,
 * feed paging and network failures. Each test opens the activity through VivaHost, acts on views
 * by numeric id, and then polls with VivaHost.await, because results arrive after the clicks
 * return. Assertions check both sides of each action: what the screen shows, and which request
 * paths and parameters the server recorded. The tests that break the network change a system
 * property, so they set it at a point that decides which call fails.
 */
package com.elsania;

import static com.elsania.VivaHost.feedPosition;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.data.FeedData;
import com.elsania.data.SharedVariable;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VivamainTest {
    /**
     * The rule gives each test a server whose recorded paths, per-path parameter maps, request
     * list and seed data the assertions read.
     */
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();

    @Test
    public void opensWithLoginTabbarPopupAndTheHomeFeed() {
        // The checks run straight after open, so startup must already have logged in, built the
        // tab bar and filled the feed.
        Vivamain viva = VivaHost.open();
        assertTrue(SharedVariable.getToken(viva).startsWith("tok-"));
        assertEquals("소식", ((TextView) viva.findViewById(903)).getText().toString());
        assertTrue(viva.findViewById(9001).isSelected());
        // Row 0 of the feed is the notice, so an ordinary post must sit at a position above 0.
        assertTrue(((FeedData) ((ListView) viva.findViewById(1008)).getAdapter().getItem(0)).isNotice());
        assertTrue(feedPosition((ListView) viva.findViewById(1008), "First post") > 0);
        // containsAll ignores order and repeats, so this only proves each startup request was made
        // at least once.
        assertTrue(server.paths().containsAll(java.util.Arrays.asList("login", "tabbar", "popup", "mygameinfo", "couponcode")));
    }

    @Test
    public void aTokenHandedOverByTheGameIsKeptWithoutAnotherLogin() {
        // The first open logs in and stores a token; clearing it next means the second start can
        // get the token only from the intent that openViva builds.
        String token = SharedVariable.getToken(VivaHost.open());
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        SharedVariable.setToken(app, "");
        Vivamain.openViva(app, token);
        // openViva only starts an activity, so the test builds the activity itself from the intent
        // queued on the application.
        Vivamain viva = org.robolectric.Robolectric.buildActivity(Vivamain.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Two tabbar requests are the first open and this one, so by then the second start has
        // made its startup calls.
        VivaHost.await(() -> server.sent("tabbar").size() == 2);
        // A single login across both starts shows that the handed-over token took the place of a
        // new login.
        assertEquals(1, server.sent("login").size());
        assertEquals(token, server.sent("tabbar").get(1).get("token"));
        assertEquals(token, SharedVariable.getToken(viva));
    }

    @Test
    public void tabsHeaderBackAndRefresh() {
        Vivamain viva = VivaHost.open();
        // Each tab click is followed by a wait for a view only that tab shows, so the next click
        // acts on a settled screen.
        viva.findViewById(9005).performClick();
        VivaHost.awaitView(viva, 5001);
        viva.findViewById(9001).performClick();
        VivaHost.awaitView(viva, 1008);

        // Opening the header's view and pressing back must restore the home feed list.
        viva.findViewById(902).performClick();
        VivaHost.awaitView(viva, 6026);
        viva.onBackPressed();
        VivaHost.awaitView(viva, 1008);

        // Counting before the refresh gives a baseline, so the wait succeeds only on a new
        // feedslist request and not on the startup one.
        int feeds = java.util.Collections.frequency(server.paths(), "feedslist");
        viva.onOptionsItemSelected(new RoboMenuItem(17829904));
        VivaHost.await(() -> java.util.Collections.frequency(server.paths(), "feedslist") > feeds);

        // The remaining header button opens its dialog at once, so no wait is needed.
        viva.findViewById(901).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void writtenPostShowsInTheFeedAndOwnPostsCanBeDeleted() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(1005).performClick();
        VivaHost.awaitView(viva, 1103);
        EditText text = (EditText) viva.findViewById(1103);
        text.setText("Harvest done");
        // The counter must show the typed length: "Harvest done" is 7 letters, a space and 4
        // letters, 12 characters.
        assertTrue(((TextView) viva.findViewById(1104)).getText().toString().contains("12"));
        viva.findViewById(1105).performClick();
        VivaHost.await(() -> server.paths().contains("postfeed"));
        // The list is looked up again inside each poll rather than kept, since the feed view is
        // shown again after posting.
        VivaHost.await(() -> viva.findViewById(1008) != null && feedPosition((ListView) viva.findViewById(1008), "Harvest done") > 0);

        int own = feedPosition((ListView) viva.findViewById(1008), "Harvest done");
        // row binds the row through the adapter; a long click on one's own post raises the confirm
        // dialog, whose positive button sends the delete.
        VivaHost.row(viva, own).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VivaHost.await(() -> server.paths().contains("deletefeed"));
        // feedPosition returns -1 for a text no row holds, so the post's row is expected gone once
        // the deletefeed request is recorded.
        assertEquals(-1, feedPosition((ListView) viva.findViewById(1008), "Harvest done"));
    }

    @Test
    public void feedDetailRepliesAndNewsDetail() {
        final Vivamain viva = VivaHost.open();
        final ListView feed = (ListView) viva.findViewById(1008);
        // The item is fetched before the detail opens so the same object can be watched for its
        // reply count after the reply is sent.
        final FeedData cave = (FeedData) feed.getAdapter().getItem(feedPosition(feed, "Found a cave"));
        VivaHost.row(viva, feedPosition(feed, "Found a cave")).performClick();
        VivaHost.awaitView(viva, 1209);
        // Waiting for more than one row means the detail's list has loaded before a reply is
        // typed.
        VivaHost.await(() -> ((ListView) viva.findViewById(1207)).getCount() > 1);

        ((EditText) viva.findViewById(1209)).setText("Me too");
        viva.findViewById(1212).performClick();
        VivaHost.await(() -> server.paths().contains("postreply"));
        // The reply count is held as a string on the feed item, and after this reply it must read
        // "2".
        VivaHost.await(() -> "2".equals(cave.getReply()));

        viva.onBackPressed();
        VivaHost.awaitView(viva, 1008);
        // Row 0 is the notice, which opens the news detail instead of a post detail.
        VivaHost.row(viva, 0).performClick();
        VivaHost.awaitView(viva, 1218);
        assertEquals("Snow has come to the island.", ((TextView) viva.findViewById(1202)).getText().toString());
    }

    @Test
    public void friendProfileAndGameLaunchFromTheFeed() {
        final Vivamain viva = VivaHost.open();
        ListView feed = (ListView) viva.findViewById(1008);
        int cave = feedPosition(feed, "Found a cave");
        // The author control inside the row opens that author's profile; the wait checks the name
        // text, not only that the view exists.
        VivaHost.row(viva, cave).findViewById(1011).performClick();
        VivaHost.await(() -> viva.findViewById(2131) != null
                && "Boris".equals(((TextView) viva.findViewById(2131)).getText().toString()));
        viva.onBackPressed();
        VivaHost.awaitView(viva, 1008);

        // With an empty SIM operator name, the confirmed launch is expected to start the market
        // details link for the game's package.
        shadowOf((android.telephony.TelephonyManager) viva.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        VivaHost.row(viva, feedPosition((ListView) viva.findViewById(1008), "Found a cave")).findViewById(1015).performClick();
        VivaHost.await(() -> server.paths().contains("gameinfo"));
        VivaHost.await(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog's button posted, so the started activity
        // can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.farm", shadowOf(viva).getNextStartedActivity().getDataString());
    }

    /** The device's contact picker answers with a contact whose number is in column data1. */
    public static class PickedContact extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            // One row with one number is all the invite path reads; column data1 holds the number.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { "_id", "data1" });
            c.addRow(new Object[] { 1, "01012345678" });
            return c;
        }
        /**
         * onCreate must return true for the provider to be used; the test only queries, so the
         * other methods return empty values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPhotoIsCroppedAndUploadedAndAPickedContactGetsAnSmsInvite() throws Exception {
        final Vivamain viva = VivaHost.open();
        // An 8 by 8 PNG written to the cache directory gives the crop and upload real image bytes.
        java.io.File photo = new java.io.File(viva.getCacheDir(), "camera.png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        SharedVariable.setImageUri(viva, android.net.Uri.fromFile(photo)); // where the camera wrote it
        // Request 0 with RESULT_OK and no intent makes the activity read the photo from the stored
        // image URI and start the crop with request code 2.
        viva.onActivityResult(0, android.app.Activity.RESULT_OK, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(viva).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(2, crop.requestCode);
        // Returning the crop result sends the picture, and the request's picture parameter must be
        // non-empty.
        viva.onActivityResult(2, android.app.Activity.RESULT_OK, null);
        VivaHost.await(() -> server.paths().contains("uploadprofile"));
        // server.requests is indexed in the same order as paths(), so the index of the
        // uploadprofile path picks its parameter map.
        assertTrue(server.server.requests.get(server.paths().indexOf("uploadprofile")).get("picture").length() > 0);

        // Registering the provider under picked.contacts makes the content URI below resolve to
        // PickedContact.query.
        org.robolectric.Robolectric.setupContentProvider(PickedContact.class, "picked.contacts");
        // Request 240 with a picked contact URI leads to the SMS invite view and sets its header
        // title.
        viva.onActivityResult(240, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://picked.contacts/1")));
        VivaHost.awaitView(viva, 6059);
        assertEquals("SMS 문자 초대", ((TextView) viva.findViewById(903)).getText().toString());
    }

    @Test
    public void feedPagesByTheLastFidAndSwitchesToInterestFeedsAndRequests() {
        String token = SharedVariable.getToken(VivaHost.open());
        // A separate DataLoader posts under the same token, so the 30 posts reach the server
        // without going through the activity.
        com.elsania.data.DataLoader other = new com.elsania.data.DataLoader();
        for (int i = 0; i < 30; i++)
            other.postFeed(token, "post " + i);
        // Waiting for all 30 postfeed requests before the second open means the feed that open
        // loads is built from all of them.
        VivaHost.await(() -> java.util.Collections.frequency(server.paths(), "postfeed") == 30);
        final Vivamain viva = VivaHost.open();
        final ListView feed = (ListView) viva.findViewById(1008);
        // The 26 rows here are the notice plus a first page of 25 posts, so position 25 holds the
        // last post of that page.
        VivaHost.await(() -> feed.getAdapter().getCount() >= 26);
        String lastFid = ((FeedData) feed.getAdapter().getItem(25)).getFid();
        feed.getAdapter().getView(25, null, feed); // scrolled to the end of the first page
        // Binding the last row makes the adapter ask for the next page; the expected total is the
        // notice plus 33 posts.
        VivaHost.await(() -> feed.getAdapter().getCount() == 1 + 33);
        // lastIndexOf picks the newest feedslist request, the page request, whose offset must
        // equal the fid of the last row shown.
        Map<String, String> page2 = server.server.requests.get(server.paths().lastIndexOf("feedslist"));
        assertEquals(lastFid, page2.get("offset"));

        // The filter control opens a list dialog; item 1 switches to the interest feed, which must
        // show one seeded post and not the other.
        viva.findViewById(1007).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        VivaHost.await(() -> server.paths().contains("interestfeedslist"));
        VivaHost.await(() -> feedPosition((ListView) viva.findViewById(1008), "Built a castle") >= 0
                && feedPosition((ListView) viva.findViewById(1008), "Found a cave") < 0);

        // The requests control replaces the feed's contents with RequestData rows, and the first
        // row's game name comes from the server.
        viva.findViewById(1022).performClick();
        VivaHost.await(() -> server.paths().contains("requestlist"));
        VivaHost.await(() -> ((ListView) viva.findViewById(1008)).getAdapter().getCount() > 0
                && ((ListView) viva.findViewById(1008)).getAdapter().getItem(0) instanceof com.elsania.data.RequestData);
        assertEquals("Tiny Farm", ((com.elsania.data.RequestData) ((ListView) viva.findViewById(1008)).getAdapter().getItem(0)).getGname());
    }

    @Test
    public void aPostThatCouldNotBeSentCanBeSentAgain() {
        final Vivamain viva = VivaHost.open();
        // Pointing the server property at a closed local port after startup makes only the post
        // fail.
        System.setProperty(vivaserver.VivaServer.PROPERTY, "http://127.0.0.1:1/"); // nothing listens there
        viva.findViewById(1005).performClick();
        VivaHost.awaitView(viva, 1103);
        ((EditText) viva.findViewById(1103)).setText("Harvest done");
        viva.findViewById(1105).performClick();
        VivaHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "네트워크 연결이 불안정합니다. 연결을 확인하세요."
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The send button must stay clickable after the failure so the post can be sent again.
        assertTrue(viva.findViewById(1105).isClickable());
    }

    @Test
    public void tabsTheServerTurnsOffLeaveTheFooter() throws Exception {
        // The seed is changed before open, so startup reads the tab as switched off; only that
        // tab's footer button is hidden.
        server.seed().getJSONObject("tabs").put("profile", "off");
        Vivamain viva = VivaHost.open();
        assertEquals(View.GONE, viva.findViewById(9004).getVisibility());
        assertEquals(View.VISIBLE, viva.findViewById(9001).getVisibility());
    }

    @Test
    public void unreachableServerShowsTheNetworkDialog() {
        // Setting the property before the activity starts makes the first login fail.
        System.setProperty(vivaserver.VivaServer.PROPERTY, "http://127.0.0.1:1/"); // nothing listens there
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // An empty token means the activity has to log in itself, which fails here.
        Vivamain.openViva(app, "");
        Vivamain viva = org.robolectric.Robolectric.buildActivity(Vivamain.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        VivaHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "네트워크 연결이 불안정합니다. 연결을 확인하세요."
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The stored token stays empty when login never succeeds.
        assertEquals("", SharedVariable.getToken(viva));
    }
}
