package com.zalvora.easybeauty.bean;

/**
 * A red packet that can be used for an order.
 */
public class RpacketInfo {

    private String rpacketDesc;

    public String getRpacketDesc() {
        return rpacketDesc;
    }
}
