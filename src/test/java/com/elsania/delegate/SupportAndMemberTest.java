/*
 * Drives the support and member screens of Vivamain under Robolectric against the VivaHost.Server
 * fake. Views are reached by numeric id, and VivaHost.await polls until asynchronous loads settle.
 * Each test opens an activity with VivaHost.open, clicks and types, then checks what the server
 * recorded through server.sent, what SharedVariable stored, or which AlertDialog is the latest.
 * The static helpers read a TextView's text, read the latest dialog's message, and press a dialog
 * button, then drain the main looper so the button's follow-up work has run before the next
 * assertion.
 */
package com.elsania.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
public class SupportAndMemberTest {
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh Server whose sent(name)
     * lists only its own requests.
     */
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();

    /**
     * Casts without checking, so it throws if the id is absent or not a TextView; the await
     * lambdas test findViewById for null before calling it.
     */
    static String text(Vivamain viva, int id) {
        return ((TextView) viva.findViewById(id)).getText().toString();
    }

    static String lastDialog() {
        // String.valueOf turns a null message into the text "null" instead of failing, so a
        // comparison inside an await simply keeps waiting.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static void dialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        // Idling the main looper runs whatever the button's listener posted, so its effects are
        // visible as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticesFaqTermsAndSupportEmail() {
        final Vivamain viva = VivaHost.open();
        // Each screen builds its views asynchronously, so the test waits for 5001 to exist before
        // clicking it.
        viva.findViewById(9005).performClick();
        VivaHost.awaitView(viva, 5001);
        viva.findViewById(5001).performClick();
        final ExpandableListView notices = (ExpandableListView) viva.findViewById(5101);
        // Waits until the adapter is set and reports two groups; only then is the stored notice
        // wid checked.
        VivaHost.await(() -> notices.getExpandableListAdapter() != null && notices.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("w2", SharedVariable.getNoticeWid(viva));
        // Back returns to the previous screen so that its next entry, 5003, can be reached.
        viva.onBackPressed();

        VivaHost.awaitView(viva, 5003);
        viva.findViewById(5003).performClick();
        // The null check comes first because text() would throw on a view that is not there yet.
        VivaHost.await(() -> viva.findViewById(5302) != null && "Terms of service.".equals(text(viva, 5302)));
        viva.onBackPressed();

        VivaHost.awaitView(viva, 5002);
        viva.findViewById(5002).performClick();
        final ExpandableListView faq = (ExpandableListView) viva.findViewById(5201);
        // The FAQ list has one group; 5207 then opens the email form with fields 5501 to 5503.
        VivaHost.await(() -> faq.getExpandableListAdapter() != null && faq.getExpandableListAdapter().getGroupCount() == 1);
        viva.findViewById(5207).performClick();
        VivaHost.awaitView(viva, 5501);
        ((EditText) viva.findViewById(5501)).setText("not-an-address");
        ((EditText) viva.findViewById(5502)).setText("The game froze");
        ((CheckBox) viva.findViewById(5503)).setChecked(true);
        // The address is invalid, so the send stops locally and no sendemail request is recorded,
        // even though the text and the checkbox are filled.
        viva.findViewById(5505).performClick();
        assertTrue(server.sent("sendemail").isEmpty());
        ((EditText) viva.findViewById(5501)).setText("player@mail.example");
        // Only the address was corrected, and now exactly one request goes out.
        viva.findViewById(5505).performClick();
        VivaHost.await(() -> server.sent("sendemail").size() == 1);
        // The content field carries the typed message unchanged.
        assertEquals("The game froze", server.sent("sendemail").get(0).get("content"));
    }

    /** Profile tab, profile edit, settings, then the id link screen (600). */
    static void openMemberLink(final Vivamain viva) {
        // Each click waits for its target to appear, since every screen loads asynchronously; 2003
        // must show the player name before the profile is used.
        viva.findViewById(9004).performClick();
        VivaHost.await(() -> viva.findViewById(2003) != null && "Local Player".equals(text(viva, 2003)));
        viva.findViewById(2001).performClick();
        VivaHost.awaitView(viva, 2113);
        viva.findViewById(2113).performClick();
        VivaHost.awaitView(viva, 2115);
        viva.findViewById(2112).performClick();
    }

    @Test
    public void noticesAfterTheFirstPageComeFromTheLastOneShown() throws Exception {
        // The loop runs i from 26 down to 1, giving 26 notices newest first. A first page of 25
        // therefore ends at w2, and w1 can only come from a second request.
        org.json.JSONArray notices = new org.json.JSONArray();
        for (int i = 26; i >= 1; i--)
            notices.put(new org.json.JSONObject().put("wid", "w" + i).put("subject", "Notice " + i).put("btext", "-").put("adate", "2026-12-01 00:00:00"));
        server.seed().put("notices", notices);
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9005).performClick();
        VivaHost.awaitView(viva, 5001);
        viva.findViewById(5001).performClick();
        final ExpandableListView list = (ExpandableListView) viva.findViewById(5101);
        VivaHost.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 25);
        list.getExpandableListAdapter().getGroupView(24, false, null, list); // the last row asks for the next page
        // Building the last group's view triggers a second noticelist request.
        VivaHost.await(() -> server.sent("noticelist").size() == 2);
        // The offset is the wid of the last notice shown, w2, rather than a row count.
        assertEquals("w2", server.sent("noticelist").get(1).get("offset"));
        // The second page appends w1, giving 26 groups.
        VivaHost.await(() -> list.getExpandableListAdapter().getGroupCount() == 26);
    }

    @Test
    public void joinChecksTheIdAndCreatesTheMember() {
        final Vivamain viva = VivaHost.open();
        openMemberLink(viva);
        VivaHost.awaitView(viva, 7005);
        viva.findViewById(7005).performClick();
        VivaHost.awaitView(viva, 7007);
        ((EditText) viva.findViewById(7007)).setText("hero01");
        viva.findViewById(7025).performClick();
        // Exactly one checkelsaniaid request must have been sent, and the dialog text must match
        // the expected message.
        VivaHost.await(() -> server.sent("checkelsaniaid").size() == 1 && ShadowAlertDialog.getLatestAlertDialog() != null
                && "사용이 가능한 아이디 입니다.".equals(lastDialog())); // not the loading dialog
        ((EditText) viva.findViewById(7008)).setText("secret1");
        ((EditText) viva.findViewById(7009)).setText("secret1");
        ((EditText) viva.findViewById(7010)).setText("hero@mail.example");
        viva.findViewById(7018).performClick();
        // Submitting before 7013 is clicked shows this message, so that step must come before
        // joining.
        assertEquals("나이 설정이 필요합니다.", lastDialog());
        viva.findViewById(7013).performClick();
        ((CheckBox) viva.findViewById(7014)).setChecked(true);
        ((CheckBox) viva.findViewById(7015)).setChecked(true);
        viva.findViewById(7018).performClick();
        // Once the age is set and both boxes are checked, submit opens a confirmation; the
        // positive button goes on with creating the member.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // After the join, SharedVariable holds the id, the email and the has-password flag.
        VivaHost.await(() -> "hero01".equals(SharedVariable.getMemberId(viva)));
        assertEquals("hero@mail.example", SharedVariable.getMemberEmail(viva));
        assertTrue(SharedVariable.isHavePw(viva));

        // The profile's 2115 field must be visible and show the new id.
        VivaHost.await(() -> viva.findViewById(2115) != null && viva.findViewById(2115).isShown()
                && "hero01".equals(text(viva, 2115)));

        viva.findViewById(2117).performClick();
        VivaHost.awaitView(viva, 2123);
        ((EditText) viva.findViewById(2123)).setText("wrong1");
        ((EditText) viva.findViewById(2124)).setText("secret2");
        ((EditText) viva.findViewById(2125)).setText("secret2");
        viva.findViewById(2126).performClick();
        // Even a wrong current password is sent, and a dialog is shown.
        VivaHost.await(() -> server.sent("changeelsaniapw").size() == 1 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("fail wrong", "wrong1", server.sent("changeelsaniapw").get(0).get("pw"));
        // The negative button closes the dialog and leaves the form filled, so only the current
        // password needs retyping.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        ((EditText) viva.findViewById(2123)).setText("secret1");
        viva.findViewById(2126).performClick();
        VivaHost.await(() -> server.sent("changeelsaniapw").size() == 2);
        // The second request carries the member id alongside the corrected password.
        assertEquals("hero01", server.sent("changeelsaniapw").get(1).get("id"));
    }

    @Test
    public void recommendCouponShowsTheGameAndCodeAndWebViewLoadsItsUrl() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        SharedVariable.setAppid(app, "g1");
        // openRecommend starts an activity from the application context. Robolectric only records
        // that start, so the test builds Vivamain from the captured intent.
        Vivamain.openRecommend(app, "");
        android.content.Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Vivamain viva = org.robolectric.Robolectric.buildActivity(Vivamain.class, intent).setup().get();
        VivaHost.await(() -> viva.findViewById(8001) != null && text(viva, 8001).length() > 0);
        // The text combines a game name and a coupon code for app g1, as supplied by the fake
        // server.
        assertEquals("Lost : VIVA-U1", text(viva, 8001));
        viva.findViewById(8000).performClick();
        VivaHost.awaitView(viva, 6027);
        // On the screen opened by 8000, view 6026 is hidden with GONE.
        assertEquals(android.view.View.GONE, viva.findViewById(6026).getVisibility());

        com.elsania.subview.ViewParams url = new com.elsania.subview.ViewParams();
        url.putString("URL", "http://app.example/event");
        // topSubView with the WEB_VIEW key pushes a web view that must load exactly the URL given
        // in the params.
        viva.topSubView("WEB_VIEW", url);
        VivaHost.awaitView(viva, 9200);
        assertEquals("http://app.example/event", shadowOf((android.webkit.WebView) viva.findViewById(9200)).getLastLoadedUrl());
    }

    @Test
    public void supportBadgeFollowsNewNoticesNotNewGames() {
        Vivamain viva = VivaHost.open();
        viva.findViewById(9005).performClick();
        VivaHost.awaitView(viva, 5001);
        // The badge 5507 is visible on the first open.
        assertEquals(android.view.View.VISIBLE, viva.findViewById(5507).getVisibility());
        viva.findViewById(5001).performClick();
        // Opening the notices stores w2 as the last one read.
        VivaHost.await(() -> "w2".equals(SharedVariable.getNoticeWid(viva)));

        final Vivamain again = VivaHost.open(); // the games are still new, the notices are read
        again.findViewById(9005).performClick();
        VivaHost.awaitView(again, 5001);
        // The badge is INVISIBLE, not GONE, on the next open while games are still new, so it
        // depends on notices alone.
        assertEquals(android.view.View.INVISIBLE, again.findViewById(5507).getVisibility());
    }

    @Test
    public void forgottenIdAndPasswordAreFoundByEmailAndTheIdLinks() {
        final Vivamain viva = VivaHost.open();
        // Creates the account through DataLoader without the UI, then waits for the request so
        // that the find-id flow has a member to find.
        new com.elsania.data.DataLoader().makeElsaniaId(SharedVariable.getToken(viva), "hero02", "secret1", "hero2@mail.example");
        VivaHost.await(() -> server.sent("makeelsaniaid").size() == 1);
        openMemberLink(viva);
        VivaHost.awaitView(viva, 7004);
        viva.findViewById(7004).performClick();
        VivaHost.awaitView(viva, 7020);
        ((EditText) viva.findViewById(7020)).setText("hero2@mail.example");
        viva.findViewById(7021).performClick();
        // The find-id dialog is recognised by its title and not by its message.
        VivaHost.await(() -> server.sent("seekelsaniaid").size() == 1 && ShadowAlertDialog.getLatestAlertDialog() != null
                && "아이디 찾기".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        android.view.View ids = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The first TextView inside the first child of the dialog's view lists the found ids, each
        // followed by a newline.
        assertEquals("hero02\n", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) ids).getChildAt(0)).getChildAt(0)).getText().toString());
        ((EditText) viva.findViewById(7022)).setText("hero02");
        ((EditText) viva.findViewById(7023)).setText("hero2@mail.example");
        viva.findViewById(7024).performClick();
        VivaHost.await(() -> server.sent("sendemail").size() == 1);
        String mail = server.sent("sendemail").get(0).get("content");
        // The pattern requires three lowercase letters and then five digits.
        assertTrue(mail.matches("새 비밀번호는 [a-z]{3}\\d{5}입니다.")); // not four digits that are soon guessed
        // Cuts the fixed prefix and suffix, so an email reading prefix + abc12345 + suffix gives
        // abc12345.
        String newPw = mail.substring("새 비밀번호는 ".length(), mail.length() - "입니다.".length());
        // The same password must have been sent in changeelsaniapwbysdk, or the login below would
        // fail.
        assertEquals(newPw, server.sent("changeelsaniapwbysdk").get(0).get("pw"));

        VivaHost.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        viva.onBackPressed();
        VivaHost.awaitView(viva, 7001);
        ((EditText) viva.findViewById(7001)).setText("hero02");
        ((EditText) viva.findViewById(7002)).setText(newPw);
        // Logs in with the new password; the positive button confirms, isDidCombine becomes true,
        // and likedelsaniaid carries hero02.
        viva.findViewById(7003).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        VivaHost.await(() -> SharedVariable.isDidCombine(viva));
        assertEquals("hero02", server.sent("likedelsaniaid").get(0).get("id"));
    }
}
