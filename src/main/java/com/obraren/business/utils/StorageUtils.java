/*
 * Computes the total size in bytes of the partition holding the data directory, using StatFs.
 */
package com.obraren.business.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储相关计算，如总存储计算
 *
 */
public class StorageUtils {

    private static boolean enabled = true;

    private static long getTotalStorage() {
        String path = Environment.getDataDirectory().getPath();

        StatFs statFs = new StatFs(path);
        // 分区总大小 = 块大小 × 块数量
        long blockSizeLong = statFs.getBlockSize();
        long countLong = statFs.getBlockCount();

        // e.g. 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 bytes.
        return blockSizeLong  * countLong;
    }

}
