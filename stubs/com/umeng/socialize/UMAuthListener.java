// Stand-in for the Umeng social SDK (share and sign-in), written from this project's calls. No platform
// is reachable: a share is reported done, a sign-in is reported cancelled by the user.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
