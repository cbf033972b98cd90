package com.zalvora.easybeauty.bean;

/**
 * A recommended goods entry ("goods_commend_list").
 */
public class CommendList {

    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    private String goods_promotion_price;
}
