/*
 * Holds one list of goods evaluation entries, kept by reference through its setter and printed by
 * toString; the list stays null until setGoods_eval_list runs.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

/**
 * 商品评价 item
 *
 */
public class GoodsEvalBean {

    @Override
    public String toString() {
        return "GoodsEvalBean{" +
                "goods_eval_list=" + goods_eval_list +
                '}';
    }

    private ArrayList<GoodsEvaluateInfo> goods_eval_list;

    public ArrayList<GoodsEvaluateInfo> getGoods_eval_list() {
        return goods_eval_list;
    }
    public void setGoods_eval_list(ArrayList<GoodsEvaluateInfo> goods_eval_list) {
        this.goods_eval_list = goods_eval_list;
    }
}
