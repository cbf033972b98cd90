/*
 * Plain holder of delivery text, a stock state and the area they refer to, all text, with plain
 * getters and setters.
 */
package com.zalvora.easybeauty.bean.goods.hairinfo;

/**
 * Delivery info of a goods for an area ("goods_hair_info"): freight text and stock state.
 */
public class GoodsHairInfoBean {

    private String content;
    /**
     * The stock state is text, so compare it as a string.
     */
    private String if_store_cn;
    /**
     * Area id and name are kept as a pair, and nothing here checks that they match.
     */
    private String area_id;
    private String area_name;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIf_store_cn() {
        return if_store_cn;
    }

    public void setIf_store_cn(String if_store_cn) {
        this.if_store_cn = if_store_cn;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
