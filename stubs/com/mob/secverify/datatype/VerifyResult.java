package com.mob.secverify.datatype;

/** Stand-in for SecVerify's VerifyResult (not served by the registry; the stand-in never produces one). */
public class VerifyResult {
    private String token;
    private String opToken;
    private String operator;

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
