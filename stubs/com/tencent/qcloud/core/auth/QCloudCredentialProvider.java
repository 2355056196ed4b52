package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/** Stand-in for Tencent Cloud's QCloudCredentialProvider (COS SDK, not served by the registry): hands out the credentials to sign with. */
public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws QCloudClientException;
}
