package com.obraren.base.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Text compressed with Deflate and back.
 */
public class DeflateUtils {

    /**
     * @param offset the first byte of the text's UTF-8 to compress
     * @param nowrap raw Deflate, without the zlib header
     */
    public static byte[] compressByDeflate(String source, int offset, boolean nowrap) {
        return deflate(source.getBytes(StandardCharsets.UTF_8), offset, Deflater.DEFAULT_COMPRESSION, nowrap);
    }

    static byte[] deflate(byte[] input, int offset, int level, boolean nowrap) {
        Deflater deflater = new Deflater(level, nowrap);
        deflater.setInput(input, offset, input.length - offset);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    public static String decompressByDeflater(byte[] data, int offset, boolean nowrap) throws DataFormatException {
        Inflater inflater = new Inflater(nowrap);
        inflater.setInput(data, offset, data.length - offset);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
