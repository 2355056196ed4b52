package com.tencent.qcloud.core.auth;

/** Stand-in for Tencent Cloud's QCloudLifecycleCredentials (COS SDK, not served by the registry): credentials that expire. */
public interface QCloudLifecycleCredentials extends QCloudCredentials {
    boolean isValid();
}
