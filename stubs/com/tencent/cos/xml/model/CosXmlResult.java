// Stand-in for the Tencent COS Android SDK, written from this project's calls. No cloud store is reachable:
// uploads are kept on this device under <files dir>/cos/<bucket>/<cosPath>.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the stored object can be read (a file: URL for the local store). */
    public String accessUrl;
}
