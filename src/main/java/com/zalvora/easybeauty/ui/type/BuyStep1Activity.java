/*
 * Runs the order confirmation step of checkout. It reads the cart and purchase options from the
 * launching Intent and posts them to the checkout endpoint, then shows the returned address, the
 * goods of each store, vouchers, discounts and the payable total. Screens started for a result
 * (address list, invoice list, prescription form, photo picker) report back through
 * onActivityResult, and the address and voucher choices trigger a new checkout load, so
 * loadingBuyStep1Data is the hub that rebuilds buyStep1 and mOrderInfo. Fields such as cart_id,
 * address_id, use_vouchers and the balance checkbox carry state from one load to the next. The
 * submit button runs a chain of confirmation popups before sendBuyStep2Data posts the order and
 * opens a payment or success screen.
 */
package com.zalvora.easybeauty.ui.type;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.StoreVoucherListViewAdapter;
import com.zalvora.easybeauty.auth.RealizeFloat;
import com.zalvora.easybeauty.bargain.CrossPerformFloat;
import com.zalvora.easybeauty.bargain.GitBagPerformFloat;
import com.zalvora.easybeauty.bargain.ZengPerformFloat;
import com.zalvora.easybeauty.bean.AddressDetails;
import com.zalvora.easybeauty.bean.BuyStep1;
import com.zalvora.easybeauty.bean.InvoiceInFO;
import com.zalvora.easybeauty.bean.StoreVoucherList;
import com.zalvora.easybeauty.common.Authentication;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.StringUtils;
import com.zalvora.easybeauty.custom.dialog.PasswordDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.prescription.entity.PrescriptionEntity;
import com.zalvora.easybeauty.prescription.ui.PrescriptionActivity;
import com.zalvora.easybeauty.ui.mine.AccountActivity;
import com.zalvora.easybeauty.upgrade.InviteCodeFloat;
import com.zalvora.easybeauty.upgrade.PayPwdInputFloat;
import com.zalvora.easybeauty.upgrade.PayPwdSmsFloat;
import com.zalvora.easybeauty.utils.IOSDialog;
import com.zalvora.easybeauty.utils.MessageDialog;
import com.zalvora.easybeauty.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.lling.photopicker.PhotoPickerActivity;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the invoice, address and submit views registered in
 * initViewID. The shared onClick switch handles those taps.
 */
public class BuyStep1Activity extends BaseActivity implements View.OnClickListener {
    static final int STATUS_ADD = 100;
    /**
     * Shipping address id. It is taken from the checkout response or from the address list result,
     * then sent with every later checkout load and with the order itself.
     */
    private String address_id;
    /**
     * Cart spec as received from the Intent: comma-separated id|quantity pairs such as
     * "12|1,15|2". The delivery-area handlers rebuild it from cartMap after removing goods.
     */
    private String cart_id;
    /**
     * Set to "0" whenever a checkout load returns invoice info, and replaced by the inv_id from
     * the invoice list result (resultCode 4). A later reload sets it back to "0".
     */
    private String inv_id;
    private MainApplication myApplication;
    /**
     * Passed to the invoice list screen and sent with the order as invoice_type. An invoice list
     * result replaces it.
     */
    private String invoice_type = "0";
    private String distri_id;
    /**
     * Copied from each checkout response and sent back unchanged as vat_hash when the order is
     * saved.
     */
    private String vat_hash;
    /**
     * Parsed checkout response. It stays null until the first 200 response, and the balance
     * checkbox, the invoice tap and sendBuyStep2Data all depend on it being set.
     */
    private BuyStep1 buyStep1;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.tvCommonTitleBorder)
    TextView tvCommonTitleBorder;
    @BindView(R.id.trueNameID)
    TextView trueNameID;
    @BindView(R.id.areaInfoID)
    TextView areaInfoID;
    @BindView(R.id.mobPhoneID)
    TextView mobPhoneID;
    @BindView(R.id.addressInFoLayoutID)
    LinearLayout addressInFoLayoutID;
    @BindView(R.id.textViewGoodsTotal)
    TextView textViewGoodsTotal;
    @BindView(R.id.invInfoID)
    TextView invInfoID;
    @BindView(R.id.commitID)
    TextView commitID;
    @BindView(R.id.storeCartListID)
    LinearLayout storeCartListID;
    @BindView(R.id.textviewAllPrice)
    TextView textviewAllPrice;
    @BindView(R.id.noAreaInfoID)
    TextView noAreaInfoID;
    @BindView(R.id.cb_yue)
    CheckedTextView cb_yue;
    @BindView(R.id.coupeLayout)
    View coupeLayout;
    @BindView(R.id.tvRpacket)
    TextView tvRpacket;
    @BindView(R.id.tvRpacketButton)
    TextView tvRpacketButton;
    @BindView(R.id.llRpacket)
    LinearLayout llRpacket;
    @BindView(R.id.tv_tbalance)
    TextView tv_tbalance;
    @BindView(R.id.tv_tomoney_type)
    TextView tv_tomoney_type;
    @BindView(R.id.rl_title)
    TextView rl_title;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rl_title_layout;
    @BindView(R.id.rl_yue)
    RelativeLayout rl_yue;
    /**
     * Available prepaid balance parsed from the checkout response. The balance row is shown only
     * when this is above zero.
     */
    double recharge = 0;
    /**
     * Either "1" or "0": onCreate sets "1" when the Intent carries a non-empty isGroup extra. It
     * is sent as pintuan and decides whether pintuan_sn is forwarded after the order is saved.
     */
    private String isGroup = "";
    /**
     * The voucher popup. It is non-null only while shown, and getPopupWindow uses that to decide
     * between closing and opening.
     */
    private PopupWindow popupWindow;
    /**
     * Together with rpacketId, sent as the rpt parameter in the form id|amount, and only when
     * rpacketId is not an empty string.
     */
    private double rpacket = 0;
    private String rpacketId = "";
    /**
     * Copied from the checkout response on each successful load.
     */
    private String Ifshow_offpay;
    @BindView(R.id.shuifei)
    LinearLayout shuifei;
    @BindView(R.id.tvGoodsFreight)
    TextView tvGoodsFreight;
    @BindView(R.id.tvGoodsshui)
    TextView tvGoodsshui;
    @BindView(R.id.tvGoodsyou)
    TextView tvGoodsyou;

    @BindView(R.id.rl_renzheng)
    RelativeLayout rl_renzheng;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_user_name)
    EditText tv_user_name;
    @BindView(R.id.tv_bt_content)
    TextView tv_bt_content;

    /**
     * Sent as pay_name with every order.
     */
    private String pay_name = "online";
    /**
     * "1" selects points-exchange mode. In that mode integral_id and the Intent's voucher list
     * (mUseVouchers) are sent, and the voucher row opens the exchange popup instead of the voucher
     * list.
     */
    String is_pointsfor;
    String integral_id;
    /**
     * Voucher id picked in the voucher popup. It is sent as use_vouchers on the next checkout
     * load, and only outside points-exchange mode.
     */
    String use_vouchers;
    boolean isBag = false;
    private PasswordDialog passwordDialog;
    private String paymenttype = "1";
    /**
     * Intent int converted to text, so an absent extra becomes "0" and 1 becomes "1". It is sent
     * as ifcart both at checkout and when the order is saved.
     */
    private String ifcart;
    /**
     * Balance amount the checkbox handler decided to apply, capped at the amount due.
     */
    double yue = 0;
    /**
     * Sent to the payment screen as shopType, "1" when true and "0" otherwise.
     */
    private boolean is_own;
    private String is_huangdao;
    private String bargain_goods_id;
    private String crosstype;
    private String goods_id;
    /**
     * Sent as recommend_code at checkout and on order save, only when non-empty.
     */
    String invite_code;
    /**
     * Pay password entered in the balance popup. It is sent as password with the order when
     * non-empty.
     */
    String payPwd;
    /**
     * loadPaypwdInfo sets this to true when the server reports a pay password. When it is true,
     * ticking the balance box asks for the password first. Nothing in this class sets it back to
     * false.
     */
    boolean setPayPwd = false;
    /**
     * Becomes true once the give-balance prompt has been answered, so later submit taps skip that
     * prompt.
     */
    boolean zengTip = false;
    /**
     * Holds the file_name returned after a picked image is uploaded.
     */
    String vpPayFileName = "";
    /**
     * 处方部分
     */
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.pvLayout)
    View pvLayout;
    @BindView(R.id.pvLable)
    TextView pvLable;
    @BindView(R.id.pvDesc)
    TextView pvDesc;
    @BindView(R.id.pvLog)
    TextView pvLog;

    /**
     * From the Intent. It shows the prescription section, changes the header and button texts, and
     * adds is_chufang (plus sick_id on submit) to requests.
     */
    boolean isPrescription;
    /**
     * Filled with the first store id of each checkout response, then passed to the prescription
     * form.
     */
    String is_inquiry;
    // 购买的药品列表
    String prescriptionId;
    // 用药单号
    String mSickId;
    // 商品是否需要处方
    String mIsRecipe;
    // 处方单实体对象
    PrescriptionEntity prescriptionEntity = null;
    /**
     * Optional voucher serial from the Intent. It is sent at checkout and on order save when
     * non-empty.
     */
    String voucher_sn;
    /**
     * Voucher list from the Intent, used only in points-exchange mode for both the checkout and
     * the order save.
     */
    String mUseVouchers;
    /**
     * The id part of cart_id alone, e.g. "12,15" for "12|1,15|2". It is sent to the delivery-area
     * check as cart_id.
     */
    String cartString;
    /**
     * Rebuilt by showGoodsList from the vouchers each store already has applied, in the form
     * "7,9," with a trailing comma. The comma is stripped when the order is submitted.
     */
    String useVouchers = "";
    /**
     * From the Intent. A value above zero makes the bag purchase show a grade confirmation popup
     * before submitting.
     */
    int buy_after_member_grade;

    @BindView(R.id.NYDiscountLayout)
    View NYDiscountLayout;
    @BindView(R.id.GoodsOrderDiscountLayout)
    View GoodsOrderDiscountLayout;

    @BindView(R.id.tvNYDiscount)
    TextView tvNYDiscount;
    @BindView(R.id.tvGoodsOrderDiscount)
    TextView tvGoodsOrderDiscount;
    @BindView(R.id.lableZeng)
    TextView lableZeng;
    @BindView(R.id.textZeng)
    TextView textZeng;
    @BindView(R.id.zengLayout)
    View zengLayout;
    @BindView(R.id.textVoucher)
    TextView textVoucher;
    /**
     * Whole checkout JSON of the last successful load, stored by showGoodsList. It is read by
     * upPriceUIData, the balance checkbox and sendBuyStep2Data.
     */
    JSONObject mOrderInfo;

    //试管 转院 start
    @BindView(R.id.transferImage)
    SimpleDraweeView transferImage;
    @BindView(R.id.transferAdd)
    TextView transferAdd;
    @BindView(R.id.transferLayout)
    View transferLayout;
    //试管 转院 end
    Handler commentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 1 and a String obj runs the pay password check with that text. A
            // message with what 2 hides the balance row.
            switch (msg.what) {
                case 1:
                    CheackPassword((String) msg.obj);
                    break;
                case 2:
                    rl_yue.setVisibility(View.GONE);
                    break;
            }

        }
    };

    /**
     * Undeliverable entries from the last delivery-area check. areaNone is true while that check
     * reported a non-empty list, and the submit button then shows the removal popup again instead
     * of ordering.
     */
    JSONArray areaList;
    boolean areaNone = false;
    /**
     * Cleared when an undeliverable entry has no cart_id, so goods_id is used instead. It decides
     * whether an order emptied by removal returns to the main screen or just closes.
     */
    boolean fromCart = true;
    /**
     * Maps cart id to quantity, parsed from cart_id. Because it is a HashMap, a cart_id rebuilt
     * from it may list the pairs in a different order than the Intent did.
     */
    Map<String, String> cartMap = new HashMap<>();
    /**
     * Used only to delay finish() after a failed checkout load.
     */
    Handler handler = new Handler();

    /**
     * 新增处方单
     */
    @OnClick(R.id.pvAdd)
    public void pvAdd() {
        // Opens the prescription form with the comma-joined goods ids, the first store id and the
        // current entity, so the form can be prefilled. onActivityResult reads its answer when
        // requestCode 112 comes back with resultCode 111.
        Intent intent = new Intent(this, PrescriptionActivity.class);
        intent.putExtra("data", prescriptionId);
        intent.putExtra("is_inquiry", is_inquiry);
        intent.putExtra("prescriptionEntity", prescriptionEntity);
        startActivityForResult(intent, 112);
    }

    @OnClick({R.id.transferAdd, R.id.transferImage})
    public void transferAdd() {
        // Opens the photo picker for one image with the camera allowed. The pick comes back on
        // requestCode 100 with RESULT_OK.
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        //这里返回的请求码指的是图片选择页面发送的请求码
        startActivityForResult(intent, 100);
    }

    /**
     * 实名认证
     */
    @OnClick(R.id.rl_renzheng)
    public void onRezhengClikced() {
        // A new popup is built and shown on each tap.
        RealizeFloat rf = new RealizeFloat(this);
        rf.init();
        rf.showPopupWindow();
    }

    /**
     * 利源公告
     */
    public void loadGonggao(String cityId) {
        // Posts the city id. A 200 response shows the notice banner with its g_content text, and
        // any other code hides the banner.
        String httpUrl = "https://www.shop.example/app/v1.6/index.php?act=gonggao&op=addr";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city_id", cityId);
        RemoteDataHandler.asyncPostDataString(httpUrl, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                int code = data.getCode();
                if (code == 200) {
                    rl_title_layout.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        rl_title.setText(jsonObject.optString("g_content"));
                        // A TextView only scrolls a marquee ellipsis while it is selected, so the
                        // notice is marked selected after its text is set.
                        rl_title.setSelected(true);
                    } catch (JSONException e) {
                        // If parsing fails, the banner stays visible with whatever text it held
                        // before.
                        e.printStackTrace();
                    }
                } else {
                    rl_title_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_step1_view);
        // Views must be bound before any of the setup below touches them.
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MainApplication) getApplicationContext();
        // Makes the foreground drawable of flMain transparent. The layout must give flMain a
        // foreground, or getForeground returns null.
        flMain.getForeground().setAlpha(0);
        Intent intent = getIntent();
        is_huangdao = intent.getStringExtra("is_huangdao");
        // The int extra is turned into text, so a missing extra gives "0".
        ifcart = intent.getIntExtra("ifcart", 0) + "";
        cart_id = intent.getStringExtra("cart_id");
        // Must run before initViewID, which starts the checkout load whose callbacks read cartMap
        // and cartString.
        initCartParam(cart_id);
        bargain_goods_id = intent.getStringExtra("bargain_goods_id");
        goods_id = intent.getStringExtra("goods_id");
        isBag = intent.getBooleanExtra("is_bag", false);
        isPrescription = intent.getBooleanExtra("isPrescription", false);
        integral_id = getIntent().getStringExtra("integral_id");
        invite_code = getIntent().getStringExtra("invite_code");
        distri_id = getIntent().getStringExtra("distri_id");
        crosstype = getIntent().getStringExtra("g_crosstype");
        voucher_sn = getIntent().getStringExtra("voucher_sn");
        mUseVouchers = getIntent().getStringExtra("use_vouchers");
        is_pointsfor = getIntent().getStringExtra("is_pointsfor");
        buy_after_member_grade = getIntent().getIntExtra("buy_after_member_grade", 0);
        // An empty or missing isGroup extra gives "0", and any other value gives "1".
        isGroup = ShopHelper.isEmpty(getIntent().getStringExtra("isGroup")) ? "0" : "1";
        // All Intent fields are read above this call because initViewID starts the checkout load
        // and calls crosstype.equals. The Intent must therefore carry g_crosstype.
        initViewID();
        fullScreen(BuyStep1Activity.this);
        // Runs in parallel with the checkout load, so setPayPwd may still be false if the balance
        // box is ticked before this response arrives.
        loadPaypwdInfo();
    }

    /**
     * Splits "12|1,15|2" into cartMap {12=1, 15=2} and cartString "12,15". An entry without
     * exactly one "|" is skipped and adds nothing to either.
     */
    private void initCartParam(String cart_id) {
        cartMap.clear();
        cartString = "";
        String[] strings = cart_id.split(",");
        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                // The pipe is escaped because split takes a regular expression, where a bare "|"
                // means alternation.
                String[] ss = strings[i].split("\\|");
                if (ss != null && ss.length == 2) {
                    cartMap.put(ss[0], ss[1]);
                    cartString = cartString + ss[0] + ",";
                }
            }
            // Drops the trailing comma left by the loop, so "12,15," becomes "12,15".
            cartString = cartString.substring(0, cartString.length() - 1);
            Log.i("transform", "cartMapSize--->" + cartMap.size());
        }
    }

    public void initViewID() {
        // The prescription section is shown only for a prescription purchase.
        if (isPrescription) {
            pvLayout.setVisibility(View.VISIBLE);
        } else {
            pvLayout.setVisibility(View.GONE);
        }
        commitID.setOnClickListener(this);
        invInfoID.setOnClickListener(this);
        noAreaInfoID.setOnClickListener(this);
        addressInFoLayoutID.setOnClickListener(this);
        // Balance checkbox. Ticking it applies the prepaid balance to the payable total, and
        // unticking it shows the full amount due again.
        cb_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Total is computed from buyStep1 and mOrderInfo on every tap, so a tap before a
                // finished checkout load does nothing. CheckedTextView does not toggle itself, so
                // each branch sets the checked state explicitly.
                if (buyStep1 == null) {
                    return;
                }
                // Worked example: order_amount 150 and available_give_balance 30 give total 120.
                final double total = mOrderInfo.optDouble("order_amount") - buyStep1.getAvailable_give_balance();
                if (cb_yue.isChecked()) {
                    cb_yue.setChecked(false);
                    yue = 0;
                    textviewAllPrice.setText("¥" + String.format("%.2f", total));
                } else {
                    // With a pay password set, the box is ticked only from the popup's done
                    // callback. Closing the popup without entering the password leaves it
                    // unticked.
                    if (setPayPwd) {

                        PayPwdInputFloat ppif = new PayPwdInputFloat(getApplicationContext(), 1);
                        ppif.setCallback(new PayPwdInputFloat.Callback() {
                            @Override
                            public void done(String password) {
                                // The balance is capped at the total. With total 120 and balance
                                // 200, the total shows 0.00 and yue is 120. With balance 50 it
                                // shows 70.00 and yue is 50. A balance of exactly 120 takes the
                                // else branch and also shows 0.00 with yue 120.
                                double balance = mOrderInfo.optDouble("available_predeposit");
                                if (balance > total) {
                                    textviewAllPrice.setText("¥" + String.format("%.2f", 0.00));
                                    yue = total;
                                } else {
                                    textviewAllPrice.setText("¥" + String.format("%.2f", total - balance));
                                    yue = balance;
                                }
                                cb_yue.setChecked(true);
                                // The password is kept and sent with the order as the password
                                // parameter.
                                payPwd = password;
                            }
                        });
                        ppif.setTipInfo("忘记支付密码？");
                        ppif.setTipListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The forgot-password link starts PayPwdSmsFloat as an activity.
                                Intent intent = new Intent(getApplicationContext(), PayPwdSmsFloat.class);
                                startActivity(intent);
                            }
                        });
                        ppif.init();
                        ppif.showPopupWindow();
                    } else {

                        // Same capping rule as the password path, applied at once because no
                        // password is needed.
                        double balance = mOrderInfo.optDouble("available_predeposit");
                        if (balance > total) {
                            textviewAllPrice.setText("¥" + String.format("%.2f", 0.00));
                            yue = total;
                        } else {
                            textviewAllPrice.setText("¥" + String.format("%.2f", total - balance));
                            yue = balance;
                        }
                        cb_yue.setChecked(true);
                    }
                }
            }
        });
        // The checkout load is asynchronous, so its response arrives after initViewID has finished
        // the identity setup below.
        loadingBuyStep1Data();
        // Identity check button. It needs a login key, non-empty name and ID number, and a number
        // that passes IDCardValidate before the post is sent.
        tv_bt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = MainApplication.getInstance().getLoginKey();
                if (ShopHelper.isEmpty(key)) {
                    ShopHelper.showMessage(BuyStep1Activity.this, "请登录");
                } else {
                    final String user_name = tv_user_name.getText().toString();
                    final String user_code = et_code.getText().toString();
                    if (ShopHelper.isEmpty(user_name) || ShopHelper.isEmpty(user_code)) {
                        MessageDialog.showDialog(BuyStep1Activity.this, "请输入姓名和证件号码", "重新输入", null).show();
                    } else {
                        boolean ret = ShopHelper.IDCardValidate(user_code);
                        if (!ret) {
                            MessageDialog.showDialog(BuyStep1Activity.this, "证件号码无效", "重新输入", null).show();
                        } else {
                            String url = "https://www.shop.example/app/v1.6/index.php?act=member_address&op=avatar_card_new&key=" + key;
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("id_name", user_name);
                            params.put("id_number", user_code);
                            // The loading dialog opened here is dismissed first thing in the
                            // callback, whatever the response code.
                            showDialog(BuyStep1Activity.this, "");
                            RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
                                @Override
                                public void dataLoaded(ResponseData data) {
                                    dissMissDialog();
                                    try {
                                        // The body is parsed before the code check so the error
                                        // text can be shown. A body that is not JSON skips both
                                        // branches and only logs the exception.
                                        JSONObject jp = new JSONObject(data.getJson());
                                        if (data.getCode() == 200) {
                                            // On success the verified identity is stored
                                            // application-wide, and the fields and button are
                                            // locked showing it.
                                            Authentication authentication = gson.fromJson(data.getJson(), Authentication.class);
                                            MainApplication.getInstance().setAuthentication(authentication);
                                            tv_user_name.setText(authentication.id_name);
                                            tv_user_name.setEnabled(false);
                                            et_code.setText(authentication.id_number);
                                            et_code.setEnabled(false);
                                            tv_bt_content.setText("认证成功");
                                            tv_bt_content.setBackgroundResource(R.color.app_white);
                                            tv_bt_content.setTextColor(getResources().getColor(R.color.baiyanghong));
                                            tv_bt_content.setEnabled(false);
                                        } else {
                                            MessageDialog.showDialog(BuyStep1Activity.this, jp.optString("error"), "重新输入", null).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        // A cached identity locks the fields with its values. Without one, the fields are cleared
        // and left editable with the confirm button enabled.
        Authentication authentication = MainApplication.getInstance().getAuthentication();
        if (authentication != null) {
            tv_user_name.setText(authentication.id_name);
            tv_user_name.setEnabled(false);
            et_code.setText(authentication.id_number);
            et_code.setEnabled(false);
            tv_bt_content.setText("认证成功");
            tv_bt_content.setBackgroundResource(R.color.app_white);
            tv_bt_content.setTextColor(getResources().getColor(R.color.baiyanghong));
            tv_bt_content.setEnabled(false);
        } else {
            tv_user_name.setText("");
            tv_user_name.setEnabled(true);
            et_code.setText("");
            et_code.setEnabled(true);
            tv_bt_content.setText("确定");
            tv_bt_content.setBackgroundResource(R.drawable.yimei_button_corner_bg);
            tv_bt_content.setTextColor(getResources().getColor(R.color.cl_333333));
            tv_bt_content.setEnabled(true);
        }
        // The identity section is shown only when crosstype is "1".
        if (crosstype.equals("1")) {//跨境
            rl_renzheng.setVisibility(View.VISIBLE);
        } else {
            rl_renzheng.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request from the current field values on each call, so the checkout can be
     * reloaded after the address, voucher or cart changes. Optional keys are added only when their
     * value is non-empty.
     */
    public void loadingBuyStep1Data() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", myApplication.getLoginKey());
        params.put("cart_id", cart_id);
        params.put("client", "app");
        params.put("is_huangdao", is_huangdao);
        params.put("ifcart",ifcart);
        params.put("pintuan", isGroup);
        // is_bag is sent as "1" for a bag purchase and "2" otherwise.
        params.put("is_bag", isBag ? "1" : "2");
        // Points-exchange mode sends the Intent's voucher list. Otherwise the voucher chosen in
        // the popup is sent, if any.
        if (!ShopHelper.isEmpty(is_pointsfor) && is_pointsfor.equals("1")) {
            params.put("is_pointsfor", is_pointsfor);
            params.put("integral_id", integral_id);
            params.put("use_vouchers", mUseVouchers);
        } else {
            if (!ShopHelper.isEmpty(use_vouchers))
                params.put("use_vouchers", use_vouchers);
        }

        if (isPrescription) {
            params.put("is_chufang", "1");
        }
        if (!ShopHelper.isEmpty(voucher_sn)) {
            params.put("voucher_sn", voucher_sn);
        }
        if (!ShopHelper.isEmpty(invite_code)) {
            params.put("recommend_code", invite_code);
        }
        params.put("g_crosstype", crosstype);
        if (!StringUtils.isEmpty(distri_id)) {
            params.put("dis_id", distri_id);
        }
        if (!ShopHelper.isEmpty(address_id)) {
            params.put("address_id", address_id);
        }
        if (!ShopHelper.isEmpty(bargain_goods_id)) {
            params.put("bargain_goods_id", bargain_goods_id);
        }
        // 日志中不输出登录key
        HashMap<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("key");
        Logger.d(logParams.toString());
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/checkout", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData response) {
                // The loading indicator is dismissed on every response, before the code is
                // examined.
                dismissLoading();
                String json = response.getJson();
                if (response.getCode() == 200) {
                    buyStep1 = BuyStep1.newInstanceList(json);
                    // The first store id of the response is kept for the prescription form.
                    is_inquiry = buyStep1.getFirst_store_id();
                    if (isPrescription) {
                        setCommonHeader("核对需求");
                        commitID.setText("提交需求");
                    } else {
                        setCommonHeader("确认订单");
                        commitID.setText("提交订单");
                    }
                    try {
                        // 获取所有的商品ID
                        JSONObject jsonObject = new JSONObject(buyStep1.getStore_cart_list());
                        Iterator<String> iterator = jsonObject.keys();
                        // Joins the goods ids of all stores, e.g. goods 101 and 205 give
                        // "101,205". The result is used as prescriptionId and sent to the
                        // delivery-area check as goods_list.
                        StringBuffer buffer = new StringBuffer();
                        while (iterator.hasNext()) {
                            String storeKey = iterator.next();
                            JSONObject object = jsonObject.optJSONObject(storeKey);
                            JSONArray goodsList = object.optJSONArray("goods_list");
                            int size = goodsList.length();
                            for (int index = 0; index < size; index++) {
                                JSONObject goods = goodsList.optJSONObject(index);
                                buffer.append(goods.optString("goods_id"));
                                buffer.append(",");

                            }
                        }
                        if (buffer.length() > 0) {
                            // Removes the trailing comma, and is skipped when no goods were found.
                            buffer.setLength(buffer.length() - 1);
                        }
                        prescriptionId = buffer.toString();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (buyStep1 != null) {
                        // A null address makes the else branch show the add-address prompt.
                        AddressDetails addressInFO = AddressDetails.newInstanceDetails(buyStep1.getAddress_info());
                        vat_hash = buyStep1.getVat_hash();
                        if (addressInFO != null) {
                            noAreaInfoID.setVisibility(View.GONE);
                            addressInFoLayoutID.setVisibility(View.VISIBLE);
                            // The address id from the response replaces any earlier value, so the
                            // next load and the order use this address.
                            address_id = addressInFO.getAddress_id();
                            loadGonggao(addressInFO.getCity_id());
                            // getIs_default must not be null here. A value of "1" prefixes the
                            // area text with a colored default marker.
                            if (addressInFO.getIs_default().equals("1")) {//默认地址
                                areaInfoID.setText(addressInFO.getArea_info() == null ? "" : Html.fromHtml("<font color='#FFB000'>【默认】</font>" +
                                        addressInFO.getArea_info() + addressInFO.getAddress()));
                            } else {
                                areaInfoID.setText(addressInFO.getArea_info() == null ? "" : addressInFO.getArea_info() + addressInFO.getAddress());
                            }
                            trueNameID.setText(addressInFO.getTrue_name() == null ? "" : addressInFO.getTrue_name());
                            mobPhoneID.setText(addressInFO.getMob_phone() == null ? "" : addressInFO.getMob_phone());
                            // Asks the server which goods cannot be delivered to this city. Only a
                            // 200 response reaches this callback, so on any other code areaNone
                            // keeps its previous value.
                            checkAvailArea(prescriptionId, addressInFO.getCity_id(), cartString, new RemoteDataHandler.Callback() {
                                @Override
                                public void dataLoaded(ResponseData data) {
                                    try {
                                        if (data.getCode() == 200) {
                                            JSONObject jsonObject = new JSONObject(data.getJson());
                                            JSONArray list = jsonObject.optJSONArray("list");
                                            if (list != null && list.length() > 0) {
                                                areaNone = true;
                                                areaList = list;
                                                // The popup's delete callback removes every listed
                                                // entry from cartMap. The key is its cart_id, or its
                                                // goods_id when cart_id is empty.
                                                GoodsCheckAreaFloat gcaf = new GoodsCheckAreaFloat(BuyStep1Activity.this);
                                                gcaf.setCallback(new GoodsCheckAreaFloat.Callback() {
                                                    @Override
                                                    public void delete() {
                                                        int size = list.length();
                                                        for (int i = 0; i < size; i++) {
                                                            JSONObject json = list.optJSONObject(i);
                                                            String cartId = json.optString("cart_id");
                                                            if (ShopHelper.isEmpty(cartId)) {
                                                                fromCart = false;
                                                                cartId = json.optString("goods_id");
                                                            }
                                                            if (cartMap.containsKey(cartId)) {
                                                                cartMap.remove(cartId);
                                                            }
                                                        }
                                                        // Example: cartMap {12=1, 15=2} with cart 15 listed
                                                        // leaves {12=1}, so cart_id becomes "12|1" and the
                                                        // checkout is reloaded after the user confirms.
                                                        if (cartMap.size() > 0) {
                                                            StringBuffer buffer = new StringBuffer();
                                                            for (Map.Entry<String, String> entry : cartMap.entrySet()) {
                                                                String key = entry.getKey();
                                                                String value = entry.getValue();
                                                                buffer.append(key);
                                                                buffer.append("|");
                                                                buffer.append(value);
                                                                buffer.append(",");
                                                            }
                                                            if (buffer.length() > 0) {
                                                                buffer.setLength(buffer.length() - 1);
                                                            }
                                                            // cart_id is rebuilt from the remaining pairs so the
                                                            // reload asks only for goods that can be delivered.
                                                            cart_id = buffer.toString();
                                                            GoodsCheckDeleteFloat gcdf = new GoodsCheckDeleteFloat(BuyStep1Activity.this);
                                                            gcdf.setCallback(new GoodsCheckDeleteFloat.Callback() {
                                                                @Override
                                                                public void done() {
                                                                    loadingBuyStep1Data();
                                                                }
                                                            });
                                                            gcdf.init();
                                                            gcdf.showPopupWindow();
                                                        } else {
                                                            GoodsCheckDeleteFloat gcdf = new GoodsCheckDeleteFloat(BuyStep1Activity.this);
                                                            gcdf.setCallback(new GoodsCheckDeleteFloat.Callback() {
                                                                @Override
                                                                public void done() {
                                                                    // A cart purchase returns to the main screen and
                                                                    // broadcasts action "3". Otherwise the activity just
                                                                    // finishes.
                                                                    if (fromCart) {
                                                                        Intent intent = new Intent(activity, MainFragmentManager.class);
                                                                        MainApplication.getInstance().sendBroadcast(new Intent("3"));
                                                                        activity.startActivity(intent);
                                                                        finish();
                                                                    } else {
                                                                        finish();
                                                                    }

                                                                }
                                                            });
                                                            gcdf.init();
                                                            gcdf.showPopupWindow();
                                                        }
                                                    }
                                                });
                                                gcaf.init(list);
                                                gcaf.showPopupWindow();
                                            } else {
                                                areaNone = false;
                                            }
                                        } else {
                                            areaNone = false;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // No address in the response: the add-address prompt opens the address
                            // list on requestCode 5.
                            noAreaInfoID.setVisibility(View.VISIBLE);
                            addressInFoLayoutID.setVisibility(View.GONE);
                            IOSDialog.showDialog(BuyStep1Activity.this, "", "您还没有收货地址，请点击添加", "添加", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(BuyStep1Activity.this, AddressListActivity.class);
                                    intent.putExtra("addressFlag", "1");
                                    startActivityForResult(intent, 5);
                                }
                            }, null).show();
                        }

                        // The give-balance row shows when the available give balance is not zero.
                        // Its label uses the total give balance and its value the amount being
                        // deducted.
                        if (buyStep1.getAvailable_give_balance() != Double.NaN && buyStep1.getAvailable_give_balance() != Double.valueOf(0)) {
                            zengLayout.setVisibility(View.VISIBLE);
                            lableZeng.setText(String.format(getString(R.string.zengLable), ShopHelper.getSymbol() + buyStep1.getGive_balance()));
                            textZeng.setText("-" + ShopHelper.getSymbol() + buyStep1.getAvailable_give_balance());
                        } else {
                            zengLayout.setVisibility(View.GONE);
                        }
                        InvoiceInFO invoiceInFO = InvoiceInFO.newInstanceList(buyStep1.getInv_info());
                        if (invoiceInFO != null) {
                            // inv_id is reset to "0" on every load that returns invoice info, even
                            // if an invoice was chosen earlier.
                            inv_id = "0";
                            invInfoID.setText(invoiceInFO.getContent());
                            invInfoID.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_to, 0);
                        }
                        Ifshow_offpay = buyStep1.getIfshow_offpay();
                        // The prepaid balance from the response. Together with can_pd_pay it
                        // controls whether the balance row is offered.
                        recharge = Double.parseDouble(buyStep1.getAvailable_predeposit());

                        // The balance row is visible only when can_pd_pay is the text "true" and
                        // the balance is above zero. An empty value or the text "null" hides it.
                        if (!ShopHelper.isEmpty(buyStep1.getCan_pd_pay()) && !buyStep1.getCan_pd_pay().equals("null")) {

                            if (buyStep1.getCan_pd_pay().equals("true") && recharge > 0) {

                                rl_yue.setVisibility(View.VISIBLE);

                            } else {

                                rl_yue.setVisibility(View.GONE);
                            }
                        } else {
                            rl_yue.setVisibility(View.GONE);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // The raw response JSON is rendered, and it also becomes mOrderInfo.
                            showGoodsList(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.getCode() == 40003) {
                    noAreaInfoID.setVisibility(View.VISIBLE);
                    addressInFoLayoutID.setVisibility(View.GONE);
                    IOSDialog.showDialog(BuyStep1Activity.this, "", "您还没有收货地址，请点击添加", "添加", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BuyStep1Activity.this, AddressListActivity.class);
                            intent.putExtra("addressFlag", "1");
                            startActivityForResult(intent, 5);
                        }
                    }, null).show();
                } else {
                    // Any other code shows the API error and closes the activity 500 ms later.
                    ShopHelper.showApiError(BuyStep1Activity.this, json);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * 展示商品列表
     */
    private void showGoodsList(JSONObject object) {
        // Clears the store views and the collected voucher ids so a reload rebuilds them from
        // scratch instead of appending.
        storeCartListID.removeAllViews();
        useVouchers = "";
        // Stored before upPriceUIData runs below, because that method reads only mOrderInfo and
        // buyStep1.
        mOrderInfo = object;
        JSONObject orderList = object.optJSONObject("store_cart_list");
        JSONArray names = orderList.names();
        int length = names.length();
        for (int index = 0; index < length; index++) {
            String name = names.optString(index);
            JSONObject json = orderList.optJSONObject(name);
            // One store view is inflated per key of store_cart_list, and one item view per entry
            // of its goods_list.
            View storeView = View.inflate(this, R.layout.buy_step1_playgoods_view, null);
            LinearLayout goodsListLayoutID = (LinearLayout) storeView.findViewById(R.id.goodsListLayoutID);
            JSONArray goodsList = json.optJSONArray("goods_list");
            int goodsCount = goodsList.length();
            int goodsNumTotal = 0;
            for (int secondIndex = 0; secondIndex < goodsCount; secondIndex++) {
                JSONObject itemJson = goodsList.optJSONObject(secondIndex);
                View itemView = View.inflate(this, R.layout.buy_step1_playgoods_view_item, null);
                TextView goodsNameID = (TextView) itemView.findViewById(R.id.goodsNameID);
                TextView goodsPriceID = (TextView) itemView.findViewById(R.id.goodsPriceID);
                TextView goodsNumID = (TextView) itemView.findViewById(R.id.goodsNumID);
                ImageView goodPicID = (ImageView) itemView.findViewById(R.id.goodsPicID);
                ImageView zengpinID = (ImageView) itemView.findViewById(R.id.zengpinID);
                TextView tvNoSend = (TextView) itemView.findViewById(R.id.tvNoSend);
                TextView goodsspec = (TextView) itemView.findViewById(R.id.goodsspec);
                TextView goodsguige = (TextView) itemView.findViewById(R.id.goodsguige);
                goodsNameID.setText(itemJson.optString("goods_name"));
                goodsPriceID.setText(ShopHelper.getSymbol() + itemJson.optString("goods_price"));
                goodsNumID.setText("X" + itemJson.optString("goods_num"));
                // The promotion label and spec lines are hidden when their fields are empty.
                if (ShopHelper.isEmpty(itemJson.optString("promotion_label_name"))) {

                    goodsspec.setVisibility(View.GONE);
                } else {
                    goodsspec.setVisibility(View.VISIBLE);
                    goodsspec.setText(itemJson.optString("promotion_label_name"));
                }
                if (ShopHelper.isEmpty(itemJson.optString("goods_spec"))) {

                    goodsguige.setVisibility(View.GONE);
                } else {
                    goodsguige.setVisibility(View.VISIBLE);
                    goodsguige.setText(itemJson.optString("goods_spec"));
                }
                ShopHelper.loadImage(this, goodPicID, itemJson.optString("goods_image_url"));
                // The gift icon shows only for goods flagged premiums.
                if (itemJson.optBoolean("premiums")) {
                    zengpinID.setVisibility(View.VISIBLE);
                } else {
                    zengpinID.setVisibility(View.GONE);
                }
                int size = itemJson.optInt("goods_num");
                if (crosstype.equals("1")) {
                    double tax_total = itemJson.optDouble("tax_price");
                }
                // Quantities add up per store. For example, goods_num 2 and 3 give a count of 5 in
                // tv_goods_num.
                goodsNumTotal = goodsNumTotal + size;
                goodsListLayoutID.addView(itemView);
            }
            LinearLayout llPromotionType = (LinearLayout) storeView.findViewById(R.id.llPromotionType);
            LinearLayout tax_layout = (LinearLayout) storeView.findViewById(R.id.tax_layout);
            TextView tvGoodsType = (TextView) storeView.findViewById(R.id.tvGoodsType);
            TextView tvPromotionInfo = (TextView) storeView.findViewById(R.id.tvPromotionInfo);
            ImageView iv_pict = (ImageView) storeView.findViewById(R.id.iv_pict);
            TextView tvTax = (TextView) storeView.findViewById(R.id.tvTax);
            TextView tvGoodsFreight = (TextView) storeView.findViewById(R.id.tvGoodsFreight);
            EditText message = (EditText) storeView.findViewById(R.id.message);
            TextView tvStorePrice = (TextView) storeView.findViewById(R.id.tvStorePrice);
            TextView tv_goods_num = (TextView) storeView.findViewById(R.id.tv_goods_num);
            // The tag name_message lets sendBuyStep2Data find each store's message box with
            // findViewWithTag.
            message.setTag(name + "_message");
            if (!crosstype.equals("1")) {//不是跨境时
                tax_layout.setVisibility(View.GONE);
            } else {//跨境时
                tax_layout.setVisibility(View.GONE);
            }

            LinearLayout selectVoucheID = (LinearLayout) storeView.findViewById(R.id.selectVoucheID);
            TextView tv_youhuinum = (TextView) storeView.findViewById(R.id.tv_youhuinum);
            TextView tvRight = (TextView) storeView.findViewById(R.id.selectVouchenum);
            TextView tvLeft = (TextView) storeView.findViewById(R.id.manJianID);
            RelativeLayout selectshuifei = (RelativeLayout) storeView.findViewById(R.id.selectshuifei);
            TextView tv_selectshuifei = (TextView) storeView.findViewById(R.id.tv_selectshuifei);
            TextView storeNameID = (TextView) storeView.findViewById(R.id.storeNameID);
            storeNameID.setText(json.optString("store_name"));
            JSONObject voucherJson = json.optJSONObject("store_voucher_list");
            JSONObject voucherJsonDeny = json.optJSONObject("store_voucher_deny_list");
            tvGoodsFreight.setTag(name + "_goods_freight");
            double store_tax_price_total = json.optDouble("store_tax_price_total");
            double store_order_original_total = json.optDouble("store_order_original_total");
            double goods_freight = json.optDouble("goods_freight");
            double store_voucher_discount_total = json.optDouble("store_voucher_discount_total");
            // The voucher row appears only when the store has a store_voucher_info object.
            if (json.has("store_voucher_info") && json.optJSONObject("store_voucher_info") != null) {
                JSONObject voucherInfo = json.optJSONObject("store_voucher_info");
                selectVoucheID.setVisibility(View.VISIBLE);
                ArrayList<StoreVoucherList> list = new ArrayList<>();
                ArrayList<StoreVoucherList> listDeny = new ArrayList<>();
                int selPos = -1;
                if (voucherJson != null) {
                    JSONArray voucherNames = voucherJson.names();
                    int voucherCount = voucherNames.length();
                    // The row first shows the number of usable vouchers. That count is cleared
                    // when one of them matches the voucher already applied.
                    tvRight.setText(String.valueOf(voucherCount));
                    for (int aIndex = 0; aIndex < voucherCount; aIndex++) {
                        String voucherKey = voucherNames.optString(aIndex);
                        JSONObject item = voucherJson.optJSONObject(voucherKey);
                        list.add(StoreVoucherList.newInstanceList(voucherJson.optString(voucherKey)));
                        if (item.optString("voucher_id").equals(voucherInfo.optString("voucher_id"))) {
                            // selPos is this store's matching index from this load, or -1 when
                            // nothing matches. The voucher popup uses it to highlight a row.
                            selPos = aIndex;
                            // For example, voucher_price 5 gives "5.00元", which is colored inside
                            // the savings text.
                            String price = String.format("%.2f", voucherInfo.optDouble("voucher_price")) + "元";
                            tv_youhuinum.setText(getBaiyanghongString("节省" + price, price));
                            tvRight.setText("");
                            // Each applied voucher id is collected with a trailing comma, e.g.
                            // "7," then "7,9,".
                            useVouchers = useVouchers + voucherInfo.optString("voucher_id") + ",";
                        }
                    }
                }
                if (voucherJsonDeny != null) {
                    JSONArray denyNames = voucherJsonDeny.names();
                    int denyCount = denyNames.length();
                    for (int aIndex = 0; aIndex < denyCount; aIndex++) {
                        String denyKey = denyNames.optString(aIndex);
                        // Unusable vouchers go to the second tab of the popup and get no click
                        // handler there.
                        listDeny.add(StoreVoucherList.newInstanceList(voucherJsonDeny.optString(denyKey)));
                    }
                }
                // Each store's listener keeps its own matched index in this final copy.
                final int storePos = selPos;
                selectVoucheID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In points-exchange mode the row opens the exchange popup with the
                        // intagral_exchange object instead of the voucher list.
                        if (!ShopHelper.isEmpty(is_pointsfor) && is_pointsfor.equals("1")) {//积分兑换
                            final ExchangeFloat exchangeFloat = new ExchangeFloat(BuyStep1Activity.this);
                            exchangeFloat.init(object.optJSONObject("intagral_exchange"));
                            exchangeFloat.showPopupWindow();
                        } else {
                            // mPos is set before the popup is built because initPopuptWindow reads
                            // it to highlight the matched row.
                            mPos = storePos;
                            getPopupWindow(v, list, listDeny);
                        }
                    }
                });
            } else {
                selectVoucheID.setVisibility(View.GONE);
            }
            // upPriceUIData, called below, overwrites this text with the order-level voucher
            // total.
            textVoucher.setText("优惠: -" + ShopHelper.getSymbol() + String.format("%.2f", store_voucher_discount_total));
            tvGoodsFreight.setText("运费: " + ShopHelper.getSymbol() + String.format("%.2f", goods_freight));
            tv_goods_num.setText("共计" + goodsNumTotal + "件商品");
            tvStorePrice.setText(String.format("%.2f", json.optDouble("store_order_total")));
            storeView.setTag(name);
            storeCartListID.addView(storeView);
            // Runs once per store. It reads only order-level fields, so every call gives the same
            // figures.
            upPriceUIData();
        }

    }

    /**
     * Colors the first occurrence of target inside content. For example, content "节省5.00元" with
     * target "5.00元" colors characters 2 to 7. The target must occur in content.
     */
    public SpannableString getBaiyanghongString(String content, String target) {
        SpannableString styledText = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.baiyanghong));
        int indexOf = content.indexOf(target);
        styledText.setSpan(colorSpan, indexOf, indexOf + target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledText;
    }


    /**
     * Index of the voucher to highlight in the next popup, or -1 for none.
     */
    int mPos = -1;

    /**
     * Builds the full-screen voucher popup with two lists: usable vouchers on the first tab and
     * unusable ones on the second. The tab titles include the count of each list.
     */
    protected void initPopuptWindow(View popView, ArrayList<StoreVoucherList> voucherList, ArrayList<StoreVoucherList> voucherDenyList) {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.view_coupe_float, null, false);
        final RecyclerView listViewID = (RecyclerView) popupWindow_view.findViewById(R.id.listViewID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listViewID.setLayoutManager(layoutManager);
        final StoreVoucherListViewAdapter mAdapter = new StoreVoucherListViewAdapter(voucherList);
        final StoreVoucherListViewAdapter mDenyAdapter = new StoreVoucherListViewAdapter(voucherDenyList, 1);
        // Only the usable list gets the highlighted row.
        mAdapter.setSelectPos(mPos);
        listViewID.setAdapter(mAdapter);

        TabLayout tabLayout = (TabLayout) popupWindow_view.findViewById(R.id.tabLayout);
        int count = tabLayout.getTabCount();
        // Tab 0 gets the usable count, and every other tab from the layout gets the unusable
        // count.
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (i == 0) {
                tabAt.setText(String.format(getResources().getString(R.string.tabUsedCoupe), voucherList.size()));
            } else {
                tabAt.setText(String.format(getString(R.string.tabDenyCoupe), voucherDenyList.size()));
            }
        }
        // Switching tabs swaps the adapter on the same RecyclerView instead of using two lists.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    listViewID.setAdapter(mAdapter);
                } else {
                    listViewID.setAdapter(mDenyAdapter);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The popup is focusable and fills the screen, so it takes touches until dismissed.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets the next tap on the voucher row build a new popup.
                popupWindow = null;
            }
        });
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        // Any touch on the popup's root view closes it. Returning false lets the touch continue to
        // other handlers.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        // Choosing a usable voucher closes the popup, stores its id in use_vouchers and reloads
        // the checkout, which recomputes all prices with that voucher.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                StoreVoucherList voucher = voucherList.get(position);
                use_vouchers = voucher.getVoucher_id();
                loadingBuyStep1Data();
            }
        });
    }


    //立即购买
    public void sendBuyStep2Data(final String password) {
        // Does nothing until a checkout load has succeeded, because the parameters below read
        // buyStep1 and mOrderInfo.
        if (buyStep1 == null) {
            return;
        }
        // The submit button is disabled before the post so another tap cannot send a second order.
        commitID.setEnabled(false);
        showLoading();
        // Drops the leading currency sign, so "¥70.00" becomes "70.00". The payment screen
        // receives this displayed total.
        final String totalAll = textviewAllPrice.getText().toString().substring(1);
        HashMap<String, String> params = new HashMap<>();
        params.put("key", myApplication.getLoginKey());
        params.put("buyer_id", myApplication.getMemberID());
        params.put("cart_id", cart_id);
        params.put("ifcart", ifcart);
        params.put("address_id", address_id);
        params.put("vat_hash", vat_hash);
        params.put("pay_name", pay_name);
        params.put("invoice_id", inv_id);
        if (!ShopHelper.isEmpty(voucher_sn)) {
            params.put("voucher_sn", voucher_sn);
        }
        if (!ShopHelper.isEmpty(invite_code)) {
            params.put("recommend_code", invite_code);
        }
        params.put("invoice_type", invoice_type);
        params.put("give_amount", String.valueOf(buyStep1.getAvailable_give_balance()));
        // pd_pay is "1" only when the balance row is visible and its box is ticked.
        if (rl_yue.getVisibility() == View.VISIBLE) {
            if (cb_yue.isChecked()) {
                params.put("pd_pay", "1");
            } else {
                params.put("pd_pay", "0");
            }
        } else {
            params.put("pd_pay", "0");
        }
        if (!ShopHelper.isEmpty(payPwd)) {
            params.put("password", payPwd);
        }
        params.put("client", "app");
        params.put("pintuan", isGroup);
        params.put("is_huangdao", is_huangdao);
        if (!ShopHelper.isEmpty(bargain_goods_id)) {
            params.put("bargain_goods_id", bargain_goods_id);
        }
        params.put("g_crosstype", crosstype);
        if (!rpacketId.equals("")) {
            params.put("rpt", rpacketId + "|" + rpacket);
        }
        if (isPrescription) {
            params.put("is_chufang", "1");
            params.put("sick_id", mSickId);
        }
        if (!ShopHelper.isEmpty(is_pointsfor) && is_pointsfor.equals("1")) {
            params.put("is_pointsfor", is_pointsfor);
            params.put("integral_id", integral_id);
            params.put("use_vouchers", mUseVouchers);
        } else {
            // Strips the trailing comma, so "7,9," becomes "7,9".
            if (!ShopHelper.isEmpty(useVouchers)) {
                params.put("use_vouchers", useVouchers.substring(0, useVouchers.length() - 1));
            }
        }
        // Builds pay_message as storeId|text pairs, e.g. "3|leave at door,5|". A store with an
        // empty message is still included.
        JSONObject orderList = mOrderInfo.optJSONObject("store_cart_list");
        if (orderList != null) {
            JSONArray names = orderList.names();
            int length = names.length();
            StringBuffer buffer = new StringBuffer();
            for (int index = 0; index < length; index++) {
                String name = names.optString(index);
                EditText message = (EditText) storeCartListID.findViewWithTag(name + "_message");
                if (message != null) {
                    buffer.append(name);
                    buffer.append("|");
                    buffer.append(message.getText().toString());
                    buffer.append(",");
                }
            }
            if (buffer.length() > 0) {
                buffer.setLength(buffer.length() - 1);
                params.put("pay_message", buffer.toString());
            }
        }
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mapi/order/save", params, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData value) {
                final String json = value.getJson();
                dismissLoading();
                if (value.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Unless payment_success is 1, the order still needs payment, so the
                        // payment screen opens with the displayed total. A value of 1 opens the
                        // success screen and broadcasts action "22".
                        int paymentSuccess = jsonObject.optInt("payment_success");
                        if (paymentSuccess != 1) {
                            final String payment_code = jsonObject.optString("payment_code");
                            String pay_sn = jsonObject.optString("pay_sn");
                            Intent intent = new Intent(BuyStep1Activity.this, OrderSubmissionActivity.class);
                            intent.putExtra("pay_sn", pay_sn);
                            intent.putExtra("totalAll", totalAll);
                            intent.putExtra("payment_code", payment_code);
                            intent.putExtra("crosstype", crosstype);
                            intent.putExtra("isPrescription", isPrescription);
                            intent.putExtra("mIsRecipe", mIsRecipe);
                            intent.putExtra("is_upgrade", jsonObject.optBoolean("is_upgrade", false));
                            intent.putExtra("shopType", is_own ? "1" : "0");
                            intent.putExtra("give_amount", jsonObject.optDouble("give_amount"));
                            intent.putExtra("pd_amount", jsonObject.optDouble("pd_amount"));
                            if (isGroup.equals("1")) {
                                intent.putExtra("pintuan_sn", jsonObject.optString("pintuan_sn"));
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            String pay_sn = jsonObject.optString("pay_sn");
                            Intent intent = new Intent(BuyStep1Activity.this, PaymentSuccessfulActivity.class);
                            intent.putExtra("OrderNumber", pay_sn);
                            intent.putExtra("PaymentMethod", jsonObject.optString("payment_name"));
                            // The success screen gets order_amount from the checkout response, not
                            // the displayed total.
                            intent.putExtra("PaymentAmount", mOrderInfo.optString("order_amount"));
                            intent.putExtra("isPrescription", isPrescription);
                            intent.putExtra("is_upgrade", jsonObject.optBoolean("is_upgrade", false));
                            intent.putExtra("mIsRecipe", mIsRecipe);
                            intent.putExtra("give_amount", jsonObject.optDouble("give_amount"));
                            intent.putExtra("pd_amount", jsonObject.optDouble("pd_amount"));
                            if (isGroup.equals("1")) {
                                intent.putExtra("pintuan_sn", jsonObject.optString("pintuan_sn"));
                            }
                            intent.putExtra("online", "");
                            startActivity(intent);
                            finish();
                            Intent intent2 = new Intent("22");
                            sendBroadcast(intent2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure only the API error is shown, and the screen stays open.
                    ShopHelper.showApiError(getApplicationContext(), value.getJson());
                }
            }
        });
    }

    /**
     * Asks the server whether a pay password exists, which decides whether ticking the balance box
     * prompts for it.
     */
    void loadPaypwdInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_account&op=get_paypwd_info", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData value) {
                String json = value.getJson();
                if (value.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean state = jsonObject.optBoolean("state");
                        if (state) {
                            setPayPwd = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(getApplicationContext(), json);
                }
            }
        });
    }

    /**
     * Submits the order only when the response body is exactly "1". Any other 200 body does
     * nothing.
     */
    public void CheackPassword(final String password) {
        final String url = "https://www.shop.example/app/v1.6/index.php?act=member_buy&op=check_password";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", myApplication.getLoginKey());
        params.put("password", password);
        RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                final String json = data.getJson();
                if (data.getCode() == 200) {
                    if (json.equals("1")) {
                        sendBuyStep2Data(password);
                    }
                } else {
                    ShopHelper.showApiError(getApplicationContext(), json);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invInfoID:
                try {
                    // The invoice list opens only when goods_inv is "1". Otherwise the invoice
                    // content, or a no-invoice message, is shown. The try also covers a tap before
                    // buyStep1 is loaded.
                    InvoiceInFO invoiceInFO = InvoiceInFO.newInstanceList(buyStep1.getInv_info());
                    if (invoiceInFO != null && invoiceInFO.getGoods_inv().equals("1")) {
                        Intent intent = new Intent(BuyStep1Activity.this, InvoiceListActivity.class);
                        intent.putExtra("can_pd_pay", buyStep1.getCan_pd_pay());
                        intent.putExtra("invoice_type", invoice_type);
                        intent.putExtra("price", ShopHelper.getSymbol() + invoiceInFO.getInvoice_price());
                        startActivityForResult(intent, 2);
                    } else {
                        ShopHelper.showMessage(BuyStep1Activity.this, invoiceInFO == null ? "不支持开发票" : invoiceInFO.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.addressInFoLayoutID:
                Intent addressIntent = new Intent(this, AddressListActivity.class);
                addressIntent.putExtra("addressFlag", "1");
                // The address row opens the list with from "2", while the empty-address link
                // passes crosstype.
                addressIntent.putExtra("from", "2");
                startActivityForResult(addressIntent, 5);
                break;
            case R.id.noAreaInfoID:
                Intent noAddressIntent = new Intent(this, AddressListActivity.class);
                noAddressIntent.putExtra("addressFlag", "1");
                noAddressIntent.putExtra("from", crosstype);
                startActivityForResult(noAddressIntent, 5);
                break;
            case R.id.commitID:
                //试管 输入邀请码
                if (buyStep1 != null && !buyStep1.isHave_invite_member() && MainApplication.getInstance().getUserlevel() != 2) {
                    InviteCodeFloat icf = new InviteCodeFloat(this);
                    icf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopHelper.showMessage(getApplicationContext(), "受邀成功，欢迎使用！");
                            // The invite flag is set locally, so the next tap on submit passes
                            // this check. This tap still does not submit.
                            buyStep1.setHave_invite_member(true);
                        }
                    });
                    icf.init();
                    icf.showPopupWindow();
                    return;
                }
                if (MainApplication.getInstance().getUserlevel() != 0 && !MainApplication.getInstance().isHasAccount()) {
                    IOSDialog.showDialog(this, "", "您未添加合伙人账户收款银行信息，将 影响您的分销商品返佣结算打款，请完 善后再提交订单。"
                            , "立即完善", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                                    startActivity(intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                    return;
                }
                //添加提示
                if (!zengTip && zengLayout.getVisibility() == View.VISIBLE) {
                    ZengPerformFloat zpf = new ZengPerformFloat(this);
                    zpf.setCallback(new ZengPerformFloat.Callback() {
                        @Override
                        public void done(boolean cancel) {
                            // The flag is set whichever button closed the prompt, so the prompt
                            // appears at most once per screen.
                            zengTip = true;
                        }
                    });
                    zpf.init();
                    zpf.showPopupWindow();
                    return;
                }

                if (isBag) {
                    if (buy_after_member_grade > 0) {
                        GitBagPerformFloat gbpf = new GitBagPerformFloat(this);
                        gbpf.setCallback(new GitBagPerformFloat.Callback() {
                            @Override
                            public void done(boolean done) {
                                if (done) {
                                    // The order is sent only when the grade popup reports done as
                                    // true.
                                    sendBuyStep2Data("");
                                }
                            }
                        });
                        gbpf.init(buy_after_member_grade);
                        gbpf.showPopupWindow();
                        return;
                    } else {
                        sendBuyStep2Data("");
                    }
                } else {
                    //配送类型提示
                    if (areaNone) {
                        GoodsCheckAreaFloat gcaf = new GoodsCheckAreaFloat(BuyStep1Activity.this);
                        gcaf.setCallback(new GoodsCheckAreaFloat.Callback() {
                            @Override
                            public void delete() {
                                int size = areaList.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject json = areaList.optJSONObject(i);
                                    String cartId = json.optString("cart_id");
                                    if (ShopHelper.isEmpty(cartId)) {
                                        fromCart = false;
                                        cartId = json.optString("goods_id");
                                    }
                                    if (cartMap.containsKey(cartId)) {
                                        cartMap.remove(cartId);
                                    }
                                }
                                if (cartMap.size() > 0) {
                                    StringBuffer buffer = new StringBuffer();
                                    for (Map.Entry<String, String> entry : cartMap.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();
                                        buffer.append(key);
                                        buffer.append("|");
                                        buffer.append(value);
                                        buffer.append(",");
                                    }
                                    if (buffer.length() > 0) {
                                        buffer.setLength(buffer.length() - 1);
                                    }
                                    cart_id = buffer.toString();
                                    GoodsCheckDeleteFloat gcdf = new GoodsCheckDeleteFloat(BuyStep1Activity.this);
                                    gcdf.setCallback(new GoodsCheckDeleteFloat.Callback() {
                                        @Override
                                        public void done() {
                                            loadingBuyStep1Data();
                                        }
                                    });
                                    gcdf.init();
                                    gcdf.showPopupWindow();
                                } else {
                                    GoodsCheckDeleteFloat gcdf = new GoodsCheckDeleteFloat(BuyStep1Activity.this);
                                    gcdf.setCallback(new GoodsCheckDeleteFloat.Callback() {
                                        @Override
                                        public void done() {
                                            if (fromCart) {
                                                Intent intent = new Intent(activity, MainFragmentManager.class);
                                                MainApplication.getInstance().sendBroadcast(new Intent("3"));
                                                activity.startActivity(intent);
                                                finish();
                                            } else {
                                                finish();
                                            }

                                        }
                                    });
                                    gcdf.init();
                                    gcdf.showPopupWindow();
                                }
                            }
                        });
                        gcaf.init(areaList);
                        gcaf.showPopupWindow();
                    } else {
                        if (crosstype.equals("1")) {
                            // The notice is shown until the user closes it with select true. That
                            // stores false, so the notice is skipped on later orders.
                            boolean showTip = (boolean) SPUtils.getParam(this, "userConfigShowTip", true);
                            if (showTip) {
                                CrossPerformFloat cpf = new CrossPerformFloat(this);
                                cpf.setCallback(new CrossPerformFloat.Callback() {
                                    @Override
                                    public void done(boolean select) {
                                        if (select) {
                                            SPUtils.setParam(BuyStep1Activity.this, "userConfigShowTip", false);
                                        } else {
                                            SPUtils.setParam(BuyStep1Activity.this, "userConfigShowTip", true);
                                        }
                                        sendBuyStep2Data("");
                                    }
                                });
                                cpf.init();
                                cpf.showPopupWindow();
                            } else {
                                sendBuyStep2Data("");
                            }
                        } else {
                            sendBuyStep2Data("");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fills the price summary from mOrderInfo and sets the payable total, applying the balance
     * only if the box is ticked. buyStep1 and mOrderInfo must both be set.
     */
    public void upPriceUIData() {
        textVoucher.setText("-" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("voucher_total")));
        // The coupon row shows only for user level 0 with a voucher total above zero.
        if(MainApplication.getInstance().getUserlevel()==0&&mOrderInfo.optDouble("voucher_total")>0){
            coupeLayout.setVisibility(View.VISIBLE);
        }else{
            coupeLayout.setVisibility(View.GONE);
        }

        tvGoodsyou.setText("-" + ShopHelper.getSymbol() + String.format("%.2f", 0.0));

        // The discount rows are hidden when their totals compare equal to zero.
        if (ShopHelper.doubleCompare(mOrderInfo.optDouble("order_discount_total"), 0) == 0) {
            GoodsOrderDiscountLayout.setVisibility(View.GONE);
        } else {
            GoodsOrderDiscountLayout.setVisibility(View.VISIBLE);
        }
        if (ShopHelper.doubleCompare(mOrderInfo.optDouble("handpick_discount_total"), 0) == 0) {
            NYDiscountLayout.setVisibility(View.GONE);
        } else {
            NYDiscountLayout.setVisibility(View.VISIBLE);
        }
        tvNYDiscount.setText("-" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("handpick_discount_total")));
        tvGoodsOrderDiscount.setText("-" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("order_discount_total")));
        tvGoodsFreight.setText(" +" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("freight_total")));
        if (crosstype.equals("1")) {
            shuifei.setVisibility(View.VISIBLE);
            tvGoodsshui.setText("+" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("tax_price_total")));
        } else {
            shuifei.setVisibility(View.GONE);
        }

        textViewGoodsTotal.setText(" " + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("goods_total")));
        // amountDue is what remains after the give balance. For example, order_amount 150 and
        // available_give_balance 30 give amountDue = 120.
        double amountDue = mOrderInfo.optDouble("order_amount") - buyStep1.getAvailable_give_balance();
        double balanceUsed = 0;
        try {
            String string = "账户余额（可用余额：" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("available_predeposit")) + "）";
            String content = "（可用余额：" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("available_predeposit")) + "）";
            // Both branches use the same balance rule. They differ only in the label text, and
            // even that is the same plain text because getRedString applies no span.
            if (Double.parseDouble(buyStep1.getAvailable_predeposit()) < Double.parseDouble(buyStep1.getOrder_amount())) {

                tv_tbalance.setText(getRedString(string, content));
                if (ShopHelper.isEmpty(mOrderInfo.optString("available_predeposit"))) {
                    balanceUsed = mOrderInfo.optDouble("available_predeposit");
                } else {
                    // The balance applied is the smaller of the available balance and amountDue. A
                    // balance of 50 gives balanceUsed 50 and a payable of 70.00 when the box is
                    // checked. A balance of 200 gives balanceUsed 120 and 0.00.
                    if (mOrderInfo.optDouble("available_predeposit") > amountDue) {
                        balanceUsed = amountDue;
                    } else {
                        balanceUsed = mOrderInfo.optDouble("available_predeposit");
                    }
                }
            } else {
                if (ShopHelper.isEmpty(mOrderInfo.optString("available_predeposit"))) {
                    tv_tbalance.setText("账户余额（可用余额：" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("available_predeposit")) + "）");
                    balanceUsed = mOrderInfo.optDouble("available_predeposit");


                } else {
                    if (mOrderInfo.optDouble("available_predeposit") > amountDue) {
                        tv_tbalance.setText("账户余额（可用余额：" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("available_predeposit")) + "）");
                        balanceUsed = amountDue;
                    } else {
                        tv_tbalance.setText("账户余额（可用余额：" + ShopHelper.getSymbol() + String.format("%.2f", mOrderInfo.optDouble("available_predeposit")) + "）");
                        balanceUsed = mOrderInfo.optDouble("available_predeposit");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The ticked state is kept across reloads, so a new checkout result is shown with the
        // balance already deducted.
        if (cb_yue.isChecked()) {
            textviewAllPrice.setText("¥" + String.format("%.2f", amountDue - balanceUsed));
        } else {
            textviewAllPrice.setText("¥" + String.format("%.2f", amountDue));
        }

    }

    /**
     * Returns allContent as an unstyled SpannableString. The second argument is not applied.
     */
    private SpannableString getRedString(String allContent, String stringColorContent) {
        return new SpannableString(allContent);
    }

    /**
     * Acts as a toggle: a tap while the popup exists closes it, and the next tap opens a new one.
     */
    private void getPopupWindow(View anchorView, ArrayList<StoreVoucherList> list, ArrayList<StoreVoucherList> listDeny) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow(anchorView, list, listDeny);
        }
    }

    /**
     * Sets the window's alpha, where 1 is opaque and 0 is fully transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * For example, "3" gives "3张可用" with the "3" colored.
     */
    private SpannableString usefullSpannable(String number) {
        String text = number + "张可用";
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.baiyanghong)), text.indexOf(number),
                number.length() + text.indexOf(number), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart mainly by resultCode: 4 is an invoice, 6 an address, 111 on
        // request 112 a prescription, and RESULT_OK on request 100 a picked photo.
        if (resultCode == 4) {
            inv_id = data.getStringExtra("inv_id");
            invoice_type = data.getStringExtra("invoice_type");
            String inv_context = data.getStringExtra("inv_context");
            invInfoID.setText(inv_context == null ? "" : inv_context);
        }
        // An address result updates the shown address right away and reloads the checkout with the
        // new address_id. is_default must not be null.
        if (resultCode == 6) {
            address_id = data.getStringExtra("address_id");
            String city_id = data.getStringExtra("city_id");
            String area_id = data.getStringExtra("area_id");
            String tureName = data.getStringExtra("tureName");
            String addressInFo = data.getStringExtra("addressInFo");
            String address = data.getStringExtra("address");
            String mobPhone = data.getStringExtra("mobPhone");
            String is_default = data.getStringExtra("is_default");
            String id_number = data.getStringExtra("id_number");
            String identity_confirmed = data.getStringExtra("identity_confirmed");
            if (is_default.equals("1")) {//默认地址
                areaInfoID.setText(addressInFo == null ? "" : Html.fromHtml("<font color='#FFB000'>【默认】</font>" +
                        addressInFo + address));
            } else {
                areaInfoID.setText(addressInFo == null ? "" : addressInFo + address);
            }
            trueNameID.setText(tureName == null ? "" : tureName);
            mobPhoneID.setText(mobPhone == null ? "" : mobPhone);
            addressInFoLayoutID.setVisibility(View.VISIBLE);
            noAreaInfoID.setVisibility(View.GONE);
            loadingBuyStep1Data();
        }
        if (resultCode == 111 && requestCode == 112) {
            String id = data.getStringExtra("data");
            String sick_user_name = data.getStringExtra("sick_user_name");
            String mobile_phone = data.getStringExtra("mobile_phone");
            String isRecipe = data.getStringExtra("isRecipe");
            mSickId = id;
            mIsRecipe = isRecipe;
            pvLable.setText("用药人：" + sick_user_name + "    " + mobile_phone);
            // The returned entity is kept so the next pvAdd can pass it back to the form.
            prescriptionEntity = data.getParcelableExtra("prescriptionEntity");
            pvLog.setText("修改");
        }
        //试管 转院 start
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //用来存放用户选择图片的集合
                ArrayList<String> images = data.getStringArrayListExtra("picker_result");
                // Only the first picked path is used. The preview is shown before the upload
                // finishes.
                if (images != null && images.size() > 0) {
                    final String path = images.get(0);
                    transferAdd.setVisibility(View.GONE);
                    transferImage.setVisibility(View.VISIBLE);
                    File file = new File(path);
                    transferImage.setImageURI(Uri.fromFile(file));
                    uploadImg(path, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data.getJson());
                                // The uploaded file's name is stored for later use. A response
                                // that fails to parse leaves the previous name in place.
                                vpPayFileName = jsonObject.optString("file_name");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        }
        //试管 转院 end
    }

    /**
     * Posts the goods id list, city id and cart ids to the area check. Only a 200 response is
     * forwarded to the callback, and a null callback is skipped.
     */
    private void checkAvailArea(String json, String city_id, String cart, RemoteDataHandler.Callback callback) {
        final String url = "https://www.shop.example/app/v1.6/index.php?act=member_buy&op=checkAvailArea&key=" + MainApplication.getInstance().getLoginKey();
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_list", json);
        params.put("city_id", city_id);
        params.put("cart_id", cart);
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        if (callback != null) {
                            callback.dataLoaded(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
