package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for xUtils' request parameters: headers and query-string parameters, in order. */
public class RequestParams {
    /**
     * Only headers and query parameters are held, whereas xUtils' RequestParams also takes body
     * parameters and files.
     */
    private final List<String[]> headers = new ArrayList<String[]>();
    private final List<String[]> queryParams = new ArrayList<String[]>();

    public void addHeader(String name, String value) {
        headers.add(new String[] { name, value });
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] { name, value });
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<String[]> getQueryStringParams() {
        return queryParams;
    }
}
