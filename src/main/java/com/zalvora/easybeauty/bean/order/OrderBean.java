package com.zalvora.easybeauty.bean.order;

/**
 * The order a refund belongs to ("order"). order_state is the order state code, e.g. 20 for paid.
 */
public class OrderBean {

    public int order_state;
}
