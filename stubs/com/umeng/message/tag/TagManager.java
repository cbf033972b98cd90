// Stand-in for the Umeng push SDK, written from this project's calls. No push service is reachable; the
// device's tags are kept in memory for the life of the process.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's push tags. Every call answers its callback before it returns, so calls take
 * effect in the order they are made.
 */
public class TagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    public void addTags(TCallBack callBack, String... add) {
        synchronized (tags) {
            for (String tag : add) {
                if (tag != null) {
                    tags.add(tag);
                }
            }
        }
        callBack.onMessage(true, new ITagManager.Result("ok"));
    }

    public void deleteTags(TCallBack callBack, String... delete) {
        synchronized (tags) {
            for (String tag : delete) {
                tags.remove(tag);
            }
        }
        callBack.onMessage(true, new ITagManager.Result("ok"));
    }

    public void getTags(TagListCallBack callBack) {
        List<String> list;
        synchronized (tags) {
            list = new ArrayList<>(tags);
        }
        callBack.onMessage(true, list);
    }
}
