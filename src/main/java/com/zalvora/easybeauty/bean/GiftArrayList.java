package com.zalvora.easybeauty.bean;

/**
 * A gift goods line with its amount.
 */
public class GiftArrayList {

    private String gift_goodsname;
    private String gift_amount;

    public String getGift_goodsname() {
        return gift_goodsname;
    }

    public String getGift_amount() {
        return gift_amount;
    }
}
