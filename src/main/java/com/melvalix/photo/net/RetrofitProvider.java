/*
 * Lazily creates one RestAdapter pointed at the service's base URL. getInstance is synchronized,
 * so concurrent first calls still build only one adapter.
 */
package com.melvalix.photo.net;

import retrofit.RestAdapter;

/**
 * The one Retrofit 1 RestAdapter of the photo service; its answers come back on the main thread.
 */
public class RetrofitProvider {
    public static final String BASE_URL = "https://api.photoapp.example";

    private static RetrofitProvider instance;

    private final RestAdapter retrofit;

    private RetrofitProvider() {
        // Only the endpoint is set; the client, converter and executors are the builder's
        // defaults.
        retrofit = new RestAdapter.Builder().setEndpoint(BASE_URL).build();
    }

    public static synchronized RetrofitProvider getInstance() {
        if (instance == null) {
            instance = new RetrofitProvider();
        }
        return instance;
    }

    public RestAdapter getRetrofit() {
        return retrofit;
    }
}
