package com.youzan.sdk;

/** Stand-in for the Youzan shop SDK's user: who the shop pages are shown for. */
public class YouzanUser {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The avatar and nick name are dropped, and only the user id is kept.
     */
    public void setAvatar(String avatar) {
    }

    public void setNickName(String nickName) {
    }

    public String getUserId() {
        return userId;
    }
}
