/*
 * Shows the details of one order and lets the user act on it. onCreate binds the views, shows a
 * loading skeleton and requests the order named by the "order_id" extra. The response callback
 * parses order_info into an OrderDetailsBean and fills in amounts, the receiver, the group-buy
 * state, one row per goods item and the gift lines. It also chooses the label text of
 * textOrderOperation and textOrderSure. Every click listener branches on the label text shown at
 * tap time, so that render pass decides what each tap does. Two Handlers drive timers: one redraws
 * the group-buy countdown every second, the other hides the payment countdown.
 */
package com.zalvora.easybeauty.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.OrderDetailsBean;
import com.zalvora.easybeauty.bean.OrderGoods;
import com.zalvora.easybeauty.bean.OrderPintuanInfoBean;
import com.zalvora.easybeauty.bean.ZenPinBean;
import com.zalvora.easybeauty.bean.item.Deliverinfo;
import com.zalvora.easybeauty.bean.item.extend_refundBean;
import com.zalvora.easybeauty.common.DialogHelper;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.T;
import com.zalvora.easybeauty.custom.NCDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnDialogConfirm;
import com.zalvora.easybeauty.ui.fightgroups.GroupsDetailsActivity;
import com.zalvora.easybeauty.ui.type.AddressListActivity;
import com.zalvora.easybeauty.ui.type.EvaluateGoodsActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.ui.type.ImageVoActivity;
import com.zalvora.easybeauty.ui.type.OrderSubmissionActivity;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.zalvora.easybeauty.widght.ShowTiemTextView2;
import com.base.zalvora.widget.TypefaceApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {

	private LayoutInflater inflater;
	/**
	 * Written from a worker thread in loadOrderDetails with the first goods image, decoded at full
	 * original size.
	 */
	Bitmap bitmap;
	private RelativeLayout layoutWuLiu;
	private LinearLayout layoutMessage;
	private LinearLayout layoutYouHui;
	private LinearLayout layoutYouHuiQuan;
	private LinearLayout layoutNYYouHui;
	private LinearLayout layoutyue;
	private LinearLayout lll;
	/**
	 * Container for the inflated goods rows. It is looked up inside lll, and every render empties
	 * it before adding rows.
	 */
	private LinearLayout addViewID;
	private TextView textstate_desc, textreciver_name, textreciver_phone, textreciver_addr, textOrderStoreName,
			textAddTime, textWuLiu, textmessage;
	private MainApplication myApplication;
	/**
	 * Read once from the launching Intent in onCreate. It goes into the detail query, the address
	 * and logistics requests, and the prescription web page link.
	 */
	private String orderId;

	private TextView textChatMe, textCallMe;
	private TextView textshipping_fee, textorder_amount, textorder_real_pay_amount, textOrderTax;
	private TextView textOrderSn, textTips, texttime, textvoucher_price, textfinnshed_time;
	private TextView textNYpromotion, textOrderOperation;
	@BindView(R.id.textorder_yue)
	TextView textorder_yue;
	private TextView textFuKuanStyle, tv_oredname;
	private TextView textpromotion, textpd_amount, textOrderSure, textpayment_time, textshipping_time;
	private LinearLayout taxLayout;
	ViewSkeletonScreen skeleton;

	private ShowTiemTextView2 tv_time;
	private TextView tv_time_name, texttuikuan;
	public ImageView moremenu;
	private PopupWindow popupWindow;
	private RelativeLayout layouttukuan, rl_invoice;
	/**
	 * First entry of the order's refund_return list, set by getAftersale. The layouttukuan click
	 * and the "退款中"/"退货中" branches of textOrderSure read its refund id.
	 */
	private extend_refundBean buttonextend_refundss;
	/**
	 * Read only by the "拼团详情" branch of textOrderSure's listener.
	 */
	private OrderPintuanInfoBean orderPintuanInfoBean;
	/**
	 * Handed to tv_time through setHeadle when the order is unpaid. A message with what == 9 hides
	 * both the countdown and its caption; other messages are ignored.
	 */
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 9) {
				tv_time_name.setVisibility(View.GONE);
				tv_time.setVisibility(View.GONE);
			}
		}
	};
	@BindView(R.id.textorder_gift)
	TextView textorder_gift;
	@BindView(R.id.textAgain)
	TextView textAgain;
	@BindView(R.id.textstate_desc_reason)
	TextView textstate_desc_reason;

	@BindView(R.id.giftLayout)
	LinearLayout giftLayout;
	private TextView text_voice;

	@BindView(R.id.pvLayout)
	RelativeLayout pvLayout;
	@BindView(R.id.pvDesc)
	TextView pvDesc;
	@BindView(R.id.auditLayout)
	LinearLayout auditLayout;

	@BindView(R.id.auditResult)
	TextView auditResult;
	@BindView(R.id.auditDoctor)
	TextView auditDoctor;

	@BindView(R.id.pintuanState)
	TextView pintuanState;
	@BindView(R.id.pvLog)
	TextView pvLog;
	@BindView(R.id.pvLable)
	TextView pvLable;

	@BindView(R.id.addressEdit)
	ImageView addressEdit;
	/**
	 * Holds the address id most recently returned by AddressListActivity. The same value is posted
	 * to the server by updateAddress.
	 */
	String newAddressId;

	@BindView(R.id.payImage)
	SimpleDraweeView payImage;
	@BindView(R.id.payImageLayout)
	View payImageLayout;

	@BindView(R.id.pintuanLayout)
	View pintuanLayout;

	@BindView(R.id.yueLayout)
	LinearLayout yueLayout;

	@BindView(R.id.onlinePay)
	TextView onlinePay;
	@BindView(R.id.orderAmount)
	TextView orderAmount;
	@BindView(R.id.onlinePayLable)
	TextView onlinePayLable;

	@BindView(R.id.onlineLayout)
	View onlineLayout;
	@BindView(R.id.realPayLayout)
	View realPayLayout;
	@BindView(R.id.inviteButton)
	View inviteButton;
	@BindView(R.id.rootView)
	View rootView;

	@OnClick(R.id.btnCopy)
	public void onCopyClicked() {
		// sn is set only after the order details load, so a tap before then passes null to the
		// clipboard helper.
		ShopHelper.clipboard(this, sn);

	}

	String sn;

	@OnClick(R.id.pvLog)
	public void pvLog() {

		// The order id and the login key travel as query parameters of the page URL.
		ShopHelper.showWeb(this, "https://m.mall.example/tmpl/member/physician_prescribing.html?order_id=" + orderId + "&key=" + MainApplication.getInstance().getLoginKey());

	}

	@OnClick(R.id.addressEdit)
	public void onAddressEdit() {
		Intent intent = new Intent(this, AddressListActivity.class);
		intent.putExtra("addressFlag", "1");
		// The "2" marks the request as coming from an order. The picker must answer with result
		// code 6 for onActivityResult to act on it.
		intent.putExtra("from", "2");// 从订单来
		startActivityForResult(intent, 5);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 5 answered with result 6 is handled. The "address" and "is_default" extras
		// are read and discarded; only id, name, phone and address text are used.
		if (requestCode == 5 && resultCode == 6) {
			newAddressId = data.getStringExtra("address_id");
			String tureName = data.getStringExtra("tureName");
			String addressInFo = data.getStringExtra("addressInFo");
			data.getStringExtra("address");
			String mobPhone = data.getStringExtra("mobPhone");
			data.getStringExtra("is_default");
			updateAddress(newAddressId, addressInFo, tureName, mobPhone);
		}
	}

	/**
	 * Posts the order id and the new address id. On code 200 it shows the name, phone and address
	 * text that came from the picker, not from the server reply. Any other code shows the API
	 * error. An exception inside the callback is printed and the view keeps its old text.
	 */
	private void updateAddress(String addressId, final String addressInfo, final String name, final String phone) {
		HashMap<String, String> params = new HashMap<>();
		params.put("key", MainApplication.getInstance().getLoginKey());
		params.put("order_id", orderId);
		params.put("address_id", addressId);
		RemoteDataHandler.asyncPostDataString("https://www.mall.example/mapi/member/edit_address_by_order", params, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {

						try {
							if (data.getCode() == 200) {
								textreciver_addr.setText(addressInfo);
								textreciver_name.setText(name);
								textreciver_phone.setText(phone);
							} else {
								ShopHelper.showApiError(context, data.getJson());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * Adds one unit of each goods id gathered by the last render to the cart, then opens the main
	 * screen with lastOrder = 2. Before the order loads, goodsIds is empty and only the navigation
	 * happens.
	 */
	@OnClick(R.id.textAgain)
	public void onBuyAgain() {

		for (String s : goodsIds) {
			ShopHelper.addCart(this, MainApplication.getInstance(), s, 1);

		}

		Intent in = new Intent(this, MainFragmentManager.class);
		in.putExtra("lastOrder", 2);
		startActivity(in);
	}

	/**
	 * Rebuilt from the goods list on each render. It is cleared only when the new list is not
	 * empty.
	 */
	List<String> goodsIds=new ArrayList<>();
	OrderDetailsBean mOrderDetailsBean;
	/**
	 * Seconds left in the group buy, taken from pintuan_end_time and decremented by handler once
	 * per tick.
	 */
	long spell_end_time;
	int remainNum;
	/**
	 * Ticks on what == 0. Each tick decrements first, then draws, then reschedules itself one
	 * second later while time remains. Example: spell_end_time 3 shows 2 at once, then 1, then
	 * draws 0 and stops without rescheduling. The value shown is therefore always one less than
	 * the one loaded.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				spell_end_time--;

				if (spell_end_time > 0) {
					setText(pintuanState, remainNum, spell_end_time);
					sendEmptyMessageDelayed(0, 1000);

				} else {

					setText(pintuanState, remainNum, 0);

				}

			}
		}
	};
	@OnClick(R.id.invoiceTo)
	public void invoiceTo() {
		// mOrderDetailsBean is assigned only after a successful load, so taps before that do
		// nothing.
		if (mOrderDetailsBean != null) {
			Intent in = new Intent(context, ImageVoActivity.class);
			in.putExtra("image_list", mOrderDetailsBean.getEinvoice_url());
			context.startActivity(in);
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind and initView look up views. initView must
		// run before loadOrderDetails, because the response callback writes into those views.
		setContentView(R.layout.activity_order_details);
		ButterKnife.bind(this);
		MyExceptionHandler.getInstance().setContext(this);
		inflater = LayoutInflater.from(OrderDetailsActivity.this);
		setCommonHeader("订单详情");
		myApplication = (MainApplication) getApplicationContext();
		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		initView();
		loadOrderDetails();
		fullScreen(this);
		kefuLayout.setVisibility(View.VISIBLE);

		 // The skeleton covers rootView until the load callback calls skeleton.hide on a 200
		 // response. On an error response it stays shown.
		 skeleton = Skeleton.bind(rootView)
				.color(R.color.app_white)
				.load(R.layout.layout_order_detail_gugugu)
				.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick, so handler stops redrawing pintuanState once the
		// Activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Looks up the views that are not bound by ButterKnife and wires the tips link and the
	 * more-menu button. It ends by building the popup that showPopupWindow needs.
	 */
	private void initView() {

		textstate_desc = (TextView) findViewById(R.id.textstate_desc);
		tv_oredname = (TextView) findViewById(R.id.tv_oredname);
		textreciver_name = (TextView) findViewById(R.id.textreciver_name);
		textreciver_phone = (TextView) findViewById(R.id.textreciver_phone);
		textreciver_addr = (TextView) findViewById(R.id.textreciver_addr);
		textOrderStoreName = (TextView) findViewById(R.id.textOrderStoreName);
		textshipping_fee = (TextView) findViewById(R.id.textshipping_fee);
		textorder_amount = (TextView) findViewById(R.id.textorder_amount);
		textorder_real_pay_amount = (TextView) findViewById(R.id.textorder_real_pay_amount);


		textChatMe = (TextView) findViewById(R.id.textChatMe);
		textCallMe = (TextView) findViewById(R.id.textCallMe);
		textOrderSn = (TextView) findViewById(R.id.textOrderSn);
		textAddTime = (TextView) findViewById(R.id.textAddTime);
		textTips = (TextView) findViewById(R.id.textTips);
		// The tips text opens the delivery details screen for the current order id.
		textTips.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDeliverDetailsActivity.class);
				intent.putExtra("order_id", orderId);
				context.startActivity(intent);

			}
		});
		lll = (LinearLayout) findViewById(R.id.lll);
		addViewID = (LinearLayout) lll.findViewById(R.id.addViewID);

		textFuKuanStyle = (TextView) findViewById(R.id.textFuKuanStyle);
		textOrderOperation = (TextView) findViewById(R.id.textOrderOperation);
		textWuLiu = (TextView) findViewById(R.id.textWuLiu);
		texttime = (TextView) findViewById(R.id.texttime);
		layoutWuLiu = (RelativeLayout) findViewById(R.id.layoutWuLiu);
		layoutYouHui = (LinearLayout) findViewById(R.id.layoutYouHui);
		textpromotion = (TextView) findViewById(R.id.textpromotion);
		layoutNYYouHui = (LinearLayout) findViewById(R.id.layoutNYYouHui);
		textNYpromotion = (TextView) findViewById(R.id.textNYpromotion);
		textpayment_time = (TextView) findViewById(R.id.textpayment_time);
		textshipping_time = (TextView) findViewById(R.id.textshipping_time);
		textfinnshed_time = (TextView) findViewById(R.id.textfinnshed_time);
		textOrderSure = (TextView) findViewById(R.id.textOrderSure);
		layoutMessage = (LinearLayout) findViewById(R.id.layoutMessage);
		textmessage = (TextView) findViewById(R.id.textmessage);
		taxLayout = (LinearLayout) findViewById(R.id.tax_layout);
		textOrderTax = (TextView) findViewById(R.id.textorder_tax);
		layoutYouHuiQuan = (LinearLayout) findViewById(R.id.layoutYouHuiQuan);
		textvoucher_price = (TextView) findViewById(R.id.textvoucher_price);

		layoutyue = (LinearLayout) findViewById(R.id.layoutyue);
		textpd_amount = (TextView) findViewById(R.id.textpd_amount);
		tv_time_name = (TextView) findViewById(R.id.tv_time_name);
		tv_time = (ShowTiemTextView2) findViewById(R.id.tv_time);
		moremenu = (ImageView) findViewById(R.id.moremenu);
		layouttukuan = (RelativeLayout) findViewById(R.id.layouttukuan);
		texttuikuan = (TextView) findViewById(R.id.texttuikuan);
		rl_invoice = (RelativeLayout) findViewById(R.id.rl_invoice);
		text_voice = (TextView) findViewById(R.id.text_voice);
		moremenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup opens only for a logged-in user; otherwise a short "请登录" toast is
				// shown.
				boolean islogin = ShopHelper.isLogin(OrderDetailsActivity.this, MainApplication.getInstance().getLoginKey());
				if (islogin) {
					showPopupWindow();
				} else {
					T.showShort(OrderDetailsActivity.this, "请登录");
				}
			}

		});

		initPopupWindow();

	}

	/**
	 * Draws the in-progress group-buy line "[拼团中] 差 N 人拼团成功,距结束" followed by the formatted time
	 * left. The bracket tag gets typeface 4 from TypefaceApplication and the time text is coloured
	 * red. The time span is found with indexOf on the formatted string. Any exception is printed
	 * and the previous text stays.
	 */
	private void setText(TextView textView, int number, long seconds) {
		try {

			// seconds is converted to milliseconds for TimeUtil. Example: 90 seconds becomes
			// 90000.
			String timeLeft = TimeUtil.getssTimeDisitance(seconds * 1000);

			String full = "[拼团中] 差 " + number + " 人拼团成功,距结束" + timeLeft;
			int pintuaIndex = full.indexOf("[拼团中]");
			int timeIndex = full.indexOf(timeLeft);
			SpannableString spannableString = new SpannableString(full);
			spannableString.setSpan(new TypefaceSpan(TypefaceApplication.getInstance(this).get(4)), pintuaIndex, pintuaIndex + "[拼团中]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(Color.RED), timeIndex, timeIndex + timeLeft.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			textView.setText(spannableString);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initPopupWindow() {
		popupWindow = DialogHelper.initPopupWindow(this);
	}

	/**
	 * Toggles the popup: it opens below moremenu, shifted right by half its layout width, or it is
	 * dismissed if already showing.
	 */
	private void showPopupWindow() {
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(moremenu, moremenu.getLayoutParams().width / 2, 0);
		} else {
			popupWindow.dismiss();
		}
	}


	/**
	 * Fetches the order with a GET carrying the login key and order id. The whole page render
	 * happens in the callback. loadingSaveOrderData calls this again after a receipt, so
	 * everything below must cope with running a second time.
	 */
	private void loadOrderDetails() {

		String url = "https://www.mall.example/app/v1.6/index.php?act=member_order&op=order_info&key=" + myApplication.getLoginKey() + "&order_id=" + orderId;

		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String jsonData = data.getJson();
				if (data.getCode() == 200) {
					try {
						// Hidden before parsing, so the skeleton is gone even when a JSONException
						// ends the render early.
						skeleton.hide();

						JSONObject jsonObj = new JSONObject(jsonData);
						String order_info = jsonObj.getString("order_info");
						// The same order_info is parsed twice: fastjson builds the typed bean, and
						// org.json (below) reads optional fields with defaults through opt* calls.
						final OrderDetailsBean orderDetailsBean = com.alibaba.fastjson.JSONObject.parseObject(order_info, OrderDetailsBean.class);
						// goods_list arrives as a JSON string. The list index here matches
						// json_goods_list later, which supplies each row's extra keys.
						ArrayList<OrderGoods> goodsDatas = new ArrayList<OrderGoods>(com.alibaba.fastjson.JSONArray.parseArray(orderDetailsBean.getGoods_list(), OrderGoods.class));
						// Glide's get() blocks until the image is decoded, so it runs on its own
						// thread. An empty goods list makes get(0) throw, and the catch only
						// prints the error.
						new Thread() {
							@Override
							public void run() {
								super.run();
								try {

									bitmap = Glide.with(context).load(goodsDatas.get(0).getImage_url()).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();


								} catch (Exception e) {
									e.printStackTrace();
								}


							}
						}.start();

						JSONObject orderInfo = new JSONObject(order_info);
						JSONObject order_pintuan_info = orderInfo.optJSONObject("order_pintuan_info");
						String order_promo = orderInfo.optString("order_promo");

						// optBoolean yields false when if_invite is absent, so the invite button
						// is hidden by default.
						boolean if_invite = orderInfo.optBoolean("if_invite");
						if (if_invite) {
							inviteButton.setVisibility(View.VISIBLE);
						} else {
							inviteButton.setVisibility(View.GONE);
						}
						// order_promo "1" marks a group-buy order. Only then is the pintuan
						// section shown and order_pintuan_info read.
						if (!ShopHelper.isEmpty(order_promo) && order_promo.equals("1")) {
							pintuanLayout.setVisibility(View.VISIBLE);
							// State 0 draws "拼团失败", 20 starts the countdown and 30 draws "拼团成功".
							// Any other value leaves the text as it was, but both click listeners
							// below are still attached.
							int pintuan_state = order_pintuan_info.optInt("pintuan_state");
							if (pintuan_state == 0) {
								pintuanState.setBackgroundColor(Color.parseColor("#F7F7F7"));
								pintuanState.setGravity(Gravity.CENTER);
								pintuanState.setText("拼团失败");
								pintuanState.setTextColor(Color.parseColor("#333333"));
								pintuanState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow, 0);

							} else if (pintuan_state == 20) {
								remainNum = order_pintuan_info.optInt("pintuan_remain");
								spell_end_time = order_pintuan_info.optLong("pintuan_end_time");
								// Removing queued ticks first keeps a reload from running two
								// tickers, which would count down two seconds per second.
								handler.removeMessages(0);
								handler.sendEmptyMessage(0);
								pintuanState.setBackgroundColor(Color.parseColor("#F7F7F7"));
								pintuanState.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
								pintuanState.setTextColor(Color.parseColor("#333333"));
								pintuanState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow, 0);
							} else if (pintuan_state == 30) {
								pintuanState.setBackgroundColor(Color.parseColor("#1AFFB000"));
								pintuanState.setGravity(Gravity.CENTER);
								pintuanState.setText("拼团成功");
								pintuanState.setTextColor(Color.parseColor("#FFB000"));
								pintuanState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_baiyanghong, 0);
							}
							pintuanState.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(context, GroupsDetailsActivity.class);
									// The group-buy detail screen is keyed by order_promo_code,
									// read from orderInfo at tap time.
									intent.putExtra("pintuan_sn", orderInfo.optString("order_promo_code"));
									startActivity(intent);
								}
							});
							inviteButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(context, GroupsDetailsActivity.class);
									intent.putExtra("pintuan_sn", orderInfo.optString("order_promo_code"));
									startActivity(intent);
								}
							});
						} else {
							pintuanLayout.setVisibility(View.GONE);
						}
						// A missing or empty pay_image hides the payment image row.
						if (ShopHelper.isEmpty(orderInfo.optString("pay_image"))) {
							payImageLayout.setVisibility(View.GONE);
						} else {
							payImageLayout.setVisibility(View.VISIBLE);
							payImage.setImageURI(orderInfo.optString("pay_image"));
						}
						orderAmount.setText(ShopHelper.getSymbol()+orderInfo.optString("order_amount"));
						// optDouble returns NaN when give_amount is missing or not numeric, and
						// the NaN check hides the row in that case. Zero hides it too. Example:
						// "5.00" shows "-" plus the currency symbol plus "5.00".
						if (!Double.isNaN(orderInfo.optDouble("give_amount"))&&orderInfo.optDouble("give_amount") !=Double.valueOf(0)) {
							zengLayout.setVisibility(View.VISIBLE);
							zengDikou.setText("-"+ShopHelper.getSymbol()+orderInfo.optString("give_amount"));
						} else {
							zengLayout.setVisibility(View.GONE);
						}
						// Known payment codes are mapped to display names. An unknown code is
						// shown as received at textFuKuanStyle, unless the unpaid check near the
						// end replaces it with "未支付".
						String  payment_type = orderInfo.optString("payment_type");
						if ("umfintech".equals(payment_type)||"umfintech_international".equals(payment_type)){
							payment_type="银联支付";
						}else if ("wxpay_native".equals(payment_type)){
							payment_type="微信支付";
						}else if ("globalalipay".equals(payment_type)|| "native_global_wxpay".equals(payment_type)|| "alipay".equals(payment_type)||"alipay_native".equals(payment_type)){
							payment_type="支付宝支付";
						}
						// A missing online_pay_amount gives NaN, which is not > 0, so the row is
						// hidden.
						if (orderInfo.optDouble("online_pay_amount") > 0) {
							onlineLayout.setVisibility(View.VISIBLE);
							onlinePay.setText("-"+ShopHelper.getSymbol()+orderInfo.optString("online_pay_amount"));
						} else {
							onlineLayout.setVisibility(View.GONE);
						}
						// For unpaid orders this label is overwritten with "应付款：" further down.
						onlinePayLable.setText(orderDetailsBean.getPayment_name()+"：");
						// Stored for invoiceTo; every other listener captures the local bean
						// instead.
						mOrderDetailsBean = orderDetailsBean;

						textstate_desc.setText(orderDetailsBean.getState_desc());
						textreciver_name.setText(orderDetailsBean.getReciver_name());


						// Masks the middle digits by keeping characters 0–2 and 7–10. Example:
						// "12345678901" becomes "123****8901".
						String phone = orderDetailsBean.getReciver_phone().substring(0, 3) + "****" + orderDetailsBean.getReciver_phone().substring(7, 11);
						textreciver_phone.setText(phone);
						textreciver_addr.setText(orderDetailsBean.getReciver_addr());
						textOrderStoreName.setText(orderDetailsBean.getStore_name());
						textshipping_fee.setText(ShopHelper.getSymbol()+orderDetailsBean.getShipping_fee());
						textorder_amount.setText(ShopHelper.getSymbol()+orderDetailsBean.getGoods_amount());
						JSONObject wenzhen_info = orderInfo.optJSONObject("wenzhen_info");
						// The pv section shows only when wenzhen_info exists and carries a
						// non-empty wenzhen_msg.
						if (wenzhen_info != null) {
							if (ShopHelper.isEmpty(wenzhen_info.optString("wenzhen_msg"))) {
								pvLayout.setVisibility(View.GONE);
							} else {
								pvLayout.setVisibility(View.VISIBLE);
								pvDesc.setText(wenzhen_info.optString("wenzhen_msg"));
							}
						} else {
							pvLayout.setVisibility(View.GONE);
						}

						JSONObject sick_info = orderInfo.optJSONObject("sick_info");
						// The audit section needs sick_info with a non-empty check_msg. The
						// pharmacist line is shown with it.
						if (sick_info != null) {
							if (ShopHelper.isEmpty(sick_info.optString("check_msg"))) {
								auditLayout.setVisibility(View.GONE);
							} else {
								auditLayout.setVisibility(View.VISIBLE);
								auditResult.setText("处方审核：" + sick_info.optString("check_msg"));
								auditDoctor.setText("审核药师：" + sick_info.optString("check_person"));
							}
						} else {
							auditLayout.setVisibility(View.GONE);
						}


						// Nested try: a non-numeric pd_amount or rcb_amount skips only the balance
						// and gift-card rows instead of ending the whole render. Example: "0.00"
						// parses to 0.0, equals the boxed zero, and the row is hidden.
						try {
							if (!ShopHelper.isEmpty(orderDetailsBean.getPd_amount()) && !(Double.valueOf(0) .equals(Double.parseDouble(orderDetailsBean.getPd_amount())))) {
								yueLayout.setVisibility(View.VISIBLE);
								textorder_yue.setText("-"+ShopHelper.getSymbol()+orderDetailsBean.getPd_amount());
							} else {
								yueLayout.setVisibility(View.GONE);
							}
							if (!ShopHelper.isEmpty(orderDetailsBean.getRcb_amount()) && !(Double.valueOf(0) .equals(Double.parseDouble(orderDetailsBean.getRcb_amount())))) {
								giftLayout.setVisibility(View.VISIBLE);
								textorder_gift.setText("-"+ShopHelper.getSymbol()+orderDetailsBean.getRcb_amount());
							} else {
								giftLayout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						textstate_desc_reason.setText(orderDetailsBean.getState_msg());
						// Visibility follows the bean's string, but the text comes from
						// orderInfo's double formatted to two places. Example: 12.5 shows as
						// "12.50".
						if (ShopHelper.isEmpty(orderDetailsBean.getReal_pay_amount())) {
							textorder_real_pay_amount.setVisibility(View.GONE);
						} else {
							textorder_real_pay_amount.setVisibility(View.VISIBLE);
							double real_pay_amount = orderInfo.optDouble("real_pay_amount");
							textorder_real_pay_amount.setText(ShopHelper.getSymbol()+String.format("%.2f", real_pay_amount));

						}

						textFuKuanStyle.setText(payment_type);


						textAddTime.setText("下单时间：" + orderDetailsBean.getAdd_time());
						textOrderSn.setText("订单编号：" + orderDetailsBean.getOrder_sn());
						sn = orderDetailsBean.getOrder_sn();

						// cross_type "1" shows the tax row and the cross-border icon; any other
						// value shows the self-run icon.
						if (orderDetailsBean.getCross_type().equals("1")) {
							taxLayout.setVisibility(View.VISIBLE);
							textOrderTax.setText(ShopHelper.getSymbol() + orderDetailsBean.getTax_amount());

						} else {
							taxLayout.setVisibility(View.GONE);
						}

						if (orderDetailsBean.getCross_type().equals("1")) {
							crossIcon.setImageResource(R.mipmap.icon_kua);
						} else {
							crossIcon.setImageResource(R.mipmap.car_ziying);
						}


						// The voucher row is always visible. An empty or non-positive price shows
						// "0.00"; a price that is not numeric would throw here.
						if (ShopHelper.isEmpty(orderDetailsBean.getVoucher_price()) || Double.parseDouble(orderDetailsBean.getVoucher_price()) <= 0) {
							layoutYouHuiQuan.setVisibility(View.VISIBLE);
							textvoucher_price.setText(ShopHelper.getSymbol() + "0.00");
						} else {
							layoutYouHuiQuan.setVisibility(View.VISIBLE);
							textvoucher_price.setText(ShopHelper.getSymbol() + orderDetailsBean.getVoucher_price());
						}
						// Both texts are set before parsing. If parsing fails, the two rows keep
						// whatever visibility they had before.
						textpromotion.setText("-"+ShopHelper.getSymbol() + orderDetailsBean.getOrder_discount_total());
						textNYpromotion.setText("-"+ShopHelper.getSymbol() + orderDetailsBean.getHandpick_discount_total());
						try {
							double shopprice = Double.parseDouble(orderDetailsBean.getOrder_discount_total());
							double niuyiprice = Double.parseDouble(orderDetailsBean.getHandpick_discount_total());
							if (ShopHelper.doubleCompare(shopprice, 0.00) == 0) {
								layoutYouHui.setVisibility(View.GONE);
							} else {
								layoutYouHui.setVisibility(View.VISIBLE);

							}
							if (ShopHelper.doubleCompare(niuyiprice, 0.00) == 0) {
								layoutNYYouHui.setVisibility(View.GONE);
							} else {
								layoutNYYouHui.setVisibility(View.VISIBLE);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The delivery summary is fetched only for "待收货" or "交易成功" orders whose
						// if_deliver is "true". The tips link shows only for "待收货".
						if (orderDetailsBean.getState_desc().equals("待收货") || orderDetailsBean.getState_desc().equals("交易成功")) {
							if (orderDetailsBean.getState_desc().equals("交易成功")) {
								textTips.setVisibility(View.GONE);
							} else {
								textTips.setVisibility(View.VISIBLE);
							}
							if (orderDetailsBean.getIf_deliver().equals("true")) {
								loadNewWuLiuInfo();
							}
						}
						layoutWuLiu.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(OrderDetailsActivity.this, OrderDeliverDetailsActivity.class);

								intent.putExtra("order_id", orderDetailsBean.getOrder_id());
								startActivity(intent);

							}
						});

						// The checks below run in sequence, and the last match sets
						// textOrderOperation's label. Example: if_buyer_cancel and if_deliver both
						// "true" end on "查看物流". if_refund_cancel then overrides with "申请退款", and
						// if_lock hides the button.
						if (orderDetailsBean.getState_desc().equals("已取消")) {
							textTips.setVisibility(View.GONE);
							textOrderOperation.setVisibility(View.GONE);
						}
						if (orderDetailsBean.getIf_buyer_cancel().equals("true")) {
							textTips.setVisibility(View.GONE);
							textTips.setText("");
							textOrderOperation.setVisibility(View.VISIBLE);
							textOrderOperation.setText("取消订单");
						}
						if(orderDetailsBean.getIf_deliver().equals("true")){
							textOrderOperation.setVisibility(View.VISIBLE);
							textOrderOperation.setText("查看物流");
						}

						// textOrderSure is relabelled by each later check: receipt, then
						// evaluation, then follow-up evaluation, then payment, then lock.
						// getAftersale runs after all of these and may relabel it again or hide
						// it.
						if (orderDetailsBean.getIf_receive().equals("true")) {
							textOrderSure.setVisibility(View.VISIBLE);
							textOrderSure.setText("确认收货");
							textOrderSure.setBackgroundResource(R.drawable.yimei_button_corner_bg);
							textOrderSure.setTextColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.cl_333333));
							textAgain.setVisibility(View.GONE);
						}
						// "true".equals tolerates a null flag, unlike the equals calls on the
						// other flags.
						if ("true".equals(orderDetailsBean.getIf_evaluation())) {
							textOrderSure.setVisibility(View.VISIBLE);
							textOrderSure.setText("评价晒单");
							textOrderSure.setBackgroundResource(R.drawable.yimei_button_corner_bg);
							textOrderSure.setTextColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.cl_333333));

						}
						if ("true".equals(orderDetailsBean.getIf_evaluation_again())) {
							textOrderSure.setVisibility(View.VISIBLE);
							textOrderSure.setText("追加评价");

						}
						if (orderDetailsBean.getIf_buy_again().equals("true")) {

							textAgain.setVisibility(View.VISIBLE);
						}
						if (!ShopHelper.isEmpty(orderDetailsBean.getEinvoice_url())) {
							rl_invoice.setVisibility(View.VISIBLE);
							text_voice.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									ShopHelper.clipboard(OrderDetailsActivity.this, orderDetailsBean.getEinvoice_url());
								}
							});
						} else {
							rl_invoice.setVisibility(View.GONE);
						}
						if (orderDetailsBean.getIf_refund_cancel().equals("true")) {
							textOrderOperation.setVisibility(View.VISIBLE);
							textOrderOperation.setText("申请退款");
						}

						if (!orderDetailsBean.getPayment_time().isEmpty()) {
							textpayment_time.setVisibility(View.GONE);
							textpayment_time.setText("付款时间：" + orderDetailsBean.getPayment_time());
						}
						if (!orderDetailsBean.getShipping_time().isEmpty()) {
							textshipping_time.setVisibility(View.GONE);
							textshipping_time.setText("发货时间：" + orderDetailsBean.getShipping_time());
						}
						if (!orderDetailsBean.getFinnshed_time().isEmpty()) {
							textfinnshed_time.setVisibility(View.GONE);
							textfinnshed_time.setText("完成时间：" + orderDetailsBean.getFinnshed_time());
						}
						if (orderDetailsBean.getOrder_message() != null && !orderDetailsBean.getOrder_message().isEmpty()) {
							layoutMessage.setVisibility(View.GONE);
							textmessage.setText(orderDetailsBean.getOrder_message());
						}
						// Unpaid order: the countdown starts from hastime and reports to
						// timeHandler. The button becomes "立即支付", the real-pay row is hidden and
						// the address becomes editable, which happens only in this state.
						if (orderDetailsBean.getIf_payment().equals("true")) {//未支付
							tv_time.setVisibility(View.GONE);
							tv_time_name.setVisibility(View.GONE);
							tv_time.setTime(Long.valueOf(orderDetailsBean.getHastime()));
							tv_time.setHeadle(timeHandler);
							tv_time.beginRun();
							textOrderSure.setVisibility(View.VISIBLE);
							textOrderSure.setBackgroundResource(R.drawable.yimei_button_corner_bg);
							textOrderSure.setTextColor(ContextCompat.getColor(OrderDetailsActivity.this, R.color.cl_333333));
							textOrderSure.setText("立即支付");
							realPayLayout.setVisibility(View.GONE);
							onlinePayLable.setText("应付款：");
							onlinePay.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baiyanghong));
							addressEdit.setVisibility(View.VISIBLE);
						} else {
							addressEdit.setVisibility(View.GONE);
							tv_time.setVisibility(View.GONE);
							tv_time_name.setVisibility(View.GONE);
							realPayLayout.setVisibility(View.VISIBLE);
							onlinePay.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cl_333333));

						}

						//退款退货中
						if (orderDetailsBean.getIf_lock().equals("true")) {

							textOrderOperation.setVisibility(View.GONE);
							textOrderSure.setVisibility(View.VISIBLE);
							textOrderSure.setText("退款/退货中...");
						}
						rl_invoice.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, ImageVoActivity.class);
								intent.putExtra("image_list", orderDetailsBean.getEinvoice_url());
								context.startActivity(intent);
							}
						});
						// Branches on the label at tap time. "查看物流" and "申请退款" open screens
						// directly, and "删除订单" asks through NCDialog. Any other label opens a
						// confirm dialog, but only "取消订单" then posts the batch cancel with
						// cancel_order_ids.
						textOrderOperation.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								final String operation = textOrderOperation.getText().toString();
								if (operation.equals("查看物流")) {
									Intent intent = new Intent(OrderDetailsActivity.this, OrderDeliverDetailsActivity.class);
									intent.putExtra("order_id", orderDetailsBean.getOrder_id());
									startActivity(intent);
								} else if(operation.equals("申请退款")) {
									Intent intent = new Intent(OrderDetailsActivity.this, OrderExchangeActivity.class);
									intent.putExtra("order_id", orderDetailsBean.getOrder_id());
									startActivity(intent);
								}
								else if(operation.equals("删除订单")){
								    NCDialog ncdialog=new NCDialog(context);
									ncdialog.setText1("确认删除订单？");
									ncdialog.setText2("删除后将无法恢复");
									ncdialog.setOnDialogConfirm(new INCOnDialogConfirm() {
										@Override
										public void onDialogConfirm() {
											// Goes through loadingSaveOrderData, which matches
											// this exact URL and finishes the screen on success.
											loadingSaveOrderData("https://www.mall.example/app/v1.6/index.php?act=member_order&op=order_delete", orderDetailsBean.getOrder_id());
										}
									});
									ncdialog.showPopupWindow();
								}else {
									new AlertDialog.Builder(OrderDetailsActivity.this).setTitle("操作提示").setMessage("是否确认取消").setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (operation.equals("取消订单")) {
												loadingSaveOrderDataAll("https://www.mall.example/app/v1.6/index.php?act=member_order&op=order_cancel_batch", orderDetailsBean.getCancel_order_ids());
											}
										}
									}).create().show();
								}
							}
						});

						// An org.json view of the same goods list, read per row for keys the
						// OrderGoods bean does not carry, such as goods_promo_lab and
						// if_return_cancel.
						JSONArray json_goods_list = new JSONArray(orderDetailsBean.getGoods_list());
						// getAftersale runs only when refund_return is not empty. Otherwise
						// layouttukuan and the earlier textOrderSure label stay as they are.
						if (!ShopHelper.isEmpty(orderDetailsBean.getRefund_return())) {
							getAftersale(orderDetailsBean.getRefund_return());
						}

						// Cleared so that a reload after confirming receipt does not append a
						// second set of goods rows.
						addViewID.removeAllViews();
						TextView img = null;
						LinearLayout llGiftList = null;
						LinearLayout ll_goods;
						ImageView imageGoodsPic;
						TextView textGoodsName, textGoodsPrice, textGoodsNUM, textGoodsSPec, btnTuiMoney, goodsLable, btnTuiGoods;
						LinearLayout llGift = null;
						if (goodsDatas.size() != 0) {
							goodsIds.clear();
							for (int i = 0; i < goodsDatas.size(); i++) {
								final OrderGoods ordergoodsList = goodsDatas.get(i);

								// optJSONObject returns null when the index has no object there.
								JSONObject jsonObject = json_goods_list.optJSONObject(i);
								View goodsView = inflater.inflate(R.layout.listivew_order_detail_goods_item, null);
								addViewID.addView(goodsView);

								goodsIds.add(ordergoodsList.getGoods_id());
								ll_goods = (LinearLayout) goodsView.findViewById(R.id.ll_goods);
								imageGoodsPic = (ImageView) goodsView.findViewById(R.id.imageGoodsPic);
								textGoodsName = (TextView) goodsView.findViewById(R.id.textGoodsName);
								textGoodsPrice = (TextView) goodsView.findViewById(R.id.textGoodsPrice);
								textGoodsNUM = (TextView) goodsView.findViewById(R.id.textGoodsNUM);
								// Looked up on the Activity, not the row, so every iteration finds
								// the same imgZeng view.
								img=(TextView) findViewById(R.id.imgZeng);
								textGoodsSPec = (TextView) goodsView.findViewById(R.id.textGoodsSPec);
								goodsLable = (TextView) goodsView.findViewById(R.id.goodsLable);
								btnTuiMoney = (TextView) goodsView.findViewById(R.id.btnTuiMoney);
								btnTuiGoods = (TextView) goodsView.findViewById(R.id.btnTuiGoods);
								// After the loop these two variables hold the last row's gift
								// views, and the gift lines below are added only there.
								llGift = (LinearLayout) goodsView.findViewById(R.id.llGift);
								llGiftList = (LinearLayout) goodsView.findViewById(R.id.llGiftList);
								String goods_promo_lab = jsonObject.optString("goods_promo_lab");
								if (ShopHelper.isEmpty(goods_promo_lab)){
                                    goodsLable.setVisibility(View.GONE);
								}else {
									goodsLable.setVisibility(View.VISIBLE);
									goodsLable.setText(goods_promo_lab);
								}


								// "1" marks a prescription drug. The ImageSpan covers characters
								// 0–3, so the four '#' are drawn as the tag icon, followed by two
								// spaces and the name.
								if ("1".equals(ordergoodsList.getIs_prescription_drug())) {
									//为1的时候显示处方药标签
									ImageSpan imageSpan = new ImageSpan(context, R.mipmap.prescription_tag, DynamicDrawableSpan.ALIGN_BOTTOM);
									String text = "####  " + ordergoodsList.getGoods_name();
									SpannableString spannableString = new SpannableString(text);
									spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
									textGoodsName.setText(spannableString);
									textGoodsName.setMovementMethod(LinkMovementMethod.getInstance());
								}else {
									textGoodsName.setText(ordergoodsList.getGoods_name());
								}



								textGoodsPrice.setText(ShopHelper.getSymbol() + ordergoodsList.getGoods_price());
								textGoodsNUM.setText("×" + ordergoodsList.getGoods_num());
								Glide.with(MainApplication.getInstance().getApplicationContext())
										.load(ordergoodsList.getImage_url())
										.into(imageGoodsPic);

								// Order states "10" and "20" show the goods' shopping_notice;
								// other states hide it.
								if (orderDetailsBean.getOrder_state().equals("20") || orderDetailsBean.getOrder_state().equals("10")) {
									textGoodsSPec.setVisibility(View.VISIBLE);
									textGoodsSPec.setText(ordergoodsList.getShopping_notice());
								} else {
									textGoodsSPec.setVisibility(View.GONE);
								}
								extend_refundBean finalExtend_refunds=null;
								// Goods in a completed or awaiting-receipt order with refund "1"
								// get "申请售后", shown only if if_return_cancel is true. If that key
								// is absent, the button stays as inflated. Otherwise a present
								// extend_refund turns it into a refund-status button: refund_state
								// "3" reads "退款完成", anything else "退货/退款中".
								if ((orderDetailsBean.getState_desc().equals("交易成功") || orderDetailsBean.getState_desc().equals("待收货")) && ordergoodsList.getRefund().equals("1")) {
									if (jsonObject != null&&jsonObject.has("if_return_cancel")){
										boolean ifReturnCancel = jsonObject.optBoolean("if_return_cancel");
										btnTuiMoney.setVisibility(ifReturnCancel?View.VISIBLE:View.GONE);
										btnTuiMoney.setText("申请售后");
										btnTuiGoods.setVisibility(View.GONE);
									}

								} else if (ordergoodsList.getExtend_refund() != null) {
									btnTuiMoney.setVisibility(View.VISIBLE);
									btnTuiGoods.setVisibility(View.GONE);
									finalExtend_refunds = com.alibaba.fastjson.JSONObject.parseObject(ordergoodsList.getExtend_refund(), extend_refundBean.class);
									if (finalExtend_refunds.getRefund_state().equals("3")) {
										btnTuiMoney.setText("退款完成");
									} else {
										btnTuiMoney.setText("退货/退款中");
									}
								}
								// Set again on every iteration, so the last row's listener
								// remains. It captures only order-level values, so the last one
								// behaves like any other.
								textOrderSure.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (textOrderSure.getText().toString().equals("确认收货")) {
											new AlertDialog.Builder(context).setTitle("操作提示").setMessage("确认收货吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {

												}
											}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													loadingSaveOrderData("https://www.mall.example/app/v1.6/index.php?act=member_order&op=order_receive", orderDetailsBean.getOrder_id());
												}
											}).create().show();
										} else if (textOrderSure.getText().toString().equals("评价晒单")) {
											Intent intent = new Intent(OrderDetailsActivity.this, EvaluateGoodsActivity.class);
											intent.putExtra("order_id", orderDetailsBean.getOrder_id());
											startActivity(intent);
										} else if (textOrderSure.getText().toString().equals("追加评价")) {
											Intent intent = new Intent(context, EvaluateGoodsActivity.class);
											intent.putExtra("order_id", orderDetailsBean.getOrder_id());
											context.startActivity(intent);
										} else if (textOrderSure.getText().toString().equals("立即支付")) {
											// if_limit "true" blocks payment with a message
											// instead of opening the submission screen.
											if ("true".equals(orderDetailsBean.getIf_limit())) {
												ShopHelper.showMessage(context, "当前用户角色不可购买");
											} else {
												Intent intent = new Intent(OrderDetailsActivity.this, OrderSubmissionActivity.class);
												// The payment screen gets the pay serial, the shop
												// type, the online amount, cross_type and the
												// group-buy code.
												intent.putExtra("pay_sn", orderDetailsBean.getPay_sn());
												intent.putExtra("shopType", orderDetailsBean.getOwnshop());//自营
												intent.putExtra("totalAll", orderInfo.optString("online_pay_amount"));
												intent.putExtra("crosstype", orderDetailsBean.getCross_type()); //商品类型 1跨境购
												intent.putExtra("pintuan_sn",orderInfo.optString("order_promo_code")); //拼团sn码
												startActivity(intent);
											}
										} else if (textOrderSure.getText().toString().equals("拼团详情")) {
											Intent intent = new Intent(context, GroupsDetailsActivity.class);
											intent.putExtra("buyer_id", orderPintuanInfoBean.getBuyer_id());
											intent.putExtra("pintuan_id", orderPintuanInfoBean.getLog_id());
											intent.putExtra("order_id", orderPintuanInfoBean.getOrder_id());
											// lock_state "0" passes pintuantype "3"; any other
											// value passes "0".
											if (orderPintuanInfoBean.getLock_state().equals("0")) {
												intent.putExtra("pintuantype", "3");

											} else {

												intent.putExtra("pintuantype", "0");
											}
											context.startActivity(intent);
										} else if (textOrderSure.getText().toString().equals("退款中")) {
											Intent in = new Intent(OrderDetailsActivity.this, NewOrderExchangeControlDetailsActivity.class);
											in.putExtra("id", buttonextend_refundss.getRefund_id());
											in.putExtra("type", "money");
											startActivity(in);
										}
										else if (textOrderSure.getText().toString().equals("退货中")) {
											Intent in = new Intent(OrderDetailsActivity.this, NewOrderExchangeControlDetailsActivity.class);
											in.putExtra("id", buttonextend_refundss.getRefund_id());
											in.putExtra("type", "goods");
											startActivity(in);

										} else if (textOrderSure.getText().toString().equals("退款/退货中...")) {
											// Re-parses refund_return and opens the first entry,
											// as "money" when refund_type is "1" and "goods"
											// otherwise. An empty list opens nothing.
											Intent in;
											String aftersale = orderDetailsBean.getRefund_return();
											ArrayList<extend_refundBean> datas = new ArrayList<extend_refundBean>(com.alibaba.fastjson.JSONArray.parseArray(aftersale, extend_refundBean.class));
											in = new Intent(OrderDetailsActivity.this, NewOrderExchangeControlDetailsActivity.class);
											if (datas.size() > 0) {
												extend_refundBean firstRefund = datas.get(0);
												in.putExtra("id", firstRefund.getRefund_id());
												if (firstRefund.getRefund_type().equals("1")) {
													in.putExtra("type", "money");
												} else {
													in.putExtra("type", "goods");
												}
												startActivity(in);
											}
										}
									}
								});

								// Local copies for capture in the anonymous listener. The non-申请售后
								// path reads goodsRefund, which is only set in the
								// extend_refund branch above; that branch is where the other
								// labels come from.
								TextView tuiMoneyButton = btnTuiMoney;
								extend_refundBean    goodsRefund = finalExtend_refunds;
								// "申请售后" opens the after-sale form with the order, store and goods
								// details. Any other label opens the refund detail for
								// goodsRefund, typed by refund_type "1" as money.
								tuiMoneyButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if (tuiMoneyButton.getText().toString().equals("申请售后")) {
											Intent in = new Intent(OrderDetailsActivity.this, CustomerServiceTypeActivity.class);
											in.putExtra("order_id", orderDetailsBean.getOrder_id());
											in.putExtra("order_goods_id", ordergoodsList.getRec_id());
											in.putExtra("StoreName", orderDetailsBean.getStore_name());
											in.putExtra("Storeid", orderDetailsBean.getStore_id());
											in.putExtra("GoodsPic", ordergoodsList.getImage_url());
											in.putExtra("GoodsName", ordergoodsList.getGoods_name());
											in.putExtra("GoodsSPec", ordergoodsList.getGoods_spec());
											in.putExtra("GoodsPrice", ordergoodsList.getGoods_price());
											in.putExtra("GoodsNUM", ordergoodsList.getGoods_num());
											in.putExtra("goods_id",ordergoodsList.getGoods_id());
											startActivity(in);
										}
										else {
											Intent in = new Intent(OrderDetailsActivity.this, NewOrderExchangeControlDetailsActivity.class);

											in.putExtra("id", goodsRefund.getRefund_id());
											if (goodsRefund.getRefund_type().equals("1")) {
												in.putExtra("type", "money");
											} else {
												in.putExtra("type", "goods");
											}
											startActivity(in);
										}
									}
								});
								// Opens the same after-sale form with fewer extras: no store id
								// and no goods id.
								btnTuiGoods.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent in = new Intent(OrderDetailsActivity.this, CustomerServiceTypeActivity.class);
										in.putExtra("order_id", orderDetailsBean.getOrder_id());
										in.putExtra("order_goods_id", ordergoodsList.getRec_id());
										in.putExtra("StoreName", orderDetailsBean.getStore_name());
										in.putExtra("GoodsPic", ordergoodsList.getImage_url());
										in.putExtra("GoodsName", ordergoodsList.getGoods_name());
										in.putExtra("GoodsSPec", ordergoodsList.getGoods_spec());
										in.putExtra("GoodsPrice", ordergoodsList.getGoods_price());
										in.putExtra("GoodsNUM", ordergoodsList.getGoods_num());
										startActivity(in);
									}
								});
								// Opens the goods page with both the goods id and this order
								// line's rec_id.
								ll_goods.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(OrderDetailsActivity.this, GoodsDetailsActivity.class);
										intent.putExtra("goods_id", ordergoodsList.getGoods_id());
										intent.putExtra("order_goods_id", ordergoodsList.getRec_id());

										startActivity(intent);
									}
								});

								// Rebound in each iteration, so the chat always shares the last
								// goods item. Example: with three goods, the third one's id, name,
								// price and image go to the store chat.
								textChatMe.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										JSONObject item = new JSONObject();
										try {
											item.put("id", ordergoodsList.getGoods_id());
											item.put("name", ordergoodsList.getGoods_name());// 商品名字
											item.put("sku_price", ordergoodsList.getGoods_price());// 商品价格
											item.put("goods_image", ordergoodsList.getImage_url());
										} catch (JSONException e) {
											e.printStackTrace();
										}
										ShopHelper.newshowIm(context,orderDetailsBean.getStore_id(),"",item,2);
									}
								});
								textCallMe.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Only a null phone is caught; other values go straight
										// into a "tel:" URI.
										if (orderDetailsBean.getStore_phone()==null){
											ShopHelper.showMessage(getApplicationContext(),"商家店铺电话为空");
										}else        {
											Intent intent = new Intent();
											// ACTION_CALL dials without a confirmation screen and
											// needs the CALL_PHONE permission. The Activity
											// finishes right after starting the call.
											intent.setAction(Intent.ACTION_CALL);
											intent.setData(Uri.parse("tel:" + orderDetailsBean.getStore_phone()));
											startActivity(intent);
											finish();
										}

									}
								});
							}
						}
						ArrayList<ZenPinBean> gifts;
						// An empty string or "[]" hides the gift block. Otherwise the gift icon
						// shows and each gift adds a "name x count" line to the last goods row's
						// gift list.
						if (orderDetailsBean.getZengpin_list().equals("") || orderDetailsBean.getZengpin_list().equals("[]")) {
							llGift.setVisibility(View.GONE);

						} else {
							img.setVisibility(View.VISIBLE);
							gifts = new ArrayList<>(com.alibaba.fastjson.JSONArray.parseArray(orderDetailsBean.getZengpin_list(), ZenPinBean.class));
							for (int j = 0; j < gifts.size(); j++) {
								View goodsView = inflater.inflate(R.layout.cart_list_gift_item, null);
								TextView tvGiftInfo = (TextView) goodsView.findViewById(R.id.tvGiftInfo);
								tvGiftInfo.setText(gifts.get(j).getGoods_name() + "x" + gifts.get(j).getGoods_num());

								llGiftList.addView(goodsView);
							}
						}

						// Order state "0" with no payment time hides the online-pay row and
						// relabels the payment fields as unpaid, overriding the values set earlier
						// in this render.
						if (orderDetailsBean.getOrder_state().equals("0") && orderDetailsBean.getPayment_time().isEmpty()) {
							onlineLayout.setVisibility(View.GONE);
							tv_oredname.setText("应付款");
							textFuKuanStyle.setText("未支付");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					ShopHelper.showApiError(OrderDetailsActivity.this, jsonData);
				}
			}
		});

	}

	/**
	 * Called from the render only for delivered orders. It shows the logistics row and the first
	 * step of the first package whose context list is not empty, then stops. An empty time shows a
	 * zero timestamp. On a non-200 reply the error text is read but nothing is displayed.
	 */
	public void loadNewWuLiuInfo() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		params.put("order_id", orderId);
		RemoteDataHandler.asyncLoginPostDataString("https://www.mall.example/app/v1.6/index.php?act=member_order&op=search_deliver", params, myApplication, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String jsonData = data.getJson();
				if (data.getCode() == 200) {
					try {

						JSONObject jsonHead = new JSONObject(jsonData);
						List<Deliverinfo> infolist = JSON.parseArray(jsonHead.getString("deliver_info"), Deliverinfo.class);
						if (infolist != null && infolist.size() != 0) {
							layoutWuLiu.setVisibility(View.VISIBLE);
							for (int i = 0; i < infolist.size(); i++) {
								if (infolist.get(i).getContext_list() != null && infolist.get(i).getContext_list().size() != 0) {
									textWuLiu.setText(infolist.get(i).getContext_list().get(0).getContext());
									if (!ShopHelper.isEmpty(infolist.get(i).getContext_list().get(0).getTime())) {
										texttime.setText(infolist.get(i).getContext_list().get(0).getTime());
									} else {
										texttime.setText("0000-00-00 00:00:00");
									}
									break;
								}
							}
						}

					}

					catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						JSONObject jsonHead = new JSONObject(jsonData);
						String error = jsonHead.getString("error");
					}

					catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});
	}

	/**
	 * Used for the batch cancel. A 200 reply whose body is exactly "1" shows a toast and closes
	 * the screen; any other 200 body does nothing.
	 */
	public void loadingSaveOrderDataAll(final String url, String order_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		params.put("order_id", order_id);
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String jsonData = data.getJson();
				if (data.getCode() == 200) {
					if (jsonData.equals("1")) {
						ShopHelper.showMessage(getApplicationContext(), "订单取消成功");
						OrderDetailsActivity.this.finish();

					}
				} else {
					ShopHelper.showApiError(getApplicationContext(), jsonData);
				}
			}
		});
	}

	/**
	 * Shared by receipt, delete and cancel. On a body of "1", the delete and cancel URLs close the
	 * screen, and any other URL reloads the details and shows a toast.
	 */
	public void loadingSaveOrderData(final String url, String order_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		params.put("order_id", order_id);
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String jsonData = data.getJson();
				if (data.getCode() == 200) {
					if (jsonData.equals("1")) {
						// == compares references. Callers that pass these same string literals
						// match, because Java interns identical literals.
						if (url == "https://www.mall.example/app/v1.6/index.php?act=member_order&op=order_delete" || url == "https://www.mall.example/app/v1.6/index.php?act=member_order&op=order_cancel"){
							finish();
						}else {
							loadOrderDetails();
							ShopHelper.showMessage(getApplicationContext(), "订单操作成功");
						}
					}
				} else {
					ShopHelper.showApiError(getApplicationContext(), jsonData);
				}
			}
		});
	}

	@BindView(R.id.zengLayout)
	View zengLayout;
	@BindView(R.id.zengDikou)
	TextView zengDikou;
	@BindView(R.id.crossIcon)
	ImageView crossIcon;
	/**
	 * Made visible in onCreate for every order.
	 */
	@BindView(R.id.kefuLayout)
	View kefuLayout;

	/**
	 * Shows the refund row when the list has entries and keeps the first entry in
	 * buttonextend_refundss. refund_state "3" hides textOrderSure; any other state relabels it
	 * "退款中". The row's click always opens the refund as type "money".
	 */
	private void getAftersale(String aftersale) {
		if (ShopHelper.isEmpty(aftersale) || TextUtils.equals("[]", aftersale)) {
			layouttukuan.setVisibility(View.GONE);
		} else {
			layouttukuan.setVisibility(View.VISIBLE);
			layouttukuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
//                       跳到退款详情
					Intent in = new Intent(OrderDetailsActivity.this, NewOrderExchangeControlDetailsActivity.class);
					in.putExtra("id", buttonextend_refundss.getRefund_id());
					in.putExtra("type", "money");
					startActivity(in);
				}
			});
			ArrayList<extend_refundBean> datas = new ArrayList<>(com.alibaba.fastjson.JSONArray.parseArray(aftersale, extend_refundBean.class));
			buttonextend_refundss = datas.get(0);
			texttuikuan.setText(buttonextend_refundss.getRefund_desc());
			if (buttonextend_refundss.getRefund_state().equals("3")) {
				textOrderSure.setVisibility(View.GONE);
			} else {
				textOrderSure.setVisibility(View.VISIBLE);
				textOrderSure.setBackground(context.getResources().getDrawable(R.drawable.yimei_button_corner_bg));
				textOrderSure.setTextColor(context.getResources().getColor(R.color.cl_333333));
				textOrderSure.setText("退款中");
			}

		}
	}
}
