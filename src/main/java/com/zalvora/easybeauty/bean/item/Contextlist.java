package com.zalvora.easybeauty.bean.item;

/**
 * One step of a delivery trace: its time and text.
 */
public class Contextlist {

    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
