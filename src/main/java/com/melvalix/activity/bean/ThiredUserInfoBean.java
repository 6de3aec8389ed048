/*
 * A plain string holder filled through setters. Four of its fields, uid among them, have no
 * getter, so nothing outside the class can read them back.
 */
package com.melvalix.activity.bean;

/**
 * A third-party account as the login screen gathers it from the sign-in platform. code names the
 * platform for the server: 1 Sina, 2 QQ, 3 WeChat.
 */
public class ThiredUserInfoBean {
    /**
     * Kept as a string, so the platform number travels as text such as "2", not as an int.
     */
    private String code;
    private String uid;
    /**
     * Stored as the text the platform gives, not as a parsed value.
     */
    private String sex;
    private String nickname;
    /**
     * unionid and openid are separate fields; which one a platform supplies is up to the code that
     * fills the bean.
     */
    private String unionid;
    private String province;
    private String openid;
    private String headimgurl;
    private String country;
    private String city;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
