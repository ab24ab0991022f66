/*
 * Covers the game tab, one's own profile and friend profiles: the game list and detail, the
 * profile flag and nickname rules, large pictures, the players of a game, favourites, event
 * banners and paged friend and player lists. Helpers read view text, open a post author's profile,
 * and compare pictures by their top-left pixel, because each server picture is a single colour.
 * Each step clicks by view id and polls until the server has recorded a request or the view shows
 * the expected data.
 */
package com.elsania.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.VivaHost;
import com.elsania.Vivamain;
import com.elsania.data.SharedVariable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameAndProfileTest {
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();

    /**
     * Casts to TextView, so callers pass ids of text views already on screen; a missing view makes
     * the call throw.
     */
    static String text(Vivamain viva, int id) {
        return ((TextView) viva.findViewById(id)).getText().toString();
    }

    @Test
    public void gameTabListsGamesAndARowOpensItsDetail() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9003).performClick();
        final ListView games = (ListView) viva.findViewById(4002);
        VivaHost.await(() -> games.getAdapter() != null && games.getAdapter().getCount() == 2);
        // Opening the game tab also stores the adate value the server sent.
        assertEquals("2026-11-01", SharedVariable.getAdate(viva));
        View first = games.getAdapter().getView(0, null, games);
        // Reusing the first row as convertView for position 1 checks that the adapter rebinds it,
        // so the click opens the second game and not the first.
        View recycled = games.getAdapter().getView(1, first, games); // the list reuses the row for game 2
        recycled.performClick();
        VivaHost.awaitView(viva, 4102);
        // Both fields are polled, so the check waits until the detail's data is shown.
        VivaHost.await(() -> "Tiny Farm".equals(text(viva, 4102)));
        VivaHost.await(() -> "Grow a farm".equals(text(viva, 4110)));
    }

    @Test
    public void profileTabShowsMyInfoAndSavesTheGameFlagAndNickname() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9004).performClick();
        VivaHost.awaitView(viva, 2003);
        VivaHost.await(() -> "Local Player".equals(text(viva, 2003)));
        CheckBox game = (CheckBox) viva.findViewById(2127);
        assertTrue(game.isChecked());
        // Unchecking the box saves at once, and the game flag is sent as an empty string.
        game.setChecked(false);
        VivaHost.await(() -> server.sent("updateprofile").size() == 1);
        assertEquals("", server.sent("updateprofile").get(0).get("game"));
    }

    @Test
    public void nicknameWithABannedWordIsRefusedAndAnotherIsSaved() throws Exception {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9004).performClick();
        VivaHost.await(() -> viva.findViewById(2003) != null && "Local Player".equals(text(viva, 2003)));
        viva.findViewById(2001).performClick();
        VivaHost.awaitView(viva, 2105);
        viva.findViewById(2105).performClick();
        VivaHost.awaitView(viva, 2109);
        ((EditText) viva.findViewById(2109)).setText("admin99");
        // A nickname holding a word from the server's restricted list is refused after the
        // restricted request, with no profile update.
        viva.findViewById(2110).performClick();
        VivaHost.await(() -> server.sent("restricted").size() == 1 && ShadowAlertDialog.getLatestAlertDialog() != null
                && "닉네임에 금지된 단어가 포함되어 있습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(server.sent("updateprofile").isEmpty());

        ((EditText) viva.findViewById(2109)).setText("Hero");
        viva.findViewById(2110).performClick();
        VivaHost.await(() -> server.sent("updateprofile").size() == 1);
        assertEquals("Hero", server.sent("updateprofile").get(0).get("uname"));

        // With the restricted list emptied, the nickname still saves, so an empty list must not
        // block the save.
        server.seed().put("restricted", new org.json.JSONArray());
        ((EditText) viva.findViewById(2109)).setText("Mira");
        viva.findViewById(2110).performClick();
        VivaHost.await(() -> server.sent("updateprofile").size() == 2);
        assertEquals("Mira", server.sent("updateprofile").get(1).get("uname"));
    }

    /** Opens the profile of Boris, the author of a home feed post. */
    static void openBoris(Vivamain viva) {
        // Clicks the author control in the row of the cave post.
        VivaHost.row(viva, VivaHost.feedPosition((ListView) viva.findViewById(1008), "Found a cave")).findViewById(1011).performClick();
    }

    /** The colour of the picture that the feed shows for a post's author (the server's pictures are one colour each). */
    static int authorColour(Vivamain viva, String msg) throws Exception {
        ListView feed = (ListView) viva.findViewById(1008);
        // Opens the picture URL directly and decodes it; pixel (0,0) identifies the picture
        // because each one is a single colour.
        String url = ((com.elsania.data.FeedData) feed.getAdapter().getItem(VivaHost.feedPosition(feed, msg))).getPicture();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return android.graphics.BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    /** The colour of the large picture on screen, 0 while there is none. */
    static int largePictureColour(Vivamain viva) {
        android.widget.ImageView large = (android.widget.ImageView) viva.findViewById(2159);
        // Returns 0 while the view or its drawable is missing, so polls go on until a bitmap is
        // shown.
        return large == null || large.getDrawable() == null ? 0
                : ((android.graphics.drawable.BitmapDrawable) large.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void aFriendsPictureAndMineOpenLargeFromTheServer() throws Exception {
        final Vivamain viva = VivaHost.open();
        final int boris = authorColour(viva, "Found a cave");
        final int mine = authorColour(viva, "First post");
        // Distinct colours let the later checks tell the friend's picture from one's own.
        assertTrue(boris != mine);
        openBoris(viva);
        VivaHost.awaitView(viva, 2130);
        viva.findViewById(2130).performClick();
        VivaHost.await(() -> largePictureColour(viva) == boris);
        // Clicking the large picture closes it, and back returns to the home screen with the
        // footer tabs.
        viva.findViewById(2159).performClick(); // back to Boris
        viva.onBackPressed(); // and home
        VivaHost.awaitView(viva, 9004);

        viva.findViewById(9004).performClick();
        VivaHost.awaitView(viva, 2002);
        // On one's own profile the picture control opens the same large view, this time with one's
        // own picture.
        viva.findViewById(2002).performClick();
        VivaHost.await(() -> largePictureColour(viva) == mine);
    }

    @Test
    public void aGameOnMyProfileListsTheOthersWhoPlayIt() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9004).performClick();
        VivaHost.await(() -> viva.findViewById(2005) != null && ((ListView) viva.findViewById(2005)).getAdapter() != null);
        ListView games = (ListView) viva.findViewById(2005);
        assertEquals(2, games.getAdapter().getCount());
        // The gameusers request must carry g2 as the aid of the row at position 1.
        games.getAdapter().getView(1, null, games).performClick(); // Tiny Farm
        VivaHost.await(() -> viva.findViewById(2157) != null && ((ListView) viva.findViewById(2157)).getAdapter() != null);
        assertEquals("g2", server.sent("gameusers").get(0).get("aid"));
        ListView players = (ListView) viva.findViewById(2157);
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < players.getAdapter().getCount(); i++)
            names.add(((com.elsania.data.FriendsData) players.getAdapter().getItem(i)).getUname());
        // The player rows keep the order in which the server listed them.
        assertEquals(java.util.Arrays.asList("Anna", "Boris", "Egor"), names);

        // Position 1 is the second player in the list checked above.
        players.getAdapter().getView(1, null, players).performClick(); // Boris opens without the cache
        VivaHost.awaitView(viva, 2133);
        viva.onBackPressed(); // so the game's list was let go and is asked for again
        VivaHost.await(() -> server.sent("gameusers").size() == 2 && viva.findViewById(2157) != null);
    }

    @Test
    public void friendProfileFavoriteMarksAndUnmarksInterest() {
        final Vivamain viva = VivaHost.open();
        openBoris(viva);
        VivaHost.await(() -> viva.findViewById(2144) != null);
        // The favourite control toggles: the first click sends allowconcern with the post's fid
        // and selects it, and the second sends denyconcern.
        viva.findViewById(2133).performClick();
        VivaHost.await(() -> server.sent("allowconcern").size() == 1);
        assertEquals("r2", server.sent("allowconcern").get(0).get("fid"));
        VivaHost.await(() -> viva.findViewById(2133).isSelected());
        viva.findViewById(2133).performClick();
        VivaHost.await(() -> server.sent("denyconcern").size() == 1);
    }

    @Test
    public void eventBannersOpenADetailAStoreByOperatorOrAWebPage() {
        final Vivamain viva = VivaHost.open();
        // The operator name is set before the tab opens, so the store banner chooses the store
        // link for that operator.
        shadowOf((android.telephony.TelephonyManager) viva.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimOperatorName("SKTelecom");
        viva.findViewById(9003).performClick();
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viva.findViewById(4001);
        // instantiateItem binds the page for a position; positions 1, 2 and 0 are the store, web
        // and detail banners of the first round.
        VivaHost.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 * 3); // three rounds of three banners
        View market = (View) pager.getAdapter().instantiateItem(pager, 1);
        market.performClick();
        assertEquals("http://store.example/skt/2", shadowOf(viva).getNextStartedActivity().getDataString());
        View web = (View) pager.getAdapter().instantiateItem(pager, 2);
        web.performClick();
        assertEquals("http://app.example/farm-event", shadowOf(viva).getNextStartedActivity().getDataString());
        View detail = (View) pager.getAdapter().instantiateItem(pager, 0);
        detail.performClick();
        VivaHost.await(() -> viva.findViewById(4102) != null && "Lost".equals(text(viva, 4102)));
    }

    @Test
    public void anEmptyLastPageOfAGamesPlayersKeepsTheRowsShown() throws Exception {
        // The 22 added users plus the three existing players make 25, one full page, so the second
        // page comes back empty.
        server.addUsers(22, "g2", null); // with Anna, Boris and Egor, exactly one full page
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9004).performClick();
        VivaHost.await(() -> viva.findViewById(2005) != null && ((ListView) viva.findViewById(2005)).getAdapter() != null);
        ListView games = (ListView) viva.findViewById(2005);
        games.getAdapter().getView(1, null, games).performClick(); // Tiny Farm
        VivaHost.await(() -> viva.findViewById(2157) != null && ((ListView) viva.findViewById(2157)).getAdapter() != null);
        final ListView players = (ListView) viva.findViewById(2157);
        // A full first page keeps the footer for loading more rows.
        assertEquals(1, players.getFooterViewsCount());
        players.getAdapter().getView(24, null, players); // the last row asks for the next page
        // The wait also ends if the list is hidden, so a wrong outcome is reported by the asserts
        // instead of a timeout.
        VivaHost.await(() -> server.sent("gameusers").size() == 2
                && (players.getFooterViewsCount() == 0 || players.getVisibility() != View.VISIBLE));
        assertEquals(View.VISIBLE, players.getVisibility());
        assertEquals(0, players.getFooterViewsCount());
        assertEquals(25, players.getAdapter().getCount());
    }

    @Test
    public void friendsOfAUserArePagedFromTheServer() throws Exception {
        server.addUsers(30, null, "u2");
        final Vivamain viva = VivaHost.open();
        com.elsania.data.FriendsData anna = new com.elsania.data.FriendsData();
        anna.setUid("u2");
        anna.setUname("Anna");
        com.elsania.subview.ViewParams friends = new com.elsania.subview.ViewParams();
        friends.putObject("DATA", anna);
        // topSubView opens the view by its name with the friend in DATA, without the navigation
        // that would lead there.
        viva.topSubView("PROFILE_FRIENDS_429_VIEW", friends);
        VivaHost.await(() -> server.sent("allfriendslist").size() == 1);
        assertEquals("u2", server.sent("allfriendslist").get(0).get("uid"));
        final ListView list = (ListView) viva.findViewById(2161);
        VivaHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 25 + 1); // and the footer
        // Binding row 24, the last of a 25-row page, asks for page 2.
        list.getAdapter().getView(24, null, list);
        VivaHost.await(() -> server.sent("allfriendslist").size() == 2 && list.getAdapter().getCount() == 31);
        assertEquals("2", server.sent("allfriendslist").get(1).get("page"));

        // The refresh reloads from page 1 and drops the appended rows, going back to 25 rows plus
        // the footer.
        viva.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(17829904)); // refresh
        VivaHost.await(() -> server.sent("allfriendslist").size() == 3 && list.getAdapter().getCount() == 25 + 1);
        assertEquals("1", server.sent("allfriendslist").get(2).get("page"));
        // After the refresh the page counter starts over, so binding row 24 again asks for page 2,
        // not page 3.
        list.getAdapter().getView(24, null, list); // paging starts over
        VivaHost.await(() -> server.sent("allfriendslist").size() == 4);
        assertEquals("2", server.sent("allfriendslist").get(3).get("page"));
    }
}
