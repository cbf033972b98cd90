/*
 * Groups a store id and name with two lists, one of CarGoodsBean and one of CarVoucherBean, plus
 * two int values; every accessor reads or writes a single field directly.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

public class CarShoplistBean {
	private String store_id;
	private String store_name;
	/**
	 * Both lists start empty rather than null, but their setters store whatever reference is
	 * passed, including null.
	 */
	ArrayList<CarGoodsBean> goods = new ArrayList<>();
	ArrayList<CarVoucherBean> voucher = new ArrayList<>();
	/**
	 * Both ints stay 0 until set.
	 */
	private int is_own_shop;
	private int crosstype;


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

	public ArrayList<CarGoodsBean> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<CarGoodsBean> goods) {
		this.goods = goods;
	}

	public ArrayList<CarVoucherBean> getVoucher() {
		return voucher;
	}

	public void setVoucher(ArrayList<CarVoucherBean> voucher) {
		this.voucher = voucher;
	}

	public int getIs_own_shop() {
		return is_own_shop;
	}

	public void setIs_own_shop(int is_own_shop) {
		this.is_own_shop = is_own_shop;
	}

	public int getCrosstype() {
		return crosstype;
	}

	public void setCrosstype(int crosstype) {
		this.crosstype = crosstype;
	}
}
