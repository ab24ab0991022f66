/*
 * Exercises the friends screens against the server rule: suggestions, sending a request,
 * invitations with accept and reject, the full friend list, the daily request limit and paging of
 * that list. The helpers read the list with id 6008, which each friends view fills with its own
 * item type. They build rows through the adapter, so a row's buttons can be clicked without a
 * layout pass. Waits poll until the adapter is set and holds the expected names, since each view
 * switch changes the list's contents.
 */
package com.elsania.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.VivaHost;
import com.elsania.Vivamain;
import com.elsania.data.FriendsData;
import com.elsania.data.InvitationsData;
import com.elsania.data.SuggestData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Friend200DelegateTest {
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();

    /**
     * The list is looked up on every call, so each call sees the list currently on screen.
     */
    static ListView list(Vivamain viva) {
        return (ListView) viva.findViewById(6008);
    }

    /**
     * Passing no convertView makes the adapter inflate and bind a fresh row, whose buttons run the
     * row's click handlers.
     */
    static View row(Vivamain viva, int position) {
        return list(viva).getAdapter().getView(position, null, list(viva));
    }

    /**
     * Joins each item's uname by its type, giving for example "Dana Egor"; an item of any other
     * type appears as "?", and the trailing space is trimmed.
     */
    static String names(Vivamain viva) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list(viva).getAdapter().getCount(); i++) {
            Object item = list(viva).getAdapter().getItem(i);
            out.append(item instanceof SuggestData ? ((SuggestData) item).getUname()
                    : item instanceof InvitationsData ? ((InvitationsData) item).getUname()
                    : item instanceof FriendsData ? ((FriendsData) item).getUname() : "?").append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void suggestRequestAcceptAndMyFriends() {
        final Vivamain viva = VivaHost.open();
        // The badge shows 1 before the friends tab is opened.
        assertEquals("1", ((TextView) viva.findViewById(9023)).getText().toString());
        viva.findViewById(9002).performClick();
        VivaHost.await(() -> list(viva) != null && list(viva).getAdapter() != null && list(viva).getAdapter().getCount() >= 2);
        assertEquals("Dana Egor", names(viva));

        // Sending a request to the first suggestion must post its uid and mark that item as sent.
        row(viva, 0).findViewById(6017).performClick();
        VivaHost.await(() -> server.sent("sendfriendrequest").size() == 1);
        assertEquals("u5", server.sent("sendfriendrequest").get(0).get("uid"));
        assertTrue(((SuggestData) list(viva).getAdapter().getItem(0)).isSendRequest());

        viva.findViewById(6003).performClick();
        VivaHost.await(() -> list(viva).getAdapter() != null && "Chen".equals(names(viva)));
        // Both buttons show the pending count, 1.
        assertTrue(((Button) viva.findViewById(6006)).getText().toString().contains("1"));
        assertTrue(((Button) viva.findViewById(6007)).getText().toString().contains("1"));
        row(viva, 0).findViewById(6022).performClick();
        VivaHost.await(() -> server.sent("acceptfriend").size() == 1);
        assertEquals("r3", server.sent("acceptfriend").get(0).get("id"));

        viva.findViewById(6004).performClick();
        // The wait is for three names because the friend list loads after the view switch.
        VivaHost.await(() -> list(viva).getAdapter() != null && names(viva).split(" ").length == 3);
        assertEquals("Anna Boris Chen", names(viva));
    }

    @Test
    public void dailyRequestLimitAndServerErrors() throws Exception {
        // With a limit of one, the second request is refused by a dialog shown at once, and only
        // one sendfriendrequest reaches the server.
        server.seed().put("dailyRequests", 1);

        final Vivamain viva = VivaHost.open();
        viva.findViewById(9002).performClick();
        VivaHost.await(() -> list(viva) != null && list(viva).getAdapter() != null && list(viva).getAdapter().getCount() >= 2);
        row(viva, 0).findViewById(6017).performClick();
        row(viva, 1).findViewById(6017).performClick();
        assertEquals("오늘의 추천 친구를 모두 초대하였습니다.",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        VivaHost.await(() -> server.sent("sendfriendrequest").size() == 1);

        viva.findViewById(6003).performClick();
        VivaHost.await(() -> list(viva).getAdapter() != null && "Chen".equals(names(viva)));
        // The invitation is accepted through a separate DataLoader while its row is still on
        // screen; rejecting that row then ends with the message checked below.
        new com.elsania.data.DataLoader().acceptFriend(com.elsania.data.SharedVariable.getToken(viva), "r3"); // from another device
        VivaHost.await(() -> server.sent("acceptfriend").size() == 1);
        row(viva, 0).findViewById(6023).performClick();
        VivaHost.await(() -> server.sent("rejectfriend").size() == 1);
        VivaHost.await(() -> "요청이 없습니다.".equals(String.valueOf(
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void anEmptyLastPageOfMyFriendsKeepsTheRowsShown() throws Exception {
        // The 23 added users plus the two existing friends make 25, one full page, so the second
        // page comes back empty.
        server.addUsers(23, null, "u1"); // with Anna and Boris, exactly one full page
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9002).performClick();
        VivaHost.await(() -> list(viva) != null && list(viva).getAdapter() != null);
        viva.findViewById(6004).performClick();
        // The adapter also counts the footer, so 25 + 1 is a full page plus the footer row.
        VivaHost.await(() -> list(viva).getAdapter() != null && list(viva).getAdapter().getCount() == 25 + 1); // and the footer
        row(viva, 24); // the last row asks for the next page
        // The wait also ends if the list is hidden, so a wrong outcome fails on the asserts below
        // instead of timing out.
        VivaHost.await(() -> server.sent("allfriendslist").size() == 2
                && (list(viva).getFooterViewsCount() == 0 || list(viva).getVisibility() != View.VISIBLE));
        // An empty last page must remove the footer and keep the 25 loaded rows visible.
        assertEquals(View.VISIBLE, list(viva).getVisibility());
        assertEquals(0, list(viva).getFooterViewsCount());
        assertEquals(25, list(viva).getAdapter().getCount());
    }
}
