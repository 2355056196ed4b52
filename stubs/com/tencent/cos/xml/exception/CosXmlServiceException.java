package com.tencent.cos.xml.exception;

/** Stand-in for Tencent COS's CosXmlServiceException (not served by the registry): the storage refused the request. */
public class CosXmlServiceException extends Exception {
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
