/*
 * Holds the payment summary for one order: amounts, the member's available balances, serial
 * numbers, the chosen pay code and a list of payment options. It has no parsing code of its own,
 * so values arrive through the setters. Every String field starts null, and both double amounts
 * start at 0.0.
 */
package com.zalvora.easybeauty.bean;

import java.util.List;

public class PayMenuBean {

    private String pay_amount;
    /**
     * pay_amount and payed_amount are Strings, while this field and payed_give_amount are doubles,
     * so callers must convert before mixing the two kinds.
     */
    private double payed_pd_amount;
    private String member_available_pd;
    private String member_available_rcb;
    private String member_paypwd;
    private String pay_sn;
    private String order_sn;
    private String payed_amount;
    private List<PayMenuItemBean> payment_list;
    private String pay_code;
    private double payed_give_amount;


    @Override
    public String toString() {
        // Prints nine of the eleven fields, leaving out pay_code and payed_give_amount, and wraps
        // payed_pd_amount in quotes even though it is a double.
        return "PayMenuBean{" +
                "pay_amount='" + pay_amount + '\'' +
                ", payed_pd_amount='" + payed_pd_amount + '\'' +
                ", member_available_pd='" + member_available_pd + '\'' +
                ", member_available_rcb='" + member_available_rcb + '\'' +
                ", member_paypwd='" + member_paypwd + '\'' +
                ", pay_sn='" + pay_sn + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", payed_amount='" + payed_amount + '\'' +
                ", payment_list=" + payment_list +
                '}';
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public double getPayed_pd_amount() {
        return payed_pd_amount;
    }

    public void setPayed_pd_amount(double payed_pd_amount) {
        this.payed_pd_amount = payed_pd_amount;
    }

    public String getMember_available_pd() {
        return member_available_pd;
    }

    public void setMember_available_pd(String member_available_pd) {
        this.member_available_pd = member_available_pd;
    }

    public String getMember_available_rcb() {
        return member_available_rcb;
    }

    public void setMember_available_rcb(String member_available_rcb) {
        this.member_available_rcb = member_available_rcb;
    }

    public String getMember_paypwd() {
        return member_paypwd;
    }

    public void setMember_paypwd(String member_paypwd) {
        this.member_paypwd = member_paypwd;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPayed_amount() {
        return payed_amount;
    }

    public void setPayed_amount(String payed_amount) {
        this.payed_amount = payed_amount;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; it is null
     * until setPayment_list runs.
     */
    public List<PayMenuItemBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<PayMenuItemBean> payment_list) {
        this.payment_list = payment_list;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    /**
     * Reads 0.0 when no value was ever set, which cannot be told apart from an amount of zero.
     */
    public double getPayed_give_amount() {
        return payed_give_amount;
    }

    public void setPayed_give_amount(double payed_give_amount) {
        this.payed_give_amount = payed_give_amount;
    }
}
