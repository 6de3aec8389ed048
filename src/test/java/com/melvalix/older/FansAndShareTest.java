/*
 * Checks the user lists and the picture grid that the personal tab opens, against server data,
 * with the default user signed in before every test. fromPersonalRow launches MainActivity, waits
 * for the personal tab to show a name, clicks one row and returns the activity that row started.
 * users then waits until list_fans_foucs holds an exact number of rows. The likers list and an
 * empty follow list are reached by launching FansAndFoucsActivity directly with key and accountId
 * extras.
 */
package com.melvalix.older;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalix.Host;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.FansAndFoucsActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.ShareActivity;
import com.melvalix.bean.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From the personal tab, my fans and the users I follow (wish/fans, wish/list; mutual
 * ones marked), a picture's likers (picture/like/list) and my pictures (picture/account), each
 * row opening its user or picture.
 */
@RunWith(RobolectricTestRunner.class)
public class FansAndShareTest {
    @Before
    public void setUp() {
        Host.startServer();
        OlderUser.signIn();
    }

    private static Activity fromPersonalRow(int row) {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        View tab = PersonalTest.personal(main);
        // The row is clicked only after the tab shows a nickname, that is, once the tab has
        // received its account data.
        assertTrue(Host.waitFor(() -> ((TextView) tab.findViewById(R.id.txt_personal_name)).length() > 0));
        tab.findViewById(row).performClick();
        return Host.next();
    }

    private static ListView users(Activity screen, int count) {
        ListView list = (ListView) screen.findViewById(R.id.list_fans_foucs);
        // The count must match exactly. Once the adapter is set, a count of 0 passes, which the
        // empty-list case relies on.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
        return list;
    }

    private static String name(ListView list, int position) {
        // getChildAt indexes visible children. It equals the adapter position only while the list
        // sits at its top, which holds for these short lists.
        return ((TextView) list.getChildAt(position).findViewById(R.id.txt_fans_foucs_name)).getText().toString();
    }

    @Test
    public void myFansAndFollowsOpenTheirProfiles() throws Exception {
        Activity fans = fromPersonalRow(R.id.rl_fans);
        ListView list = users(fans, 3);
        Host.idle(1000);
        Host.screenshot(fans, "o7_fans");
        assertTrue(Host.texts(fans).contains("我的粉丝"));
        assertEquals("豆豆妈", name(list, 0));
        // 豆豆妈 follows me one way; 莉莉 and I follow each other.
        assertEquals(null, list.getChildAt(0).findViewById(R.id.img_fans_foucs).getBackground());
        assertNotNull(list.getChildAt(1).findViewById(R.id.img_fans_foucs).getBackground());
        // Row 1 is the mutual follow. Clicking it must open FriendsActivity for account 1003.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("1003", Host.nextIntent(FriendsActivity.class).getStringExtra("accountId"));

        Activity follows = fromPersonalRow(R.id.rl_foucs);
        ListView followed = users(follows, 2);
        assertTrue(Host.texts(follows).contains("我关注的人"));
        assertEquals("莉莉", name(followed, 0));
    }

    @Test
    public void aPicturesLikersAndAnEmptyList() {
        // As MyListAdapter's like count opens it: the picture id under accountId, key 3.
        Activity likers = Host.launch(FansAndFoucsActivity.class, new Intent().putExtra("key", "3").putExtra("accountId", "3"));
        ListView list = users(likers, 2);
        assertTrue(Host.texts(likers).contains("喵过的用户"));
        assertEquals("小美", name(list, 0));

        // Key "2.2" with another user's accountId lists whom that user follows, and nickName goes
        // into the title. Account 1004 follows nobody.
        Activity nobody = Host.launch(FansAndFoucsActivity.class,
                new Intent().putExtra("key", "2.2").putExtra("accountId", "1004").putExtra("nickName", "大橙子"));
        users(nobody, 0);
        assertTrue(Host.texts(nobody).contains("大橙子关注的人"));
        // With zero rows, the empty picture img_fans_and_focus must be shown.
        assertEquals(View.VISIBLE, nobody.findViewById(R.id.img_fans_and_focus).getVisibility());
    }

    @Test
    public void mySharedPicturesOpenTheirComments() throws Exception {
        Activity share = fromPersonalRow(R.id.rl_share);
        GridView grid = (GridView) share.findViewById(R.id.grid_share_picture);
        int mine = OlderUser.picturesOf(OlderUser.ID).size();
        // The grid holds at most 10 pictures: 12 of mine expect 10 cells, and 4 expect 4.
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == Math.min(mine, 10)));
        Host.idle(1000);
        Host.screenshot(share, "o8_share");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent comment = Host.nextIntent(CommentActivity.class);
        Data picture = (Data) comment.getSerializableExtra("data");
        // The first grid cell must be the first entry of picturesOf(ID), and it must carry the
        // signed-in user's nickname.
        assertEquals(OlderUser.id(OlderUser.picturesOf(OlderUser.ID).get(0)), picture.getPictureId());
        assertEquals("小美", picture.getNickname());

        // Account 1004 has no pictures, so img_share must become visible and img_backounds must
        // get a background.
        ShareActivity empty = Host.launch(ShareActivity.class, new Intent().putExtra("accountId", "1004"));
        assertTrue(Host.waitFor(() -> empty.findViewById(R.id.img_share).getVisibility() == View.VISIBLE));
        assertNotNull(empty.findViewById(R.id.img_backounds).getBackground());
    }
}
