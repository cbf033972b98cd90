package com.zalvora.easybeauty.bean;

/**
 * One value of a goods spec: its id and its name.
 */
public class Spec {

    private String specID;
    private String specName;

    public String getSpecID() {
        return specID;
    }

    public void setSpecID(String specID) {
        this.specID = specID;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
