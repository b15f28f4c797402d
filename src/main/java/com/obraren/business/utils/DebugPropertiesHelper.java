/*
 * Reads and writes key-value pairs in a Java properties file at
 * GlobalConsts.PATH_COMMON_USE_TEST_FILE, such as the install overrides read by AppUtils2. Reads
 * and writes happen only when DebugConfig reports a debug build and the matching external-storage
 * permission is granted; otherwise reads return the default and writes do nothing. getInstance
 * returns one lazily created instance, whose synchronized methods keep reads and writes in this
 * process from interleaving.
 */
package com.obraren.business.utils;

import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import unnamed.DebugConfig;
import unnamed.GlobalConsts;

public class DebugPropertiesHelper {

    private DebugPropertiesHelper() {
    }

    /**
     * volatile lets the double-checked lock in getInstance hand out only a fully constructed
     * instance.
     */
    private volatile static DebugPropertiesHelper instance;

    public static DebugPropertiesHelper getInstance() {
        if (instance == null) {
            synchronized (DebugPropertiesHelper.class) {
                if (instance == null) {
                    instance = new DebugPropertiesHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 根据key读取对应的value,读完之后关闭流
     */
    public synchronized String getProperties(String key, String defaultValue) {
        // A missing or unreadable file is caught below and yields defaultValue, and a missing key
        // yields it through getProperty's default.
        if (DebugConfig.isDebug() && PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            Properties properties = new Properties();
            try (FileInputStream fis = new FileInputStream(GlobalConsts.PATH_COMMON_USE_TEST_FILE)) {
                properties.load(fis);
                String value = properties.getProperty(key, defaultValue);
                return value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 写入的时候 根据key 来写入。如果已经有这个key则直接更新不重新添加
     */
    public synchronized void writeProperties(String key, String value) {
        if (DebugConfig.isDebug() && PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            File mainFile = new File(GlobalConsts.PATH_MAIN);
            if (!mainFile.exists()) {
                // mkdir creates only the last directory level, so the parent of PATH_MAIN has to
                // exist already.
                mainFile.mkdir();
            }

            File testFile = new File(GlobalConsts.PATH_COMMON_USE_TEST_FILE);
            if (!testFile.exists()) {
                try {
                    testFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This runs even if createNewFile failed, and updateProperty then catches the
            // resulting IOException.
            updateProperty(GlobalConsts.PATH_COMMON_USE_TEST_FILE, key, value);
        }
    }

    private void updateProperty(String fullFile, String key, String value) {
        if (DebugConfig.isDebug() && PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            Properties properties = new Properties();
            try {
                inputStream = new FileInputStream(fullFile);
                properties.load(inputStream);
                // The output stream is opened only after load finishes, because opening
                // FileOutputStream truncates the file; the full set, old keys plus the new value,
                // is then written back.
                outputStream = new FileOutputStream(fullFile);
                properties.setProperty(key, value);
                // store writes this comment line and a timestamp at the top, replacing the earlier
                // header.
                properties.store(outputStream, "Update '" + key
                        + "' value");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
