// Stand-in for the Tencent qcloud-core SDK, written from this project's calls.
package com.tencent.qcloud.core.auth;

/** Credentials valid for a time window. */
public interface QCloudLifecycleCredentials {
}
