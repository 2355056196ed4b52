package com.tencent.qcloud.core.auth;

/** Stand-in for Tencent Cloud's QCloudCredentials (COS SDK, not served by the registry): credentials to sign with. */
public interface QCloudCredentials {
}
