/*
 * Holds a group-buy class id and name as text with plain getters and setters, and is Serializable
 * so it can be put into a Bundle or an Intent extra.
 */
package com.zalvora.easybeauty.bean;

import java.io.Serializable;

/**
 * A group-buy goods class shown as one channel tab.
 */
public class FightChannelBeanList implements Serializable {

    private String gc_id;
    private String gc_name;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }
}
