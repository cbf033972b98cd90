/*
 * Wraps a list of Deliverinfo records in deliver_info, which getGoods_info and setGoods_info read
 * and replace directly; the list is null until set.
 */
package com.zalvora.easybeauty.bean.item;

import java.util.List;

public class DeliverinfoList {
    private List<Deliverinfo> deliver_info;

    public List<Deliverinfo> getGoods_info() {
        return deliver_info;
    }

    public void setGoods_info(List<Deliverinfo> deliver_info) {
        this.deliver_info = deliver_info;
    }

    @Override
    public String toString() {
        return "DeliverinfoList{" +
                "deliver_info=" + deliver_info +
                '}';
    }
}
