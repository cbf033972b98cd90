/*
 * Holds one refund or return request as eleven text fields, each with a getter and a setter that
 * stores the value unchecked. Fields start as null and do not depend on one another, and no method
 * parses them.
 */
package com.zalvora.easybeauty.bean;

/**
 * A refund or return request ("refund").
 */
public class ReturnBean {

    /**
     * refund_id and refund_sn, like order_id and order_sn, are set separately; nothing keeps a
     * pair in step.
     */
    private String refund_id;
    private String refund_sn;
    private String order_id;
    private String order_sn;
    private String add_time;
    /**
     * An amount held as text. Parse it before comparing, since "9.00".compareTo("10.00") is
     * positive while 9.00 is less than 10.00.
     */
    private String refund_amount;
    private String reason_info;
    /**
     * seller_state and goods_state are kept as text; this class attaches no meaning or order to
     * their values.
     */
    private String seller_state;
    private String goods_state;
    private String invoice_no;
    private String goods_img_360;

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getReason_info() {
        return reason_info;
    }

    public void setReason_info(String reason_info) {
        this.reason_info = reason_info;
    }

    public String getSeller_state() {
        return seller_state;
    }

    public void setSeller_state(String seller_state) {
        this.seller_state = seller_state;
    }

    public String getGoods_state() {
        return goods_state;
    }

    public void setGoods_state(String goods_state) {
        this.goods_state = goods_state;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getGoods_img_360() {
        return goods_img_360;
    }

    /**
     * Stores the image text as given; nothing checks that it is a usable address.
     */
    public void setGoods_img_360(String goods_img_360) {
        this.goods_img_360 = goods_img_360;
    }
}
