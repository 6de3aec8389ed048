package com.melvalix.appliction;

import android.app.Application;

import com.melvalix.db.UserInfoDAOImpl;
import com.melvalix.model.UserInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application. It keeps itself reachable for code that has no Context at hand, starts
 * Universal Image Loader, and holds the older version's session: the user stored in the userInfo
 * table (read at start through db.UserInfoDAOImpl; its userCode is the account id), the search
 * tag names and the camera flag.
 */
public class MyApplication extends Application {
    private static MyApplication application;

    /** Where the camera was opened from: CommunityFragment sets "1"; PublishPhotoFragment reads it. */
    public String flag;

    private String token;
    private String accountId;
    private String avatar;
    private String nickName;
    private String[] mName;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        UserInfoModel user = new UserInfoDAOImpl(this).selectInfoByToken();
        if (user != null) {
            token = user.getToken();
            accountId = user.getUserCode();
            avatar = user.getAvatar();
            nickName = user.getNickname();
        }
    }

    public static MyApplication getApplication() {
        return application;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String[] getmName() {
        return mName;
    }

    public void setmName(String[] mName) {
        this.mName = mName;
    }
}
