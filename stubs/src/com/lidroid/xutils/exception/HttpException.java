package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HTTP failure (xUtils is not served): the reason phrase of a failed answer,
 * or the cause when no answer came.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    /**
     * Unlike xUtils' HttpException, it keeps no exception code.
     */
    public HttpException(Throwable cause) {
        super(cause);
    }
}
