package com.obraren.sceneadsdk.encode;

/**
 * Would decrypt the ad networks' ids that the server hands out encrypted, with the app's private
 * key. The key is not part of this build, so nothing is decrypted: the result is empty, which
 * SceneAdParams takes as "no id" and skips.
 */
public class RSAUtils {

    public static String decryptByPrivate(String encrypted, String privateKey) {
        return "";
    }
}
