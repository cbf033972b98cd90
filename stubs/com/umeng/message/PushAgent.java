// Stand-in for the Umeng push SDK, written from this project's calls. No push service is reachable; the
// device's tags are kept in memory for the life of the process.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private final TagManager tagManager = new TagManager();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
