/*
 * Read-only holder of one member voucher: six text fields, each returned unchanged by its getter.
 * The class has no setters, so every field stays null unless code outside these getters fills it.
 */
package com.zalvora.easybeauty.bean;

/**
 * A voucher of the member. Dates are unix seconds as text.
 */
public class VoucherList {

    private String voucher_title;
    private String voucher_price;
    private String voucher_limit;
    /**
     * Both dates stay text, so parse them before comparing one with the other.
     */
    private String voucher_start_date;
    private String voucher_end_date;
    private String voucher_state_text;

    public String getVoucher_title() {
        return voucher_title;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public String getVoucher_limit() {
        return voucher_limit;
    }

    public String getVoucher_start_date() {
        return voucher_start_date;
    }

    public String getVoucher_end_date() {
        return voucher_end_date;
    }

    public String getVoucher_state_text() {
        return voucher_state_text;
    }
}
