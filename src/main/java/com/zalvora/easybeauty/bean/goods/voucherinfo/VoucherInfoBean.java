/*
 * Read-only holder of one voucher template. It has only getters, so each of the five text fields
 * stays null until code outside these getters sets it.
 */
package com.zalvora.easybeauty.bean.goods.voucherinfo;

/**
 * A voucher template the member can take on a goods detail.
 */
public class VoucherInfoBean {

    private String voucher_t_id;
    private String voucher_t_title;
    private String voucher_t_price;
    private String voucher_t_limit;
    /**
     * Only an end date is kept; there is no start date here.
     */
    private String voucher_t_end_date;

    public String getVoucher_t_id() {
        return voucher_t_id;
    }

    public String getVoucher_t_title() {
        return voucher_t_title;
    }

    public String getVoucher_t_price() {
        return voucher_t_price;
    }

    public String getVoucher_t_limit() {
        return voucher_t_limit;
    }

    public String getVoucher_t_end_date() {
        return voucher_t_end_date;
    }
}
