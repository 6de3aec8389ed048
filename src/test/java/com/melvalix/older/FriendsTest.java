/*
 * Checks FriendsActivity, the profile screen a feed avatar opens, against server data with the
 * default user signed in. The first test reaches the screen through the community feed, then
 * checks the shown counts, follows and unfollows through the button, and follows the fans, follows
 * and picture links to their intents. Follow state is read back from the server's follows array,
 * so both the label and the stored record are checked. The second test launches the screen
 * directly for a user with no pictures.
 */
package com.melvalix.older;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melvalix.Host;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.FansAndFoucsActivity;
import com.melvalix.activity.FriendsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.R;
import com.melvalix.bean.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A feed avatar opens FriendsActivity, which shows that user's profile and pictures
 * (picture/account), follows and unfollows them (wish/save, wish/dele), and opens their fans,
 * follows and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Before
    public void setUp() {
        Host.startServer();
        OlderUser.signIn();
    }

    /**
     * Scans the follows array for a record from one id to another. Reading the server data shows
     * whether the follow request actually arrived, not just whether the label changed.
     */
    private static boolean follows(String from, String to) {
        JsonArray follows = OlderUser.community().getAsJsonArray("follows");
        for (JsonElement follow : follows) {
            if (follow.getAsJsonObject().get("From").getAsString().equals(from)
                    && follow.getAsJsonObject().get("To").getAsString().equals(to)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFeedAvatarOpensTheProfileToFollow() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.home_layout).performClick();
        Host.idle(100);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.rec_comm);
        // position() dereferences holders, so it waits until row 0 has one.
        assertTrue(Host.waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null));
        // Finds 豆豆妈's row by name, because the feed order depends on the data.
        int row = CommunityTest.position(feed, R.id.txt_comm_name, "豆豆妈");
        feed.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_comm_avatar).performClick();
        FriendsActivity friend = (FriendsActivity) Host.next();
        GridView grid = (GridView) friend.findViewById(R.id.grid_personal_picture);
        JsonArray pictures = OlderUser.picturesOf("1005");
        // The grid must hold every picture that picturesOf("1005") lists, no more and no fewer.
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == pictures.size()));
        Host.idle(1500);
        Host.screenshot(friend, "o6_friend");
        List<String> texts = Host.texts(friend);
        // The list of texts is passed as the failure message, so a mismatch shows everything the
        // screen displayed.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("豆豆妈", "未知", "相册" + pictures.size(), "粉丝0", "关注1", "关注")));

        Button follow = (Button) friend.findViewById(R.id.edt_edit_profile);
        follow.performClick();
        // The label flips at once on click. Whether the follow was stored is checked separately
        // afterwards.
        assertEquals("已关注", follow.getText().toString());
        // The button unfollows only once the app has heard the follow's answer.
        assertTrue(Host.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Host.waitFor(() -> follows(OlderUser.ID, "1005")));
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        assertTrue(Host.waitFor(() -> !follows(OlderUser.ID, "1005")));

        friend.findViewById(R.id.txt_fans).performClick();
        Intent fans = Host.nextIntent(FansAndFoucsActivity.class);
        // Key "1.1" opens this user's fans and "2.2" the users they follow. accountId and nickName
        // tell that list whose it is.
        assertEquals("1.1", fans.getStringExtra("key"));
        assertEquals("1005", fans.getStringExtra("accountId"));
        assertEquals("豆豆妈", fans.getStringExtra("nickName"));
        friend.findViewById(R.id.txt_foucs).performClick();
        assertEquals("2.2", Host.nextIntent(FansAndFoucsActivity.class).getStringExtra("key"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Data picture = (Data) Host.nextIntent(CommentActivity.class).getSerializableExtra("data");
        assertEquals(OlderUser.id(pictures.get(0)), picture.getPictureId());
        // Data carries the account id as an int, while the intents carry it as a string.
        assertEquals(1005, picture.getAccountId());
    }

    @Test
    public void aUserWithoutPicturesShowsTheEmptyPicture() {
        // Launched directly for account 1004, who has no pictures.
        FriendsActivity friend = Host.launch(FriendsActivity.class, new Intent().putExtra("accountId", "1004"));
        assertTrue(Host.waitFor(() -> Host.texts(friend).contains("大橙子")));
        assertEquals(View.VISIBLE, friend.findViewById(R.id.img_person).getVisibility());
        // The grid's adapter exists but holds zero items; it is not null.
        assertEquals(0, ((GridView) friend.findViewById(R.id.grid_personal_picture)).getAdapter().getCount());
    }
}
