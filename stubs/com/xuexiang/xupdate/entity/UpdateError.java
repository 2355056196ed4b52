package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's UpdateError (not served by the registry): why a version check or a
 * download ended without an update.
 */
public class UpdateError extends Throwable {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_FAILED = 4000;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMsg() {
        return code + ": " + getMessage();
    }
}
