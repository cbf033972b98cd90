/*
 * Holds one cart goods line as plain fields with getters. Only promotion_info can be set after
 * construction, so the other fields keep the values the object was created with, which are null or
 * false for a fresh instance.
 */
package com.zalvora.easybeauty.bean;

/**
 * A goods line of a cart store (CarShoplistBean).
 */
public class CarGoodsBean {

    private String goods_name;
    private String goods_image_url;
    private String goods_spec;
    private String goods_price;
    private String goods_num;
    private String tax_price;
    private String goods_crosstype;
    private String is_own_shop;
    /**
     * Both flags default to false, and getState and getStorage_state return them under get-style
     * names rather than is-style ones.
     */
    private boolean state;
    private boolean storage_state;
    private Promotion_infoBean promotion_info;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getTax_price() {
        return tax_price;
    }

    public String getGoods_crosstype() {
        return goods_crosstype;
    }

    public String getIs_own_shop() {
        return is_own_shop;
    }

    public boolean getState() {
        return state;
    }

    public boolean getStorage_state() {
        return storage_state;
    }

    public Promotion_infoBean getPromotion_info() {
        return promotion_info;
    }

    /**
     * This is the only mutator; it replaces the promotion object that getPromotion_info returns.
     */
    public void setPromotion_info(Promotion_infoBean promotion_info) {
        this.promotion_info = promotion_info;
    }
}
