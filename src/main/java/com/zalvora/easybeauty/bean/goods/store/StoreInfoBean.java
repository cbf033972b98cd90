/*
 * Plain holder of the store's id and name and a member id and name, all text, with setters and
 * getters that only copy references.
 */
package com.zalvora.easybeauty.bean.goods.store;

/**
 * The store of a goods detail ("store_info").
 */
public class StoreInfoBean {

    private String store_id;
    private String store_name;
    /**
     * member_id and member_name are stored next to the store fields, and nothing here checks that
     * they belong together.
     */
    private String member_id;
    private String member_name;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
}
