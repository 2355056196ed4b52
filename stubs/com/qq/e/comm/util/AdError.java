package com.qq.e.comm.util;

/** Stand-in for Tencent GDT ads' AdError (com.qq.e, not served by the registry; an ad service is not rebuilt). */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
