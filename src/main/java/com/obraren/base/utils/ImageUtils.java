package com.obraren.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving bitmaps as image files and making them show up in the gallery.
 */
public class ImageUtils {

    private static final int QUALITY = 100;

    /**
     * Writes bitmap to filePath in the given format (JPEG when null), creating missing folders.
     * With notifyGallery the file is handed to the media scanner so the gallery lists it. Where
     * the app may not write that path (scoped storage on Android 10 and later) the image is
     * saved to the shared Pictures collection instead, named fileName, which the gallery shows
     * at once. Returns whether the image was saved.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, boolean notifyGallery,
                                             String filePath, String fileName,
                                             Bitmap.CompressFormat format) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        Bitmap.CompressFormat compressFormat = format != null ? format : Bitmap.CompressFormat.JPEG;
        String mimeType = compressFormat == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg";

        if (filePath != null && filePath.length() > 0 && saveToFile(bitmap, filePath, compressFormat)) {
            if (notifyGallery) {
                Context app = context.getApplicationContext();
                MediaScannerConnection.scanFile(app != null ? app : context,
                        new String[]{filePath}, new String[]{mimeType}, null);
            }
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String name = fileName != null && fileName.length() > 0
                    ? fileName : String.valueOf(System.currentTimeMillis());
            return saveToMediaStore(context, bitmap, name, mimeType, compressFormat);
        }
        return false;
    }

    private static boolean saveToFile(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(format, QUALITY, out)) {
                out.flush();
                return true;
            }
        } catch (IOException | SecurityException e) {
            // Not writable here; the caller falls back to the media store.
        }
        file.delete();
        return false;
    }

    private static boolean saveToMediaStore(Context context, Bitmap bitmap, String name,
                                            String mimeType, Bitmap.CompressFormat format) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri uri;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        boolean saved = false;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            saved = out != null && bitmap.compress(format, QUALITY, out);
        } catch (IOException | RuntimeException e) {
            saved = false;
        }
        try {
            if (saved) {
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            } else {
                resolver.delete(uri, null, null);
            }
        } catch (RuntimeException e) {
            // The entry stays as it is; a failed publish leaves it pending, which the system
            // cleans up.
        }
        return saved;
    }
}
