/*
 * Plain holder of one goods line: name, image, price and count, all text, with setters and getters
 * and no checks.
 */
package com.zalvora.easybeauty.bean;

/**
 * A goods line of a refund or return ("goods_list").
 */
public class new_Goods_Info {

    private String goods_name;
    private String goods_img;
    /**
     * Price and count are text, so a line total needs both parsed: "12.50" times "2" gives 25.00.
     * No total is computed here.
     */
    private String goods_price;
    private String goods_num;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }
}
