// Stand-in for the Tencent COS Android SDK, written from this project's calls. No cloud store is reachable:
// uploads are kept on this device under <files dir>/cos/<bucket>/<cosPath>.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /**
     * Starts storing srcPath as object cosPath of bucket. The work begins once the calling
     * (main) thread is idle, so listeners set right after this call hear every event.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath, uploadId);
        task.start();
        return task;
    }
}
