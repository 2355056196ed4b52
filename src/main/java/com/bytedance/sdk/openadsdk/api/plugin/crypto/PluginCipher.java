/*
 * Builds a string of a fresh random hex key, a random hex IV and the message encrypted by
 * MessageEncryptor, prefixed with "3". encryptJson wraps that in a JSON object and falls back to
 * the plain text tagged with cypher 0 when encryption gives an empty result or throws.
 */
package com.bytedance.sdk.openadsdk.api.plugin.crypto;

import app.async.StringUtils;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

/**
 * 对外提供的加密方法
 */
public class PluginCipher {

    @JProtect
    public static String encrypt(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }

        String key = generateKey();
        // The output carries the raw key, while MessageEncryptor gets it with its halves swapped;
        // for example rotateHalves("abcdef", 6) gives "defabc".
        String exchangeKey = rotateHalves(key, 32);

        String iv = generateIv();
        // If key or IV generation failed, no encryption is attempted and securityMessage is null.
        String securityMessage = exchangeKey != null && iv != null ? MessageEncryptor.encrypt(message, iv, exchangeKey) : null;

        return StringUtils.concat("3", key, iv, securityMessage);
    }

    public static String generateIv() {
        String ivHex = randomHex(8);
        // The length check accepts only 16 characters from the 8 random bytes; null or any other
        // length becomes null.
        return ivHex == null || ivHex.length() != 16 ? null : ivHex;
    }

    private static SecureRandom createSecureRandom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // On API 26 and up the strong instance is tried first, and any failure falls back
                // to the default SecureRandom.
                return SecureRandom.getInstanceStrong();
            } catch (Throwable e) {
                return new SecureRandom();
            }
        }
        return new SecureRandom();
    }

    @JProtect
    public static JSONObject encryptJson(JSONObject json) {
        JSONObject securityJsonObject = new JSONObject();

        if (json == null) {
            return securityJsonObject;
        }
        try {
            String securityMessage = encrypt(json.toString());
            if (!TextUtils.isEmpty(securityMessage)) {
                securityJsonObject.put("message", securityMessage);
                // The cypher value 3 matches the "3" prefix that encrypt puts on its output.
                securityJsonObject.put("cypher", 3);
            } else {
                securityJsonObject.put("message", json.toString());
                securityJsonObject.put("cypher", 0);
            }
        } catch (Throwable e) {
            try {
                securityJsonObject.put("message", json.toString());
                securityJsonObject.put("cypher", 0);
            } catch (Throwable ignored) {
            }
        }
        return securityJsonObject;
    }

    public static String generateKey() {
        String keyHex = randomHex(16);
        return keyHex == null || keyHex.length() != 32 ? null : keyHex;
    }

    public static String rotateHalves(String input, int length) {
        if (input == null || input.length() != length) {
            return null;
        }

        int mid = length / 2;
        return input.substring(mid, length) +
                input.substring(0, mid);
    }

    public static String randomHex(int length) {
        Random random = createSecureRandom();
        try {
            byte[] randomBytes = new byte[length];
            random.nextBytes(randomBytes);
            return HexEncoder.toHex(randomBytes);
        } catch (Exception e) {
        }
        return null;
    }
}
