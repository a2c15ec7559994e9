// Stand-in for Aliyun face verification's ZIMFacade (com.aliyun.aliyunface.api, not served; a
// camera and the vendor's server behind it). getMetaInfos describes this device as JSON; verify
// captures no face (there is no camera capture here) and answers ZIMCallback on the main looper with
// code 1001, leaving the verdict to the app's server.
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {

    private static final int CODE_NO_CAPTURE = 1001;

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("appName", context.getPackageName())
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void verify(final String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ZIMResponse response = new ZIMResponse();
            response.code = CODE_NO_CAPTURE;
            response.msg = "face capture unavailable";
            response.reason = "";
            callback.response(response);
        });
    }
}
