/*
 * Wraps one object whose type depends on the constructor. It can be a QCloudCredentials handed out
 * by getCredentials, a String used as the Android log tag by both log methods, a Stack, or a
 * BouncyCastle AES-CBC padded cipher driven by processBytes2. Each method casts target to the type
 * it needs, so only the methods matching the chosen constructor work, and any other call throws
 * ClassCastException.
 */
package crypto.core;

import app.async.StringUtils;

import android.util.Log;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;

import java.util.Stack;
import java.util.logging.Level;

import logging.LogHandler;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class CryptoWrapper implements QCloudCredentialProvider, LogHandler {
    /**
     * Depending on the constructor used: a credential, a log tag, a stack or a block cipher.
     */
    public final Object target;

    public CryptoWrapper(Object target) {
        this.target = target;
    }

    public CryptoWrapper(StringUtils stringUtils) {
        this.target = new Stack<>();
    }

    /**
     * Builds AES in CBC mode with block padding and initialises it at once. BouncyCastle rejects a
     * key that is not 16, 24 or 32 bytes, or an IV that is not 16 bytes.
     */
    public CryptoWrapper(byte[] key, byte[] iv, boolean encrypt) {
        AESFastEngine engine = new AESFastEngine();
        CBCBlockCipher cbcBlockCipher = new CBCBlockCipher(engine);
        this.target = new PaddedBufferedBlockCipher(cbcBlockCipher);
        CipherParameters params = new KeyParameter(key);
        params = new ParametersWithIV(params, iv);
        ((PaddedBufferedBlockCipher) target).init(encrypt, params);
    }

    // Maps java.util.logging levels to android.util.Log priorities.
    public static int toAndroidLogLevel(Level level) {
        // Thresholds follow the java.util.logging values: FINER (400) gives 2 (VERBOSE), FINE
        // (500) gives 3 (DEBUG), INFO (800) gives 4, WARNING (900) gives 5 and SEVERE (1000) gives
        // 6.
        int intValue = level.intValue();
        if (intValue < 800) {
            if (intValue < 500) {
                return 2;
            }
            return 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            if (intValue < 1000) {
                return 5;
            }
            return 6;
        }
    }

    @Override
    public final QCloudCredentials getCredentials() {
        return (QCloudCredentials) target;
    }

    @Override
    public final void log(Level level, String message) {
        // OFF carries Integer.MAX_VALUE and would otherwise be printed at ERROR.
        if (level != Level.OFF) {
            Log.println(toAndroidLogLevel(level), (String) target, message);
        }
    }

    @Override
    public final void log(Level level, String message, Throwable t) {
        if (level != Level.OFF) {
            Log.println(toAndroidLogLevel(level), (String) target, StringUtils.newBuilder(message, "\n").append(Log.getStackTraceString(t)).toString());
        }
    }

    public final byte[] processBytes2(byte[] in, int inOff, int len) {
        Object thisObj = target;

        byte[] out = null;
        // Sizes out to what this chunk releases, because the cipher holds back the last whole
        // block for padding. For example, 20 bytes into an empty buffer release 16, but exactly 16
        // bytes release 0.
        int updateOutputSize = ((PaddedBufferedBlockCipher) thisObj).getUpdateOutputSize(len);
        if (updateOutputSize > 0) {
            out = new byte[updateOutputSize];
        }
        ((PaddedBufferedBlockCipher) thisObj).processBytes(in, inOff, len, out, 0);
        return out;
    }
}
