package com.elsania;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elsania.data.SharedVariable;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test-only: opens Vivamain as the game does, against the local Viva server stand-in, and waits
 * for the server's answers.
 */
public class VivaHost {
    /**
     * Opens the social screen for the game "g1" (the id the main board stores), closes the server's
     * popup and waits for the home feed.
     */
    public static Vivamain open() {
        Context app = RuntimeEnvironment.getApplication();
        SharedVariable.setAppid(app, "g1");
        Vivamain.openViva(app, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Vivamain viva = Robolectric.buildActivity(Vivamain.class, intent).setup().get();
        await(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return viva.findViewById(9101) != null;
            }
        });
        viva.findViewById(9101).performClick(); // the server's popup
        await(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return viva.findViewById(1008) != null && ((android.widget.ListView) viva.findViewById(1008)).getCount() > 1;
            }
        });
        return viva;
    }

    /** Waits until the screen shows a view with this id. */
    public static void awaitView(final android.app.Activity activity, final int id) {
        await(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return activity.findViewById(id) != null && activity.findViewById(id).isShown();
            }
        });
    }

    /** The home feed row at this position, as the list builds it. */
    public static android.view.View row(Vivamain viva, int position) {
        android.widget.ListView list = (android.widget.ListView) viva.findViewById(1008);
        return list.getAdapter().getView(position, null, list);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
