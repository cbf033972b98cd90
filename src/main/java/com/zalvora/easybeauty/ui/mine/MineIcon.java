package com.zalvora.easybeauty.ui.mine;

import android.view.View;

/**
 * One icon entry of the member centre grid: its label, drawable, tap action and badge count
 * (shown only when above 0).
 */
public class MineIcon {

    public String text;
    public int res;
    public View.OnClickListener clickListener;
    public int badge;

    public void setBadge(int badge) {
        this.badge = badge;
    }
}
