/*
 * Shows the payment result screen from intent extras (pay number, method, amount) and starts
 * several network tasks. One fetches order info and reports analytics events, one runs a delayed
 * lookup that may jump to a special page, and on the upgrade path one checks pay-password status.
 * Two seconds after onCreate the shared handler runs runnable; a non-empty special_id other than
 * "0" opens the special page and finishes this screen. With the upgrade extra, an UpgradeFloat
 * appears one second later for type 1, 2 or 3. Every click handled by onClick leaves the screen.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.track.Statistics;
import com.zalvora.easybeauty.ui.mine.PredepositActivity;
import com.zalvora.easybeauty.upgrade.PayPwdInputFloat;
import com.zalvora.easybeauty.upgrade.UpgradeFloat;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeSuccessfullActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These are looked up by id in initView rather than bound by ButterKnife.
	 */
	TextView tvOrderNumber, tvPaymentMethod, tvPaymentAmount;
	
	@BindView(R.id.payTitle)TextView payTitle;
	@BindView(R.id.payTitle2)TextView payTitle2;
	@BindView(R.id.tv_check_order)TextView tv_check_order;
	
	@BindView(R.id.divider)
	View divider;
	@BindView(R.id.resultTip)
	TextView resultTip;
	@BindView(R.id.upgradeLayout)
	View upgradeLayout;
	/**
	 * Created while the activity is constructed on the main thread, so its delayed posts run on
	 * that thread. It carries both the special-page lookup and the upgrade popups.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=special&op=orderEndToSpecial", new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if (data.getCode() == 200) {
						try {
							JSONObject jsonObject = new JSONObject(data.getJson());
							String special_id = jsonObject.optString("special_id");
							// An empty id or "0" means there is no special page, so the user stays
							// on this screen.
							if (!ShopHelper.isEmpty(special_id) && !special_id.equals("0")) {
								ShopHelper.showSpecial(RechargeSuccessfullActivity.this, special_id);
								RechargeSuccessfullActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
			});
		}
	};
	
	@OnClick(R.id.setPayPwd)
	public void setPayPwd() {
		// Setup order is callback and tip text first, then init, then show. The done callback only
		// shows a message.
		PayPwdInputFloat payPwdInputFloat = new PayPwdInputFloat(this, 0);
		payPwdInputFloat.setCallback(new PayPwdInputFloat.Callback() {
			@Override
			public void done(String pwd) {
				ShopHelper.showByMessage(getApplicationContext(),"设置成功");
			}
		});
		payPwdInputFloat.setTipInfo("设置支付密码用于保护您的余额安全！");
		payPwdInputFloat.setTipListener(null);
		payPwdInputFloat.init();
		payPwdInputFloat.showPopupWindow();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_successfull);
		ButterKnife.bind(this);
		initView();
		// Posted before the upgrade branch runs, so the lookup fires at 2 s and any upgrade popup
		// at 1 s.
		handler.postDelayed(runnable,2000);
		fullScreen(this);
		if (getIntent().getBooleanExtra("upgrade",false)) {
			loadPaypwdInfo();
			resultTip.setVisibility(View.GONE);
			// type defaults to -1, which matches no case, so no popup is shown. Types 1 and 2 pass
			// true to UpgradeFloat, and type 3 passes false.
			switch (getIntent().getIntExtra("type",-1)) {
				case 1:case 2:
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The popup is built on the application context, not on the
									// activity.
									new UpgradeFloat(RechargeSuccessfullActivity.this.getApplicationContext(),true).showPopupWindow();
								}
							});
						}
					},1000);
					break;
				case 3:
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									new UpgradeFloat(RechargeSuccessfullActivity.this.getApplicationContext(),false).showPopupWindow();
								}
							});
						}
					},1000);
					break;
			}
		} else {
			upgradeLayout.setVisibility(View.GONE);
			resultTip.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends the login key. A state of true hides upgradeLayout and any other state shows it; a
	 * non-200 response shows the API error instead.
	 */
	void loadPaypwdInfo() {
		HashMap<String, String> params = new HashMap<>();
		params.put("key", MainApplication.getInstance().getLoginKey());
		RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_account&op=get_paypwd_info", params, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (data.getCode() == 200) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.optBoolean("state")) {
							upgradeLayout.setVisibility(View.GONE);
						} else {
							upgradeLayout.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ShopHelper.showApiError(getApplicationContext(),json);
				}
			}
		});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the special-page lookup if it has not run yet, for example when the user leaves
		// within the 2 s delay. The anonymous upgrade posts are separate runnables and are not
		// removed here.
		handler.removeCallbacks(runnable);
	}
	
	private void initView() {
		tvOrderNumber = findViewById(R.id.tv_order_number);
		tvPaymentMethod = findViewById(R.id.tv_payment_method);
		tvPaymentAmount = findViewById(R.id.tv_payment_amount);
		findViewById(R.id.tv_check_order).setOnClickListener(this);
		findViewById(R.id.tv_return_home).setOnClickListener(this);
		findViewById(R.id.iv_shut_down).setOnClickListener(this);
		findViewById(R.id.tv_carry_out).setOnClickListener(this);
		String mOrderNumber = getIntent().getStringExtra("OrderNumber"); // 支付单号
		String mPaymentMethod = getIntent().getStringExtra("PaymentMethod"); // 支付方式
		String mPaymentAmount = getIntent().getStringExtra("PaymentAmount"); // 支付金额
		
		getIntent().getBooleanExtra("isPrescription",false);
		getIntent().getStringExtra("mIsRecipe");
		payTitle.setText("支付成功");
		payTitle2.setText("支付成功");
		tvOrderNumber.setVisibility(View.VISIBLE);
		tvPaymentMethod.setVisibility(View.VISIBLE);
		tvPaymentAmount.setVisibility(View.VISIBLE);
		tvOrderNumber.setText("支付单号：" + mOrderNumber);
		tvPaymentMethod.setText("支付方式：" + mPaymentMethod);
		// With an amount of "99.00", the colored part is the currency symbol plus "99.00" inside
		// the full label.
		String fullAmount = "支付金额：" + ShopHelper.getSymbol() + mPaymentAmount;
		String mPaymentAmountSymbol = ShopHelper.getSymbol() + mPaymentAmount;//显示 ￥字符串 需要 改变金额的颜色
		tvPaymentAmount.setText(ShopHelper.transString(fullAmount,mPaymentAmountSymbol,ContextCompat.getColor(this,R.color.baiyanghong)));
		tvPaymentAmount.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		divider.setVisibility(View.VISIBLE);
		
		// The PaymentMethod extra must be present, or equals throws. Only offline payment shows
		// resultTip here, but onCreate sets resultTip's visibility again after initView returns.
		if (mPaymentMethod.equals("线下支付")) {
			resultTip.setVisibility(View.VISIBLE);
		} else {
			resultTip.setVisibility(View.GONE);
		}
		// The response is an array of orders for the pay number. Each order with goods produces
		// three order events plus two per goods item: orders with 3 items and 1 item give 9 + 5 =
		// 14 events. An order with no goods produces none.
		RemoteDataHandler.asyncDataStringGet("https://www.shop.example/mobile/index.php?act=member_order&op=get_gio_info&pay_sn=" + mOrderNumber + "&key="
						+ MainApplication.getInstance().getLoginKey() + "&payment=payment_success",
				new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						try {
							if (data.getCode() == 200) {
								JSONArray jsonArray = new JSONArray(json);
								if (jsonArray.length() > 0) {
									int len = jsonArray.length();
									for (int i = 0; i < len; i++) {
										JSONObject jsonObject = jsonArray.optJSONObject(i);
										// getJSONArray throws if order_goods is missing, and the
										// outer catch then skips every remaining order.
										JSONArray goodsArray = jsonObject.getJSONArray("order_goods");
										// Overwritten for each order, so orderId ends as the last
										// order's id, which the prescription link uses.
										orderId = jsonObject.optString("order_id");
										if (goodsArray != null && goodsArray.length()>0) {
											Statistics.Instance.track("orderSuccess",
													Statistics.Instance.params()
															.add("orderID_var", jsonObject.optString("order_sn"))
															.add("paymentChannel_var", mPaymentMethod)
															.add("shipTo_var", jsonObject.optString("city_name"))
															.add("shipmentFee_var", jsonObject.optDouble("shipping_fee"))
											);
											Statistics.Instance.track("orderSuccessByAmount",jsonObject.optDouble("order_amount"),
													Statistics.Instance.params()
															.add("orderID_var", jsonObject.optString("order_sn"))
															.add("paymentChannel_var", mPaymentMethod)
															.add("shipTo_var", jsonObject.optString("city_name"))
															.add("ifContainRecProd_var", jsonObject.optString("ifContainRecProd_var"))
															.add("shipmentFee_var", jsonObject.optDouble("shipping_fee"))
											);
											Statistics.Instance.track("orderSuccessByDiscAmount",jsonObject.optDouble("discount"),
													Statistics.Instance.params()
															.add("orderID_var", jsonObject.optString("order_sn"))
															.add("paymentChannel_var", mPaymentMethod)
															.add("shipTo_var", jsonObject.optString("city_name"))
															.add("ifContainRecProd_var", jsonObject.optString("ifContainRecProd_var"))
											);
											int goodsCount = goodsArray.length();
											for (int j = 0; j < goodsCount; j++) {
												JSONObject goods = goodsArray.optJSONObject(j);
												Statistics.Instance.track("orderSuccessByProd",
														Statistics.Instance.params()
																.add("orderID_var", jsonObject.optString("order_sn"))
																.add("prodID_var", goods.optString("goods_id"))
																.add("prodName_var", goods.optString("goods_name"))
																.add("prodCategory_var", goods.optString("gc_id"))
																.add("prodSKU_var", goods.optString("goods_id"))
																.add("isRecProd_var", goods.optString("isRecProd_var"))
																.add("shipTo_var", goods.optString("city_name"))
																.add("storeID_var", goods.optString("store_id"))
																.add("prodCommentLevel_var", goods.optString("evaluation_good_star")));
												Statistics.Instance.track(
														"orderSuccessByProdAmount",
														goods.optDouble("goods_price"),
														Statistics.Instance.params()
																.add("orderID_var", jsonObject.optString("order_sn"))
																.add("prodID_var", goods.optString("goods_id"))
																.add("prodName_var", goods.optString("goods_name"))
																.add("prodCategory_var", goods.optString("gc_id"))
																.add("prodSKU_var", goods.optString("goods_id"))
																.add("isRecProd_var", goods.optString("isRecProd_var"))
																.add("shipTo_var", goods.optString("city_name"))
																.add("storeID_var", goods.optString("store_id"))
																.add("prodCommentLevel_var", goods.optString("evaluation_good_star")));
											}
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_carry_out: { // 返回首页
				Intent intent = new Intent(context, MainFragmentManager.class);
				// Each route to the main screen sends a broadcast through application before
				// opening MainFragmentManager; tv_return_home sends "9" and the other two send
				// "1".
				application.sendBroadcast(new Intent("1"));
				startActivity(intent);
			}
				break;
			case R.id.tv_check_order: {
				startActivity(new Intent(this, PredepositActivity.class));
			}
				break;
			case R.id.tv_return_home: { // 返回首页
				Intent intent = new Intent(context, MainFragmentManager.class);
				application.sendBroadcast(new Intent("9"));
				startActivity(intent);
			}
				break;
			case R.id.iv_shut_down: { // 返回首页
				Intent intent = new Intent(context, MainFragmentManager.class);
				application.sendBroadcast(new Intent("1"));
				startActivity(intent);
			}
				break;
			case R.id.pvDescArrow: //点击查看处方
				// orderId is "" until the order-info response has been handled.
				ShopHelper.showWeb(this,"https://m.shop.example/tmpl/member/physician_prescribing.html?order_id=" + orderId + "&key=" + MainApplication.getInstance().getLoginKey());
				break;
		}
		// Runs after every case, including unmatched ids, so any click closes this screen.
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	String orderId = "";
}
