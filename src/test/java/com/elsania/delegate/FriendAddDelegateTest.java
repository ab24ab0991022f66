/*
 * Covers the add-friend view: searching users by name, the phone certification that comes before
 * SMS invites, sending an invite SMS, the messenger link invite and the contact picker.
 * openPhoneCertification and ok hold the steps several tests share. Every confirmation dialog goes
 * through ok, which also drains the main looper so the work posted by the button has run. Effects
 * on the server are checked through the parameters the server rule recorded for each path.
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
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.VivaHost;
import com.elsania.Vivamain;
import com.elsania.data.SharedVariable;
import com.elsania.data.SuggestData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendAddDelegateTest {
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();

    /**
     * Clicks the positive button of the latest dialog, then idles the main looper so anything the
     * click posted runs before the test goes on.
     */
    static void ok() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the SMS invite from the friend-add view, agrees to the contacts and waits for the phone number field. */
    static Vivamain openPhoneCertification() {
        final Vivamain viva = VivaHost.open();
        // The header button opens the add-friend view, whose SMS entry leads to the agreement; the
        // box must be checked before the next button moves on to the phone number field.
        viva.findViewById(902).performClick();
        VivaHost.awaitView(viva, 6029);
        viva.findViewById(6029).performClick();
        VivaHost.awaitView(viva, 6034);
        ((CheckBox) viva.findViewById(6034)).setChecked(true);
        viva.findViewById(6035).performClick();
        VivaHost.awaitView(viva, 6037);
        return viva;
    }

    @Test
    public void vivaSearchSendsARequest() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(902).performClick();
        VivaHost.awaitView(viva, 6026);
        viva.findViewById(6026).performClick();
        VivaHost.awaitView(viva, 6011);
        ((EditText) viva.findViewById(6011)).setText("Eg");
        // A partial name is enough, since the search returns the one match, whose request posts
        // its uid.
        viva.findViewById(6012).performClick();
        final ListView found = (ListView) viva.findViewById(6032);
        VivaHost.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("Egor", ((SuggestData) found.getAdapter().getItem(0)).getUname());
        // The row comes from getView with no convertView, so its request button is clicked on a
        // freshly bound row.
        found.getAdapter().getView(0, null, found).findViewById(6017).performClick();
        VivaHost.await(() -> server.sent("sendfriendrequest").size() == 1);
        assertEquals("u6", server.sent("sendfriendrequest").get(0).get("uid"));
    }

    @Test
    public void smsInviteAfterPhoneCertification() {
        final Vivamain viva = openPhoneCertification();
        ((EditText) viva.findViewById(6037)).setText("01012345678");
        // Submitting the number shows a confirm dialog, and only its positive button sends the
        // code request.
        viva.findViewById(6038).performClick();
        ok();
        VivaHost.await(() -> server.sent("sendsmsnum").size() == 1);
        VivaHost.awaitView(viva, 6042);
        // The resend makes a second sendsmsnum request, and the code below is read from that newer
        // message.
        viva.findViewById(6043).performClick(); // resend
        ok();
        VivaHost.await(() -> server.sent("sendsmsnum").size() == 2);
        // The code is four digits in brackets in the SMS text; group 1 holds the digits, so
        // "[1234]" gives "1234".
        Matcher code = Pattern.compile("\\[(\\d{4})\\]").matcher(server.sent("sendsmsnum").get(1).get("msg"));
        assertTrue(code.find());

        ((EditText) viva.findViewById(6042)).setText(code.group(1));
        viva.findViewById(6044).performClick();
        // Confirming the code saves the phone on the profile and turns on the contact agreement.
        VivaHost.await(() -> !server.sent("updateprofile").isEmpty());
        assertEquals("01012345678", server.sent("updateprofile").get(0).get("phone"));
        assertTrue(SharedVariable.getContactAgree(viva));

        VivaHost.awaitView(viva, 6056);
        ((EditText) viva.findViewById(6056)).setText("01098765432");
        // After certification this view takes the invitee's phone, and the next view takes the
        // message to send.
        viva.findViewById(6057).performClick();
        VivaHost.awaitView(viva, 6059);
        ((EditText) viva.findViewById(6059)).setText("Join me");
        viva.findViewById(6061).performClick();
        VivaHost.await(() -> server.sent("sendsms").size() == 1);
        assertEquals("01098765432", server.sent("sendsms").get(0).get("phone"));
        // The sent text is fixed leading text and a code, followed by the typed message, all
        // joined by spaces.
        assertEquals("Lost 추천코드 : VIVA-U1 Join me", server.sent("sendsms").get(0).get("msg"));
        VivaHost.await(() -> ShadowAlertDialog.getLatestDialog().isShowing());
        ok();
        // Confirming the sent dialog returns to the add-friend view.
        VivaHost.awaitView(viva, 6026);
        assertEquals(1, server.sent("updateprofile").size()); // the resend saved no number before its code was confirmed
    }

    @Test
    public void aTenDigitMobileNumberGetsTheCertificationCode() {
        final Vivamain viva = openPhoneCertification();
        ((EditText) viva.findViewById(6037)).setText("0111234567");
        // The dialog groups a ten-digit number 3-3-4 as "011-123-4567", while the request carries
        // the digits as typed.
        viva.findViewById(6038).performClick();
        assertEquals("입력한 011-123-4567로 인증번호를 보내드립니다.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        ok();
        VivaHost.await(() -> server.sent("sendsmsnum").size() == 1);
        assertEquals("0111234567", server.sent("sendsmsnum").get(0).get("phone"));
    }

    @Test
    public void kakaoInviteNeedsKakaoTalkAndContactsOpenThePicker() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(902).performClick();
        VivaHost.awaitView(viva, 6028);
        viva.findViewById(6028).performClick();
        VivaHost.awaitView(viva, 6051);
        ((EditText) viva.findViewById(6051)).setText("Play with me");
        // The counter shows the typed length over 120: "Play with me" is 4+1+4+1+2 = 12
        // characters.
        assertEquals("12/120자", ((TextView) viva.findViewById(6052)).getText().toString());
        // With no activity that handles the link, the invite shows a toast instead of starting
        // anything.
        viva.findViewById(6053).performClick();
        VivaHost.await(() -> "카카오톡이 설치되어있지 않습니다.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        android.content.ComponentName kakaoTalk = new android.content.ComponentName("com.kakao.talk", "com.kakao.talk.Share");
        android.content.IntentFilter links = new android.content.IntentFilter(android.content.Intent.ACTION_SEND);
        links.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        links.addDataScheme("kakaolink");
        // Registering an activity with an ACTION_SEND filter in the default category for the link
        // scheme lets the package manager resolve the invite, so the second click starts it.
        shadowOf(viva.getPackageManager()).addActivityIfNotPresent(kakaoTalk);
        shadowOf(viva.getPackageManager()).addIntentFilterForActivity(kakaoTalk, links);
        viva.findViewById(6053).performClick();
        VivaHost.await(() -> shadowOf(viva).peekNextStartedActivity() != null);
        android.net.Uri link = shadowOf(viva).getNextStartedActivity().getData();
        assertEquals("kakaolink", link.getScheme());
        // The link's msg parameter ends with the typed text, and its url parameter carries the app
        // link.
        assertTrue(link.getQueryParameter("msg").endsWith("Play with me"));
        assertEquals("http://app.example/lost", link.getQueryParameter("url"));

        VivaHost.awaitView(viva, 6027);
        // With the agreement already stored, the contacts entry opens the picker with request code
        // 240, the code the activity's result handler takes as a picked contact.
        SharedVariable.setContactAgree(viva, true);
        viva.findViewById(6027).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(viva).getNextStartedActivityForResult();
        assertEquals(240, pick.requestCode);
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.getAction());
    }
}
