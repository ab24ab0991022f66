/*
 * Stand-in for the PlayHaven SDK's content request. With no PlayHaven server to answer, a sent
 * request tells its delegate that it is getting content and then that the request failed.
 */
package com.playhaven.src.publishersdk.content;

import android.app.Activity;

import com.playhaven.src.common.PHAPIRequest;

import org.json.JSONObject;

public class PHPublisherContentRequest extends PHAPIRequest {
    public enum PHDismissType { USER, APPLICATION }

    public interface ContentDelegate {
        void willGetContent(PHPublisherContentRequest request);
        void willDisplayContent(PHPublisherContentRequest request, PHContent content);
        void didDisplayContent(PHPublisherContentRequest request, PHContent content);
        void didDismissContent(PHPublisherContentRequest request, PHDismissType type);
        void requestSucceeded(PHAPIRequest request, JSONObject responseData);
        void requestFailed(PHAPIRequest request, Exception exception);
    }

    private ContentDelegate mDelegate;

    public PHPublisherContentRequest(Activity activity, String placement) {
        super("content " + placement);
    }

    public void setOnContentListener(ContentDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void send() {
        super.send();
        if (mDelegate != null) {
            mDelegate.willGetContent(this);
            mDelegate.requestFailed(this, new Exception("no content server"));
        }
    }
}
