/*
 * Stand-in for the PlayHaven SDK's open request (the session start).
 */
package com.playhaven.src.publishersdk.open;

import android.content.Context;

import com.playhaven.src.common.PHAPIRequest;

public class PHPublisherOpenRequest extends PHAPIRequest {
    public PHPublisherOpenRequest(Context context) {
        super("open");
    }
}
