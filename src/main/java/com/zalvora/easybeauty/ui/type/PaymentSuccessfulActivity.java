/*
 * Shows the result screen after an order is paid or, for prescription orders, booked. onCreate
 * reads amounts and labels from intent extras, and initView picks the payment-method label and
 * builds the summary. onCreate then schedules two delayed tasks on one Handler: an upgrade popup
 * after one second and, when a pintuan_sn extra is present, a group-buy detail fetch and popup
 * after two seconds. Every button routes through onClick, which returns to the main screen,
 * cancels the pending group-buy task and finishes. The prescription path also fetches an order id
 * in the background, which the consultation-record link later puts in its URL.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.mine.OrderListActivity;
import com.zalvora.easybeauty.upgrade.UpgradeFloat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSuccessfulActivity extends BaseActivity implements View.OnClickListener {

	TextView tvOrderNumber, tvPaymentMethod, tvPaymentAmount;
	@BindView(R.id.payTitle)
	TextView payTitle;
	@BindView(R.id.payTitle2)
	TextView payTitle2;
	@BindView(R.id.tv_check_order)
	TextView tv_check_order;
	@BindView(R.id.pvScrollLayout)
	ViewGroup pvScrollLayout;
	@BindView(R.id.payTip)
	TextView payTip;
	@BindView(R.id.divider)
	View divider;
	@BindView(R.id.zengLayout)
	View zengLayout;
	@BindView(R.id.contentLayout)
	LinearLayout contentLayout;

	String pintuanSn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_successful);
		ButterKnife.bind(this);
		initView();
		// The upgrade check waits one second; onStop cancels it if the screen stops before then.
		handler.postDelayed(runnable, 1000);
		pintuanSn = getIntent().getStringExtra("pintuan_sn");
		if (!ShopHelper.isEmpty(pintuanSn)) {
			// A non-empty pintuan_sn marks a group-buy payment; its detail fetch starts a second
			// after the upgrade check.
			handler.postDelayed(pintuanRunnable, 2000);
		}
		//设置全屏
		fullScreen(this);
	}

	/**
	 * Field initializers run before onCreate, so the handler and both runnables exist when
	 * onCreate posts them even though they are declared below it; the Handler is bound to the
	 * thread that creates the activity.
	 */
	Handler handler = new Handler();
	Runnable pintuanRunnable = new Runnable() {
		@Override
		public void run() {
			String pintuanUrl = "https://www.mall.example/mapi/spell_group/detail?key="
					+ MainApplication.getInstance().getLoginKey();
			// On a 200 response the JSON body feeds a PintuanPayFloat popup for this group; a body
			// that fails to parse is only logged, and any other code goes to
			// ShopHelper.showApiError.
			RemoteDataHandler.asyncDataStringGet(pintuanUrl + "&pintuan_sn=" + pintuanSn, new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					final String strData = data.getJson();
					if (data.getCode() == 200) {
						try {
							JSONObject obj = new JSONObject(strData);
							obj.optInt("spell_status");

							PintuanPayFloat ppf = new PintuanPayFloat(context);
							ppf.init(pintuanSn, obj);
							ppf.showPopupWindow();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ShopHelper.showApiError(context, strData);
					}
				}
			});
		}
	};
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Runs only when the caller passed is_upgrade: user level 0 shows UpgradeFloat with
			// false, level 1 with true, and any other level shows nothing.
			boolean isUpgrade = getIntent().getBooleanExtra("is_upgrade", false);
			if (isUpgrade) {
				int type = MainApplication.getInstance().getUserlevel();
				if (type == 0) {
					new UpgradeFloat(getApplicationContext(), false).showPopupWindow();
				} else if (type == 1) {
					new UpgradeFloat(getApplicationContext(), true).showPopupWindow();
				}
			}
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Only the upgrade task is cancelled here; the group-buy task is cancelled in onClick and
		// onBackPressed.
		handler.removeCallbacks(runnable);
	}

	private void initView() {
		tvOrderNumber = findViewById(R.id.tv_order_number);
		tvPaymentMethod = findViewById(R.id.tv_payment_method);
		tvPaymentAmount = findViewById(R.id.tv_payment_amount);

		findViewById(R.id.tv_check_order).setOnClickListener(this);
		findViewById(R.id.tv_return_home).setOnClickListener(this);
		findViewById(R.id.iv_shut_down).setOnClickListener(this);// 关闭
		findViewById(R.id.tv_carry_out).setOnClickListener(this);

		String orderNumber = getIntent().getStringExtra("OrderNumber");
		String paymentMethod = getIntent().getStringExtra("PaymentMethod");
		String paymentAmount = getIntent().getStringExtra("PaymentAmount");
		String onlinePay = getIntent().getStringExtra("online");

		double give_amount = getIntent().getDoubleExtra("give_amount", 0);
		double rechargeMoney = getIntent().getDoubleExtra("pd_amount", 0);
		boolean isPrescription = getIntent().getBooleanExtra("isPrescription", false);
		String mIsRecipe = getIntent().getStringExtra("mIsRecipe");
		// -1 means no mixed-payment total was computed, so the non-prescription branch then shows
		// the PaymentAmount extra as sent.
		double payMoney = -1;
		// Worked cases: pd_amount 30 with give_amount 10 gives the mixed label; pd_amount 30,
		// give_amount 0 and no online extra gives the balance label, and the same with an online
		// extra gives mixed. With both zero the method extra is kept and the breakdown hidden.
		if (give_amount == 0 && rechargeMoney == 0) {
			zengLayout.setVisibility(View.GONE);
		} else {
			if (rechargeMoney > 0 && give_amount > 0) {
				paymentMethod = "混合支付";
			} else if (rechargeMoney > 0 && give_amount == 0) {
				if (ShopHelper.isEmpty(onlinePay)) {
					paymentMethod = "余额支付";
				} else {
					paymentMethod = "混合支付";
				}
			} else if (rechargeMoney == 0 && give_amount > 0) {
				if (ShopHelper.isEmpty(onlinePay)) {
					paymentMethod = "赠款抵扣";
				} else {
					paymentMethod = "混合支付";
				}
			}
			// Only the mixed case lists a breakdown and sums a total: online PaymentAmount "20"
			// plus pd_amount 30 makes payMoney 50, later shown as 50.00.
			if (paymentMethod.equals("混合支付")) {
				zengLayout.setVisibility(View.VISIBLE);
				// Clears old rows before adding one row per non-zero source.
				contentLayout.removeAllViews();
				payMoney = 0;
				if (!ShopHelper.isEmpty(onlinePay)) {
					// PaymentAmount is parsed here, so in the mixed case with an online part it
					// must be a numeric string.
					payMoney += Double.parseDouble(paymentAmount);
					contentLayout.addView(createText(onlinePay + "：" + ShopHelper.getSymbol() + paymentAmount));
				}
				if (rechargeMoney > 0) {
					contentLayout.addView(createText("余额支付：" + ShopHelper.getSymbol() + rechargeMoney));
					payMoney += rechargeMoney;
				}
				if (give_amount > 0) {
					contentLayout.addView(createText("赠款抵扣：" + ShopHelper.getSymbol() + give_amount));
					payMoney += give_amount;
				}
			}
		}

		// Prescription orders show as bookings: the order-number and method rows are hidden though
		// their text is still set, and the prepaid amount uses the raw PaymentAmount extra, not
		// payMoney.
		if (isPrescription) {
			payTitle.setText("预订成功");
			payTitle2.setText("预订成功");
			tv_check_order.setText("查看预订");
			pvScrollLayout.setVisibility(View.VISIBLE);
			pvScrollLayout.removeAllViews();
			// mIsRecipe "1" picks the layout without a consultation step; any other value, null
			// included, adds the consultation row with a link to its record.
			if ("1".equals(mIsRecipe)) {
				View stateView = View.inflate(this, R.layout.pay_is_pre, null);
				((TextView) stateView.findViewById(R.id.bookLable)).setText("药品预订成功");
				((TextView) stateView.findViewById(R.id.bookDesc)).setText("预付" + ShopHelper.getSymbol() + paymentAmount);
				((TextView) stateView.findViewById(R.id.waitLable)).setText("等待药师审方");
				((TextView) stateView.findViewById(R.id.sendLable)).setText("待配送药品");
				pvScrollLayout.addView(stateView);
			} else {
				View stateView = View.inflate(this, R.layout.pay_no_pre, null);
				((TextView) stateView.findViewById(R.id.bookLable)).setText("药品预订成功");
				((TextView) stateView.findViewById(R.id.bookDesc)).setText("预付" + ShopHelper.getSymbol() + paymentAmount);

				((TextView) stateView.findViewById(R.id.pvLable)).setText("问诊咨询");
				((TextView) stateView.findViewById(R.id.pvDesc)).setText("已提交问诊信息，医生开方中");

				TextView tvDescArrow = (TextView) stateView.findViewById(R.id.pvDescArrow);
				tvDescArrow.setText("问诊记录");
				// Handled in onClick under pvDescArrow, with the order id looked up by the pay_sn.
				tvDescArrow.setOnClickListener(this);
				// Looks up the order id for this payment number in the background, keeping only
				// the first element's order_id; a parse failure is only logged, and until a 200
				// response arrives orderId stays empty.
				RemoteDataHandler.asyncDataStringGet("https://www.shop.example/mobile/index.php?act=member_order&op=get_gio_info&pay_sn=" + orderNumber + "&key="
						+ MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						try {
							if (data.getCode() == 200) {
								orderId = new JSONArray(data.getJson()).getJSONObject(0).optString("order_id");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				((TextView) stateView.findViewById(R.id.waitLable)).setText("等待药师审方");
				((TextView) stateView.findViewById(R.id.sendLable)).setText("待配送药品");
				pvScrollLayout.addView(stateView);
			}

			tvOrderNumber.setVisibility(View.GONE);
			tvPaymentMethod.setVisibility(View.GONE);
			tvPaymentAmount.setVisibility(View.VISIBLE);

			tvOrderNumber.setText("支付单号：" + orderNumber);
			tvPaymentMethod.setText("支付方式：" + paymentMethod);

			String strHint = "预付金额：" + ShopHelper.getSymbol() + paymentAmount;
			String specialWords = String.valueOf(ShopHelper.getSymbol() + paymentAmount);
			tvPaymentAmount.setGravity(Gravity.CENTER);
			// resId receives a resolved color value, which transString gets along with the amount
			// text found inside strHint.
			int resId = ContextCompat.getColor(PaymentSuccessfulActivity.this, R.color.cl_000000);
			tvPaymentAmount.setText(ShopHelper.transString(strHint, specialWords, resId));

			payTip.setVisibility(View.VISIBLE);
			divider.setVisibility(View.GONE);
		} else {
			payTitle.setText("支付成功");
			payTitle2.setText("支付成功");
			tv_check_order.setText("查看订单");
			pvScrollLayout.setVisibility(View.GONE);
			tvOrderNumber.setVisibility(View.VISIBLE);
			tvPaymentMethod.setVisibility(View.VISIBLE);
			tvPaymentAmount.setVisibility(View.VISIBLE);
			tvOrderNumber.setText("支付单号：" + orderNumber);
			tvPaymentMethod.setText("支付方式：" + paymentMethod);
			// payMoney is 0 or more only after the mixed-payment sum; the shown amount is then
			// that total formatted to two decimals in the default locale.
			if (!(payMoney < 0)) {
				paymentAmount = String.format("%.2f", payMoney);
			}
			String strHint = "支付金额：" + ShopHelper.getSymbol() + paymentAmount;
			String specialWords = String.valueOf(ShopHelper.getSymbol() + paymentAmount);
			int resId = ContextCompat.getColor(PaymentSuccessfulActivity.this, R.color.cl_000000);
			tvPaymentAmount.setText(ShopHelper.transString(strHint, specialWords, resId));
			tvPaymentAmount.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			payTip.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent it;
		// Checking the order, closing and completing all send a broadcast with action "1", open
		// MainFragmentManager and then the order list; returning home sends action "9" and skips
		// the order list.
		switch (v.getId()) {
			case R.id.tv_check_order:// 查看订单
				it = new Intent(context, MainFragmentManager.class);
				application.sendBroadcast(new Intent("1"));
				startActivity(it);
				// Started after MainFragmentManager, so the order list opens on top of the main
				// screen.
				toOrder();
				break;
			case R.id.tv_return_home:// 返回首页
				it = new Intent(context, MainFragmentManager.class);
				application.sendBroadcast(new Intent("9"));
				startActivity(it);
				break;
			case R.id.iv_shut_down:
				it = new Intent(context, MainFragmentManager.class);
				application.sendBroadcast(new Intent("1"));
				startActivity(it);
				toOrder();
				break;
			case R.id.tv_carry_out:
				it = new Intent(context, MainFragmentManager.class);
				application.sendBroadcast(new Intent("1"));
				startActivity(it);
				toOrder();
				break;
			case R.id.pvDescArrow:
				//跳转到web端页面
				String url = "https://m.mall.example/tmpl/member/physician_prescribing.html?order_id=" + orderId + "&key=" + MainApplication.getInstance().getLoginKey();
				ShopHelper.showWeb(this, url);
				break;
			default:
				break;
		}
		// Every click, the record link included, cancels a pending group-buy popup and closes this
		// screen.
		handler.removeCallbacks(pintuanRunnable);
		finish();
	}

	/**
	 * Set only by the pay_sn lookup in the prescription path; stays empty otherwise.
	 */
	String orderId = "";

	private void toOrder() {
		// The order list opens only when ShopHelper.isLogin accepts the stored login key, and it
		// gets an empty state_type extra.
		if (ShopHelper.isLogin(context, application.getLoginKey())) {
			Intent it = new Intent(context, OrderListActivity.class);
			it.putExtra("state_type", "");
			startActivity(it);
		}
	}

	// 捕捉返回按键方法
	@Override
	public void onBackPressed() {
		// Cancels the group-buy popup before leaving; the upgrade task is left to onStop.
		handler.removeCallbacks(pintuanRunnable);
		super.onBackPressed();
		return;
	}

	/**
	 * Builds one breakdown row for contentLayout: full-width grey 12sp text with 5dp padding above
	 * and below.
	 */
	private TextView createText(String value) {
		TextView retView = new TextView(this);
		retView.setText(value);
		retView.setTextColor(ContextCompat.getColor(this, R.color.cl_999999));
		retView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		retView.setPadding(0, ShopHelper.dp2px(5), 0, ShopHelper.dp2px(5));
		retView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return retView;
	}
}
