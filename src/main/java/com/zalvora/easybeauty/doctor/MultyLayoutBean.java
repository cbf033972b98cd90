/*
 * Pairs one article JSON object with a row type, which the multi-type adapter reads through
 * getItemType to pick a layout.
 */
package com.zalvora.easybeauty.doctor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.json.JSONObject;

public class MultyLayoutBean implements MultiItemEntity {
    public static final int ONE = 0;
    public static final int TWO = 1;

    /**
     * Set after construction through setmData; it is null until then.
     */
    JSONObject mData;

    private int fieldType;

    public MultyLayoutBean(int type) {
        this.fieldType = type;
    }

    @Override
    public int getItemType() {
        return fieldType;
    }

    public JSONObject getmData() {
        return mData;
    }

    public void setmData(JSONObject mData) {
        this.mData = mData;
    }
}
