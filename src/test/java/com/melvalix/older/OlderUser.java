package com.melvalix.older;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.db.UserInfoDAOImpl;
import com.melvalix.model.UserInfoModel;

import org.robolectric.RuntimeEnvironment;

/**
 * The older version's signed-in user as a previous sign-in leaves it: users.json's 1001 (小美),
 * stored in the older db's userInfo table, which MyApplication reads when asked; and what the
 * server stand-in holds now (the test may have added pictures).
 */
public final class OlderUser {
    public static final String ID = "1001";

    public static void signIn() {
        signIn(RuntimeEnvironment.getApplication(), ID, "小美");
    }

    /** Signs in a users.json user (its token is "token-" and its id). */
    public static void signIn(Context app, String id, String nickname) {
        UserInfoModel user = new UserInfoModel();
        user.setToken("token-" + id);
        user.setUserCode(id);
        user.setNickname(nickname);
        user.setAvatar("avatar_" + id + ".png");
        new UserInfoDAOImpl(app).addUser(user);
    }

    /** A finger drag of dy pixels down (negative: up) across the middle of the view. */
    public static void drag(View view, int dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 4f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    public static JsonObject community() {
        return Host.server().area("community");
    }

    /** The pictures of an account, newest first, as its profile lists them. */
    static JsonArray picturesOf(String id) {
        JsonArray all = community().getAsJsonArray("pictures");
        JsonArray mine = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("AccountId").getAsString().equals(id)) {
                mine.add(all.get(i));
            }
        }
        return mine;
    }

    static int id(JsonElement picture) {
        return picture.getAsJsonObject().get("PictureId").getAsInt();
    }
}
