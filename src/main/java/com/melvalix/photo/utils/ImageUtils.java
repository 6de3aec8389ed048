/*
 * Gathers the photo editor's bitmap and MediaStore helpers. Gallery queries build buckets and
 * paged photo lists from external images ordered by date added. Uri and EXIF helpers resolve file
 * paths, sizes and orientation, and decoding samples large files down. Composition, saving,
 * drawable and url helpers feed the editor's views. Most failures come back as null, zero or an
 * empty list rather than an exception.
 */
package com.melvalix.photo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.melvalix.appliction.MyApplication;
import com.melvalix.photo.bean.PhotoBucket;
import com.melvalix.photo.bean.PhotoGalleryItem;
import com.melvalix.photo.camera.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture helpers of the photo editor: the device's photo buckets and photos (MediaStore),
 * decoding, EXIF, snapshots of views, composing and saving, and drawables.
 */
public class ImageUtils {
    /** Where the photo service's images (stickers) are served, by name. */
    public static final String IMAGE_HOST = "http://cdn.example/";

    /**
     * External-storage images table read by both gallery queries.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /** The device's photo buckets, newest photo's bucket first, each with its newest photo. */
    public static List<PhotoBucket> getAllPhotoBuckets(Context context) {
        // A LinkedHashMap keeps buckets in the order first seen. Because rows come newest first,
        // the first row of each bucket is its newest photo, and that photo supplies the thumbnail.
        Map<String, PhotoBucket> buckets = new LinkedHashMap<String, PhotoBucket>();
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = context.getContentResolver().query(IMAGES, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The content resolver may return null instead of a cursor; an empty list is returned
        // then.
        if (cursor == null) {
            return new ArrayList<PhotoBucket>();
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                PhotoBucket bucket = buckets.get(id);
                if (bucket == null) {
                    bucket = new PhotoBucket();
                    bucket.id = id;
                    bucket.name = cursor.getString(1);
                    // Only the first row of a bucket sets its name, thumbnail and mime type;
                    // Uri.fromFile builds a file uri from the path in the DATA column.
                    bucket.thumbnailUri = Uri.fromFile(new File(cursor.getString(2)));
                    bucket.mimeType = cursor.getString(3);
                    buckets.put(id, bucket);
                }
                // Every row counts, including the first. Example: three Camera photos and one
                // Screenshots photo give counts 3 and 1.
                bucket.count++;
            }
        } finally {
            cursor.close();
        }
        // A new list of the map's values, still in insertion order.
        return new ArrayList<PhotoBucket>(buckets.values());
    }

    /** Up to `limit` photos of the bucket from `offset` on, newest first; none without a bucket. */
    public static List<PhotoGalleryItem> getPhotos(Context context, PhotoBucket bucket, int limit, int offset) {
        List<PhotoGalleryItem> photos = new ArrayList<PhotoGalleryItem>();
        // A missing context also gives an empty list, since no resolver can be reached.
        if (bucket == null || context == null) {
            return photos;
        }
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Paging is appended to the sort clause as LIMIT and OFFSET. Example: limit 30 and offset
        // 60 return the bucket's 61st to 90th newest photos.
        Cursor cursor = context.getContentResolver().query(IMAGES, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucket.id},
                MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT " + limit + " OFFSET " + offset);
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                PhotoGalleryItem item = new PhotoGalleryItem();
                item.id = cursor.getLong(0);
                item.uri = Uri.fromFile(new File(cursor.getString(1)));
                item.name = cursor.getString(2);
                item.bucketId = cursor.getString(3);
                item.bucketName = cursor.getString(4);
                photos.add(item);
            }
        } finally {
            cursor.close();
        }
        return photos;
    }

    /** The file path of a file uri or of a MediaStore uri; null when it has none. */
    public static String getPathFromUrl(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Content uris are resolved by reading their DATA column; any other scheme, such as file,
        // falls through to the uri's path part.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                // An empty cursor gives null, and the finally block closes the cursor on every
                // path.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        // A uri without a path part gives null here.
        return uri.getPath();
    }

    public static ExifInterface getExif(Context context, Uri uri) {
        try {
            // A null path from getPathFromUrl or an unreadable file ends in the catch, which logs
            // it and returns null, so callers must check for null.
            return new ExifInterface(getPathFromUrl(context, uri));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Width and height from the EXIF data; 0 x 0 when they are unknown. */
    public static Pair<Double, Double> getDimension(ExifInterface exif) {
        if (exif == null) {
            return new Pair<Double, Double>(0.0, 0.0);
        }
        // Example: a 4000 x 3000 photo gives (4000.0, 3000.0); a missing tag gives 0 for that
        // side.
        return new Pair<Double, Double>((double) exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0),
                (double) exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0));
    }

    /** How far the picture must turn clockwise to stand upright, from its EXIF orientation. */
    public static int getOrientationDegree(Context context, Uri uri) {
        ExifInterface exif = getExif(context, uri);
        if (exif == null) {
            return 0;
        }
        // Only the three pure rotations map to degrees; mirrored and transposed orientations, like
        // a missing tag, give 0.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Decodes the file at a power-of-two reduction that still covers reqWidth x reqHeight. */
    public static Bitmap getBitmapFromPath(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the next halving would still meet the request on both
        // sides. Example: a 4000 x 3000 file asked for 1000 x 700: 2000 x 1500 fits, 1000 x 750
        // fits, 500 x 375 does not, so sampleSize is 4 and the bitmap comes out 1000 x 750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes pixels, dividing each side by the sample size.
        options.inSampleSize = sampleSize;
        return decodeFile(path, options);
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try {
            // The stream is closed after decoding. A failure to open or read is logged and gives
            // null; in the bounds-only pass the result is null anyway and only options are filled.
            InputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A picture in the app's assets; null when it is not there. */
    public static Bitmap decodeBitmapFromAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** What the view shows, drawn into a new bitmap of its size. */
    public static Bitmap getBitmapFromView(View view) {
        // Math.max(1, ...) avoids the exception createBitmap throws for a zero size, so a view not
        // yet laid out gives a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The foreground drawn over the background, scaled to the background's size. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // The result always has the background's size; the foreground is stretched to it with
        // filtering, whatever its aspect ratio.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        Bitmap scaled = Bitmap.createScaledBitmap(foreground, background.getWidth(), background.getHeight(), true);
        canvas.drawBitmap(scaled, 0, 0, null);
        // createScaledBitmap may hand back the same bitmap when the size already matches, so only
        // a newly made copy is recycled and the caller's foreground stays usable.
        if (scaled != foreground) {
            scaled.recycle();
        }
        return result;
    }

    /** Writes the bitmap to a new file in the app's "photo" folder; null if it cannot. */
    public static File createCompressFile(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        // Every format other than PNG is given the .jpg suffix.
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(FileUtils.getAppDir("photo"), FileUtils.getRandomFileName(suffix));
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The finally block closes the stream even if compress throws; an IOException from
                // opening or closing is logged and gives null.
                bitmap.compress(format, quality, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A packaged drawable by its name. */
    public static Uri getDrawableUri(String name) {
        return Uri.parse("android.resource://" + MyApplication.getApplication().getPackageName() + "/drawable/" + name);
    }

    /** An image's address: names are served from the image host, full addresses stay. */
    public static String getImageUrl(String image) {
        // Anything containing a scheme separator is taken as a full address. Example: "a.png"
        // becomes IMAGE_HOST + "a.png", while a value containing "://", or null, is returned
        // unchanged.
        if (image == null || image.contains("://")) {
            return image;
        }
        return IMAGE_HOST + image;
    }

    public static void recycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The drawable is detached before its bitmap is recycled, so this view stops drawing it;
        // no other view may still be showing that bitmap.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
    }

    /** The drawable as it is; null for resource 0. */
    public static Drawable getTintedDrawable(Context context, int drawableRes) {
        // mutate gives this drawable its own state, so a colour filter set on it later does not
        // change other drawables loaded from the same resource.
        return drawableRes == 0 ? null : context.getResources().getDrawable(drawableRes).mutate();
    }

    /** The drawable painted in one colour; null for resource 0. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = getTintedDrawable(context, drawableRes);
        if (drawable != null) {
            // SRC_IN keeps the drawable's alpha and replaces its colour, so the shape stays and
            // only the colour changes.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /** A filled rectangle of the colour with corners rounded by 4dp. */
    public static Drawable getRoundCornerDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 4dp is converted to pixels for the screen's density.
        drawable.setCornerRadius(ScreenUtils.dp2px(context, 4));
        return drawable;
    }

    public static void setBackground(View view, Drawable drawable) {
        // View.setBackground needs API level 16 or later.
        view.setBackground(drawable);
    }
}
