package com.melvalix.older;

import android.app.Application;
import android.content.Intent;

import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.bean.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * JPush's broadcasts reach jpush.MyReceiver through its manifest entry: the ids a received
 * notification carries decide the screen its opening starts, and an opening clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(String action, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        idleMainLooper();
    }

    private Intent open(String extra) {
        broadcast(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra);
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, "");
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationStartsTheScreenItNames() {
        Intent article = open("{\"articleId\":\"12\"}");
        assertEquals(CommDetaActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("12", article.getStringExtra("id"));
        assertEquals("articleId", article.getStringExtra("title"));

        Intent picture = open("{\"picId\":\"7\"}");
        assertEquals(CommentActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(7, ((Data) picture.getSerializableExtra("data")).getPictureId());

        Intent gift = open("{\"wish\":\"{\\\"accountId\\\":\\\"1002\\\"}\"}");
        assertEquals(FriendsActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("1002", gift.getStringExtra("accountId"));
    }

    @Test
    public void anOpeningClearsTheStoredIds() {
        open("{\"articleId\":\"12\"}");
        // The article id outranks a picture id: had it stayed, this would open the article again.
        Intent picture = open("{\"picId\":\"8\"}");
        assertEquals(CommentActivity.class.getName(), picture.getComponent().getClassName());
    }
}
