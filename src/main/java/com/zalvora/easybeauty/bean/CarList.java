/*
 * Holds one mutable list of CarShoplistBean entries, which starts empty and is read or replaced
 * through a plain getter and setter.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

public class CarList {
	ArrayList<CarShoplistBean> cart_list = new ArrayList<>();

	public ArrayList<CarShoplistBean> getCart_list() {
		return cart_list;
	}

	public void setCart_list(ArrayList<CarShoplistBean> cart_list) {
		this.cart_list = cart_list;
	}



}
