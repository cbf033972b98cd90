package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-up footer for loading the next page, with the same states as PtrHeaderView.
 */
public class PtrFooterView extends PtrHeaderView {

    public PtrFooterView(Context context) {
        this(context, null);
    }

    public PtrFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, false, new String[]{"上拉加载更多", "释放立即加载", "正在加载...", "加载完成"});
    }
}
