package com.melvalix.older;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melvalix.Host;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.fragment.CommunityFragment;
import com.melvalix.fragment.PersonalFragment;
import com.melvalix.fragment.RecommendFragment;
import com.melvalix.fragment.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older MainActivity starts from its manifest entry on its recommend tab, shows its four tabs,
 * and each tab shows its fragment; the photo publish's select=takePhoto opens the community tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMainActivityTest {
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.mycontext && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void startsOnRecommendAndEachTabShowsItsFragment() {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        Host.idle(200);
        List<String> texts = Host.texts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("社区", "推荐", "视频", "我的")));
        assertEquals(RecommendFragment.class, shown(main).getClass());

        main.findViewById(R.id.home_layout).performClick();
        Host.idle(200);
        assertEquals(CommunityFragment.class, shown(main).getClass());
        main.findViewById(R.id.video_layout).performClick();
        Host.idle(200);
        assertEquals(VideoFragment.class, shown(main).getClass());
        main.findViewById(R.id.personal_layout).performClick();
        Host.idle(200);
        assertEquals(PersonalFragment.class, shown(main).getClass());
    }

    @Test
    public void takePhotoOpensTheCommunityTab() {
        MainActivity main = Host.launch(MainActivity.class, new Intent().putExtra("select", "takePhoto"));
        Host.idle(200);
        assertEquals(CommunityFragment.class, shown(main).getClass());
    }
}
