package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HTTP failure (xUtils is not served): the status code of a failed answer, or
 * 0 with the cause when no answer came.
 */
public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
