// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served). Sign-in and share go
// through the platform's app: when it is not installed the listener gets onError at once;
// otherwise the app is started for a result, and the activity's onActivityResult hands that result
// here: RESULT_OK gives onComplete with the result's extras as the user data (sign-in) or onResult
// (share), anything else onCancel. WeChat sign-in answers the SDK itself, not through the
// activity's onActivityResult: its result comes back through the activity's result registry.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    static final int REQUEST_AUTH = 5650;
    static final int REQUEST_SHARE = 5651;
    private static final int ACTION_INFO = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA authPlatform;
    private UMAuthListener authListener;
    private SHARE_MEDIA sharePlatform;
    private UMShareListener shareListener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Intent intent = new Intent("com.umeng.socialize.action.AUTH").setPackage(platform.getAppPackage());
        try {
            if (!isInstalled(activity, platform)) throw new ActivityNotFoundException(platform + " app is not installed");
            authPlatform = platform;
            authListener = listener;
            if (platform == SHARE_MEDIA.WEIXIN && activity instanceof ComponentActivity) {
                @SuppressWarnings("unchecked")
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("umeng_auth_" + platform,
                        new ActivityResultContracts.StartActivityForResult(), result -> {
                            launcher[0].unregister();
                            onActivityResult(REQUEST_AUTH, result.getResultCode(), result.getData());
                        });
                launcher[0].launch(intent);
            } else {
                activity.startActivityForResult(intent, REQUEST_AUTH);
            }
        } catch (ActivityNotFoundException e) {
            authListener = null;
            listener.onError(platform, ACTION_INFO, e);
        }
    }

    void share(Activity activity, SHARE_MEDIA platform, String text, UMShareListener listener) {
        if (listener != null) listener.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getAppPackage())
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        try {
            if (!isInstalled(activity, platform)) throw new ActivityNotFoundException(platform + " app is not installed");
            sharePlatform = platform;
            shareListener = listener;
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            shareListener = null;
            if (listener != null) listener.onError(platform, e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_AUTH && authListener != null) {
            UMAuthListener listener = authListener;
            authListener = null;
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                Map<String, String> user = new HashMap<>();
                Bundle extras = data.getExtras();
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value != null) user.put(key, String.valueOf(value));
                }
                listener.onComplete(authPlatform, ACTION_INFO, user);
            } else {
                listener.onCancel(authPlatform, ACTION_INFO);
            }
        } else if (requestCode == REQUEST_SHARE && shareListener != null) {
            UMShareListener listener = shareListener;
            shareListener = null;
            if (resultCode == Activity.RESULT_OK) listener.onResult(sharePlatform);
            else listener.onCancel(sharePlatform);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
        authListener = null;
        shareListener = null;
    }

    private static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
