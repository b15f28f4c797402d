/*
 * Converts a range of bytes into an uppercase hexadecimal string, two characters per byte.
 */
package unnamed;

public class HexUtils {
    final static char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] value, int offset, int len) {
        StringBuilder builder = new StringBuilder(len * 2);

        for (int i = 0; i < len; i++) {
            // Masking with 0xff removes sign extension, so byte -1 becomes 255 and yields "FF"
            // rather than a negative index.
            int c = value[offset + i] & 0xff;
            builder.append(hexDigits[c >> 4]);
            builder.append(hexDigits[c & 0x0F]);
        }

        return builder.toString();
    }
}
