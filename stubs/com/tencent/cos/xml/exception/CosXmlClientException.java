// Stand-in for the Tencent COS Android SDK, written from this project's calls. No cloud store is reachable:
// uploads are kept on this device under <files dir>/cos/<bucket>/<cosPath>.
package com.tencent.cos.xml.exception;

/** The upload failed on this side (e.g. the source file cannot be read). */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
