package com.obraren.base.utils;

/**
 * zlib compression.
 */
public class CompressUtils {

    public static byte[] compress(byte[] data, int level) {
        return DeflateUtils.deflate(data, 0, level, false);
    }
}
