/*
 * Shadows replace the game classes' native entry points with methods that append a readable
 * "name(args)" string to one shared list, calls. Tests check that list either with contains or by
 * comparing its whole toString. StartGame.start clears the list at each game start. await lets a
 * test wait for a call that is made on another thread.
 */
package ru.meldato.lost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import ru.meldato.fb.FBTasksBridge;
import ru.meldato.lost.adHelper.TTRevMob;
import ru.meldato.lost.billing.InApp;
import ru.meldato.lost.kor.PhoneBook;
import ru.meldato.lost.kor.TTKakao;
import ru.meldato.lost.kor.TTOdnokl;
import ru.meldato.lost.kor.TTViva;
import ru.meldato.lost.kor.TTVivaBilling;
import ru.meldato.lost.ok.GCMIntentService;

/**
 * The native caller's side in tests: shadows that record each call the shell makes into the
 * game's native part, and ApplicationDemo.finish, which would end the JVM with System.exit.
 * Listed in robolectric.properties.
 */
public class NativeCalls {
    /**
     * Synchronized because shadows can run on worker threads, such as the Tapjoy points poll or a
     * GL thread, while the test thread reads the list.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Appends in call order, so a test comparing calls.toString also checks the order of native
     * calls.
     */
    static void record(String call) {
        calls.add(call);
    }

    /** Waits up to 5 s for a call to arrive from another thread. */
    public static boolean await(String call) throws InterruptedException {
        // Polls 100 times at 50 ms, giving about 5 s, and stops at the first poll that finds the
        // call.
        for (int i = 0; i < 100 && !calls.contains(call); i++)
            Thread.sleep(50);
        // Checks once more after the loop, so a call that lands during the last sleep still
        // counts. Otherwise the method returns false and does not throw.
        return calls.contains(call);
    }

    /**
     * isInAndroidSdk = false because ApplicationDemo is app code, not an SDK class.
     */
    @Implements(value = ApplicationDemo.class, isInAndroidSdk = false)
    public static class ShadowApplicationDemo extends ShadowActivity {
        /** Finishes the activity without killProcess and System.exit. */
        @Implementation
        @Override
        public void finish() {
            // Records the call before super.finish, so "finish" is in the list even if finishing
            // the activity fails.
            record("finish");
            super.finish();
        }
    }

    @Implements(value = Browser.class, isInAndroidSdk = false)
    public static class ShadowBrowser {
        @Implementation
        public static void nativeStartOpenPage(String url) { record("nativeStartOpenPage(" + url + ")"); }
        @Implementation
        public static void nativePageOpend(String name) { record("nativePageOpend(" + name + ")"); }
        @Implementation
        public static void nativePageClosed() { record("nativePageClosed()"); }
    }

    @Implements(value = AppRater.class, isInAndroidSdk = false)
    public static class ShadowAppRater {
        @Implementation
        public static void nativeTryGiveRevard() { record("nativeTryGiveRevard()"); }
    }

    @Implements(value = LostTapjoy.class, isInAndroidSdk = false)
    public static class ShadowLostTapjoy {
        /**
         * An int argument is recorded in decimal: OffersTest waits for "nativeAddGems(50)" after
         * 50 points are set.
         */
        @Implementation
        public static void nativeAddGems(int count) { record("nativeAddGems(" + count + ")"); }
    }

    @Implements(value = TTRevMob.class, isInAndroidSdk = false)
    public static class ShadowTTRevMob {
        @Implementation
        public static void nativeAddBonus() { record("nativeAddBonus()"); }
    }

    @Implements(value = InApp.class, isInAndroidSdk = false)
    public static class ShadowInApp {
        @Implementation
        public static void nativeStateChange(String iid, boolean ok, String signedData, String signature) {
            // Empty strings leave blank slots, so a failed purchase is recorded as
            // "nativeStateChange(, false, , )".
            record("nativeStateChange(" + iid + ", " + ok + ", " + signedData + ", " + signature + ")");
        }
        @Implementation
        public static void nativePostGodsData(String[] costs, String code) {
            // Arrays.toString renders the price list as "[gems100, 0.99]" inside the record.
            record("nativePostGodsData(" + java.util.Arrays.toString(costs) + ", " + code + ")");
        }
    }

    @Implements(value = TTVivaBilling.class, isInAndroidSdk = false)
    public static class ShadowTTVivaBilling {
        @Implementation
        public static void nativeStateChange(String iid, boolean result, String title, String msg) {
            // The class-name prefix keeps this record distinct from InApp's nativeStateChange. The
            // title and message are not recorded.
            record("TTVivaBilling.nativeStateChange(" + iid + ", " + result + ")");
        }
    }

    @Implements(value = FBTasksBridge.class, isInAndroidSdk = false)
    public static class ShadowFBTasksBridge {
        @Implementation
        public static void nativeTaskComplete(String list, String task) { record("nativeTaskComplete(" + list + ", " + task + ")"); }
        @Implementation
        public static void nativeTaskError(String list, String task, String err) { record("nativeTaskError(" + list + ", " + task + ", " + err + ")"); }
        @Implementation
        public static void nativePhotoUrlGetResult(String list, String task, String url) { record("nativePhotoUrlGetResult(" + list + ", " + task + ", " + url + ")"); }
        @Implementation
        public static void nativeGetNameIdResult(String list, String task, String id, String name) {
            record("nativeGetNameIdResult(" + list + ", " + task + ", " + id + ", " + name + ")");
        }
        @Implementation
        public static void nativeGetFriendsResult(String list, String task, String[] id, String[] name) {
            // Both arrays are rendered with Arrays.toString, so the ids and the names are listed
            // as two separate bracketed groups.
            record("nativeGetFriendsResult(" + list + ", " + task + ", " + java.util.Arrays.toString(id) + ", " + java.util.Arrays.toString(name) + ")");
        }
    }

    @Implements(value = PhoneBook.class, isInAndroidSdk = false)
    public static class ShadowPhoneBook {
        @Implementation
        public static void nativeKakaBonus() { record("nativeKakaBonus()"); }
    }

    @Implements(value = TTOdnokl.class, isInAndroidSdk = false)
    public static class ShadowTTOdnokl {
        @Implementation
        public static void nativeHandleCodeLogin(String code) { record("nativeHandleCodeLogin(" + code + ")"); }
    }

    @Implements(value = TTViva.class, isInAndroidSdk = false)
    public static class ShadowTTViva {
        @Implementation
        public static void nativeSetToken(String token) { record("nativeSetToken(" + token + ")"); }
    }

    @Implements(value = TTKakao.class, isInAndroidSdk = false)
    public static class ShadowTTKakao {
        @Implementation
        public static void nativeSetKakaoData(String token, String id, String name, String[] friends) {
            // The friends array is rendered with Arrays.toString, as in
            // "nativeSetKakaoData(kakao-token, k1, Kim, [f1, f2])".
            record("nativeSetKakaoData(" + token + ", " + id + ", " + name + ", " + java.util.Arrays.toString(friends) + ")");
        }
    }

    @Implements(value = GCMIntentService.class, isInAndroidSdk = false)
    public static class ShadowGCMIntentService extends org.robolectric.shadows.ShadowIntentService {
        @Implementation
        public static void nativePostNewPushId(String id) { record("nativePostNewPushId(" + id + ")"); }
    }
}
