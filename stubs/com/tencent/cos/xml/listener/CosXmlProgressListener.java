// Stand-in for the Tencent COS Android SDK, written from this project's calls. No cloud store is reachable:
// uploads are kept on this device under <files dir>/cos/<bucket>/<cosPath>.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    /** Bytes stored so far, of target bytes. */
    void onProgress(long complete, long target);
}
