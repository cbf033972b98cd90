// Stand-in for the Tencent qcloud-core SDK, written from this project's calls.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * Supplies credentials to the store. The stand-in store is local and never asks for them.
 */
public abstract class BasicLifecycleCredentialProvider {

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
