package com.lidroid.xutils.http.client;

/** Stand-in for xUtils' request: the HTTP methods HttpUtils.send takes. */
public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only GET and POST are here, whereas xUtils' HttpMethod also has PUT, DELETE and others.
         */
        GET, POST
    }
}
