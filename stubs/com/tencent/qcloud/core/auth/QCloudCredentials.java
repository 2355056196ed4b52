package com.tencent.qcloud.core.auth;

/** Stand-in for Tencent Cloud's QCloudCredentials (COS SDK, not served by the registry). */
public interface QCloudCredentials {
    String getSecretId();
}
