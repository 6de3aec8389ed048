/*
 * Generic message object holding a string type, an optional payload and an optional extras map.
 * These are set through chained setters and read back by receivers. The TYPE_ constants are the
 * known type strings. Each instance() call makes a fresh object, so every object carries a single
 * message and no global registry is kept.
 */
package com.melvalix.photo.event;

import android.text.TextUtils;

import java.util.Map;

public class NotificationCenter {

    /**
     * Most values equal their own names, but several (chat threads, exit, clip submit and both
     * locale types) use shorter class-style strings, so compare against the constants, not their
     * names.
     */
    public static final String TYPE_TAG_PHOTO_FRAGMENT_DETACH = "TYPE_TAG_PHOTO_FRAGMENT_DETACH";
    public static final String TYPE_EDIT_PHOTO_FRAGMENT_DETACH = "TYPE_EDIT_PHOTO_FRAGMENT_DETACH";
    public static final String TYPE_SHARE_WECHAT_SUCCESS = "TYPE_SHARE_WECHAT_SUCCESS";
    public static final String TYPE_PUBLISH_REQUEST_SUCCESS = "TYPE_PUBLISH_REQUEST_SUCCESS";
    public static final String TYPE_BEFORE_GO_TO_PHOTO_EDITOR = "TYPE_BEFORE_GO_TO_PHOTO_EDITOR";
    public static final String TYPE_CLOSE_RECOMMEND_FRIENDS = "TYPE_CLOSE_RECOMMEND_FRIENDS";
    public static final String TYPE_CHAT_THREADS_UPDATED_EVENT = "ChatThreadsUpdatedEvent";
    public static final String TYPE_EXIT_APPLICATION_EVENT = "ExitApplicationEvent";
    public static final String TYPE_OPEN_SEARCH_FRAGMENT = "TYPE_OPEN_SEARCH_FRAGMENT";
    public static final String TYPE_GET_STICKER_LIBRARY_SUC = "TYPE_GET_STICKER_LIBRARY_SUC";
    public static final String TYPE_USE_STICKER = "TYPE_USE_STICKER";
    public static final String TYPE_GET_MORE_RECOMMEND_FRIENDS = "TYPE_GET_MORE_RECOMMEND_FRIENDS";
    public static final String TYPE_BIND_FACEBOOK_ACCOUNT_SUC = "TYPE_BIND_FACEBOOK_ACCOUNT_SUC";
    public static final String TYPE_BIND_INSTAGRAM_ACCOUNT_SUC = "TYPE_BIND_INSTAGRAM_ACCOUNT_SUC";
    public static final String TYPE_UPDATE_TRIBE_PROFILE = "TYPE_UPDATE_TRIBE_PROFILE";
    public static final String TYPE_CLEAR_NOTIFICATION = "TYPE_CLEAR_NOTIFICATION";
    public static final String TYPE_CLEAR_TRIBE_NOTIFICATION = "TYPE_CLEAR_TRIBE_NOTIFICATION";
    public static final String TYPE_FILTER_SWITCHED = "TYPE_FILTER_SWITCHED";
    public static final String TYPE_CLIPPHOTO_SUBMIT_EVENT = "ClipPhotoSubmitEvent";
    public static final String TYPE_PHOTO_PUBLISHED = "TYPE_PHOTO_PUBLISHED";
    public static final String TYPE_DELETE_STICKER = "TYPE_DELETE_STICKER";
    public static final String TYPE_CHANGE_LOCALE_CONFIG_EVENT = "ChangeLocaleConfigEvent";
    public static final String TYPE_LOCALE_SETTING_CHANGED_EVENT = "LocaleSettingChangedEvent";

    private Map<String, Object> mExtra;
    private String mMsgType;
    private Object mObj;

    /**
     * Despite its name, this returns a new object on each call; nothing is cached.
     */
    public static NotificationCenter instance() {
        return new NotificationCenter();
    }
    
    public Map<String, Object> getExtra() {
        return mExtra;
    }

    /**
     * Stores the map reference as given, so later changes to that map show through.
     */
    public NotificationCenter setExtra(Map<String, Object> extra) {
        this.mExtra = extra;
        return this;
    }

    public String getEventType() {
        // A null or empty type throws IllegalArgumentException, so setEventType must run before a
        // receiver reads the type.
        if (TextUtils.isEmpty(mMsgType)) {
            throw new IllegalArgumentException("NotificationCenter class type can't null");
        }
        return mMsgType;
    }

    public NotificationCenter setEventType(String type) {
        this.mMsgType = type;
        return this;
    }

    /**
     * There is no check here, so this returns null if no payload was set.
     */
    public Object getEventObj() {
        return mObj;
    }

    public NotificationCenter setEventObj(Object obj) {
        this.mObj = obj;
        return this;
    }


}
