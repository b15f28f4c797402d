/*
 * Builds file Uris and sets intent data so files can be shared with other apps: from Android N on
 * it uses a FileProvider content Uri plus grant flags, and before that a plain file Uri.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 7.0兼容性 FileProvider设置工具类
 */
public class FileProviderUtils {

    private FileProviderUtils() {

    }

    /**
     * 指定一个输出地址
     */
    public static File getOutPutImageFile(String IMAGE_DIR, String IMAGE_NAME) {
        // Creates missing parent directories and an empty file. A failure is only printed, so the
        // returned File may not exist.
        File imageFilePath = new File(IMAGE_DIR + File.separator + IMAGE_NAME);
        if (!imageFilePath.exists()) {
            try {
                File imageParentFilePath = imageFilePath.getParentFile();
                if (imageParentFilePath != null && !imageParentFilePath.exists()) {
                    imageParentFilePath.mkdirs();
                }
                imageFilePath.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return imageFilePath;
    }

    /**
     * 获取uri兼容7.0
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getUriForFileN(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 获取uri
     */
    public static Uri getUriForFileN(Context context, File file) {
        // FileProvider throws IllegalArgumentException when no provider is declared with this
        // authority or when the file lies outside its configured paths.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".vipgiftprovider", file);
    }

    /**
     * 设置文件类型兼容7.0
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFileN(context, file), type);
            // The grant flags let the receiving app open the content Uri; write access is added
            // only on request.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }


    /**
     * 兼容7.0文件权限
     */
    public static void setIntentUriPermission(Intent intent, boolean writeAble){
        // Adds only the flags; the caller must set the intent data itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(writeAble){
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /**
     * The Uri is used unchanged, and before API 24 no flags are added.
     */
    public static void setIntentDataAndType(Intent intent, String type, Uri uri, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.setDataAndType(uri, type);
    }
}
