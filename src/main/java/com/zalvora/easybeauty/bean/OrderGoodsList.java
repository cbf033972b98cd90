package com.zalvora.easybeauty.bean;

/**
 * A goods image of an order.
 */
public class OrderGoodsList {

    private String goods_image;

    public String getGoods_image() {
        return goods_image;
    }
}
