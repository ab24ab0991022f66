/*
 * Stand-in for the Facebook SDK 3 graph request, a sign-in service's API that is not rebuilt
 * here. It answers from the local user's graph in graph.json beside it: "me", "me/friends" and
 * "{id}/picture" (with redirect false: data.url, width and height) for the user and the friends.
 * Answers come on the main thread, as the SDK delivers them; a closed session or another path is
 * an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    private static JSONObject sGraph;
    private final Session mSession;
    private final String mGraphPath;
    private final Bundle mParameters;
    private final Callback mCallback;

    /**
     * httpMethod is ignored here; the SDK sends the request with it.
     */
    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        mSession = session;
        mGraphPath = graphPath;
        mParameters = (parameters != null) ? parameters : new Bundle();
        mCallback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            public void onCompleted(Response response) {
                callback.onCompleted((GraphUser) response.getGraphObject(), response);
            }
        });
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return new Request(session, "me/friends", null, HttpMethod.GET, new Callback() {
            public void onCompleted(Response response) {
                List<GraphUser> users = null;
                if (response.getError() == null) {
                    users = new ArrayList<GraphUser>();
                    JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        users.add(Response.user(data.optJSONObject(i)));
                    }
                }
                callback.onCompleted(users, response);
            }
        });
    }

    public void executeAsync() {
        // The answer is worked out at once on the calling thread, and only the callback is posted;
        // the SDK runs the request on a background task.
        final Response response = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mCallback != null) {
                    mCallback.onCompleted(response);
                }
            }
        });
    }

    private Response execute() {
        if (mSession == null || !mSession.isOpened()) {
            return new Response(null, new FacebookRequestError("Session is not open"));
        }
        try {
            JSONObject graph = graph();
            JSONObject me = graph.getJSONObject("me");
            JSONArray friends = graph.getJSONArray("friends");
            if (mGraphPath.equals("me")) {
                return new Response(me, null);
            }
            if (mGraphPath.equals("me/friends")) {
                return new Response(new JSONObject().put("data", friends), null);
            }
            if (mGraphPath.endsWith("/picture") && !mParameters.getBoolean("redirect", true)) {
                String id = mGraphPath.substring(0, mGraphPath.length() - "/picture".length());
                boolean known = id.equals(me.getString("id"));
                for (int i = 0; i < friends.length(); i++) {
                    known |= id.equals(friends.getJSONObject(i).getString("id"));
                }
                if (known) {
                    int width = mParameters.getInt("width");
                    int height = mParameters.getInt("height");
                    // The url is the graph's "pictures" prefix plus id_WxH.png; for example, id 42
                    // at width 50 and height 60 gives that prefix followed by 42_50x60.png.
                    String url = graph.getString("pictures") + id + "_" + width + "x" + height + ".png";
                    return new Response(new JSONObject().put("data",
                            new JSONObject().put("url", url).put("width", width).put("height", height)), null);
                }
            }
        } catch (JSONException | IOException e) {
            return new Response(null, new FacebookRequestError(e.toString()));
        }
        return new Response(null, new FacebookRequestError("Unknown path: " + mGraphPath));
    }

    private static synchronized JSONObject graph() throws IOException, JSONException {
        if (sGraph == null) {
            InputStream in = Request.class.getResourceAsStream("graph.json");
            try {
                sGraph = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        }
        return sGraph;
    }
}
