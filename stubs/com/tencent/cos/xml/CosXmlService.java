// Stand-in for the Tencent COS Android SDK, written from this project's calls. No cloud store is reachable:
// uploads are kept on this device under <files dir>/cos/<bucket>/<cosPath>.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;

/**
 * The store: objects are files under the app's files dir, so no credentials are asked for.
 */
public class CosXmlService {
    private final Context context;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The file that holds object cosPath of bucket. */
    public File getObjectFile(String bucket, String cosPath) {
        return new File(new File(context.getFilesDir(), "cos/" + bucket), cosPath.startsWith("/") ? cosPath.substring(1) : cosPath);
    }
}
