package com.zalvora.easybeauty.bean;

/**
 * A store voucher listed with a cart store (CarShoplistBean).
 */
public class CarVoucherBean {

    private String voucher_t_id;
    private String voucher_t_title;
    private String voucher_t_price;
    private String voucher_t_limit;
}
