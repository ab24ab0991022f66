/*
 * Stand-in for the Kakao sample's message helper: shows the result of a Kakao call as a toast.
 */
package com.kakao.example.android.common;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

public class MessageUtil {
    public static void toastForError(Context context, int httpStatus, int kakaoStatus, JSONObject result) {
        Toast.makeText(context, "Kakao " + httpStatus + "/" + kakaoStatus + " " + result, Toast.LENGTH_SHORT).show();
    }
}
