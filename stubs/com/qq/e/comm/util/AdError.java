package com.qq.e.comm.util;

/** Stand-in for Tencent GDT ads' AdError (com.qq.e, not served by the registry; an ad service is not rebuilt; the stand-in never produces one). */
public class AdError {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
