package ru.meldato.lost;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import ru.meldato.fb.FaceBookTaskList;
import ru.meldato.fb.TTFacebook;
import ru.meldato.lost.adHelper.AppCompair;
import ru.meldato.lost.adHelper.TTPlayHaven;
import ru.meldato.lost.alarm.LostAlarmManager;
import ru.meldato.lost.billing.InApp;
import ru.meldato.lost.kor.PhoneBook;
import ru.meldato.lost.kor.TTOdnokl;
import ru.meldato.lost.kor.TTVivaBilling;
import vivaserver.VivaServer;

/**
 * The host's part in starting the game under Robolectric, as a device does it: the installed
 * package carries its signing certificate, and the launcher activity is started. Run on its own
 * (see README), it starts the local Viva server stand-in and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    /** The game's singletons and the activities they hold, which outlive a game within one test JVM. */
    static final Class<?>[] SINGLETONS = { Splash.class, Browser.class, AppRater.class, Statistic.class,
            InApp.class, BoostAd.class, LostAlarmManager.class, AppCompair.class, LostTapjoy.class,
            TTPlayHaven.class, GoogleAnalitics.class, TTFacebook.class, FaceBookTaskList.class, PhoneBook.class,
            TTOdnokl.class, TTVivaBilling.class, ru.meldato.lost.kor.TTViva.class,
            ru.meldato.lost.kor.TTKakao.class };

    /** The last started game's activity controller, for pause and resume. */
    public static ActivityController<ApplicationDemo> controller;

    public static ApplicationDemo start() {
        NativeCalls.calls.clear();
        if (LostTapjoy.Instance() != null)
            LostTapjoy.Instance().onPause(); // stops the last game's points poll
        try {
            for (Class<?> c : SINGLETONS) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                            && (f.getType() == c || f.getType() == ApplicationDemo.class)) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("ru.meldato.lost.ok").signatures =
                new Signature[] { new Signature("0102030405") };
        controller = Robolectric.buildActivity(ApplicationDemo.class).setup();
        return controller.get();
    }

    /** The phone's SMS service splits a message into parts of up to 160 characters. */
    @Implements(SmsManager.class)
    public static class PhoneSms extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            ArrayList<String> parts = new ArrayList<String>();
            for (int i = 0; i < text.length(); i += 160)
                parts.add(text.substring(i, Math.min(text.length(), i + 160)));
            return parts;
        }
    }

    @Test
    public void show() throws Exception {
        VivaServer server = VivaServer.start();
        try {
            print(start().getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    /** Starts the Viva social screen as the game opens it, and prints its home tab. */
    @Test
    public void showViva() throws Exception {
        VivaServer server = VivaServer.start();
        try {
            print(com.elsania.VivaHost.open().getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    /** Starts the ending popup as its launcher TestEnding does, and prints it once the banner is in. */
    @Test
    public void showEnding() throws Exception {
        VivaServer server = VivaServer.start();
        try {
            Robolectric.buildActivity(com.elsania.VivaEnding.TestEnding.class).setup();
            final android.app.Activity popup = Robolectric.buildActivity(com.elsania.VivaEnding.VivaEnding.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            com.elsania.VivaHost.await(() -> popup.findViewById(601).getTag() != null);
            print(popup.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    /** Starts the Viva builds' launcher, KakaoLogoActivity, and prints the main board it leads to. */
    @Test
    public void showBoard() throws Exception {
        VivaServer server = VivaServer.start();
        try {
            Robolectric.buildActivity(com.elsania.sample.KakaoLogoActivity.class).setup();
            com.elsania.VivaHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            android.app.Activity logo = Robolectric.buildActivity(com.elsania.sample.LogoActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            com.elsania.VivaHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            ActivityController<com.elsania.VivaMainBoard.VivaMainBoard> controller = Robolectric.buildActivity(
                    com.elsania.VivaMainBoard.VivaMainBoard.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            final android.app.Activity board = controller.get();
            com.elsania.VivaHost.await(() -> board.findViewById(504) != null);
            print(board.getWindow().getDecorView(), "");
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    public static void print(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000)
            line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        if (v.getVisibility() != View.VISIBLE)
            line.append(" (hidden)");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            line.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(line);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
