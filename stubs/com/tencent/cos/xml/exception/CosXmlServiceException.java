package com.tencent.cos.xml.exception;

/** Stand-in for Tencent COS's CosXmlServiceException (not served by the registry): the storage refused the request. */
public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
