/*
 * Screen showing one refund or return request: the Intent gives a request id and a type, "money"
 * or "goods", which picks the server endpoint to query. loadDatas fetches the record, turns empty
 * JSON arrays into empty objects or nulls, parses it with fastjson into beans, and passes them to
 * loadUi. loadUi fills the header texts, rebuilds the goods rows and progress list, and sets up
 * the single action button. That button either revokes the request through revokerefund, which
 * closes the screen on success, or opens OrderExchangeSendGoodsActivity to enter or change
 * logistics. Loading runs from both initView and onResume, so each load replaces what the previous
 * one drew.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.fenxiao.ExchangeListViewAdapter;
import com.zalvora.easybeauty.bean.ReturnBean;
import com.zalvora.easybeauty.bean.new_Goods_Info;
import com.zalvora.easybeauty.bean.order.OrderBean;
import com.zalvora.easybeauty.bean.progressBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.T;
import com.zalvora.easybeauty.custom.MyListView;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.IOSDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderExchangeControlDetailsActivity extends BaseActivity {

	private TextView tv_number;
	private TextView textOrderSure;
	private TextView tv_ordernumber;
	private TextView tv_time;
	private TextView tv_goodsprce;
	private TextView tv_yuanyin;
	private LinearLayout addViewID;
	private MyListView listViewID;

	/**
	 * Copies whatever tv_number shows at click time; before data arrives that is the layout's
	 * initial text. ButterKnife wires both tv_number and the copy view to this method.
	 */
	@OnClick({R.id.tv_number, R.id.copy})
	public void copyRefundSn() {
		ShopHelper.clipboard(NewOrderExchangeControlDetailsActivity.this, tv_number.getText().toString());
	}

	@OnClick({R.id.tv_ordernumber, R.id.copyCode})
	public void copyOrderSn() {
		ShopHelper.clipboard(NewOrderExchangeControlDetailsActivity.this, tv_ordernumber.getText().toString());
	}
	/**
	 * Used by loadUi to inflate one row per returned goods item.
	 */
	private LayoutInflater inflater;
	private  ExchangeListViewAdapter adapter;
	private MainApplication myApplication;
	/**
	 * Set once in onCreate from the Intent; loadDatas compares type with "money" and "goods", and
	 * any other value loads nothing.
	 */
	private String id;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_exchange_control_details);
		// Must follow setContentView, since binding looks up the click views in the window.
		ButterKnife.bind(this);
		MyExceptionHandler.getInstance().setContext(this);
		myApplication = (MainApplication) getApplicationContext();
		inflater = LayoutInflater.from(this);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");

		setCommonHeader("退款详情");
		initView();

		fullScreen(this);

	}


	/**
	 * The adapter is attached before loadDatas so the progress list it fills is already connected
	 * to listViewID.
	 */
	private void initView() {
		tv_number = (TextView) findViewById(R.id.tv_number);
		textOrderSure = (TextView) findViewById(R.id.textOrderSure);
		tv_ordernumber = (TextView) findViewById(R.id.tv_ordernumber);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_goodsprce = (TextView) findViewById(R.id.tv_goodsprce);
		tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
		addViewID = (LinearLayout) findViewById(R.id.addViewID);
		listViewID=(MyListView)findViewById(R.id.listViewID);
		adapter=new ExchangeListViewAdapter(this);
		listViewID.setAdapter(adapter);
		loadDatas();
	}



	@Override
	protected void onResume() {
		super.onResume();
		loadDatas();
	}

	public void loadDatas() {
		// The login key and refund id go into the query string of a GET request.
		if(type.equals("money")){
			RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=member_refund&op=get_refund_info"+"&key="+myApplication.getLoginKey()+"&refund_id="+id, new RemoteDataHandler.Callback() {

				@Override
				public void dataLoaded(ResponseData data) {
					String json = data.getJson();
					if (data.getCode() == 200) {
						try {
							JSONObject object = new JSONObject(json);
							// org.json getString throws JSONException if the key is missing, which
							// the catch below turns into a load-error toast.
							String refund = object.getString("refund");
							// The server sends an empty JSON array when there is no record;
							// swapping in "{}" lets parseObject return an empty ReturnBean, so
							// loadUi always gets a bean.
							if(refund.equals("[]")){
								refund="{}";
							}

							ReturnBean eReturnBean = com.alibaba.fastjson.JSONObject.parseObject(refund, ReturnBean.class);

							String refund_goods_list = object.getString("refund_goods_list");
							// An empty list is turned into null so the parsed list is null and
							// loadUi hides the goods area instead of showing an empty one.
							if(refund_goods_list==null||refund_goods_list.equals("[]")){
								refund_goods_list=null;
							}
							List<new_Goods_Info> new_goods_info = com.alibaba.fastjson.JSONObject.parseArray(refund_goods_list, new_Goods_Info.class);

							String refund_progress = object.getString("refund_progress");
							if(refund_progress.equals("[]")){
								refund_progress=null;
							}

							List<progressBean> progressList = com.alibaba.fastjson.JSONObject.parseArray(refund_progress, progressBean.class);
							// Only this branch reads the order, which loadUi uses to hide the
							// revoke button when order_state is 20.
							String order = object.getString("order");
							if(order.equals("[]")){
								order="{}";
							}
							OrderBean orderBean = com.alibaba.fastjson.JSONObject.parseObject(order, OrderBean.class);
							loadUi( orderBean,eReturnBean,new_goods_info,progressList);
						} catch (JSONException e) {
							e.printStackTrace();
							T.showShort(NewOrderExchangeControlDetailsActivity.this, getString(R.string.load_error));
						}
					}else {
						// On a non-200 code the raw response body is shown as the toast text.
						T.showShort(NewOrderExchangeControlDetailsActivity.this, json);
					}
				}
			});
		}else if(type.equals("goods")){
			// Same parsing as the money branch but without an order object, so loadUi receives a
			// null orderBean.
			RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=member_return&op=get_return_info"+"&key="+myApplication.getLoginKey()+"&refund_id="+id, new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					String json = data.getJson();
					Log.i("QINGoods",json);
					if (data.getCode() == 200) {
						try {
							JSONObject object=new JSONObject(json);
							String refund = object.getString("refund");
							if(refund.equals("[]")){
								refund="{}";
							}

							ReturnBean eReturnBean = com.alibaba.fastjson.JSONObject.parseObject(refund, ReturnBean.class);
							String refund_goods_list = object.getString("refund_goods_list");
							if(refund_goods_list.equals("[]")){
								refund_goods_list=null;
							}
							List<new_Goods_Info> new_goods_info = com.alibaba.fastjson.JSONObject.parseArray(refund_goods_list, new_Goods_Info.class);
							String refund_progress = object.getString("refund_progress");
							if(refund_progress.equals("[]")){
								refund_progress=null;
							}
							List<progressBean> progressList = com.alibaba.fastjson.JSONObject.parseArray(refund_progress, progressBean.class);
							loadUi(null,eReturnBean,new_goods_info,progressList);
						} catch (JSONException e) {
							e.printStackTrace();
							T.showShort(NewOrderExchangeControlDetailsActivity.this, getString(R.string.load_error));
						}
					}else {
						T.showShort(NewOrderExchangeControlDetailsActivity.this,json);
					}
				}
			});

		}


	}
	/**
	 * Sends a POST with the login key, refund id and order id; on code 200 it shows a toast and
	 * finishes the activity, otherwise ShopHelper shows the API error from the response.
	 */
	private void revokerefund(String refund_id, String order_id) {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("key" , myApplication.getLoginKey());
		maps.put("refund_id" , refund_id);
		maps.put("order_id" , order_id);

		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_refund&op=revoke_refund" , maps, myApplication, new RemoteDataHandler.Callback() {


			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (data.getCode() == 200) {
					T.showShort(NewOrderExchangeControlDetailsActivity.this, "撤销成功");
					finish();
				} else {
					ShopHelper.showApiError(NewOrderExchangeControlDetailsActivity.this, json);
				}
			}
		});
	}
	/**
	 * Runs in the request callback with the parsed beans; new_goods_info and progressList may be
	 * null, and orderBean is null in the goods branch.
	 */
	private void loadUi(OrderBean orderBean,
			ReturnBean eReturnBean, List<new_Goods_Info> new_goods_info,
			List<progressBean> progressList) {
		tv_number.setText(eReturnBean.getRefund_sn());
		tv_ordernumber.setText(eReturnBean.getOrder_sn());
		tv_time.setText(eReturnBean.getAdd_time());
		tv_goodsprce.setText("¥"+eReturnBean.getRefund_amount());
		tv_yuanyin.setText(eReturnBean.getReason_info());
		if (new_goods_info != null) {
			addViewID.setVisibility(View.VISIBLE);
			// Old rows are removed first because loadDatas runs on every resume, so rows would
			// pile up otherwise.
			addViewID.removeAllViews();
			for (new_Goods_Info returnGoodsBean : new_goods_info) {
				View view = inflater.inflate(R.layout.listivew_order_goods_item, null);
				initGoodsListUI(view, returnGoodsBean,eReturnBean.getGoods_img_360());
				addViewID.addView(view);
			}
		} else {
			addViewID.setVisibility(View.GONE);
		}
		// Reversing changes progressList in place; its items are then copied into a new list so
		// the adapter gets a fresh list, which is empty when progressList is null.
		List<progressBean> datas=new ArrayList<progressBean>();
		if (progressList != null) {
			// newest progress first
			Collections.reverse(progressList);
			for(int i=0;i<progressList.size();i++){
				datas.add(progressList.get(i));
			}
		}
		adapter.setProgressList(datas);
		adapter.notifyDataSetChanged();
		// Seller state "1" offers the revoke action unless the order has order_state 20; in the
		// goods branch orderBean is null, so the button is always shown there.
		if(TextUtils.equals("1", eReturnBean.getSeller_state())){
			if(orderBean != null && orderBean.order_state==20) {
				textOrderSure.setVisibility(View.GONE);
			}else {
				textOrderSure.setVisibility(View.VISIBLE);
				textOrderSure.setText("撤销申请");
				textOrderSure.setBackgroundResource(R.drawable.yimei_button_corner_bg);
				textOrderSure.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
				textOrderSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the confirm button triggers revokerefund; the cancel button gets a
						// null listener.
						IOSDialog.showDialog(context, "", "确认撤销申请吗?", "确认", "取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								revokerefund(eReturnBean.getRefund_id(), eReturnBean.getOrder_id());
							}
						}, null).show();
					}
				});
			}
		}

		// Runs after the revoke block; since seller state cannot be both "1" and "2", at most one
		// block sets the button. Example: seller "2" with goods "1" shows the fill-in label, goods
		// "2" shows the modify label, and both open the same screen.
		if(type.equals("goods")){
			if(TextUtils.equals("2", eReturnBean.getSeller_state())&& TextUtils.equals("1",eReturnBean.getGoods_state())){
				textOrderSure.setVisibility(View.VISIBLE);
				textOrderSure.setText("填写物流");
				textOrderSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 填写物流
						Intent intent =new Intent(NewOrderExchangeControlDetailsActivity.this,OrderExchangeSendGoodsActivity.class);
						// The invoice number is passed under the key "type" and the refund id
						// under "id".
						intent.putExtra("type", eReturnBean.getInvoice_no());
						intent.putExtra("id", eReturnBean.getRefund_id());
						startActivity(intent);
					}
				});
			}else if(TextUtils.equals("2", eReturnBean.getSeller_state())&&TextUtils.equals("2",eReturnBean.getGoods_state())){
				textOrderSure.setVisibility(View.VISIBLE);
				textOrderSure.setText("修改物流");
				textOrderSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 填写物流
						Intent intent =new Intent(NewOrderExchangeControlDetailsActivity.this,OrderExchangeSendGoodsActivity.class);
						intent.putExtra("type", eReturnBean.getInvoice_no());
						intent.putExtra("id", eReturnBean.getRefund_id());
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * Fills one inflated goods row; Glide.with(this) ties the image load to this activity's
	 * lifecycle.
	 */
	public void initGoodsListUI(View view, new_Goods_Info info, String path) {
		ImageView iconGoodsPic = (ImageView) view.findViewById(R.id.imageGoodsPic);
		TextView textGoodsName = (TextView) view.findViewById(R.id.textGoodsName);
		textGoodsName.setText(info.getGoods_name());
		Glide.with(this).load(info.getGoods_img()).into(iconGoodsPic);
		TextView textGoodsPrice = (TextView) view.findViewById(R.id.textGoodsPrice);
		TextView textGoodsNum = (TextView) view.findViewById(R.id.textGoodsNUM);
		textGoodsPrice.setText("¥"+info.getGoods_price());
		textGoodsNum.setText("x"+info.getGoods_num());

	}




}
