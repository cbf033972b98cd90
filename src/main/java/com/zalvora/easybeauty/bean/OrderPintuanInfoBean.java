/*
 * Holds an order's group-buy record as four text fields with getters only; no method here assigns
 * them, so each reads null unless filled by other means.
 */
package com.zalvora.easybeauty.bean;

/**
 * Group-buy info of an order ("order_pintuan_info").
 */
public class OrderPintuanInfoBean {

    private String log_id;
    private String buyer_id;
    private String order_id;
    private String lock_state;

    public String getLog_id() {
        return log_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getLock_state() {
        return lock_state;
    }
}
