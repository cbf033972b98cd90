/*
 * Holds one member entry of a group buy as three text fields with plain getters and setters; each
 * starts null and keeps exactly the last value set.
 */
package com.zalvora.easybeauty.bean;

/**
 * A member who opened or joined a group buy ("log_list").
 */
public class PintuanDetailBean {

    private String buyer_name;
    private String avatar;
    private String time_text;

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime_text() {
        return time_text;
    }

    /**
     * Stored as given; no time formatting happens here.
     */
    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }
}
