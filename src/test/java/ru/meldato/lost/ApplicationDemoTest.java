/*
 * Checks that starting ApplicationDemo builds its GL surface view and text field, shows the
 * splash, fills the flipper, and creates the listed singletons. StartGame.start runs the whole
 * startup, so every check can follow it directly.
 */
package ru.meldato.lost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.meldato.fb.TTFacebook;
import ru.meldato.lost.adHelper.AppCompair;
import ru.meldato.lost.alarm.LostAlarmManager;
import ru.meldato.lost.billing.InApp;

@RunWith(RobolectricTestRunner.class)
public class ApplicationDemoTest {
    @Test
    public void startsWithGlViewTextFieldSplashAndParts() {
        ApplicationDemo game = StartGame.start();

        assertTrue(game.findViewById(R.id.helloworld_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
        assertTrue(game.findViewById(R.id.textField) instanceof EditText);
        assertTrue(Splash.singleton().isSplash());
        assertTrue(game.mFlipper.getChildCount() > 0);
        assertNotNull(TTFacebook.Instance().getSession());
        assertNotNull(InApp.instance());
        assertNotNull(LostTapjoy.Instance());
        assertNotNull(AppCompair.Instance());
        assertNotNull(LostAlarmManager.Instance());
        assertNotNull(GoogleAnalitics.Instance());
    }
}
