/*
 * Runs before any other app component. It stores itself in a static field and sets up Universal
 * Image Loader's default configuration. The user getters read the userInfo table again on every
 * call, through a new DAO each time, and return null when no user is stored.
 */
package com.melvalix.appliction;

import android.app.Application;

import com.melvalix.db.UserInfoDAOImpl;
import com.melvalix.model.UserInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application. It keeps itself reachable for code that has no Context at hand, starts
 * Universal Image Loader, and holds the older version's session: the user stored in the userInfo
 * table (read through db.UserInfoDAOImpl when asked; its userCode is the account id), the search
 * tag names and the camera flag.
 */
public class MyApplication extends Application {
    private static MyApplication application;

    /** Where the camera was opened from: CommunityFragment sets "1"; PublishPhotoFragment reads it. */
    public String flag;

    private String[] mName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so getApplication returns non-null once onCreate has run;
        // RetorfitRe relies on this for its base URL.
        application = this;
        // The adapters' displayImage calls need this init to have run first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** The user a sign-in left in the userInfo table (null when none): a logout shows at once. */
    private UserInfoModel user() {
        return new UserInfoDAOImpl(this).selectInfoByToken();
    }

    public static MyApplication getApplication() {
        return application;
    }

    public String getToken() {
        UserInfoModel user = user();
        // A null check on every getter means a missing user gives null rather than an exception.
        return user == null ? null : user.getToken();
    }

    public String getAccountId() {
        UserInfoModel user = user();
        return user == null ? null : user.getUserCode();
    }

    public String getAvatar() {
        UserInfoModel user = user();
        return user == null ? null : user.getAvatar();
    }

    public String getNickName() {
        UserInfoModel user = user();
        return user == null ? null : user.getNickname();
    }

    public String[] getmName() {
        return mName;
    }

    public void setmName(String[] mName) {
        this.mName = mName;
    }
}
