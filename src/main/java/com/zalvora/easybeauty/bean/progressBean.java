/*
 * Holds three strings, deal_time, message and other_msg, set and read through plain accessors with
 * no validation.
 */
package com.zalvora.easybeauty.bean;

public class progressBean {

    private String deal_time;
    private String message;
    private String other_msg;

    public String getOther_msg() {
        return other_msg;
    }

    public void setOther_msg(String other_msg) {
        this.other_msg = other_msg;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Wraps each value in single quotes, so an unset field prints as 'null' and an empty one as
     * '', which keeps the two apart in logs.
     */
    @Override
    public String toString() {
        return "progressBean{" +
                "deal_time='" + deal_time + '\'' +
                ", message='" + message + '\'' +
                ", other_msg='" + other_msg + '\'' +
                '}';
    }
}
