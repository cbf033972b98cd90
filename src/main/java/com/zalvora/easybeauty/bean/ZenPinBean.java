/*
 * Plain holder of one gift line, with a name and a count, both text, set and read with no checks.
 */
package com.zalvora.easybeauty.bean;

/**
 * A free gift of an order ("zengpin_list").
 */
public class ZenPinBean {

    private String goods_name;
    /**
     * The count is a string, so parse it before any arithmetic.
     */
    private String goods_num;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
