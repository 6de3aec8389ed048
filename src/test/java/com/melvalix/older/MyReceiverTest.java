/*
 * Sends JPush's received and opened broadcasts to the application and inspects the activity that
 * MyReceiver starts in response. open() sends a received broadcast and then an opened one carrying
 * the same extra JSON, running the main looper after each. The received step stores the ids, and
 * the opened step reads them to choose a screen. assertOpens then checks the started component,
 * its exact flags and named extras. The tests cover each kind of id, the clearing of stored ids
 * between openings, and JSON that cannot be parsed.
 */
package com.melvalix.older;

import android.app.Application;
import android.content.Intent;

import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.MessageActivity;
import com.melvalix.activity.VideoDissertationActivity;
import com.melvalix.activity.WebViewActivity;
import com.melvalix.bean.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * JPush's broadcasts reach jpush.MyReceiver through its manifest entry: the ids a received
 * notification carries decide the screen its opening starts, and an opening clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Runs the queued main-thread work so the receiver has finished before the next broadcast
        // or check.
        idleMainLooper();
    }

    private Intent open(String extra) {
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // getNextStartedActivity removes the intent from the queue, so each call sees only what
        // this opening started. It returns null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen and the extras (name, value pairs) the opening started it with. */
    private static void assertOpens(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The flags must equal NEW_TASK | CLEAR_TOP exactly. Any additional flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        // extras is read as name, value pairs, so it must have an even length.
        for (int i = 0; i < extras.length; i += 2) {
            // Values are compared as text. An int extra of 7 matches "7", and an absent extra
            // matches only "null".
            assertEquals(extras[i], extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
        }
    }

    @Test
    public void anOpenedNotificationStartsTheScreenItNames() {
        // The article case also expects the img, commendnum and title extras that the receiver
        // fills in.
        assertOpens(open("{\"articleId\":\"12\"}"), CommDetaActivity.class,
                "id", "12", "img", "-", "commendnum", "", "title", "articleId");
        assertOpens(open("{\"merchId\":\"3\"}"), CommDetaActivity.class, "id", "3", "title", "merchId");
        Intent picture = open("{\"picId\":\"7\"}");
        assertOpens(picture, CommentActivity.class, "EditText", "1");
        assertEquals(7, ((Data) picture.getSerializableExtra("data")).getPictureId());
        // reply and wish carry a nested JSON string. The accountId inside wish becomes
        // FriendsActivity's accountId extra.
        assertOpens(open("{\"reply\":\"{\\\"accountId\\\":\\\"1002\\\"}\"}"), MessageActivity.class, "type", "2");
        assertOpens(open("{\"url\":\"http://wap.example/a.html\"}"), WebViewActivity.class, "url", "http://wap.example/a.html");
        assertOpens(open("{\"userId\":\"1003\"}"), FriendsActivity.class, "accountId", "1003");
        assertOpens(open("{\"wish\":\"{\\\"accountId\\\":\\\"1002\\\"}\"}"), FriendsActivity.class, "accountId", "1002");
        assertOpens(open("{\"videoId\":\"9\"}"), VideoDissertationActivity.class, "id", "9");
        assertOpens(open("{\"topicId\":\"5\"}"), ArticleActivity.class, "id", "5", "type", "3", "themeType", "");
        assertOpens(open("{\"shopId\":\"4\"}"), DetailsActivity.class, "id", "4");
    }

    @Test
    public void anOpeningClearsTheStoredIds() {
        open("{\"articleId\":\"12\"}");
        // The article id outranks a picture id: had it stayed, this would open the article again.
        Intent picture = open("{\"picId\":\"8\"}");
        assertEquals(CommentActivity.class.getName(), picture.getComponent().getClassName());
        // Two notifications came in, an article's and a page's: the tapped one, the page, decides.
        broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"articleId\":\"12\"}"));
        assertOpens(open("{\"url\":\"http://wap.example/b.html\"}"), WebViewActivity.class, "url", "http://wap.example/b.html");
    }

    @Test
    public void aNotificationWithoutValidExtrasOpensNoScreen() {
        // open() may return null, and the conditional keeps the assertion itself from throwing in
        // that case.
        Intent intent = open("not json");
        // A device refuses the target-less start (the receiver logs it); Robolectric records it.
        assertNull(intent == null ? null : intent.getComponent());
    }
}
