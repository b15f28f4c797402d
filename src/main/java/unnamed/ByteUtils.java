/*
 * Splits an int into four big-endian bytes, most significant first.
 */
package unnamed;

public class ByteUtils {
    /**
     * int（32位）转化为byte[]，大端序。
     */
    public static byte[] getBytes(int num) {
        byte[] result = new byte[4];
        result[3] = (byte) (num % 256);
        // % binds tighter than >>, so shifts are 8, 16 and 24 bits.
        result[2] = (byte) (num >> 8 % 256);
        result[1] = (byte) (num >> 8 >> 8 % 256);
        result[0] = (byte) (num >> 8 >> 8 >> 8 % 256);
        return result;
    }
}
