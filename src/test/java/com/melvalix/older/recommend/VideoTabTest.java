/*
 * Follows MainActivity's video tab through paging, a video's details, liking and answering a
 * comment, and finally the player. The qualifiers fix the screen width so the rows are sized as
 * they would be on a device: 360 dp at xxhdpi (3x) is 1080 px, which gives a picture 1080 - 350 =
 * 730 px high. Each step waits for the list count or text the data yields before clicking on.
 */
package com.melvalix.older.recommend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.Host;
import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.VideoActivity;
import com.melvalix.activity.VideoDetailsActivity;
import com.melvalix.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The video tab lists the videos five a page (the next page on a push up); a video ->
 * VideoDetailsActivity (ID) with its comments (a like counts), whose picture plays it in the older
 * VideoActivity.
 * On a 1080 px wide screen, as the list's rows are sized for (picture height = width - 350 px).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedIn.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class VideoTabTest {
    @Test
    public void pagedVideosToTheirDetails() throws Exception {
        Host.startServer();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The tab switch; the idle lets the video fragment show before its list is looked up.
        main.findViewById(R.id.video_layout).performClick();
        Host.idle(200);
        ListView videos = (ListView) main.findViewById(R.id.list_video);
        assertTrue(Host.waitFor(() -> videos.getCount() == 5));
        Host.idle(300);
        Host.screenshot(main, "o4_videos");

        // This list's pull view is taken by its video_refresh id.
        SignedIn.pushUp((PullToRefreshView) main.findViewById(R.id.video_refresh), videos);
        Host.idle(2100);
        // Five plus a second page of two.
        assertTrue(Host.waitFor(() -> videos.getCount() == 7));

        SignedIn.tap(videos, 0);
        Activity details = Host.next();
        assertEquals(VideoDetailsActivity.class, details.getClass());
        // The first row's video has ID 1, passed as a string extra.
        assertEquals("1", details.getIntent().getStringExtra("ID"));
        ListView comments = (ListView) details.findViewById(R.id.list_video_details);
        assertTrue(Host.waitFor(() -> comments.getCount() == 1 && Host.texts(details).contains("做一碗葱油面")));
        assertTrue(Host.texts(details).toString(), Host.texts(details).contains("葱油熬得香"));
        // The row view is kept and clicked directly; the later checks read the count from this
        // same view.
        View comment = SignedIn.row(comments, 0);
        comment.findViewById(R.id.iv_zan).performClick();
        // The like count changes after the click, so the wait is for the text 1.
        assertTrue(Host.waitFor(() -> "1".equals(((TextView) comment.findViewById(R.id.tv_conunt)).getText().toString())));
        Host.idle(300);
        Host.screenshot(details, "o13_video_details");

        // A comment's 回复 opens the video's comments, type 3, where they can be answered.
        comment.findViewById(R.id.tv_hf).performClick();
        Activity comm = Host.next();
        assertEquals(CommDetaActivity.class, comm.getClass());
        ListView listed = (ListView) comm.findViewById(R.id.lv_cd);
        assertTrue(Host.waitFor(() -> listed.getCount() == 1 && Host.texts(comm).contains("葱油熬得香")));
        assertTrue(Host.texts(comm).containsAll(Arrays.asList("做一碗葱油面", "——— 1条评论 ———")));

        details.findViewById(R.id.img_video_details).performClick();
        Activity player = Host.next();
        assertEquals(VideoActivity.class, player.getClass());
        // The player shows the address followed by the quality label; the two spaces are part of
        // the expected text.
        assertTrue(Host.texts(player).toString(), Host.texts(player).contains("http://img.media.example/rec_video_1.mp4  标清"));
        Host.screenshot(player, "o13_video_player");
    }
}
