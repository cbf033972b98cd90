/*
 * Holds a cart line's promotion as four text fields with plain getters and setters; each starts
 * null and keeps the last value set, unchecked.
 */
package com.zalvora.easybeauty.bean;

/**
 * Promotion of a cart goods line ("promotion_info").
 */
public class Promotion_infoBean {

    /**
     * type and promotion_type are separate fields. Setting one never changes the other, and
     * neither is checked against a fixed set of values.
     */
    private String type;
    private String promotion_type;
    private String goods_promo_label;
    private String spike_name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getGoods_promo_label() {
        return goods_promo_label;
    }

    public void setGoods_promo_label(String goods_promo_label) {
        this.goods_promo_label = goods_promo_label;
    }

    public String getSpike_name() {
        return spike_name;
    }

    public void setSpike_name(String spike_name) {
        this.spike_name = spike_name;
    }
}
