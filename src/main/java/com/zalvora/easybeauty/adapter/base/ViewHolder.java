/*
 * Caches child views per row view in a SparseArray stored as the row view's tag, so each id is
 * looked up with findViewById once per row view and then read from the cache.
 */
package com.zalvora.easybeauty.adapter.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private ViewHolder() {

    }


    /**
     * 降低 findViewById 频率
     *
     * @attr convertView
     * @attr id
     */
    public static <T extends View> T get(View convertView, int id) {
        // The tag must be unset or a SparseArray set by this method, since any other tag object
        // makes this cast fail.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View childView = views.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            views.put(id, childView);
        }
        return (T) childView;
    }
}
