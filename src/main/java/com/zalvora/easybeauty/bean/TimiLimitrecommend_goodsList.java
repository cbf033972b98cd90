/*
 * Wraps one list of TimeLimitbottomBean items, starting empty rather than null; getSpike_list and
 * setSpike_list read and replace recommend_goods.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

public class TimiLimitrecommend_goodsList {


    ArrayList<TimeLimitbottomBean> recommend_goods = new ArrayList<>() ;

    public ArrayList<TimeLimitbottomBean> getSpike_list() {
        return recommend_goods;
    }

    public void setSpike_list(ArrayList<TimeLimitbottomBean> recommend_goods) {
        this.recommend_goods = recommend_goods;
    }
}
