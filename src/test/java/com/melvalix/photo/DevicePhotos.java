/*
 * Fakes the device's photo store for tests. install registers this provider under the MediaStore
 * authority. put writes a JPEG to external storage and inserts its row through the content
 * resolver, so the app's gallery queries read this table. Rows carry the path, name, bucket, MIME
 * type and a rising added stamp, so newest-first sorting follows the order of the put calls. The
 * scan call inserts a row for a bare file path.
 */
package com.melvalix.photo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The shadowed device's photos for the tests: JPEG files written to external storage and a
 * MediaStore "media" provider (an in-memory table) that lists them, as the device's media scanner
 * would, and lists a file Android has it scan (a camera's output file).
 */
public class DevicePhotos extends ContentProvider {
    /**
     * The body colour of every written picture; tests compare pixels with it within a tolerance.
     */
    public static final int ORANGE = Color.rgb(200, 120, 40);
    /**
     * The colour of each picture's top band, which shows where the top ends up after a turn.
     */
    public static final int BLUE = Color.rgb(40, 80, 220);
    /**
     * Made in onCreate; each provider instance has its own table.
     */
    private SQLiteDatabase db;
    /**
     * Static, so the stamp keeps rising across puts and provider instances; each put takes the
     * next value, the first being 1.
     */
    private static long added;

    public static void install() {
        // Must run before put, whose insert goes through the resolver to this authority.
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
    }

    /**
     * Writes a width x height picture (orange, its top tenth blue) into the bucket's folder and
     * lists it; returns its file.
     */
    public static File put(Context context, String bucket, String name, int width, int height) throws IOException {
        return put(context, bucket, name, width, height, ExifInterface.ORIENTATION_NORMAL);
    }

    /** As put, with the EXIF orientation a camera held turned would have written. */
    public static File put(Context context, String bucket, String name, int width, int height, int orientation) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ORANGE);
        // The band is height / 10 pixels high, so a 400 x 300 picture gets a 30 px band.
        new Canvas(bitmap).drawRect(0, 0, width, height / 10, paint(BLUE));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Normal orientation leaves the EXIF tag out, so the file holds only what compress wrote.
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The bucket name's hash serves as its id, so every picture of one bucket shares it.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        // Only a .gif name is listed as image/gif; the file itself is always JPEG data.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".gif") ? "image/gif" : "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, ++added);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    @Override
    public boolean onCreate() {
        // create always makes an in-memory database, and null asks for the default cursor factory;
        // the columns match the MediaStore names put fills.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, mime_type TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored: every query reads the one images table, with grouping and having
        // left null.
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** MediaStore.scanFile's call: the file (arg) gets a row; its content URI goes back. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, arg);
        Bundle out = new Bundle();
        // The scanned row holds only the path, so its other columns stay null; the new row's URI
        // goes back under EXTRA_STREAM.
        out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        return out;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given uri, e.g. row 3 gives the images URI followed by
        // /3.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
