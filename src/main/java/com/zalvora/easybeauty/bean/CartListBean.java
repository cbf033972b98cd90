/*
 * Models a store of the local cart on three levels: a CartListBean holds a list of GoodsBeanList
 * groups, and each group holds a list of GoodsBean lines. Every level implements Serializable and
 * the nested classes are static, so a store with its groups and lines can be written as one object
 * graph, for example into an Intent extra. All fields have plain getters and setters with no
 * checks.
 */
package com.zalvora.easybeauty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store of the local (not logged in) cart with its goods groups.
 */
public class CartListBean implements Serializable {

    private String store_id;
    private String store_name;
    /**
     * Lists are kept as given, not copied, so changes made through getGoods or getList show up in
     * this bean; a fresh bean returns null here.
     */
    private List<GoodsBeanList> goods;

    public static class GoodsBeanList implements Serializable {

        /**
         * The lines of each group sit one level below the store, so visiting every line means
         * looping over getGoods and then over each group's getList.
         */
        private List<GoodsBean> list;

        public List<GoodsBean> getList() {
            return list;
        }

        public void setList(List<GoodsBean> list) {
            this.list = list;
        }
    }

    /**
     * A line repeats store_id and store_name, so it still names its store when handled apart from
     * its CartListBean.
     */
    public static class GoodsBean implements Serializable {

        private String cart_id;
        private String goods_id;
        private String goods_name;
        private String goods_image_url;
        /**
         * Price, quantity and total are all text, and nothing here keeps goods_total equal to
         * price times goods_num; setting one does not update the others.
         */
        private String goods_price;
        private String goods_num;
        private String goods_total;
        private String goods_spec;
        private String store_id;
        private String store_name;

        public String getCart_id() {
            return cart_id;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_total() {
            return goods_total;
        }

        public void setGoods_total(String goods_total) {
            this.goods_total = goods_total;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public List<GoodsBeanList> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBeanList> goods) {
        this.goods = goods;
    }
}
