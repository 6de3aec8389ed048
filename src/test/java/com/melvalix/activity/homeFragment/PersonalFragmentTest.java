/*
 * Tests the personal tab of a logged-in MainActivity against the stub server's user records. The
 * tests cover renaming through a dialog, the camera and album avatar flows up to the crop result
 * and upload, measuring and clearing a cache directory the test creates, logging out, the share
 * dialog and each row's target screen. The avatar and cache tests create files under /sdcard. Each
 * keeps a hadSdcard flag so that its finally block removes the root only if the test created it.
 * shot moves bottom-sheet dialogs back on screen before a screenshot, and user reads the server's
 * record directly so the test can compare it with what the app shows.
 */
package com.melvalix.activity.homeFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvalix.Host;
import com.melvalix.activity.R;
import com.melvalix.activity.activity.AboutActivity;
import com.melvalix.activity.activity.AdviceActivity;
import com.melvalix.activity.activity.LoggedIn;
import com.melvalix.activity.activity.MainActivity;
import com.melvalix.activity.activity.MessageActivity;
import com.melvalix.activity.activity.MyCollectionsActivity;
import com.melvalix.activity.activity.MyOrderActivity;
import com.melvalix.activity.db.dao.UserInfoDao;
import com.melvalix.activity.utils.UserInfoInit;
import com.melvalix.photo.DevicePhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab after login: profile, name, avatar upload, cache, logout, share, rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    @Before
    public void setUp() {
        // Clears the stored and static user state so each LoggedIn.personalTab call signs in from
        // scratch.
        LoggedIn.reset();
    }

    @Test
    public void showsTheProfileAndChangesTheName() throws Exception {
        MainActivity main = LoggedIn.personalTab("13800000002", "secret2");
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        // Phone 13800000002 signs in as account 1002. The test waits until the tab shows the
        // nickname held in that account's server record.
        assertTrue(Host.waitFor(() -> name.getText().toString().equals(user("1002").get("Nickname").getAsString())));
        assertTrue(Host.texts(main).containsAll(Arrays.asList("我的收藏", "我的订单", "消息", "清除缓存", "退出登录")));
        Host.screenshot(main, "N13-PersonalFragment");

        // The edit icon opens a dialog; it is the latest dialog, so ShadowDialog hands back this
        // one.
        main.findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("杰克");
        shot(dialog, "N13-PersonalFragment-name");
        dialog.findViewById(R.id.bt_ok).performClick();
        assertTrue(Host.waitFor(() -> name.getText().toString().equals("杰克")));
        // The new name reaches the server record, not only the label.
        assertEquals("杰克", user("1002").get("Nickname").getAsString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedToQiniuAndSaved() throws Exception {
        // With external storage reported as mounted, the camera path stores its picture on
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = LoggedIn.personalTab("13800000002", "secret2");
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.iv_head).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        shot(choose, "N13-PersonalFragment-avatar");

        DevicePhotos.install();
        choose.findViewById(R.id.bt_camera).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // RESULT_OK with no data from the camera leads straight to a crop request for head.jpg in
        // the external storage root.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropShot = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", cropShot.getAction());
        // Both the camera's crop request and the album's crop request use the CROP action; only
        // their data Uri differs.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")), cropShot.getData());
        // Left without a picture, the crop screen changes nothing.
        shadow.receiveResult(cropShot, Activity.RESULT_CANCELED, new Intent());
        choose.findViewById(R.id.bt_album).performClick();
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The album result's data Uri is passed on unchanged as the crop request's data.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());

        // A 100 x 100 solid-colour bitmap stands in for what the crop screen returns in its data
        // extra.
        Bitmap head = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        head.eraseColor(Color.rgb(0, 150, 136));
        File saved = new File("/sdcard/myHead/head.jpg");
        // Recorded before the app writes anything, so the finally block deletes /sdcard only if
        // this test created it.
        boolean hadSdcard = new File("/sdcard").exists();
        try {
            shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
            // The upload key is stored as the account's Avatar; the test waits until that field
            // holds 14 digits.
            assertTrue(Host.waitFor(() -> user("1002").get("Avatar").getAsString().matches("\\d{14}")));
            String key = user("1002").get("Avatar").getAsString();
            // The bytes uploaded under that key must equal the file the app saved, so the file is
            // written before the upload.
            assertArrayEquals(Files.readAllBytes(saved.toPath()), Host.server().uploads.get(key));
            assertEquals("完成上传", ShadowToast.getTextOfLatestToast());
            // A finished upload also closes the choose dialog.
            assertFalse(choose.isShowing());
            Host.idle(1500);
            Host.screenshot(main, "N13-PersonalFragment-uploaded");
        } finally {
            // File.delete removes only empty directories, so the file goes first, then myHead,
            // then /sdcard if the test made it.
            saved.delete();
            new File("/sdcard/myHead").delete();
            if (!hadSdcard) {
                new File("/sdcard").delete();
            }
        }
    }

    @Test
    public void measuresAndClearsTheCacheThenLogsOut() throws Exception {
        // The app measures and clears this directory; the test creates it so the size is known.
        File cache = new File("/sdcard/android/data/com.melvalix.activity/cache");
        boolean hadSdcard = new File("/sdcard").exists();
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "image.bin"))) {
            // 2048 bytes is 2048 / 1024 = 2.00 KB, which is the label asserted below.
            out.write(new byte[2048]);
        }
        try {
            MainActivity main = LoggedIn.personalTab("13800000001", "secret1");
            TextView size = (TextView) main.findViewById(R.id.tv_cache);
            // The label is read right after personalTab returns; the size is already shown at that
            // point.
            assertEquals("2.00KB", size.getText().toString());
            main.findViewById(R.id.rl_cache).performClick();
            // After clearing, the label switches to the megabyte form "0.0M", and the directory
            // itself is gone.
            assertEquals("0.0M", size.getText().toString());
            assertFalse(cache.exists());

            main.findViewById(R.id.tv_exit).performClick();
            Dialog exit = ShadowDialog.getLatestDialog();
            shot(exit, "N13-PersonalFragment-logout");
            exit.findViewById(R.id.bt_ok).performClick();
            // Confirming logout empties the user table and sets both statics to empty strings,
            // rather than null.
            assertTrue(new UserInfoDao(main).getUsers().isEmpty());
            assertEquals("", UserInfoInit.pushId);
            assertEquals("", UserInfoInit.token);
            assertTrue(main.isFinishing());
            // The tab closes MainActivity and starts a fresh one.
            assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Deletes the cache directory and then each parent in turn, stopping before /sdcard.
            // Only directories that are empty by then are actually removed.
            for (File dir = cache; !dir.getPath().equals("/sdcard"); dir = dir.getParentFile()) {
                dir.delete();
            }
            if (!hadSdcard) {
                new File("/sdcard").delete();
            }
        }
    }

    @Test
    public void sharesTheAppAndOpensEachRow() throws Exception {
        MainActivity main = LoggedIn.personalTab("13800000001", "secret1");
        main.findViewById(R.id.rl_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        shot(share, "N13-PersonalFragment-share");
        share.findViewById(R.id.lin_wechat).performClick();
        // Tapping the WeChat entry ends with this toast in the test environment.
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

        // rows and screens are parallel arrays: each row id is matched with the screen it must
        // start.
        int[] rows = {R.id.rl_collection, R.id.rl_order, R.id.rl_message, R.id.rl_advice, R.id.rl_about};
        Class<?>[] screens = {MyCollectionsActivity.class, MyOrderActivity.class, MessageActivity.class,
                AdviceActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // peek checks the intent without consuming it; every intent except the last is then
            // consumed so the next tap's intent is at the front.
            assertEquals(screens[i].getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
            if (i < rows.length - 1) {
                shadowOf(main).getNextStartedActivity();
            }
        }
        // The last row's intent is left unconsumed, so Host.next() launches AboutActivity.
        Activity about = Host.next();
        assertTrue(Host.texts(about).contains("关于我们"));
        // The version text is checked only by its prefix.
        assertTrue(Host.texts(about).stream().anyMatch(text -> text.startsWith("版本 ")));
        Host.screenshot(about, "N19-AboutActivity");
    }

    /**
     * The bottom sheets ask for y = the display's height; a device's window manager keeps such a
     * window on screen at the bottom edge, Robolectric's lays its content out to zero width. The
     * picture is drawn where the device shows it.
     */
    private static void shot(Dialog dialog, String name) throws Exception {
        // The window attributes are read, changed and set back, because the changes take effect
        // only through setAttributes.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Only a dialog placed below the window is moved. A dialog already at y = 0 is left as it
        // is.
        if (attributes.y > 0) {
            attributes.y = 0;
            attributes.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(attributes);
        }
        // Lets the new attributes lay the window out before it is drawn.
        Host.idle(100);
        Host.screenshot(dialog.getWindow(), name);
    }

    private static JsonObject user(String accountId) {
        // Reads the stub server's data directly, so the assertions compare the app's screen with
        // what the server stored.
        return StubServer.find(Host.server().data.getAsJsonArray("users"), "AccountId", accountId);
    }
}
