package com.tencent.qcloud.core.common;

/** Stand-in for Tencent Cloud's QCloudClientException (COS SDK, not served by the registry): a failure on the client side. */
public class QCloudClientException extends Exception {
    public QCloudClientException(Throwable cause) {
        super(cause);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
