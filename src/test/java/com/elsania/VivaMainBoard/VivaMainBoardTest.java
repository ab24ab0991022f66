/*
 * Drives the main board under Robolectric through its login, id linking, join, password, coupon,
 * Kakao, Cyworld and banner flows, with the local Viva server restarted around each test by the
 * Server rule. The helpers open the board as LogoActivity does and walk the first-run login dialog
 * and the terms screen. They poll with VivaHost.await because every step waits on a server answer
 * posted to the main looper. Tests press views by id, accept AlertDialogs through confirm, and
 * check the server's recorded requests, SharedVariable state, result codes and the Localytics log.
 * closeBoard tears down the last opened board after each test.
 */
package com.elsania.VivaMainBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elsania.VivaHost;
import com.elsania.VivaMainBoard.data.SharedVariable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VivaMainBoardTest {
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();
    /**
     * Holds only the latest board, and a second open overwrites it, so a test that opens two
     * boards has to close the first itself.
     */
    ActivityController<VivaMainBoard> controller;

    /** Opens the board as LogoActivity does. */
    VivaMainBoard open() {
        // openBoard only records an intent, so the board is built from that intent and gets the
        // same extras, here a null second argument and the auth key.
        VivaMainBoard.openBoard(RuntimeEnvironment.getApplication(), null, "YOUR_ELSANIA_AUTH_KEY");
        controller = Robolectric.buildActivity(VivaMainBoard.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** Opens the board and presses a button of the first-run login dialog. */
    VivaMainBoard openAndPress(int loginDialogButton) {
        final VivaMainBoard board = open();
        // The latest dialog counts as the login dialog only once it holds view 0x205; pressing
        // before then would find no button.
        VivaHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(0x205) != null);
        ShadowDialog.getLatestDialog().findViewById(loginDialogButton).performClick();
        return board;
    }

    /** Passes the first-run login dialog as a guest, agreeing to the terms. */
    VivaMainBoard openAsGuest() {
        final VivaMainBoard board = openAndPress(0x205);
        // View 104 has to be shown and pressed before view 504 appears, and openAsGuest treats 504
        // being shown as the board being ready.
        VivaHost.await(() -> board.findViewById(104) != null && board.findViewById(104).isShown());
        board.findViewById(104).performClick();
        VivaHost.await(() -> board.findViewById(504) != null && board.findViewById(504).isShown());
        return board;
    }

    @After
    public void closeBoard() {
        // Runs the lifecycle to destroy so the board does not outlive the test; the controller is
        // null when the test opened none.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    @Test
    public void boardWelcomesAndShowsTheNoticeAndOpensVivaAndMoreGames() {
        final VivaMainBoard board = openAsGuest();
        // The notice text reaches the WebView through loadDataWithBaseURL, and the toast greets
        // the seeded player by name.
        assertEquals("Welcome back to the island!", shadowOf((android.webkit.WebView) board.findViewById(506)).getLastLoadDataWithBaseURL().data);
        assertEquals("반갑습니다. Local Player님!", ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(518)).getText().toString());
        board.findViewById(502).performClick();
        Intent viva = shadowOf(board).getNextStartedActivity();
        assertEquals("com.elsania.Vivamain", viva.getComponent().getClassName());
        board.findViewById(503).performClick();
        assertEquals(MoreAppsWebViewActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkingAnIdStoresItSoThatLogoutUnlinksThatId() {
        final VivaMainBoard board = openAsGuest();
        // Creates the id directly with the guest's token, so the login dialog has an existing
        // account to link to.
        new com.elsania.data.DataLoader().makeElsaniaId(SharedVariable.getToken(board), "hero03", "secret1", "hero3@mail.example");
        // makeElsaniaId answers asynchronously, and waiting for its request keeps the login from
        // racing the creation.
        VivaHost.await(() -> server.sent("makeelsaniaid").size() == 1);

        // Before linking, view 510 opens the id login dialog; after linking, the same view raises
        // a confirmation whose positive button leads to the unlink request.
        board.findViewById(510).performClick();
        VivaHost.await(() -> ShadowDialog.getLatestDialog().findViewById(0x202) != null);
        android.app.Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(0x200)).setText("hero03");
        ((EditText) login.findViewById(0x201)).setText("secret1");
        login.findViewById(0x202).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VivaHost.await(() -> SharedVariable.isDidCombine(board));

        board.findViewById(510).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VivaHost.await(() -> server.sent("uncombineelsaniaid").size() == 1);
        // The unlink request carries hero03, the id stored at link time, which is not typed again.
        assertEquals("hero03", server.sent("uncombineelsaniaid").get(0).get("id"));
        VivaHost.await(() -> shadowOf(board).getResultCode() == 10005);
        assertTrue(board.isFinishing());
    }

    /**
     * Accepts the latest AlertDialog and idles the looper so its handler runs before the test goes
     * on.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joiningShowsTheTermsChecksTheIdAndSmsCodeAndAcceptsANicknameWhenNoWordIsRestricted() throws Exception {
        // An empty restricted-word list lets the nickname Hero pass the check.
        server.seed().put("restricted", new org.json.JSONArray());
        final VivaMainBoard board = openAndPress(0x203);
        VivaHost.await(() -> board.findViewById(104) != null && board.findViewById(104).isShown());
        board.findViewById(104).performClick();
        VivaHost.await(() -> board.findViewById(7007) != null && board.findViewById(7007).isShown());

        // View 7016 opens the text page, and back returns to the form, which has to be shown again
        // before typing.
        board.findViewById(7016).performClick();
        VivaHost.await(() -> board.findViewById(5302) != null && board.findViewById(5302).isShown()
                && "Privacy policy.".contentEquals(((android.widget.TextView) board.findViewById(5302)).getText()));
        board.onBackPressed();
        VivaHost.await(() -> board.findViewById(7007) != null && board.findViewById(7007).isShown());
        ((EditText) board.findViewById(7007)).setText("hero07");
        // The id is checked on the server before the rest of the form is filled.
        board.findViewById(7025).performClick();
        VivaHost.await(() -> server.sent("checkelsaniaid").size() == 1);
        ((EditText) board.findViewById(7008)).setText("secret7");
        ((EditText) board.findViewById(7009)).setText("secret7");
        ((EditText) board.findViewById(7010)).setText("hero7@mail.example");
        ((EditText) board.findViewById(7033)).setText("Hero");
        ((EditText) board.findViewById(7029)).setText("01012345678");
        board.findViewById(7031).performClick();
        confirm();
        VivaHost.await(() -> server.sent("sendsmsnum").size() == 1);
        // The code is read back from the recorded SMS text, and only its digits are kept, so "code
        // 123456" gives 123456.
        String sms = server.sent("sendsmsnum").get(0).get("msg");
        ((EditText) board.findViewById(7030)).setText(sms.replaceAll("\\D", ""));
        board.findViewById(7032).performClick();
        // The year field is an AutoCompleteTextView, so the test wraps its adapter in a ListView
        // to call the item listener with position 20, the adapter's 21st entry.
        android.widget.AutoCompleteTextView year = (android.widget.AutoCompleteTextView) board.findViewById(7026);
        android.widget.ListView years = new android.widget.ListView(board);
        years.setAdapter(year.getAdapter());
        year.getOnItemClickListener().onItemClick(years, null, 20, 20);
        ((android.widget.CheckBox) board.findViewById(7014)).setChecked(true);
        ((android.widget.CheckBox) board.findViewById(7015)).setChecked(true);
        // The form goes out with view 7018 only after both check boxes are ticked, and confirm
        // accepts the dialog that follows.
        board.findViewById(7018).performClick();
        confirm();

        // Waiting for updateprofile comes before makeelsaniaid is read, and the nickname travels
        // as uname.
        VivaHost.await(() -> server.sent("updateprofile").size() == 1);
        assertEquals("hero07", server.sent("makeelsaniaid").get(0).get("id"));
        assertEquals("Hero", server.sent("updateprofile").get(0).get("uname"));
        // The join ends with the board linked and the new id stored as its member id.
        VivaHost.await(() -> SharedVariable.isDidCombine(board));
        assertEquals("hero07", SharedVariable.getMemberId(board));
    }

    @Test
    public void findingThePasswordSetsANewOneAndMailsIt() {
        // The id is created while the find-password form opens, so the wait covers both the
        // request and view 7024 being shown.
        final VivaMainBoard board = openAndPress(0x204);
        new com.elsania.data.DataLoader().makeElsaniaId(SharedVariable.getToken(board), "hero05", "secret5", "hero5@mail.example");
        VivaHost.await(() -> server.sent("makeelsaniaid").size() == 1 && board.findViewById(7024) != null && board.findViewById(7024).isShown());
        ((EditText) board.findViewById(7022)).setText("hero05");
        ((EditText) board.findViewById(7023)).setText("hero5@mail.example");
        board.findViewById(7024).performClick();
        VivaHost.await(() -> server.sent("sendemail").size() == 1);
        // The new password is taken from the recorded password change and must appear in the mail
        // body sent to the form's address.
        String mailed = server.sent("changeelsaniapwbysdk").get(0).get("pw");
        assertEquals("새 비밀번호는 " + mailed + "입니다.", server.sent("sendemail").get(0).get("content"));
        assertEquals("hero5@mail.example", server.sent("sendemail").get(0).get("to"));

    }

    @Test
    public void aRecommendCodeIsSentOnceAndTheButtonHides() throws Exception {
        server.seed().getJSONObject("login").put("coupon", "off");
        final VivaMainBoard board = openAsGuest();
        board.findViewById(511).performClick();
        VivaHost.await(() -> ShadowDialog.getLatestDialog().findViewById(0x208) != null);
        android.app.Dialog recommend = ShadowDialog.getLatestDialog();
        // An empty code sends nothing and shows an alert, which is kept so the next wait can tell
        // a newer alert apart.
        recommend.findViewById(0x208).performClick();
        assertEquals(0, server.sent("setcouponcode").size());
        final AlertDialog emptyCode = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) recommend.findViewById(0x207)).setText("VIVA-U1"); // my own code: the server refuses it
        recommend.findViewById(0x208).performClick();
        // The server refuses the test's own code, so a new alert shows the refusal and button 511
        // stays visible for another try.
        VivaHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != emptyCode && "추천인 코드가 올바르지 않거나, 이미 추천인코드를 입력하였습니다."
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(android.view.View.VISIBLE, board.findViewById(511).getVisibility());
        ((EditText) recommend.findViewById(0x207)).setText("VIVA-U2");
        recommend.findViewById(0x208).performClick();
        VivaHost.await(() -> board.findViewById(511).getVisibility() == android.view.View.INVISIBLE);
        // Index 1 holds the accepted VIVA-U2, because the refused code was the first setcouponcode
        // request.
        assertEquals("VIVA-U2", server.sent("setcouponcode").get(1).get("code"));
        // After acceptance the board marks the coupon as sent and makes button 511 invisible.
        assertTrue(SharedVariable.isSendCoupon(board));
    }

    @Test
    public void kakaoPlatformAsksForTheTermsThenKakaoLoginAndLogoutLeavesTheBoard() throws Exception {
        server.seed().getJSONObject("config").put("platform", "kakao");
        java.lang.reflect.Field kakao = com.elsania.VivaMainBoard.manager.KakaoManager.class.getDeclaredField("kakao");
        // The field is private and static, so reflection resets it before the board reads the
        // kakao platform from the config.
        kakao.setAccessible(true);
        kakao.set(null, null); // the cached client of an earlier test
        final VivaMainBoard board = open();
        // On the kakao platform the board shows the terms first and then view 521, with no
        // first-run login dialog.
        VivaHost.await(() -> board.findViewById(104) != null && board.findViewById(104).isShown());
        board.findViewById(104).performClick();
        VivaHost.await(() -> board.findViewById(521) != null && board.findViewById(521).isShown());
        board.findViewById(521).performClick();
        VivaHost.await(() -> board.findViewById(504) != null && board.findViewById(504).isShown());
        assertTrue(com.elsania.VivaMainBoard.manager.KakaoManager.getKakao(board).isValidSession());

        // View 512 leads to view 522; pressing that clears the Kakao token and the terms agreement
        // and finishes with result 10005.
        board.findViewById(512).performClick();
        VivaHost.await(() -> board.findViewById(522) != null && board.findViewById(522).isShown());
        board.findViewById(522).performClick();
        VivaHost.await(() -> shadowOf(board).getResultCode() == 10005);
        assertTrue(board.isFinishing());
        assertEquals(null, SharedVariable.getKakaoAccessToken(board));
        assertTrue(!SharedVariable.isUserAgreement(board));
    }

    @Test
    public void cyworldLoginGoesThroughItsOAuthPageAndLogoutLeavesTheBoard() throws Exception {
        // The cyworld platform takes its consumer key and secret from the config.
        server.seed().getJSONObject("config").put("platform", "cyworld").put("consumer_key", "ck1").put("consumer_secret", "cs1");
        final VivaMainBoard board = open();
        VivaHost.await(() -> board.findViewById(104) != null && board.findViewById(104).isShown());
        board.findViewById(104).performClick();
        VivaHost.await(() -> board.findViewById(524) != null && board.findViewById(524).isShown());
        board.findViewById(524).performClick();
        VivaHost.await(() -> ShadowDialog.getLatestDialog() instanceof com.elsania.VivaMainBoard.manager.CyworldManager.CyworldAuthDialog);
        // The dialog's WebView is private, so it is read by reflection to check the loaded URL and
        // to drive its client.
        java.lang.reflect.Field web = com.elsania.VivaMainBoard.manager.CyworldManager.CyworldAuthDialog.class.getDeclaredField("mWebView");
        web.setAccessible(true);
        android.webkit.WebView page = (android.webkit.WebView) web.get(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://oauth.nate.com/OAuth/Authorize/V1a?oauth_token=req-"));
        // the Nate authorize page answers the callback with a verifier
        shadowOf(page).getWebViewClient().onPageFinished(page, "LOGIN_SUCCESS://LOGIN_SUCCESS?oauth_verifier=v1");
        // Once the callback page has finished, the board reaches view 504 and the Cyworld session
        // is valid.
        VivaHost.await(() -> board.findViewById(504) != null && board.findViewById(504).isShown());
        assertTrue(com.elsania.VivaMainBoard.manager.CyworldManager.getInstance(board).isValidSession());

        board.findViewById(512).performClick();
        VivaHost.await(() -> board.findViewById(525) != null && board.findViewById(525).isShown());
        board.findViewById(525).performClick();
        VivaHost.await(() -> shadowOf(board).getResultCode() == 10005);
        // Logging out ends the Cyworld session as well as the board.
        assertTrue(!com.elsania.VivaMainBoard.manager.CyworldManager.getInstance(board).isValidSession());
    }

    @Test
    public void refusingTheTermsClosesTheBoardAndADisabledBoardStartsTheGameAtOnce() throws Exception {
        server.seed().getJSONObject("config").put("platform", "kakao");
        final VivaMainBoard board = open();
        VivaHost.await(() -> board.findViewById(104) != null && board.findViewById(104).isShown());
        // Backing out of the terms finishes the board without storing agreement.
        board.onBackPressed();
        VivaHost.await(board::isFinishing);
        assertTrue(!SharedVariable.isUserAgreement(board));
        // The first board is closed here because the next open replaces the controller.
        closeBoard();

        // With the board set to off, it finishes on its own with result 10004 and needs no press.
        server.seed().getJSONObject("config").put("platform", "viva").put("mboard", "off");
        final VivaMainBoard skipped = open();
        VivaHost.await(skipped::isFinishing);
        assertEquals(10004, shadowOf(skipped).getResultCode());
    }

    @Test
    public void tappingAMarketBannerOpensTheOperatorsStoreOrGoogleAndIsTagged() throws Exception {
        // getJSONArray returns the seed's own array, so removing an entry changes what the server
        // answers.
        org.json.JSONArray widgets = server.seed().getJSONArray("widgets");
        widgets.remove(1); // one market banner, so the shown banner is the tapped one
        // Here the Localytics key comes with the login answer, not from preferences written by the
        // test.
        server.seed().getJSONObject("login").put("localytics", "KEY");
        // The operator is set on the application before the board exists, so the first click
        // already sees it.
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimOperator("45005");
        final VivaMainBoard board = openAsGuest();
        final android.widget.ImageSwitcher banner = (android.widget.ImageSwitcher) board.findViewById(505);
        // The banner sits in the ImageSwitcher's current child, and a drawable there means the
        // image has loaded.
        VivaHost.await(() -> banner.getCurrentView() != null && ((android.widget.ImageView) banner.getCurrentView()).getDrawable() != null);
        banner.performClick();
        assertEquals("http://store.example/skt/2", shadowOf(board).getNextStartedActivity().getDataString());

        // Changing the operator on the same banner switches its target from the operator's store
        // to the Google Play link.
        shadowOf((android.telephony.TelephonyManager) board.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimOperator("45008");
        banner.performClick();
        assertEquals("market://details?id=com.example.farm", shadowOf(board).getNextStartedActivity().getDataString());
        java.util.List<String> events = new java.util.ArrayList<String>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Localytics"))
            events.add(item.msg);
        // Passing events.toString() as the failure message prints every logged event when one is
        // missing.
        assertTrue(events.toString(), events.contains("event M_Widget_Impression {배너명=Tiny Farm}"));
        assertTrue(events.toString(), events.contains("event M_Widget_Touch {배너명=Tiny Farm}"));
    }
}
