package com.zalvora.easybeauty.bean;

/**
 * A payment way offered for an order ("payment_list").
 */
public class PayMenuItemBean {

    private String payment_code;

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }
}
