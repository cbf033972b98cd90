package com.zalvora.easybeauty.common;

import com.zalvora.easybeauty.bean.CartListBean;

import java.util.ArrayList;

/**
 * The cart of a visitor who is not signed in, kept in memory: the goods count, the
 * "goodsId,quantity|" list and the cart rows per store.
 */
public class Global {
    public static int cartnum = 0;
    public static String cartlist = "";
    public static ArrayList<CartListBean> cartListBeanArrayList = new ArrayList<CartListBean>();
}
