/*
 * Builds flash-sale goods entries from JSON text and carries them as plain String fields.
 * newInstanceList parses an array, reads each element's keys with optString, and passes the
 * nineteen values positionally to the constructor, so the argument order there must match the
 * constructor's. Failure does not throw: a JSON error ends parsing and returns whatever was built
 * so far. toString prints every field for logging.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLimitbottomBean {



	private String entered_time;//申请时间
	private String goods_id;// 商品id
	private String goods_image;// 图片
	private String goods_image_url;// 图片
	private String goods_name;// 商品名称
	/**
	 * Prices are kept as the JSON text, e.g. a numeric 9.9 in the source becomes "9.9", so
	 * comparing prices needs parsing first.
	 */
	private String goods_price;// 原价
	private String goods_stock;// 库存
	private String platform_spike_goods_id;// 秒杀商品id
	private String platform_spike_id;// 秒杀id
	private String platform_spike_price;// 秒杀价格
	private String reviewed_member_id;//审核员id
	/**
	 * Compared as text: "1" passed and "2" refused per the comment; other values, including ""
	 * from a missing key, match neither.
	 */
	private String reviewed_state;//审核状态 1通过 2拒绝
	private String reviewed_time;//审核时间
	private String sold_number;//已销售
	private String sort_index;//排序
	private String spike_store_id;
	private String store_id;
	private String store_name;// 店铺名称
	private String upper_limit;//限购数量
	
	
	/**
	 * All nineteen parameters are Strings, so swapping two arguments still compiles but stores
	 * each value in the wrong field; keep call sites in this exact order.
	 */
	public TimeLimitbottomBean(final String entered_time, final String goods_id, final String goods_image, final String goods_image_url, final String goods_name, final String goods_price, final String goods_stock, final String platform_spike_goods_id, final String platform_spike_id, final String platform_spike_price, final String reviewed_member_id, final String reviewed_state, final String reviewed_time, final String sold_number, final String sort_index, final String spike_store_id, final String store_id, final String store_name, final String upper_limit) {
		super();
		this.entered_time = entered_time;
		this.goods_id = goods_id;
		this.goods_image = goods_image;
		this.goods_image_url = goods_image_url;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
		this.goods_stock = goods_stock;
		this.platform_spike_goods_id = platform_spike_goods_id;
		this.platform_spike_id = platform_spike_id;
		this.platform_spike_price = platform_spike_price;
		this.reviewed_member_id = reviewed_member_id;
		this.reviewed_state = reviewed_state;
		this.reviewed_time = reviewed_time;
		this.sold_number = sold_number;
		this.sort_index = sort_index;
		this.spike_store_id = spike_store_id;
		this.store_id = store_id;
		this.store_name = store_name;
		this.upper_limit = upper_limit;
	}
	
	/**
	 * Returns a new list that is never null; "[]" gives an empty list, and one entry is added per
	 * array element in array order.
	 */
	public static ArrayList<TimeLimitbottomBean> newInstanceList(final String json) {
		final ArrayList<TimeLimitbottomBean> contacts = new ArrayList<TimeLimitbottomBean>();
		try {
			// Throws JSONException when the text is not a JSON array, which jumps to the catch
			// with the list still empty.
			final JSONArray jsonArray = new JSONArray(json);
			final int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				// getJSONObject throws if an element is not an object; with three elements and the
				// second a number, the result holds only the first entry.
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				// optString returns "" for a missing key instead of throwing, so absent fields
				// become empty strings rather than aborting the entry.
				final String entered_time =jsonObject.optString("entered_time");
				final String goods_id = jsonObject.optString("goods_id"); 
				final String goods_image = jsonObject.optString("goods_image"); 
				final String goods_image_url = jsonObject.optString("goods_image_url");
				final String goods_name = jsonObject.optString("goods_name");
				final String goods_price = jsonObject.optString("goods_price");
				final String goods_stock = jsonObject.optString("goods_stock");
				final String platform_spike_goods_id = jsonObject.optString("platform_spike_goods_id");
				final String platform_spike_id = jsonObject.optString("platform_spike_id");
				final String platform_spike_price = jsonObject.optString("platform_spike_price"); 
				final String reviewed_member_id = jsonObject.optString("reviewed_member_id"); 
				final String reviewed_state = jsonObject.optString("reviewed_state"); 
				final String reviewed_time = jsonObject.optString("reviewed_time");
				final String sold_number = jsonObject.optString("sold_number");
				final String sort_index = jsonObject.optString("sort_index");
				final String spike_store_id = jsonObject.optString("spike_store_id");
				final String store_id = jsonObject.optString("store_id");
				final String store_name = jsonObject.optString("store_name");
				final String upper_limit = jsonObject.optString("upper_limit");
				
				// The argument order here mirrors the constructor's parameter list; adding a field
				// means updating both in the same position.
				contacts.add(new TimeLimitbottomBean(entered_time,goods_id,goods_image,goods_image_url,goods_name,goods_price,goods_stock,platform_spike_goods_id,platform_spike_id,platform_spike_price,reviewed_member_id,reviewed_state,reviewed_time,sold_number,sort_index,spike_store_id,store_id,store_name,upper_limit));
				
			}
		} catch (final JSONException e) {
			// The exception is only printed, so callers cannot tell a partial list from a complete
			// one.
			e.printStackTrace();
		}
		// Returned in both the success and failure paths.
		return contacts;
	}

	
	
	

	public String getEntered_time() {
		return entered_time;
	}
	public void setEntered_time(String entered_time) {
		this.entered_time = entered_time;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_image() {
		return goods_image;
	}
	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}
	public String getGoods_image_url() {
		return goods_image_url;
	}
	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getGoods_stock() {
		return goods_stock;
	}
	public void setGoods_stock(String goods_stock) {
		this.goods_stock = goods_stock;
	}
	public String getPlatform_spike_goods_id() {
		return platform_spike_goods_id;
	}
	public void setPlatform_spike_goods_id(String platform_spike_goods_id) {
		this.platform_spike_goods_id = platform_spike_goods_id;
	}
	public String getPlatform_spike_id() {
		return platform_spike_id;
	}
	public void setPlatform_spike_id(String platform_spike_id) {
		this.platform_spike_id = platform_spike_id;
	}
	public String getPlatform_spike_price() {
		return platform_spike_price;
	}
	public void setPlatform_spike_price(String platform_spike_price) {
		this.platform_spike_price = platform_spike_price;
	}
	public String getReviewed_member_id() {
		return reviewed_member_id;
	}
	public void setReviewed_member_id(String reviewed_member_id) {
		this.reviewed_member_id = reviewed_member_id;
	}
	public String getReviewed_state() {
		return reviewed_state;
	}
	public void setReviewed_state(String reviewed_state) {
		this.reviewed_state = reviewed_state;
	}
	public String getReviewed_time() {
		return reviewed_time;
	}
	public void setReviewed_time(String reviewed_time) {
		this.reviewed_time = reviewed_time;
	}
	public String getSold_number() {
		return sold_number;
	}
	public void setSold_number(String sold_number) {
		this.sold_number = sold_number;
	}
	public String getSort_index() {
		return sort_index;
	}
	public void setSort_index(String sort_index) {
		this.sort_index = sort_index;
	}
	public String getSpike_store_id() {
		return spike_store_id;
	}
	public void setSpike_store_id(String spike_store_id) {
		this.spike_store_id = spike_store_id;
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
	public String getUpper_limit() {
		return upper_limit;
	}
	public void setUpper_limit(String upper_limit) {
		this.upper_limit = upper_limit;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field prints as goods_id='null', just
		// like the text "null".
		return "TimeLimitbottomBean{" +
				"entered_time='" + entered_time + '\'' +
				", goods_id='" + goods_id + '\'' +
				", goods_image='" + goods_image + '\'' +
				", goods_image_url='" + goods_image_url + '\'' +
				", goods_name='" + goods_name + '\'' +
				", goods_price='" + goods_price + '\'' +
				", goods_stock='" + goods_stock + '\'' +
				", platform_spike_goods_id='" + platform_spike_goods_id + '\'' +
				", platform_spike_id='" + platform_spike_id + '\'' +
				", platform_spike_price='" + platform_spike_price + '\'' +
				", reviewed_member_id='" + reviewed_member_id + '\'' +
				", reviewed_state='" + reviewed_state + '\'' +
				", reviewed_time='" + reviewed_time + '\'' +
				", sold_number='" + sold_number + '\'' +
				", sort_index='" + sort_index + '\'' +
				", spike_store_id='" + spike_store_id + '\'' +
				", store_id='" + store_id + '\'' +
				", store_name='" + store_name + '\'' +
				", upper_limit='" + upper_limit + '\'' +
				'}';
	}
}
