/*
 * Robolectric tests that drive CommDetaActivity after reaching it from a merchant's details
 * screen, through its long-press dialog, the compose popup, picture choice from the camera and
 * album, the gallery and the picture viewer. The fields are filled in order: open() sets
 * controller, comm and comments, and compose() sets compose. So open() must come first, and
 * compose() must come before send() or sheet(). Chosen pictures live in the static Bimp state,
 * which open() clears. The activity is paused and stopped whenever another screen is started, and
 * back() restarts and resumes it, as if the user had returned.
 */
package com.melvalix.older.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvalix.Host;
import com.melvalix.activity.ChoosePhoto.activity.AlbumActivity;
import com.melvalix.activity.ChoosePhoto.activity.GalleryActivity;
import com.melvalix.activity.ChoosePhoto.util.Bimp;
import com.melvalix.activity.CommDetaActivity;
import com.melvalix.activity.DetailsActivity;
import com.melvalix.activity.MainActivity;
import com.melvalix.activity.PicActivity;
import com.melvalix.activity.R;
import com.melvalix.activity.banner.ViewPagerFixed;
import com.melvalix.model.ReplyListModel;
import com.melvalix.photo.DevicePhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A merchant's comment row -> CommDetaActivity: its comments; one's own comment can't be
 * replied to and another's can't be deleted; an empty comment is refused; a reply to another's
 * comment shows on top and one's own is deleted; a comment with pictures from the camera and the
 * album (at most six; one dropped in GalleryActivity; not without text) is uploaded to Qiniu and
 * posted; a picture -> PicActivity, which pages to the next and saves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignedIn.class)
public class CommDetaTest {
    /**
     * Kept so each test can drive CommDetaActivity's lifecycle by hand around the screens it
     * starts.
     */
    private ActivityController<CommDetaActivity> controller;
    private CommDetaActivity comm;
    private ListView comments;
    /**
     * Only compose() assigns this, so it still points at the comment popup after the picture sheet
     * has opened its own window.
     */
    private PopupWindow compose;

    /**
     * A 60x60 single-colour bitmap, handed back as the camera result's "data" extra.
     */
    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Calls the list's long-click listener directly, passing the position as both position and id.
     * In these tests the dialog's bt_camera button replies and bt_album deletes.
     */
    private Dialog longPress(int position) {
        View row = SignedIn.row(comments, position);
        comments.getOnItemLongClickListener().onItemLongClick(comments, row, position, position);
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the compose popup, which must be showing, and presses the keyboard's send. */
    private void send(String text) {
        assertTrue(compose.isShowing());
        EditText editor = (EditText) compose.getContentView().findViewById(R.id.et_advice);
        editor.setText(text);
        editor.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The camera/album sheet's button, after the grid's add cell is tapped. */
    private void sheet(GridView grid, int id) {
        // The add cell is the grid's last cell, and tapping it shows the sheet as the newest
        // popup. Pausing and stopping afterwards mirrors the activity being covered by the camera
        // or album.
        grid.performItemClick(grid.getChildAt(grid.getCount() - 1), grid.getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        controller.pause().stop();
    }

    private void back() {
        // Brings the activity back to the foreground, then waits 200 ms for the results it handles
        // on return.
        controller.restart().resume();
        Host.idle(200);
    }

    /** Merchant 1's comment row opens CommDetaActivity with its two comments, no picture chosen. */
    private void open() {
        // Bimp is static, so pictures and the limit left by an earlier test would otherwise change
        // the grid counts asserted below.
        Host.startServer();
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
        // MainActivity runs first so the session is read before the details screen loads.
        Host.launch(MainActivity.class, new Intent());
        DetailsActivity details = Host.launch(DetailsActivity.class, new Intent().putExtra("id", "1"));
        assertTrue(Host.waitFor(() -> Host.texts(details).contains("2条评论")));
        details.findViewById(R.id.txt_details_comments).performClick();
        // The intent that DetailsActivity would have started is rebuilt under a controller, so the
        // test owns the activity's lifecycle; setup() creates, starts and resumes it.
        Intent opened = Host.nextIntent(CommDetaActivity.class);
        assertEquals("1", opened.getStringExtra("id"));
        controller = Robolectric.buildActivity(CommDetaActivity.class, opened).setup();
        comm = controller.get();
        comments = (ListView) comm.findViewById(R.id.lv_cd);
        assertTrue(Host.waitFor(() -> comments.getCount() == 2));
    }

    /** Opens the compose popup. */
    private void compose() {
        comm.findViewById(R.id.lin_write_commend).performClick();
        compose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void anothersCommentIsRepliedToAndOnesOwnDeleted() throws Exception {
        open();
        // The full list of texts is the failure message, so a missing text can be seen at once.
        assertTrue(Host.texts(comm).toString(), Host.texts(comm).containsAll(Arrays.asList("一碗好面", "——— 2条评论 ———", "排队半小时，值得")));

        // Row 0 is the signed-in user's own comment, row 1 阿杰's.
        longPress(0).findViewById(R.id.bt_camera).performClick();
        assertEquals("亲，不要评论自己呦", ShadowToast.getTextOfLatestToast());
        longPress(1).findViewById(R.id.bt_album).performClick();
        assertEquals("亲，只能删除自己的评论呦", ShadowToast.getTextOfLatestToast());
        compose();
        // Text made only of spaces is refused like empty text.
        send("  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // The reply goes through the same popup object that compose() captured; send() checks that
        // this popup is the one showing.
        longPress(1).findViewById(R.id.bt_camera).performClick();
        send("同意，浇头很足");
        // The count goes from 2 to 3. The reply is placed at row 0, and its name field shows the
        // person replied to.
        assertTrue(Host.waitFor(() -> comments.getCount() == 3));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        View reply = SignedIn.row(comments, 0);
        assertEquals("同意，浇头很足", ((TextView) reply.findViewById(R.id.tv_content_cd)).getText().toString());
        assertEquals("阿杰 :", ((TextView) reply.findViewById(R.id.tv_name_re)).getText().toString());
        Host.idle(1100);
        Host.screenshot(comm, "o12_comments_reply");

        // Row 0 is now the signed-in user's reply, so deleting it is allowed and the count drops
        // back to 2.
        longPress(0).findViewById(R.id.bt_album).performClick();
        assertTrue(Host.waitFor(() -> comments.getCount() == 2));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentWithPicturesIsPostedAndAPictureSaved() throws Exception {
        open();
        // One picture from the camera, two from the album, one of them dropped again.
        compose();
        GridView grid = (GridView) compose.getContentView().findViewById(R.id.noScrollgridview);
        // The camera button must start an image-capture intent. Its result is then delivered by
        // hand with a red bitmap.
        sheet(grid, R.id.item_popupwindows_camera);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(comm).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture(Color.RED)));
        back();

        // Installs a fake device photo store holding six 60x60 pictures in the "Camera" folder,
        // which the album screen lists.
        DevicePhotos.install();
        for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg", "f.jpg" }) {
            DevicePhotos.put(comm, "Camera", name, 60, 60);
        }
        sheet(grid, R.id.item_popupwindows_Photo);
        AlbumActivity album = (AlbumActivity) Host.next();
        GridView pictures = (GridView) album.findViewById(R.id.grid_album);
        // With the camera's picture, five more make six: a seventh is refused.
        for (int i = 0; i < 6; i++) {
            // Cells 0 to 4 are taken, which fills the six places together with the camera's
            // picture. The tap on cell 5 is refused with the limit toast.
            pictures.performItemClick(pictures.getChildAt(i), i, i);
        }
        assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
        // Tapping cells 2, 3 and 4 again unselects them, leaving 2 of the 5 album places used. The
        // grid then holds 4 cells: the camera picture, two album pictures and the add cell.
        for (int i = 2; i < 5; i++) {
            pictures.performItemClick(pictures.getChildAt(i), i, i);
        }
        assertEquals("2/5", ((TextView) album.findViewById(R.id.txt_album_count)).getText().toString());
        Host.idle(100);
        Host.screenshot(album, "o12_album");
        album.findViewById(R.id.bt_album_ok).performClick();
        assertTrue(album.isFinishing());
        back();
        assertTrue(Host.waitFor(() -> grid.getCount() == 4));

        // Cell 1 is the second of three pictures, hence "2/3". Deleting it leaves two in Bimp, so
        // the grid drops to 3 cells.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        controller.pause().stop();
        GalleryActivity gallery = (GalleryActivity) Host.next();
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.txt_gallery_index)).getText().toString());
        Host.screenshot(gallery, "o12_gallery");
        gallery.findViewById(R.id.bt_gallery_delete).performClick();
        assertEquals(2, Bimp.tempSelectBitmap.size());
        gallery.findViewById(R.id.bt_gallery_back).performClick();
        back();
        assertTrue(Host.waitFor(() -> grid.getCount() == 3));
        // With pictures chosen, empty text draws a different toast from the one for an empty
        // text-only comment.
        send("");
        assertEquals("请输入文字内容", ShadowToast.getTextOfLatestToast());

        send("两张照片");
        Host.idle(600);
        assertTrue(Host.waitFor(() -> comments.getCount() == 3));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // CommentImage holds the upload keys joined by commas. Two distinct keys, both present in
        // the stub server's uploads, show that each picture was uploaded under its own key.
        String[] keys = ((ReplyListModel) comments.getItemAtPosition(0)).CommentImage.split(",");
        assertEquals(2, keys.length);
        assertNotEquals(keys[0], keys[1]);
        StubServer server = Host.server();
        assertTrue(server.uploads.containsKey(keys[0]) && server.uploads.containsKey(keys[1]));
        Host.idle(1100);
        Host.screenshot(comm, "o12_comment_pictures");

        // PicActivity pages through both pictures. Moving to item 1 makes the second picture the
        // one to be saved.
        SignedIn.row(comments, 0).findViewById(R.id.pic1).performClick();
        PicActivity pic = (PicActivity) Host.next();
        ViewPagerFixed pager = (ViewPagerFixed) pic.findViewById(R.id.gallery01);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        Host.idle(300);
        Host.screenshot(pic, "o12_pic");
        // A download that fails says nothing; the success is told once the file is written.
        byte[] second = server.uploads.remove(keys[1]);
        pic.findViewById(R.id.bt_save).performClick();
        Host.idle(1000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        server.uploads.put(keys[1], second);
        pic.findViewById(R.id.bt_save).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "KizzDownLoad");
        // The wait is for exactly one non-empty file in the KizzDownLoad folder. Its bytes must
        // then equal the uploaded picture.
        assertTrue(Host.waitFor(() -> saved.listFiles() != null && saved.listFiles().length == 1 && saved.listFiles()[0].length() > 0));
        Host.idle(200);
        assertEquals("照片保存成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(server.uploads.get(keys[1]), Files.readAllBytes(saved.listFiles()[0].toPath()));

        // Both pictures deleted in the gallery (the last closes it), a text-only comment in the
        // same visit carries no keys.
        back();
        compose();
        // The two pictures are still chosen after posting, so cell 0 opens the gallery on them.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        controller.pause().stop();
        GalleryActivity emptied = (GalleryActivity) Host.next();
        emptied.findViewById(R.id.bt_gallery_delete).performClick();
        emptied.findViewById(R.id.bt_gallery_delete).performClick();
        assertTrue(emptied.isFinishing());
        Host.idle(100);
        back();
        send("只有文字");
        // The count goes from 3 to 4, and the new comment at row 0 has an empty CommentImage.
        assertTrue(Host.waitFor(() -> comments.getCount() == 4));
        assertTrue(TextUtils.isEmpty(((ReplyListModel) comments.getItemAtPosition(0)).CommentImage));
    }
}
