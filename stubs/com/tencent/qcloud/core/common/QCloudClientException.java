// Stand-in for the Tencent qcloud-core SDK, written from this project's calls.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
