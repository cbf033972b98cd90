/*
 * Collects card-holder details for a bank card chosen earlier and runs a three-step server
 * exchange to pay an order or top up a balance. On creation it reads the order and card extras,
 * sets up the form and at once sends the step-one request. That response fills shared fields:
 * trade_no, or for crosstype "1" the payment_id and the expected holder name and ID. Tapping the
 * code button checks phone, name and ID, starts a countdown and sends step two to get a
 * verification code. Submitting sends step three with the code and, on status "1", finishes with
 * result code 300. A bank_type of "recharge" selects the member-balance endpoints; otherwise
 * crosstype "1" selects the inter variants.
 */
package com.zalvora.easybeauty.ui.type;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.payment.PaymentCancellationTipsDialog;
import com.zalvora.easybeauty.utils.TimeCount;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCard2Activity extends BaseActivity implements OnClickListener {

	/**
	 * A new countdown is created on every code request; onDestroy only touches the most recent
	 * one.
	 */
	private TimeCount timeCount;
	private EditText etPhone, etyouzheng, etban_name,etUsershenfen, etccv2,etyouxiao;
	private ImageButton btnSelectStore;
	private Button btncontent;
	/**
	 * These fields are filled from the recharge step-one response; optString leaves an empty
	 * string for any key the data object lacks.
	 */
	String mer_date;
	String mer_id;
	String order_id;
	String payElements;
	String ret_code;
	String sign_type;
	String trade_state;
	String sign;
	String ret_msg;
	String type;
	private TextView tv_time,et_banktype,tv_url;
	/**
	 * Parsed with Long.parseLong on each code request, so it must stay digits only; 120000 is the
	 * value handed to TimeCount.
	 */
	private String smsTime = "120000";
	/**
	 * These are filled from intent extras in onCreate. getbanktype and getcodeId call equals on
	 * crosstype and typestype directly, so both extras are expected to be present. typestype may
	 * later be rewritten by getbanktype.
	 */
	private String crosstype, name_zh, typestype, code, bankcard, pay_sn;
	private LinearLayout ll_yes;
	private RelativeLayout rl_ccv2,rl_youxiao;
	private MainApplication myApplication;
	//调用官方链接所需字段
	private String payment_id,trade_no,true_name,id_card_code;
	/**
	 * Drops an inserted chunk only when it is exactly one space or one newline; returning null
	 * keeps the input as typed. A paste such as "a b" is kept whole because the check compares the
	 * entire source.
	 */
	private InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			if(source.toString().equals(" ")|| source.toString().contentEquals("\n")){
				return "";
			}
			return null;
		}
	};
	private ImageView iv_image_1,iv_image_2;
	private String totalAll;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard2);
		myApplication = (MainApplication) getApplicationContext();
		pay_sn= getIntent().getStringExtra("pay_sn");
		crosstype = getIntent().getStringExtra("crosstype");
		name_zh= getIntent().getStringExtra("name_zh");
		code= getIntent().getStringExtra("code");
		typestype= getIntent().getStringExtra("typestype");
		bankcard= getIntent().getStringExtra("bankcard");
		type= getIntent().getStringExtra("bank_type");
		// Order matters: intentView runs before getbanktype, so its CREDIT_CARD and DEBIT_CARD
		// checks see the raw extra, and getcodeId sends the rewritten value. Example: crosstype
		// "0" and "DEBIT_CARD" show the debit label, and step one then sends "DEBITCARD".
		intentView();
		getbanktype();
		getcodeId();
		fullScreen(this);

	}

	/**
	 * Only for a crosstype other than "1", this strips the underscore from the two known card
	 * types; any other value is left as it is. Cross orders keep the underscore form for every
	 * request.
	 */
	public void getbanktype() {
		if(!crosstype.equals("1")) {
			if (typestype.equals("CREDIT_CARD")) {
				typestype = "CREDITCARD";
			} else if (typestype.equals("DEBIT_CARD")) {
				typestype = "DEBITCARD";
			}
		}
	}

	private void intentView() {
		et_banktype = (TextView)findViewById(R.id.et_banktype);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setOnClickListener(this);
		tv_time.setTextColor(context.getResources().getColor(R.color.baiyanghong));
		tv_time.setBackgroundResource(R.drawable.btn_sure);
		tv_time.setText("获取验证码");
		tv_time.setClickable(true);
		etban_name = (EditText) findViewById(R.id.etban_name);
		etban_name.setFilters(new InputFilter[] { filter });
		tv_url = (TextView) findViewById(R.id.tv_url);
		tv_url.setOnClickListener(this);
		etUsershenfen = (EditText) findViewById(R.id.etUsershenfen);
		etUsershenfen.setFilters(new InputFilter[] { filter });
		btnSelectStore = (ImageButton) findViewById(R.id.btnSelectStore);
		btnSelectStore.setOnClickListener(this);
		btncontent= (Button)findViewById(R.id.btncontent);
		// The activated state mirrors the agreement toggle, and btnLoginClick refuses to submit
		// while it is false.
		btncontent.setActivated(false);
		etccv2 = (EditText) findViewById(R.id.etccv2);
		etyouxiao = (EditText) findViewById(R.id.etyouxiao);
        etPhone = (EditText) findViewById(R.id.etPhone);
		etyouzheng = (EditText) findViewById(R.id.etyouzheng);
		rl_ccv2 = (RelativeLayout)findViewById(R.id.rl_ccv2);
		rl_youxiao = (RelativeLayout)findViewById(R.id.rl_youxiao);
		ll_yes = (LinearLayout) findViewById(R.id.ll_yes);
		iv_image_1 = (ImageView)findViewById(R.id.iv_image_1);
		// Each card icon opens a BankypeDialog; the two icons pass different integer arguments, 2
		// here and 1 below.
		iv_image_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
               new BankypeDialog(BankCard2Activity.this,2).showPopupWindow();
			}
		});
		iv_image_2 = (ImageView)findViewById(R.id.iv_image_2);
		iv_image_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
	           new BankypeDialog(BankCard2Activity.this,1).showPopupWindow();
			}
		});
		// Credit cards show the expiry and CVV2 rows and debit cards hide them. Any other type
		// leaves the label and rows as the layout defines them. The hidden fields are still read
		// and submitted with whatever text they hold.
		if(typestype.equals("CREDIT_CARD")){
			et_banktype.setText(name_zh+"  信用卡");
			rl_youxiao.setVisibility(View.VISIBLE);
			rl_ccv2.setVisibility(View.VISIBLE);
		}else if(typestype.equals("DEBIT_CARD")){
			et_banktype.setText(name_zh+"  借记卡");
			rl_youxiao.setVisibility(View.GONE);
			rl_ccv2.setVisibility(View.GONE);
		}

	}
	/**
	 * Step one: asks the server to open a payment for this card and stores the identifiers that
	 * steps two and three need.
	 */
	private void getcodeId(){
		// isEmpty is checked first, so a missing bank_type extra never reaches equals and simply
		// takes the order path.
		if(!ShopHelper.isEmpty(type) && type.equals("recharge")){
			String url="https://www.shop.example/app/v1.6/index.php?act=member_balance&op=umfintech_pay_step1&key="+MainApplication.getInstance().getLoginKey();
			String appUrl = url + "&payment_code=umfintech_yimei";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("key", MainApplication.getInstance().getLoginKey());
			params.put("card_type", typestype);
			params.put("gate_id", code);
			params.put("pay_sn", pay_sn);

			RemoteDataHandler.asyncPostDataString(appUrl, params, new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData responseData) {
					String json = responseData.getJson();
					if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
						try {
							JSONObject versionRoot = new JSONObject(json);
							JSONObject versionData = versionRoot.optJSONObject("data");
							// A response without a data object is shown as an API error, and the
							// stored fields are left unchanged.
							if (versionData == null) {
								ShopHelper.showApiError(BankCard2Activity.this, json);
								return;
							}
							mer_date = versionData.optString("mer_date");
							mer_id = versionData.optString("mer_id");
							order_id = versionData.optString("order_id");
							payElements = versionData.optString("payElements");
							ret_code = versionData.optString("ret_code");
							sign_type = versionData.optString("sign_type");
							trade_state = versionData.optString("trade_state");
							sign = versionData.optString("sign");
							trade_no = versionData.optString("trade_no");
							ret_msg = versionData.optString("ret_msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ShopHelper.showApiError(BankCard2Activity.this, json);
					}

				}
			});
		}else{
			// This callback uses getString, so any missing key throws JSONException, which shows
			// the API error. A failure partway through can leave some fields set and others still
			// null.
			RemoteDataHandler.Callback callback = new RemoteDataHandler.Callback() {

				@Override
				public void dataLoaded(ResponseData data) {
					String json = data.getJson();
					if (data.getCode() == HttpURLConnection.HTTP_OK) {
						try {
							JSONObject jsonObj = new JSONObject(json);
							String jsonData = jsonObj.getString("data");
							JSONObject data1 = new JSONObject(jsonData);
							// 接口调用返回
							if(crosstype.equals("1")){
								String payment = data1.getString("payment");
								JSONObject data3 = new JSONObject(payment);
								payment_id = data3.getString("id");
								// orderinfo is read from the root object, not from data, and is
								// itself a JSON string whose data.order_list holds the holder's
								// name and ID.
								String orderinfo = jsonObj.getString("orderinfo");
								JSONObject data21 = new JSONObject(orderinfo);
								String data22 = data21.getString("data");
								JSONObject data2 = new JSONObject(data22);
								JSONArray orderlist = data2.getJSONArray("order_list");
								// Only the first order is read; an empty order_list makes get(0)
								// throw a JSONException, which the catch below handles.
								JSONObject order_list = new JSONObject(orderlist.get(0).toString());
								id_card_code = order_list.optString("id_card_code");
								true_name = order_list.optString("true_name");
							}else{
								trade_no = data1.getString("trade_no");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ShopHelper.showApiError(BankCard2Activity.this, json);
						}

						} else {
							ShopHelper.showApiError(BankCard2Activity.this, json);
					}
				}
			};
			// Every value travels in the query string, encoded with encodeParam, and the request
			// is sent as a GET.
			String url;
			if(crosstype.equals("1")){
				 url= "https://www.shop.example/app/v1.6/index.php?act=member_payment&op=ajax_umfintech_inter_go_to_pay_step1&" + "cardtype="+ encodeParam(typestype)
						+ "&gate_id=" + encodeParam(code)
						+ "&payordersn=" + encodeParam(pay_sn)
						+ "&ordertype=real_order&appflag=1" + "&key="
						+ encodeParam(myApplication.getLoginKey());
			}else{
				url = "https://www.shop.example/app/v1.6/index.php?act=member_payment&op=ajax_umfintech_go_to_pay_step1&" + "cardtype="+ encodeParam(typestype)
						+ "&gate_id=" + encodeParam(code)
						+ "&payordersn=" + encodeParam(pay_sn)
						+ "&ordertype=real_order&appflag=1" + "&key="
						+ encodeParam(myApplication.getLoginKey());
			}
			RemoteDataHandler.asyncDataStringGet(url, callback);
		}
	}

	/**
	 * Leaving goes through the cancellation prompt; finish runs only from that dialog's listener.
	 */
	public void btnBackClick(View v) {
		new PaymentCancellationTipsDialog(context, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).show();
	}

	/**
	 * Back presses are consumed by returning true and routed to the same cancellation prompt;
	 * every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new PaymentCancellationTipsDialog(context, new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			}).show();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time:
			// The phone must be exactly 11 characters starting with "1" after trimming, for
			// example "1" followed by ten digits. A ten-character number or one starting with "2"
			// is rejected. Name and ID only need to be non-empty.
			String phoneNumber = etPhone.getText().toString().trim();
			if (ShopHelper.isEmpty(phoneNumber) || !phoneNumber.startsWith("1") || phoneNumber.length() != 11) {
				ShopHelper.showMessage(getApplicationContext(), "请输入正确的手机号");
				return;
			}
			if (ShopHelper.isEmpty(etban_name.getText().toString().trim())) {
				ShopHelper.showMessage(getApplicationContext(), "请输入持卡人姓名");
				return;
			}
			if (ShopHelper.isEmpty(etUsershenfen.getText().toString().trim())) {
				ShopHelper.showMessage(getApplicationContext(), "请输入持卡人身份证");
				return;
		}
			// The countdown starts before the request is sent and whatever its result, so the
			// button stays counting even when the server refuses.
			timeCount = new TimeCount(BankCard2Activity.this,Long.parseLong(smsTime), tv_time);
			timeCount.start();
			getphoneVerification();
			break;
		// Toggles the selected and activated states together, keeping btncontent in step with the
		// agreement button.
		case R.id.btnSelectStore:
			if (btnSelectStore.isSelected()) {
				btnSelectStore.setSelected(false);
				btncontent.setActivated(false);
			} else {
				btnSelectStore.setSelected(true);
				btncontent.setActivated(true);
			}
			break;
			// Opens the agreement page in an external viewer through ACTION_VIEW.
			case R.id.tv_url:
				Uri uri = Uri.parse("https://m.shop.example/tmpl/member/ym_doc.html");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
		default:
			break;
		}
	}

	/**
	 * Needs a non-empty code and the agreement toggled on. For crosstype "1" the trimmed holder
	 * name must equal true_name from step one; if step one has not returned yet, true_name is null
	 * and the mismatch prompt appears. The progress dialog is shown here and dismissed in the
	 * step-three callbacks.
	 */
	public void btnLoginClick(View v) {
		String verifyMsg = etyouzheng.getText().toString().trim();
		if (ShopHelper.isEmpty(verifyMsg) || !btncontent.isActivated()) {
			ShopHelper.showMessage(getApplicationContext(), "请输验证码!");
		} else {
			//验证真实姓名与识别人是否一致
			if(crosstype!=null && "1".equals(crosstype)){
				if(true_name!=null && true_name.equals(etban_name.getText().toString().trim())){
					//一致--调用官方接口
					showDialog(context, "");
					getphoneVerification2();
				}else{
					//提示信息
					new AlertDialog.Builder(this).setTitle("操作提示").setMessage("认证信息与付款人信息不一致")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
				}
			}else{
                //执行提交操作
				showDialog(context, "");
				getphoneVerification2();
			}
		}
	}
	/**
	 * Step three: submits the verification code with the card and holder fields. Status "1" ends
	 * the screen with result 300; any other status shows the server's message.
	 */
	public void getphoneVerification2() {
		if(!ShopHelper.isEmpty(type) && type.equals("recharge")){
			String url="https://www.shop.example/app/v1.6/index.php?act=member_balance&op=umfintech_pay_step3&key="+MainApplication.getInstance().getLoginKey();
			String appUrl = url + "&payment_code=umfintech_yimei";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("verify_code", etyouzheng.getText().toString());
			params.put("card_type", typestype);
			params.put("valid_date",etyouxiao.getText().toString());
			params.put("cvv2",etccv2.getText().toString());
			params.put("card_id",bankcard);
			params.put("card_holder",etban_name.getText().toString());
			params.put("identity_code",etUsershenfen.getText().toString());
			params.put("media_id",etPhone.getText().toString());
			params.put("trade_no",trade_no);
			RemoteDataHandler.asyncPostDataString(appUrl, params, new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData responseData) {
					// Dismissed first so the progress dialog closes on every outcome, including
					// HTTP errors and parse failures.
					dissMissDialog();
					String json = responseData.getJson();
					if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
						try {
							JSONObject jsonObj;
							jsonObj = new JSONObject(json);
							// getString throws when status is absent, and the catch only prints
							// it, so the user sees no message in that case.
							String status = jsonObj.getString("status");
							String message = jsonObj.optString("message");
							if (status.equals("1")) {
								Intent intent = new Intent();
								// Result code 300 with an empty intent is what the calling screen
								// receives on success.
								setResult(300, intent);
								finish();
							} else {
								ShopHelper.showMessage(getApplicationContext(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ShopHelper.showApiError(BankCard2Activity.this, json);
						}
				}
                });
		}else {
			RemoteDataHandler.Callback callback = new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					dissMissDialog();
					String json = data.getJson();
					if (data.getCode() == HttpURLConnection.HTTP_OK) {
						try {
							JSONObject jsonObj = new JSONObject(json);
							String status = jsonObj.getString("status");
							String message = jsonObj.optString("message");
							if (status.equals("1")) {
								Intent intent = new Intent();
								setResult(300, intent);
								finish();
							} else {
								ShopHelper.showMessage(getApplicationContext(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ShopHelper.showApiError(BankCard2Activity.this, json);
					}
				}
			};
			HashMap<String, String> params = new HashMap<String, String>();
			String url;
			// The inter variant identifies the payment by payment_id and the other by trade_no.
			// Both post the same body of card fields plus the login key.
			if(crosstype.equals("1")){
				url = "https://www.shop.example/app/v1.6/index.php?act=member_payment&op=ajax_umfintech_inter_go_to_pay_step3&" + "cardtype="+ encodeParam(typestype)
						+ "&gate_id=" + encodeParam(code)
						+ "&payment_id=" + encodeParam(payment_id)
						+ "&payordersn=" + encodeParam(pay_sn);
				params.put("card_id", bankcard);
				params.put("media_id", etPhone.getText().toString());
				params.put("valid_date", etyouxiao.getText().toString());
				params.put("cvv2", etccv2.getText().toString());
				params.put("verify_code", etyouzheng.getText().toString());
				params.put("identity_code", etUsershenfen.getText().toString());
				params.put("card_holder", etban_name.getText().toString());
				params.put("key", myApplication.getLoginKey());
			}else{
				url = "https://www.shop.example/app/v1.6/index.php?act=member_payment&op=ajax_umfintech_go_to_pay_step3&" + "cardtype="+ encodeParam(typestype)
						+ "&gate_id=" + encodeParam(code)
						+ "&trade_no=" + encodeParam(trade_no)
						+ "&payordersn=" + encodeParam(pay_sn);
				params.put("card_id", bankcard);
				params.put("media_id", etPhone.getText().toString());
				params.put("valid_date", etyouxiao.getText().toString());
				params.put("cvv2", etccv2.getText().toString());
				params.put("verify_code", etyouzheng.getText().toString());
				params.put("identity_code", etUsershenfen.getText().toString());
				params.put("card_holder", etban_name.getText().toString());
				params.put("key", myApplication.getLoginKey());
			}
			RemoteDataHandler.asyncPostDataString(url, params, callback);
		}
	}
	/**
	 * Step two: sends the card and holder fields without a code so the server can send a
	 * verification code to the phone. It must follow step one, because trade_no or payment_id
	 * comes from there.
	 */
	public void getphoneVerification() {
		if(!ShopHelper.isEmpty(type) && type.equals("recharge")){
			String url="https://www.shop.example/app/v1.6/index.php?act=member_balance&op=umfintech_pay_step2&key="+MainApplication.getInstance().getLoginKey();
			String appUrl = url + "&payment_code=umfintech_yimei";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("payment_code", "umfintech_yimei");
			params.put("card_type", typestype);
			params.put("gate_id", code);
			params.put("valid_date",etyouxiao.getText().toString());
			params.put("cvv2",etccv2.getText().toString());
			params.put("card_id",bankcard);
			params.put("trade_no",trade_no);
			params.put("card_holder",etban_name.getText().toString());
			params.put("identity_code",etUsershenfen.getText().toString());
			params.put("media_id",etPhone.getText().toString());
			RemoteDataHandler.asyncPostDataString(appUrl, params, new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData responseData) {
					String json = responseData.getJson();
					if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
						try {
							JSONObject jsonObj;
							jsonObj = new JSONObject(json);
							// optInt yields 0 when status is missing or not numeric. In this
							// branch both outcomes show the server's message.
							int status = jsonObj.optInt("status");
							if (status == 1) {
								ShopHelper.showMessage(getApplicationContext(), jsonObj.optString("message"));
							} else {
								ShopHelper.showMessage(getApplicationContext(), jsonObj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ShopHelper.showApiError(BankCard2Activity.this, json);
							}
				}
			});
		}else {
			RemoteDataHandler.Callback callback = new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					String json = data.getJson();
					if (data.getCode() == HttpURLConnection.HTTP_OK) {
						try {
							JSONObject jsonObj = new JSONObject(json);
							// On success a fixed confirmation text is shown in place of the server
							// message.
							if (jsonObj.optInt("status") == 1) {
								ShopHelper.showMessage(getApplicationContext(), "获取验证码成功!");
							} else {
								ShopHelper.showMessage(getApplicationContext(), jsonObj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ShopHelper.showApiError(BankCard2Activity.this, json);
					}
				}
			};
			HashMap<String, String> params = new HashMap<String, String>();
			String url;
			if(crosstype.equals("1")){
				url = "https://www.shop.example/app/v1.6/index.php?act=member_payment&op=ajax_umfintech_inter_go_to_pay_step2&" + "cardtype="+ encodeParam(typestype)
						+ "&gate_id=" + encodeParam(code)
						+ "&payment_id=" + encodeParam(payment_id)
						+ "&payordersn=" + encodeParam(pay_sn);
				params.put("card_id", bankcard);
				params.put("media_id", etPhone.getText().toString());
				params.put("valid_date", etyouxiao.getText().toString());
				params.put("cvv2", etccv2.getText().toString());
				params.put("identity_code", etUsershenfen.getText().toString());
				params.put("card_holder", etban_name.getText().toString());
				params.put("key", myApplication.getLoginKey());
			}else{
				url = "https://www.shop.example/app/v1.6/index.php?act=member_payment&op=ajax_umfintech_go_to_pay_step2&" + "cardtype="+ encodeParam(typestype)
						+ "&gate_id=" + encodeParam(code)
						+ "&trade_no=" + encodeParam(trade_no)
						+ "&payordersn=" + encodeParam(pay_sn);
				params.put("card_id", bankcard);
				params.put("media_id", etPhone.getText().toString());
				params.put("valid_date", etyouxiao.getText().toString());
				params.put("cvv2", etccv2.getText().toString());
				params.put("identity_code", etUsershenfen.getText().toString());
				params.put("card_holder", etban_name.getText().toString());
				params.put("key", myApplication.getLoginKey());
			}
			RemoteDataHandler.asyncPostDataString(url, params, callback);
		}
	}

	/**
	 * String.valueOf turns null into "null", so an unset field is sent as that literal text.
	 * Spaces become "+" and non-ASCII text becomes percent-escaped UTF-8 bytes; the catch returns
	 * the raw text unchanged.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Calls onFinish on the countdown directly when the screen is destroyed, and only if a code
	 * was ever requested.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeCount != null) {
			timeCount.onFinish();
		}
	}

}
