/*
 * Describes content to share (text, description, an image Uri string, url, extra) and converts it
 * to and from a JSONObject. Instances come only from the Builder, whose title, subtitle and image
 * setters fill the text, description and imageUri fields. valueOf reads JSON through the Builder,
 * and toJSONObject writes the same key names back. ShareChannelType turns channel codes into
 * constants. The getShareIconDrawable overloads pick a drawable resource per channel and tint it
 * through ImageUtils.
 */
package com.melvalix.photo.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.melvalix.activity.R;
import com.melvalix.photo.utils.ImageUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ShareRequest implements Serializable {
    private static final String TAG = "ShareRequest";

    public String imageUri;
    public String url;
    public String text;
    public String description;
    public String extra;

    public enum ShareChannelType {
        WECHAT_CONTACTS("wechat_contact"),
        WECHAT_MOMENT("wechat_moment"),
        WEIBO("weibo"),
        QQ("qq"),
        QZONE("qzone"),
        INSTAGRAM("instagram"),
        FACEBOOK("facebook"),
        LINK("link"),
        DELETE("delete"),
        REPORT("report"),
        PHONE_CONTACTS("phone_contacts"),
        MORE("more"),
        DOWNLOAD("download");

        public final String raw;

        private ShareChannelType(String raw) { this.raw = raw; }

        /**
         * Matches only seven strings. Both "wechat_contacts" and "wechat_contact" give
         * WECHAT_CONTACTS, and both "wechat_friends" and "wechat_moment" give WECHAT_MOMENT;
         * weibo, qq and qzone map to their own constants. Any other code, including the raw text
         * of the remaining constants, returns null instead of throwing. A null argument throws
         * NullPointerException from the string switch.
         */
        public static ShareChannelType getInstance(String raw) throws Exception {
            ShareChannelType shareChannelType = null;
            switch (raw) {
                case "wechat_contacts":
                    shareChannelType = WECHAT_CONTACTS;
                    break;
                case "wechat_friends":
                    shareChannelType = WECHAT_MOMENT;
                    break;
                case "weibo":
                    shareChannelType = WEIBO;
                    break;
                case "qq":
                    shareChannelType = QQ;
                    break;
                case "qzone":
                    shareChannelType = QZONE;
                    break;
                case "wechat_contact":
                    shareChannelType = WECHAT_CONTACTS;
                    break;
                case "wechat_moment":
                    shareChannelType = WECHAT_MOMENT;
                    break;
            }
            return shareChannelType;
        }
    }

    /**
     * Private so that callers must go through builder().
     */
    private ShareRequest() {
    }

    /**
     * The text, description, image and url keys are required: getString throws when one is
     * missing, the exception is printed and null is returned. extra is optional and becomes an
     * empty string when absent.
     */
    public static ShareRequest valueOf(JSONObject json) {
        ShareRequest shareRequest = null;
        try {
            shareRequest = ShareRequest
                    .builder()
                    .title(json.getString("text"))
                    .subtitle(json.getString("description"))
                    .image(Uri.parse(json.getString("image")))
                    .url(json.getString("url"))
                    .extra(json.has("extra") ? json.getString("extra") : "")
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareRequest;
    }

    public static Drawable getShareIconDrawable(Context context, ShareRequest.ShareChannelType type) {
        int drawableRes = 0;
        // Only WECHAT_MOMENT selects a resource here; every other type leaves drawableRes at 0. A
        // null type throws NullPointerException at the switch.
        switch (type) {
            case WECHAT_MOMENT:
                drawableRes = R.drawable.share_icon_moments_color;
                break;
        }
        return ImageUtils.getTintedDrawable(context, drawableRes);
    }

    public static Drawable getShareIconDrawable(Context context, ShareRequest.ShareChannelType type, int color) {
        int drawableRes = 0;
        // Five channels have icons here; the rest keep drawableRes at 0.
        switch (type) {
            case WECHAT_MOMENT:
                drawableRes = R.drawable.share_icon_moments;
                break;
            case WECHAT_CONTACTS:
                drawableRes = R.drawable.share_icon_wechat;
                break;
            case WEIBO:
                drawableRes = R.drawable.share_icon_weibo;
                break;
            case QQ:
                drawableRes = R.drawable.share_icon_qq;
                break;
            case QZONE:
                drawableRes = R.drawable.share_icon_qzone;
                break;
        }
        return ImageUtils.getTintedDrawable(context, drawableRes, color);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(ShareRequest shareRequest) {
        return new Builder(shareRequest);
    }

    public static class Builder {
        private String title;
        private String subtitle;
        private String url;
        /**
         * Default image used when image() is never called; the copy constructor overwrites it with
         * the source request's imageUri.
         */
        private String image = ImageUtils.getDrawableUri("kizz_icon").toString();
        private String extra;

        public Builder() {
        }

        public Builder(ShareRequest shareRequest) {
            this.title = shareRequest.text;
            this.subtitle = shareRequest.description;
            this.url = shareRequest.url;
            this.image = shareRequest.imageUri;
            this.extra = shareRequest.extra;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Stores the Uri as a string; a null uri throws NullPointerException.
         */
        public Builder image(Uri uri) {
            this.image = uri.toString();
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Each call creates a new ShareRequest from the builder's current values, so one builder
         * can produce several requests.
         */
        public ShareRequest get() {
            ShareRequest shareRequest = new ShareRequest();
            shareRequest.text = title;
            shareRequest.url = url;
            shareRequest.description = subtitle;
            shareRequest.imageUri = image;
            shareRequest.extra = extra;
            return shareRequest;
        }
    }

    /**
     * Uses the same keys that valueOf reads. org.json's put removes a key when the value is null.
     * So a null text, description, image or url yields JSON that valueOf rejects with null, while
     * a null extra comes back as an empty string.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
            json.put("url", url);
            json.put("description", description);
            json.put("image", imageUri);
            json.put("extra", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
