package com.youzan.sdk;

import android.os.Handler;
import android.os.Looper;

import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

/**
 * Plain stand-in for the Youzan shop SDK (a remote shop and sign-in service): registering a user
 * with an id succeeds, one without fails, and the answer comes back on the main thread.
 */
public class YouzanSDK {
    public static void asyncRegisterUser(final YouzanUser user, final OnRegister callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user.getUserId() == null || user.getUserId().isEmpty()) {
                    callback.onFailed(new QueryError("no user id"));
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
