package com.obraren.sceneadsdk.base.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Files on external storage.
 */
public class FileUtils {

    /**
     * Appends content to the file at path under external storage, making its folders.
     */
    public static void writeStringToSD(String path, String content) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
