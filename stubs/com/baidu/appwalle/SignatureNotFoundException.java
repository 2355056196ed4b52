package com.baidu.appwalle;

/**
 * Stand-in for the Walle channel reader's SignatureNotFoundException (a renamed copy of Walle,
 * not served by the registry): the APK has no v2 signing block to read channel values from.
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
