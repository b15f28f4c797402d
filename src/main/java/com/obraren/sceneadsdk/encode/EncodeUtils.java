package com.obraren.sceneadsdk.encode;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Signatures of the SDK's requests, which the server checks: SHA-256 in hex over the phead's
 * key=value pairs in key order, joined by '&'. The full sign covers every key of the phead, the
 * open sign (for the open APIs, which need no device) only prdid and timestamp.
 */
public class EncodeUtils {

    public static String generateSign(JSONObject headJson) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = headJson.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"signature".equals(key)) {
                keys.add(key);
            }
        }
        return sign(headJson, keys);
    }

    public static String generateOpenSign(JSONObject headJson) {
        List<String> keys = new ArrayList<>();
        keys.add("prdid");
        keys.add("timestamp");
        return sign(headJson, keys);
    }

    /**
     * The signature of a request body that the SDK's callers send themselves.
     */
    public static String signRequestBody(String requestBody) {
        return sha256(requestBody);
    }

    private static String sign(JSONObject headJson, List<String> keys) {
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(key).append('=').append(headJson.opt(key) == null ? "" : headJson.opt(key));
        }
        return sha256(text.toString());
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
