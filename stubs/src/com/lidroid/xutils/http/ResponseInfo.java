package com.lidroid.xutils.http;

/** Stand-in for xUtils' answer: the body read as the callback's type. */
public class ResponseInfo<T> {
    /**
     * Only the result is carried, whereas xUtils' ResponseInfo also gives the status code and
     * headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
