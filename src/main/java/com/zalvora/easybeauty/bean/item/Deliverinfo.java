/*
 * Holds one shipment record for an order: order number, goods text and count, image, courier name,
 * status, time, tracking numbers and a list of Contextlist entries. Every value is a String or
 * list stored as given, and nothing parses counts or times. Getters return the same references
 * they were given, so a caller that edits context_list changes this bean.
 */
package com.zalvora.easybeauty.bean.item;

import java.util.List;

public class Deliverinfo {
    private String order_sn;

    private String goods;

    private String goods_number;
    private String goods_image_url;
    private String express_name;
    private String deliverystatus;
    private String delivery_time;
    /**
     * A single String, not a List; any splitting into separate tracking numbers is left to
     * callers.
     */
    private String shipping_code_list;//快递单号列表
    private String shipping_code;//快递单号
    private List<Contextlist> context_list;

    /**
     * Prints every field except order_sn and labels goods_image_url as goods_image, so this output
     * alone cannot be matched to an order.
     */
    @Override
    public String toString() {
        return "Deliverinfo{" +
                "shipping_code_list='" + shipping_code_list + '\'' +
                ", shipping_code='" + shipping_code + '\'' +
                ", goods_number='" + goods_number + '\'' +
                ", goods_image='" + goods_image_url + '\'' +
                ", express_name='" + express_name + '\'' +
                ", deliverystatus='" + deliverystatus + '\'' +
                ", delivery_time='" + delivery_time + '\'' +
                ", context_list=" + context_list +
                ", goods='" + goods + '\'' +
                '}';
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getShipping_code_list() {
        return shipping_code_list;
    }

    public void setShipping_code_list(String shipping_code_list) {
        this.shipping_code_list = shipping_code_list;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    /**
     * Sets goods_image_url; the parameter name differs from the field but carries the same value.
     */
    public void setGoods_image_url(String goods_image) {
        this.goods_image_url = goods_image;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }


    public String getDeliverystatus() {
        return deliverystatus;
    }

    public void setDeliverystatus(String deliverystatus) {
        this.deliverystatus = deliverystatus;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers should check for
     * null before iterating.
     */
    public List<Contextlist> getContext_list() {
        return context_list;
    }

    public void setContext_list(List<Contextlist> context_list) {
        this.context_list = context_list;
    }
}
