/*
 * Holds one group buy's goods, prices, end time and member list, with a getter and setter per
 * field and no parsing. Text fields start as null, the end time as 0, and the member list as an
 * empty list.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

/**
 * A group buy with its goods and the members in it ("pintuan_info").
 */
public class PintuanDetailsBeanList {

    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    private String goods_price;
    private String pintuan_price;
    private String min_num;
    /**
     * A long, unlike the other fields, so it reads 0 until set; this class attaches no unit to it.
     */
    private long pintuan_end_time;
    private String member_id;
    /**
     * Starts as an empty list, so getLog_list can be iterated without a null check until
     * setLog_list(null) is called.
     */
    private ArrayList<PintuanDetailBean> log_list = new ArrayList<>();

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

    public String getPintuan_price() {
        return pintuan_price;
    }

    public void setPintuan_price(String pintuan_price) {
        this.pintuan_price = pintuan_price;
    }

    public String getMin_num() {
        return min_num;
    }

    public void setMin_num(String min_num) {
        this.min_num = min_num;
    }

    public long getPintuan_end_time() {
        return pintuan_end_time;
    }

    public void setPintuan_end_time(long pintuan_end_time) {
        this.pintuan_end_time = pintuan_end_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * Returns the live list, not a copy; adding to it changes this bean.
     */
    public ArrayList<PintuanDetailBean> getLog_list() {
        return log_list;
    }

    /**
     * Keeps the passed list itself, so later changes made by the caller show up here.
     */
    public void setLog_list(ArrayList<PintuanDetailBean> log_list) {
        this.log_list = log_list;
    }
}
