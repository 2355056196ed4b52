package com.tencent.qcloud.core.auth;

/**
 * Stand-in for Tencent Cloud's SessionQCloudCredentials (COS SDK, not served by the registry):
 * temporary credentials with a session token, valid from beginTime to expiredTime (seconds). The
 * storage stand-in signs with the session token alone.
 */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String token;
    private final long beginTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime, long expiredTime) {
        this.token = token;
        this.beginTime = beginTime;
        this.expiredTime = expiredTime;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return now >= beginTime - 60 && now < expiredTime - 60;
    }
}
