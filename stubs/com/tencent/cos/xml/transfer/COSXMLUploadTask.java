// Stand-in for the Tencent COS Android SDK, written from this project's calls. No cloud store is reachable:
// uploads are kept on this device under <files dir>/cos/<bucket>/<cosPath>.
package com.tencent.cos.xml.transfer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One upload: copies the source file into the local store on a background thread and reports
 * progress, state and the result (with the object's URL) to the listeners from that thread.
 */
public class COSXMLUploadTask {
    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private final String uploadId;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath, String uploadId) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
        this.uploadId = uploadId;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    /** The id given to upload(); a single local copy has no parts to resume. */
    public String getUploadId() {
        return uploadId;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        copy();
                    }
                }, "cos-upload").start();
            }
        });
    }

    private void state(TransferState state) {
        TransferStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private void copy() {
        state(TransferState.IN_PROGRESS);
        if (service == null) {
            fail(new CosXmlClientException("no CosXmlService to upload to", null));
            return;
        }
        File src = new File(srcPath);
        File dest = service.getObjectFile(request.bucket, request.cosPath);
        long target = src.length();
        long complete = 0;
        try {
            File dir = dest.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    complete += n;
                    CosXmlProgressListener listener = progressListener;
                    if (listener != null) {
                        listener.onProgress(complete, target);
                    }
                }
            }
        } catch (IOException e) {
            dest.delete();
            fail(new CosXmlClientException("upload of " + srcPath + " failed", e));
            return;
        }
        state(TransferState.COMPLETED);
        COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
        result.accessUrl = Uri.fromFile(dest).toString();
        CosXmlResultListener listener = resultListener;
        if (listener != null) {
            listener.onSuccess(request, result);
        }
    }

    private void fail(CosXmlClientException e) {
        state(TransferState.FAILED);
        CosXmlResultListener listener = resultListener;
        if (listener != null) {
            listener.onFail(request, e, null);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
