package com.youzan.sdk;

/** Stand-in for the Youzan shop SDK's user: who the shop pages are shown for. */
public class YouzanUser {
    private String userId;
    private String avatar;
    private String nickName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }
}
