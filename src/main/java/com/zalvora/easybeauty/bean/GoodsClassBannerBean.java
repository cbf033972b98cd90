/*
 * Carries a set of string values for a goods class banner, which are read and written only through
 * getters and setters. The class has no constructor or parser of its own, so each field stays null
 * until its setter is called. toString prints any unset field as null.
 */
package com.zalvora.easybeauty.bean;

/**
 * 商品分类横幅包装类
 */
public class GoodsClassBannerBean {

    /**
     * No field is initialised or checked, so a getter returns null for any value that was never
     * set.
     */
    private String cn_adv2_link;
    private String gc_id;
    private String cn_alias;
    private String cn_classids;
    private String cn_brandids;
    private String cn_pic;
    private String cn_adv1;
    private String cn_adv1_link;
    private String cn_adv2;
    private String cn_adv1_url;
    private String cn_adv2_url;

    /**
     * Prints all eleven fields in declaration order, each in quotes, so an unset field appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "GoodsClassBannerBean{" +
                "cn_adv2_link='" + cn_adv2_link + '\'' +
                ", gc_id='" + gc_id + '\'' +
                ", cn_alias='" + cn_alias + '\'' +
                ", cn_classids='" + cn_classids + '\'' +
                ", cn_brandids='" + cn_brandids + '\'' +
                ", cn_pic='" + cn_pic + '\'' +
                ", cn_adv1='" + cn_adv1 + '\'' +
                ", cn_adv1_link='" + cn_adv1_link + '\'' +
                ", cn_adv2='" + cn_adv2 + '\'' +
                ", cn_adv1_url='" + cn_adv1_url + '\'' +
                ", cn_adv2_url='" + cn_adv2_url + '\'' +
                '}';
    }

    public String getCn_adv2_link() {
        return cn_adv2_link;
    }

    /**
     * Stores the given value as is, with no trimming or validation, and accepts null; every other
     * setter in this class works the same way.
     */
    public void setCn_adv2_link(String cn_adv2_link) {
        this.cn_adv2_link = cn_adv2_link;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getCn_alias() {
        return cn_alias;
    }

    public void setCn_alias(String cn_alias) {
        this.cn_alias = cn_alias;
    }

    public String getCn_classids() {
        return cn_classids;
    }

    public void setCn_classids(String cn_classids) {
        this.cn_classids = cn_classids;
    }

    public String getCn_brandids() {
        return cn_brandids;
    }

    public void setCn_brandids(String cn_brandids) {
        this.cn_brandids = cn_brandids;
    }

    public String getCn_pic() {
        return cn_pic;
    }

    public void setCn_pic(String cn_pic) {
        this.cn_pic = cn_pic;
    }

    public String getCn_adv1() {
        return cn_adv1;
    }

    public void setCn_adv1(String cn_adv1) {
        this.cn_adv1 = cn_adv1;
    }

    public String getCn_adv1_link() {
        return cn_adv1_link;
    }

    public void setCn_adv1_link(String cn_adv1_link) {
        this.cn_adv1_link = cn_adv1_link;
    }

    public String getCn_adv2() {
        return cn_adv2;
    }

    public void setCn_adv2(String cn_adv2) {
        this.cn_adv2 = cn_adv2;
    }

    public String getCn_adv1_url() {
        return cn_adv1_url;
    }

    public void setCn_adv1_url(String cn_adv1_url) {
        this.cn_adv1_url = cn_adv1_url;
    }

    public String getCn_adv2_url() {
        return cn_adv2_url;
    }

    public void setCn_adv2_url(String cn_adv2_url) {
        this.cn_adv2_url = cn_adv2_url;
    }
}
