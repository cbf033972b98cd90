/*
 * Serializable holder of one recommended goods: id, name, image URL and two prices, all text, with
 * plain getters and setters.
 */
package com.zalvora.easybeauty.bean.goods.commendlist;

import java.io.Serializable;

/**
 * A recommended goods of a goods detail.
 */
public class CommendBean implements Serializable {

    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so adding or
     * removing fields stops older serialized copies from being read.
     */
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * Both prices are text, so parse them before comparing, for example "99.00" against "79.00".
     */
    private String goods_price;
    private String goods_promotion_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_promotion_price() {
        return goods_promotion_price;
    }

    public void setGoods_promotion_price(String goods_promotion_price) {
        this.goods_promotion_price = goods_promotion_price;
    }
}
