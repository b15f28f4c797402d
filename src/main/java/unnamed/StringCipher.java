/*
 * Wraps AesUtil with one fixed key so callers can encrypt and decrypt strings.
 */
package unnamed;

import java.util.Random;

public class StringCipher {

    private static Random random = new Random();
    private String key;


    public StringCipher() {
        key = "YOUR_CIPHER_KEY";
        // AesUtil gets the Base64Util encoding (flag 2) of the literal's default-charset bytes,
        // not the literal itself.
        key = Base64Util.encodeToString(key.getBytes(), 2);
    }

    public String decrypt(String data) {
        String result = AesUtil.decrypt(key, data);
        return result;

    }

    public String encrypt(String data) {
        String result = AesUtil.encrypt(key, data);
        return result;
    }

    /**
     * Encodes the bytes with the same Base64Util call, then decrypts them with the shared key.
     */
    public String decryptBytes(byte[] bytes) {
        String b64encoded = Base64Util.encodeToString(bytes, 2);
        String result = AesUtil.decrypt(key, b64encoded);
        return result;

    }
}
