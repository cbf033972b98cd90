/*
 * Holds one group-buy goods entry as six read-only text fields; no method here assigns them, so
 * unset ones read null.
 */
package com.zalvora.easybeauty.bean;

/**
 * A group-buy goods entry of a group-buy list.
 */
public class PintuanBean {

    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * The two prices are separate strings; any saving between them has to be computed by parsing
     * both.
     */
    private String goods_price;
    private String pintuan_price;
    private String min_num;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getPintuan_price() {
        return pintuan_price;
    }

    public String getMin_num() {
        return min_num;
    }
}
