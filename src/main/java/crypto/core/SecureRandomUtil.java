/*
 * Lazily creates one shared SecureRandom using double-checked locking on the class. The volatile
 * field makes the instance visible to every thread once it is set, and randomBytes draws a fresh
 * 2-byte array from it on each call.
 */
package crypto.core;

import java.security.SecureRandom;

public final class SecureRandomUtil {
    public static volatile SecureRandom secureRandom;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    public static SecureRandom getSecureRandom() {
        if (secureRandom == null) {
            synchronized (SecureRandomUtil.class) {
                if (secureRandom == null) {
                    secureRandom = new SecureRandom();
                }
            }
        }
        return secureRandom;
    }

    public static byte[] randomBytes() {
        byte[] initKey = new byte[2];
        getSecureRandom().nextBytes(initKey);
        return initKey;
    }
}
