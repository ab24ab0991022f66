/*
 * Stand-in for the Facebook SDK 3 web dialogs. The feed dialog shows the post it was given, with
 * Share and Cancel: Share posts it on the local user's wall and answers with a new post_id;
 * Cancel answers with an error.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Builds the feed dialog as a plain AlertDialog with Share and Cancel buttons, whereas the
 * Facebook SDK's WebDialog loads Facebook's dialog page in a WebView.
 */
public class WebDialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private static int sLastPostId;
    private final AlertDialog mDialog;

    WebDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public static class BuilderBase {
        final Context mContext;
        final Bundle mParameters;
        OnCompleteListener mListener;

        BuilderBase(Context context, Bundle parameters) {
            mContext = context;
            mParameters = parameters;
        }

        public BuilderBase setOnCompleteListener(OnCompleteListener listener) {
            mListener = listener;
            return this;
        }

        public WebDialog build() {
            final OnCompleteListener listener = mListener;
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(mParameters.getString("name"))
                    .setMessage(mParameters.getString("message"))
                    .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int which) {
                            Bundle values = new Bundle();
                            // The post_id is made up from a counter instead of coming from
                            // Facebook's server.
                            values.putString("post_id", "100001_" + (++sLastPostId));
                            listener.onComplete(values, null);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int which) {
                            listener.onComplete(new Bundle(), new FacebookException("User canceled"));
                        }
                    })
                    .create();
            return new WebDialog(dialog);
        }
    }

    public static class FeedDialogBuilder extends BuilderBase {
        /**
         * The session is ignored here, while the SDK's builder takes the access token from it.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            super(context, parameters);
        }
    }
}
