package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for xUtils' HttpUtils (xUtils is not served): sends the request through okhttp3 with
 * the params' headers and query-string parameters (added to the URL, as xUtils does for every
 * method; a POST goes with an empty body) and calls back on the main thread: onSuccess with the
 * body as text for a 2xx answer, else onFailure with the status line's reason phrase, as xUtils
 * reports it (or the cause when no answer came). Unlike xUtils it keeps no 60-second cache of
 * GET answers: every call reaches the server.
 */
public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, whereas xUtils' send returns an HttpHandler that can cancel the request.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<T> callBack) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            fail(callBack, new HttpException("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        Request.Builder request = new Request.Builder();
        if (params != null) {
            for (String[] pair : params.getQueryStringParams()) {
                urlBuilder.addQueryParameter(pair[0], pair[1]);
            }
            for (String[] pair : params.getHeaders()) {
                request.addHeader(pair[0], pair[1] == null ? "" : pair[1]);
            }
        }
        request.url(urlBuilder.build());
        if (method == HttpRequest.HttpMethod.POST) {
            request.post(RequestBody.create(null, new byte[0]));
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (response.code() >= 300) {
                    fail(callBack, new HttpException(response.message()));
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<T>((T) body));
                    }
                });
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
