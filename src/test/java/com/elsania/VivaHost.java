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

import vivaserver.VivaServer;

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

    /** The position of the home feed post with this text, -1 when the feed has none. */
    public static int feedPosition(android.widget.ListView feed, String msg) {
        for (int i = 0; i < feed.getAdapter().getCount(); i++)
            if (feed.getAdapter().getItem(i) instanceof com.elsania.data.FeedData
                    && msg.equals(((com.elsania.data.FeedData) feed.getAdapter().getItem(i)).getMsg()))
                return i;
        return -1;
    }

    /** The home feed row at this position, as the list builds it. */
    public static android.view.View row(Vivamain viva, int position) {
        android.widget.ListView list = (android.widget.ListView) viva.findViewById(1008);
        return list.getAdapter().getView(position, null, list);
    }

    /** The local Viva server stand-in for one test, with what it received. */
    public static class Server extends org.junit.rules.ExternalResource {
        public VivaServer server;

        @Override
        protected void before() throws Throwable {
            server = VivaServer.start();
        }

        @Override
        protected void after() {
            server.stop();
        }

        /** The requests on this path, in order. */
        public java.util.List<java.util.Map<String, String>> sent(String path) {
            java.util.List<java.util.Map<String, String>> out = new java.util.ArrayList<java.util.Map<String, String>>();
            for (java.util.Map<String, String> r : new java.util.ArrayList<java.util.Map<String, String>>(server.requests))
                if (r.get("path").equals(path))
                    out.add(r);
            return out;
        }

        /** The paths of all requests, in order. */
        public java.util.List<String> paths() {
            java.util.List<String> out = new java.util.ArrayList<String>();
            for (java.util.Map<String, String> r : new java.util.ArrayList<java.util.Map<String, String>>(server.requests))
                out.add(r.get("path"));
            return out;
        }

        /** Test-only: the server's seed data, to change what it answers. */
        public org.json.JSONObject seed() throws Exception {
            return (org.json.JSONObject) state("mSeed");
        }

        /** Adds users p00.. to the running server, each playing the game aid or a friend of friendOf. */
        @SuppressWarnings("unchecked")
        public void addUsers(int n, String aid, String friendOf) throws Exception {
            java.util.Map<String, org.json.JSONObject> users = (java.util.Map<String, org.json.JSONObject>) state("mUsers");
            java.util.List<org.json.JSONObject> relations = (java.util.List<org.json.JSONObject>) state("mRelations");
            org.json.JSONObject plays = seed().getJSONObject("plays");
            for (int i = 0; i < n; i++) {
                String uid = String.format("p%02d", i);
                users.put(uid, new org.json.JSONObject().put("uid", uid).put("uname", "Player " + i));
                if (aid != null)
                    plays.put(uid, new org.json.JSONArray().put(aid));
                if (friendOf != null)
                    relations.add(new org.json.JSONObject().put("id", "rp" + i).put("from", friendOf).put("to", uid).put("state", "friend"));
            }
        }

        /** Test-only: a field of the server's state (mSeed, mUsers, mRelations ...). */
        public Object state(String field) throws Exception {
            java.lang.reflect.Field platform = VivaServer.class.getDeclaredField("mPlatform");
            platform.setAccessible(true);
            java.lang.reflect.Field state = platform.getType().getDeclaredField(field);
            state.setAccessible(true);
            return state.get(platform.get(server));
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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
