/*
 * Each test starts the stub server and signs in OlderUser, then launches MainActivity and opens
 * the personal tab through personal(). Screens started from the tab are checked with
 * Host.nextIntent, which takes the started intent for the given class, or with Host.next when the
 * started activity itself is needed. The expected values come from, or are written into, the
 * server's live JSON: a notice's Read flag, an account's fields, a user's token.
 */
package com.melvalix.older;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melvalix.Host;
import com.melvalix.activity.CollectionActivity;
import com.melvalix.activity.CommentActivity;
import com.melvalix.activity.EditProfileActivity;
import com.melvalix.activity.FansAndFoucsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.MessageActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.SettingActivity;
import com.melvalix.activity.ShareActivity;
import com.melvalix.bean.Data;
import com.melvalix.fragment.PersonalFragment;
import com.melvalix.model.PersonalInfoModel;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvalix.activity.AbstractActivity;
import com.melvalix.db.UserInfoDAOImpl;
import com.melvalix.util.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older MainActivity's personal tab shows my profile and pictures (Merchants/Personal)
 * and opens settings, profile editing, fans, follows, collections, share, messages and a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    @Before
    public void setUp() {
        // The server must be up before the sign-in and the launch, so that the activity's first
        // requests get replies.
        Host.startServer();
        OlderUser.signIn();
    }

    /**
     * The click comes before the search so that the fragment exists; if none is found the null
     * makes the caller's next findViewById throw.
     */
    static View personal(MainActivity main) {
        main.findViewById(R.id.personal_layout).performClick();
        Host.idle(100);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void profileAndPicturesOpenTheirScreens() throws Exception {
        // Notice 1 is marked unread before the launch, so the tab shows the tv_count badge that
        // the end of the test expects to be hidden.
        JsonObject notice = StubServer.find(OlderUser.community().getAsJsonArray("notices"), "NoticeId", "1");
        notice.addProperty("Read", "false");
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        View tab = personal(main);
        GridView grid = (GridView) tab.findViewById(R.id.grid_personal_picture);
        JsonArray mine = OlderUser.picturesOf(OlderUser.ID);
        // The expected count is computed from the server through picturesOf, so the grid must list
        // exactly the account's pictures.
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == mine.size()));
        Host.idle(1500);
        Host.screenshot(main, "o5_personal");
        assertEquals("小美", ((TextView) tab.findViewById(R.id.txt_personal_name)).getText().toString());
        // The fan and follow counts come from the seeded community data.
        assertEquals("3", ((TextView) tab.findViewById(R.id.txt_fans)).getText().toString());
        assertEquals("2", ((TextView) tab.findViewById(R.id.txt_foucs)).getText().toString());

        tab.findViewById(R.id.lay_setting).performClick();
        Intent setting = Host.nextIntent(SettingActivity.class);
        assertEquals(OlderUser.ID, setting.getStringExtra("id"));
        // The token extra has OlderUser's "token-" plus id form.
        assertEquals("token-1001", setting.getStringExtra("token"));
        tab.findViewById(R.id.img_personal_avatar).performClick();
        PersonalInfoModel me = (PersonalInfoModel) Host.nextIntent(EditProfileActivity.class).getSerializableExtra("personalInfoModel");
        assertEquals("爱拍照的杭州姑娘", me.getExplain());
        tab.findViewById(R.id.rl_fans).performClick();
        // Fans and follows open the same activity, told apart only by key "1" or "2".
        assertEquals("1", Host.nextIntent(FansAndFoucsActivity.class).getStringExtra("key"));
        tab.findViewById(R.id.rl_foucs).performClick();
        assertEquals("2", Host.nextIntent(FansAndFoucsActivity.class).getStringExtra("key"));
        tab.findViewById(R.id.rl_shopping).performClick();
        Host.nextIntent(CollectionActivity.class);
        tab.findViewById(R.id.rl_share).performClick();
        assertEquals(OlderUser.ID, Host.nextIntent(ShareActivity.class).getStringExtra("accountId"));
        // Grid item 0 must be the newest of the account's pictures, matching the newest-first
        // order of picturesOf.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent picture = Host.nextIntent(CommentActivity.class);
        assertEquals(OlderUser.id(mine.get(0)), ((Data) picture.getSerializableExtra("data")).getPictureId());

        TextView unread = (TextView) tab.findViewById(R.id.tv_count);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // Opening messages hides the badge at once, but the server's Read flag changes only later,
        // so the flag is polled.
        tab.findViewById(R.id.rl_message).performClick();
        assertEquals("1", Host.nextIntent(MessageActivity.class).getStringExtra("type"));
        assertEquals(View.INVISIBLE, unread.getVisibility());
        assertTrue(Host.waitFor(() -> "true".equals(notice.get("Read").getAsString())));
    }

    @Test
    public void aPictureLoadsWholeAndTakesAComment() throws Exception {
        // Opened as a pushed notice opens it, without the older MainActivity setting LoginInfo.token.
        LoginInfo.token = "token-gone";
        // As the personal tab opens it: the id, picture, text and like count, no author flags.
        Data mine = new Data();
        mine.setPictureId(1);
        mine.setImage("comm_pic_1.png");
        CommentActivity comment = Host.launch(CommentActivity.class, new Intent().putExtra("data", mine).putExtra("EditText", 1));
        ListView list = (ListView) comment.findViewById(R.id.list_comment);
        // The replies count comes from the seed, so the expected line follows from it: with 2
        // seeded replies the screen shows 查看全部2条评论, and after one send 查看全部3条评论.
        int replies = StubServer.find(OlderUser.community().getAsJsonArray("pictures"), "PictureId", "1").getAsJsonArray("Replies").size();
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1));
        assertTrue(Host.texts(comment).contains("查看全部" + replies + "条评论"));

        EditText box = (EditText) comment.findViewById(R.id.edt_comment);
        // Text made only of spaces is refused with a toast, and nothing reaches the server.
        box.setText("  ");
        comment.findViewById(R.id.txt_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        box.setText("真好看");
        comment.findViewById(R.id.txt_send).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(comment).contains("查看全部" + (replies + 1) + "条评论")));
        assertTrue(Host.texts(comment).contains("真好看"));
        // A successful send empties the box.
        assertEquals("", box.getText().toString());
        // A session the server no longer knows: the comment is refused and stays in the box.
        StubServer.find(Host.server().data.getAsJsonArray("users"), "Token", "token-1001").addProperty("Token", "token-elsewhere");
        box.setText("再来一条");
        comment.findViewById(R.id.txt_send).performClick();
        assertTrue(Host.waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("再来一条", box.getText().toString());
        Host.idle(1500);
        Host.screenshot(comment, "o5_comment");
    }

    @Test
    public void editProfileSavesNicknameAndIntroduction() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        View tab = personal(main);
        // Waits until the profile has loaded, because the avatar click passes the loaded profile
        // to the editor.
        assertTrue(Host.waitFor(() -> ((TextView) tab.findViewById(R.id.txt_personal_name)).length() > 0));
        tab.findViewById(R.id.img_personal_avatar).performClick();
        EditProfileActivity edit = (EditProfileActivity) Host.next();
        Host.idle(500);
        Host.screenshot(edit, "o5_edit_profile");
        // Keeps a live reference to the account JSON, so the saved nickname and introduction can
        // be read after the save.
        JsonObject account = StubServer.find(OlderUser.community().getAsJsonArray("accounts"), "AccountId", OlderUser.ID);
        EditText nickname = (EditText) edit.findViewById(R.id.edt_profile_nickname);
        // An empty nickname makes the save fail with a toast and leaves the editor open.
        nickname.setText("");
        edit.findViewById(R.id.txt_save).performClick();
        assertTrue(Host.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.txt_profile_explain).performClick();
        Intent ask = Host.nextIntent(AbstractActivity.class);
        assertEquals("爱拍照的杭州姑娘", ask.getStringExtra("abstract"));
        // The introduction editor's result is delivered directly, so AbstractActivity never runs
        // in this test.
        shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("abstract", "周末爱逛西湖"));
        nickname.setText("小美美");
        edit.findViewById(R.id.txt_save).performClick();
        // A successful save finishes the editor, and by then the server account holds both new
        // values.
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("小美美", account.get("Nickname").getAsString());
        assertEquals("周末爱逛西湖", account.get("Explain").getAsString());
    }

    @Test
    public void settingsSignOut() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        View tab = personal(main);
        assertTrue(Host.waitFor(() -> ((TextView) tab.findViewById(R.id.txt_personal_name)).length() > 0));
        tab.findViewById(R.id.lay_setting).performClick();
        SettingActivity setting = (SettingActivity) Host.next();
        Host.screenshot(setting, "o5_setting");
        // Logging out finishes the settings screen, removes the stored user so that
        // selectInfoByToken returns null, and clears LoginInfo.token.
        setting.findViewById(R.id.rl_setting_logout).performClick();
        assertTrue(setting.isFinishing());
        assertNull(new UserInfoDAOImpl(setting).selectInfoByToken());
        assertNull(LoginInfo.token);
    }
}
