package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Umeng's sign-in (the platforms' apps and servers are not here). It stands for
 * the platform app on this device, signed in as the device's user: authorising succeeds, and the
 * user's profile comes back with the keys each platform uses, its id made from the device id.
 */
public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    /**
     * A new instance is made on every call, whereas Umeng's get returns one shared instance.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context.getApplicationContext());
    }

    /**
     * The listener is called at once on the caller's thread and no platform app opens, whereas
     * Umeng answers later, after the platform app returns.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", userId(platform));
        listener.onComplete(platform, ACTION_AUTH, data);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = userId(platform);
        Map<String, String> data = new HashMap<>();
        data.put("screen_name", "用户" + id.substring(id.length() - 4));
        data.put("city", "");
        data.put("province", "");
        if (platform == SHARE_MEDIA.SINA) {
            data.put("id", id);
            data.put("gender", "m");
            data.put("avatar_hd", "");
        } else {
            data.put("openid", id);
            data.put("unionid", id);
            data.put("gender", platform == SHARE_MEDIA.QQ ? "男" : "1");
            data.put("profile_image_url", "");
            data.put("country", "");
        }
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    /**
     * This does nothing because every answer above is already given, whereas Umeng needs this call
     * to finish a sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String userId(SHARE_MEDIA platform) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return platform.name().toLowerCase() + "-" + (device == null ? "device" : device);
    }
}
