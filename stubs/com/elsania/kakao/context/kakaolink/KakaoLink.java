/*
 * Stand-in for the KakaoLink share helper (the KakaoTalk app is not here): it builds the
 * kakaolink:// intent that KakaoTalk opens, and is available when an app on the device handles it.
 */
package com.elsania.kakao.context.kakaolink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoLink {
    private final Context mContext;
    private final Intent mIntent;

    public KakaoLink(Context context, String url, String appId, String appVer, String msg,
            String appName, String encoding) {
        mContext = context;
        Uri uri = new Uri.Builder().scheme("kakaolink").authority("sendurl")
                .appendQueryParameter("msg", msg).appendQueryParameter("url", url)
                .appendQueryParameter("appid", appId).appendQueryParameter("appver", appVer)
                .appendQueryParameter("appname", appName).appendQueryParameter("apiver", "2.0")
                .appendQueryParameter("encoding", encoding).build();
        mIntent = new Intent(Intent.ACTION_SEND, uri);
    }

    public boolean isAvailable() {
        return mIntent.resolveActivity(mContext.getPackageManager()) != null;
    }

    public Intent getIntent() {
        return mIntent;
    }
}
