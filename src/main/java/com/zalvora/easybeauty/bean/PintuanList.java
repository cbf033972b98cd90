/*
 * Wraps a list of group-buy entries that starts empty, so getList returns a non-null list unless
 * setList is given null.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

/**
 * 拼团列表 item
 *
 */
public class PintuanList {

    private ArrayList<PintuanBean> list;

    public PintuanList() {
        list = new ArrayList<>();
    }

    public ArrayList<PintuanBean> getList() {
        return list;
    }
    public void setList(ArrayList<PintuanBean> list) {
        this.list = list;
    }
}
