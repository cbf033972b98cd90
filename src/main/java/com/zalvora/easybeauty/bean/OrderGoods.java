/*
 * Holds one goods line of an order as text fields, each with a getter and a setter that stores the
 * given value unchecked. Fields start as null and do not depend on one another.
 */
package com.zalvora.easybeauty.bean;

/**
 * A goods line of an order ("goods_list"). extend_refund keeps the JSON text of the refund.
 */
public class OrderGoods {

    private String rec_id;
    private String goods_id;
    private String goods_name;
    /**
     * Price and quantity are both text, so a line total needs parsing. For example, new
     * BigDecimal("12.50").multiply(new BigDecimal("2")) gives 25.00.
     */
    private String goods_price;
    private String goods_num;
    private String goods_spec;
    private String image_url;
    /**
     * refund and extend_refund are set independently; nothing here keeps the refund text in line
     * with the JSON in extend_refund.
     */
    private String refund;
    private String extend_refund;
    /**
     * Kept as text; this class gives it no boolean meaning, so callers compare it with a literal
     * themselves.
     */
    private String is_prescription_drug;
    private String shopping_notice;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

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

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getExtend_refund() {
        return extend_refund;
    }

    /**
     * Stores the JSON text unparsed; it must be parsed before its contents can be read, and bad
     * text only fails at that point.
     */
    public void setExtend_refund(String extend_refund) {
        this.extend_refund = extend_refund;
    }

    public String getIs_prescription_drug() {
        return is_prescription_drug;
    }

    public void setIs_prescription_drug(String is_prescription_drug) {
        this.is_prescription_drug = is_prescription_drug;
    }

    public String getShopping_notice() {
        return shopping_notice;
    }

    public void setShopping_notice(String shopping_notice) {
        this.shopping_notice = shopping_notice;
    }
}
