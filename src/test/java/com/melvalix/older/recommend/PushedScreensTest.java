/*
 * Drives JPush notification broadcasts into the app and checks the screen each notice opens. Every
 * test first starts the server and launches MainActivity so the session is read. Then open sends a
 * "received" broadcast and an "opened" broadcast carrying a JSON extra, and takes the activity
 * that follows. The extra's key chooses the screen: videoId, url, articleId or topicId. Each test
 * waits for the screen's texts or list rows to arrive before asserting, and some follow a click
 * into a second screen.
 */
package com.melvalix.older.recommend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvalix.Host;
import com.melvalix.activity.ArticleActivity;
import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.VideoActivity;
import com.melvalix.activity.VideoDissertationActivity;
import com.melvalix.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The screens a pushed notice opens through jpush.MyReceiver show their data: a video
 * article (VideoDissertationActivity, its video in VideoActivity), a web page (WebViewActivity),
 * an article's comments (CommDetaActivity fetching its own header) and an article whose comment row
 * opens its comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedIn.class)
public class PushedScreensTest {
    /**
     * The application Robolectric built from SignedIn. Broadcasts are sent through it, and its
     * shadow keeps the queue of started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        Host.startServer();
        Host.launch(MainActivity.class, new Intent());
        // Drops the intents MainActivity started while launching, so later checks see only what
        // the notices started.
        shadowOf(app).clearNextStartedActivities();
    }

    private Activity open(String extra) {
        // Both actions go out in this order, received before opened, each with the same
        // notification id 1 and the same extra.
        for (String action : new String[] { JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED }) {
            Intent intent = new Intent(action);
            intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
            app.sendBroadcast(intent);
            // Runs the main looper's queued work before the next broadcast is sent and before the
            // started screen is taken.
            idleMainLooper();
        }
        return Host.next();
    }

    @Test
    public void videoArticleAndWebPage() throws Exception {
        Activity video = open("{\"videoId\":\"3\"}");
        assertEquals(VideoDissertationActivity.class, video.getClass());
        // Waits because the title and author arrive after the screen starts; the full-text check
        // on the next line needs them loaded.
        assertTrue(Host.waitFor(() -> Host.texts(video).containsAll(Arrays.asList("梧桐区散步", "阿杰"))));
        assertTrue(Host.texts(video).toString(), Host.texts(video).toString().contains("梧桐区散步：小游记正文。"));
        Host.idle(300);
        Host.screenshot(video, "o13_video_dissertation");
        // The picture opens the player, which must get the expected video address in its videourl
        // extra.
        video.findViewById(R.id.img_dissertation).performClick();
        Activity player = Host.next();
        assertEquals(VideoActivity.class, player.getClass());
        assertEquals("http://img.media.example/rec_video_1.mp4", player.getIntent().getStringExtra("videourl"));

        Activity web = open("{\"url\":\"http://wap.example/notice/12.html\"}");
        assertEquals(WebViewActivity.class, web.getClass());
        WebView page = (WebView) web.findViewById(R.id.web_view);
        // The shadow records the last URL the WebView was asked to load, which must be the
        // notice's url unchanged.
        assertEquals("http://wap.example/notice/12.html", shadowOf(page).getLastLoadedUrl());
        Host.screenshot(web, "o13_webview");
    }

    @Test
    public void articleCommentsFromANoticeAndFromTheArticle() throws Exception {
        Activity comments = open("{\"articleId\":\"1\"}");
        assertEquals(CommDetaActivity.class, comments.getClass());
        ListView list = (ListView) comments.findViewById(R.id.lv_cd);
        // One comment row, plus the article's title and the count line the screen builds for one
        // comment.
        assertTrue(Host.waitFor(() -> list.getCount() == 1
                && Host.texts(comments).containsAll(Arrays.asList("弄堂里的生煎", "——— 1条评论 ———", "生煎要趁热吃"))));
        Host.idle(300);
        Host.screenshot(comments, "o12_article_comments");

        Activity article = open("{\"topicId\":\"1\"}");
        assertEquals(ArticleActivity.class, article.getClass());
        assertTrue(Host.waitFor(() -> Host.texts(article).contains("1条评论")));
        // The article's comment-count row leads to the same comments screen, so both routes must
        // list the one comment.
        article.findViewById(R.id.txt_article_comments).performClick();
        Activity fromArticle = Host.next();
        assertEquals(CommDetaActivity.class, fromArticle.getClass());
        ListView same = (ListView) fromArticle.findViewById(R.id.lv_cd);
        assertTrue(Host.waitFor(() -> same.getCount() == 1 && Host.texts(fromArticle).contains("生煎要趁热吃")));
    }
}
