package com.youzan.sdk.http.engine;

/** Stand-in for the Youzan SDK's registration callback. */
public interface OnRegister {
    void onFailed(QueryError error);

    void onSuccess();
}
