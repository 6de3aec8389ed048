/*
 * Opens the all-topics screen from the main screen's selected-topics header. It checks the first
 * page and waits for the share count in the server's census object to reach 1. It then pulls to
 * refresh and scrolls in small steps until the end-of-list footer appears. Finally it taps the
 * twelfth row and expects topic 12's detail.
 */
package com.melvalix.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.Screen;
import com.melvalix.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All topics, paged, reached from the home header's selected topics. */
@RunWith(RobolectricTestRunner.class)
public class SelectTopicsActivityTest {
    @Test
    public void listsTopicsPageByPageAndOpensOne() throws Exception {
        LoggedIn.reset();
        JsonObject census = Host.server().area("current").getAsJsonObject("census");
        Activity main = Host.launch(MainActivity.class, null);
        assertTrue(Screen.shows(main, "精选专题"));
        main.findViewById(R.id.lin_selected_topics).performClick();
        Activity topics = Host.next();
        assertTrue(topics instanceof SelectTopicsActivity);
        assertTrue(Screen.shows(topics, "周末烤一只戚风", "新手的第一只蛋糕"));
        // has comes before get because Gson's get returns null for a missing key.
        assertTrue(Screen.until(() -> census.has("share") && census.get("share").getAsInt() == 1));
        assertTrue(Screen.refresh(topics.findViewById(R.id.ssrl_select_topics)));
        Screen.picture(topics, "N6-select-topics");
        RecyclerView list = topics.findViewById(R.id.rv_selected_topics);
        // The list scrolls 60 px at a time with 100 ms idles so that each page request can come
        // back. The loop stops when the end text shows or after 200 steps (12000 px), and the
        // assert below fails if the end never appeared.
        for (int i = 0; i < 200 && !Host.texts(topics).contains("都被你看光了~~"); i++) {
            list.scrollBy(0, 60);
            Host.idle(100);
        }
        assertTrue(Host.texts(topics).containsAll(Arrays.asList("烘焙工具收纳", "都被你看光了~~")));
        Screen.picture(topics, "N6-select-topics-end");
        // Adapter position 11 is the twelfth row, which must still be laid out after the scrolling
        // and is expected to open topic 12.
        list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.rel_topic_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("topicId", 0));
    }
}
