/*
 * Builds, once per process, the Retrofit client behind RestApi and hands out its single proxy. The
 * client stacks an OkHttp interceptor that reads UserInfoInit.token on each request and a Gson
 * converter, and it takes its base URL from MyApplication. Because of that, MyApplication's
 * onCreate must have run before the first getInstance call.
 */
package com.melvalix.activity.net;

import android.text.TextUtils;

import com.melvalix.activity.R;
import com.melvalix.activity.utils.UserInfoInit;
import com.melvalix.appliction.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the current version. The base URL is the string resource
 * api_base_url; the logged-in user's token goes with every request in the "token" header.
 */
public class RetorfitRe {
    private static RetorfitRe instance;
    private final RestApi restApi;

    private RetorfitRe() {
        // The interceptor reads the token at send time, not at construction, so a login or logout
        // after the client exists still takes effect on the next request.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                // A null or empty token sends no header at all, rather than an empty one.
                if (!TextUtils.isEmpty(UserInfoInit.token)) {
                    request.header("token", UserInfoInit.token);
                }
                return chain.proceed(request.build());
            }
        }).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getApplication().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        restApi = retrofit.create(RestApi.class);
    }

    /**
     * Synchronized, so two threads racing on the first call cannot build two clients.
     */
    public static synchronized RetorfitRe getInstance() {
        if (instance == null) {
            instance = new RetorfitRe();
        }
        return instance;
    }

    public RestApi getRestApi() {
        return restApi;
    }
}
