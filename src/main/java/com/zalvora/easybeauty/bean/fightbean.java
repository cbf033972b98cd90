/*
 * Plain holder of one group-buy order, filled and read through its getters and setters with no
 * checks or derived values. Prices and counts are mostly text, while differ and now_time are
 * numbers, so callers mix parsing with direct use.
 */
package com.zalvora.easybeauty.bean;

/**
 * A group-buy order of the member. differ is the number of people still missing;
 * end_time2 and now_time are unix seconds.
 */
public class fightbean {

    /**
     * log_id and order_id are separate ids, and neither is checked against the other.
     */
    private String log_id;
    private String order_id;
    private String buyer_id;
    private String goods_name;
    private String goods_image_url;
    private String goods_price;
    /**
     * Kept beside goods_price as a second text price; neither is compared or validated here.
     */
    private String pintuan_price;
    /**
     * min_num is text while differ is an int, so comparing them needs min_num parsed first.
     */
    private String min_num;
    private int differ;
    /**
     * end_time2 is text but now_time is a long, so a countdown parses end_time2 first: "5000"
     * minus 4880 leaves 120 seconds.
     */
    private String end_time2;
    private long now_time;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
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

    public int getDiffer() {
        return differ;
    }

    public void setDiffer(int differ) {
        this.differ = differ;
    }

    public String getEnd_time2() {
        return end_time2;
    }

    public void setEnd_time2(String end_time2) {
        this.end_time2 = end_time2;
    }

    public long getNow_time() {
        return now_time;
    }

    public void setNow_time(long now_time) {
        this.now_time = now_time;
    }
}
