/*
 * Serializable wrapper for a list of FightChannelBeanList that starts empty. Serializing it
 * succeeds only if every element in the list is itself serializable.
 */
package com.zalvora.easybeauty.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FightListBean implements Serializable {


    private ArrayList<FightChannelBeanList> list = new ArrayList<>();

    public ArrayList<FightChannelBeanList> getList() {
        return list;
    }

    public void setList(ArrayList<FightChannelBeanList> list) {
        this.list = list;
    }
}
