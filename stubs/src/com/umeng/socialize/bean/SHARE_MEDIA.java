package com.umeng.socialize.bean;

/** Stand-in for Umeng's share and sign-in platforms. */
public enum SHARE_MEDIA {
    /**
     * Only five platforms are here, whereas Umeng's enum lists many more.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
