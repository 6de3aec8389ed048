package com.lidroid.xutils.http;

/** Stand-in for xUtils' answer: the status code and the body read as the callback's type. */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
