package com.tencent.cos.xml.model;

/** Stand-in for Tencent COS's CosXmlResult (not served by the registry): the storage's answer. */
public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;

    public String getMessage() {
        return httpMessage;
    }
}
