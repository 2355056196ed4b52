package com.tencent.qcloud.core.common;

/** Stand-in for Tencent Cloud's QCloudAuthenticationException (COS SDK, not served by the registry): no usable credentials. */
public class QCloudAuthenticationException extends Exception {
    public QCloudAuthenticationException(String message) {
        super(message);
    }
}
