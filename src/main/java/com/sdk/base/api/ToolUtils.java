/*
 * Static helpers that hand each call straight to an SDK utility and keep no state of their own.
 * They clear the cached access code, Base64-decode a value, RSA-decrypt a value with the given
 * private key, and read the app's MD5.
 */
package com.sdk.base.api;

import android.content.Context;

import com.sdk.base.framework.utils.app.AppUtils;
import com.sdk.cache.CacheStore;
import com.sdk.codec.Base64Utils;
import com.sdk.config.SdkConfig;
import com.sdk.crypto.RsaUtils;
import com.sdk.log.SdkLogger;

public class ToolUtils {
    public static void clearCache(Context context) {
        SdkLogger.log(SdkConfig.logTag, "cache clear", SdkConfig.logEnabled);
        // The clear is logged first, and the log is only written when SdkConfig.logEnabled allows
        // it.
        CacheStore.remove(context, "accessCode");
    }

    public static String Base64_Decrypt(String encryptValue) {
        return Base64Utils.decode(encryptValue);
    }

    /**
     * Any exception thrown by RsaUtils.decrypt reaches the caller unchanged.
     */
    public static String RsaDecrypt(String encrytValue, String privateKey) throws Exception {
        return RsaUtils.decrypt(encrytValue, privateKey);
    }

    public static String getAppMd5(Context context) {
        return AppUtils.getAppMd5(context);
    }
}
