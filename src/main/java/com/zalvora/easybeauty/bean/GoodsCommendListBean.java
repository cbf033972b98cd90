/*
 * Wraps a list of CommendList items behind a getter and setter; the field starts null, and the
 * getter returns null until the setter has been called.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

/**
 * 商品推荐列表包装类
 */
public class GoodsCommendListBean {
    private ArrayList<CommendList> goods_commend_list;

    public ArrayList<CommendList> getGoods_commend_list() {
        return goods_commend_list;
    }

    public void setGoods_commend_list(ArrayList<CommendList> goods_commend_list) {
        this.goods_commend_list = goods_commend_list;
    }
}
