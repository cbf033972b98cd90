/*
 * Shows the product page for one goods_id and switches its bottom action bar between the normal
 * buy menu, the gift-bag menu, the group-buy (pintuan) menu, the bargain menu and the prescription
 * menu, based on the server's goods_detail response. loadingGoodsDetailsData is the hub. It runs
 * on create, on resume, after a reconnect and when the spec popup switches goods. It fills
 * goodsBean, storeInfo, specList and imageList, decides canBuy and the pre-sale flag isotone, and
 * then refreshes the spec popup through initSpec. The click handlers read that shared state to
 * open the spec popup, the voucher-code popup, checkout, or the group and bargain flows, so most
 * of them depend on a load having finished. One Handler carries the cart and gift-list badge
 * updates and the one-second sale and bargain countdowns; onDestroy removes these together with
 * the EventBus and broadcast registrations.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.BargainFloat;
import com.zalvora.easybeauty.bargain.DoneCallback;
import com.zalvora.easybeauty.bargain.OpenGroupFloat;
import com.zalvora.easybeauty.bean.StoreInfo;
import com.zalvora.easybeauty.bean.goods.info.GoodsInfoBean;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.Constants;
import com.zalvora.easybeauty.common.DialogHelper;
import com.zalvora.easybeauty.common.Global;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.common.T;
import com.zalvora.easybeauty.custom.NCGoodsSpecPopupWindow;
import com.zalvora.easybeauty.custom.dialog.IsotoneFloat;
import com.zalvora.easybeauty.goods.GoodsInfoView;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnNumModify;
import com.zalvora.easybeauty.ncinterface.INCOnStringModify;
import com.zalvora.easybeauty.ui.cart.CartActivity;
import com.zalvora.easybeauty.ui.cart.GitListActivity;
import com.zalvora.easybeauty.ui.fightgroups.GroupsDetailsActivity;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.zalvora.easybeauty.widght.NoNetworkView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.readystatesoftware.viewbadger.BadgeView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    // 商品尚未到发售时间
    boolean isotone = false;
    /**
     * Cleared when the user's level may not buy this goods, and set back to true on each
     * non-gift-bag load. It gates the pre-sale countdown, the visibility of the add-to-cart button
     * and the re-enabling of the buy buttons after the stock checks.
     */
    boolean canBuy = true;

    private PopupWindow popupWindow;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.goodsInfoView)
    GoodsInfoView goodsInfoView;
    @BindView(R.id.radioGroupId)
    RadioGroup radioGroupId;
    @BindView(R.id.btnGoodsDetail)
    RadioButton btnGoodsDetail;
    @BindView(R.id.btnGoodsBody)
    RadioButton btnGoodsBody;
    @BindView(R.id.btnGoodsEvaluate)
    RadioButton btnGoodsEvaluate;

    @BindView(R.id.favorate)
    ImageView mFavorate;
    @BindView(R.id.showCartLayoutID)
    TextView showCartLayoutID;
    @BindView(R.id.prescriptionShowCartLayoutID)
    TextView prescriptionShowCartLayoutID;
    @BindView(R.id.addCartID)
    Button addCartID;
    @BindView(R.id.buyStepID)
    Button buyStepID;
    private String goodsStorage;
    private ArrayList<ImageView> viewList = new ArrayList<ImageView>();
    @BindView(R.id.gitList)
    TextView gitList;
    BadgeView gitListBadge;
    private BadgeView badge;
    /**
     * Runs on the main thread, so network callbacks post badge counts here instead of touching
     * views directly. The same handler also carries the sale and bargain countdown runnables,
     * which onDestroy removes from it.
     */
    private Handler mBadgeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 1 carries the cart count as a String in obj. For example, "150" is parsed to
            // 150 and shown as "99+", while "7" is shown as is. A non-numeric string would make
            // Integer.valueOf throw.
            if (msg.what == 1) {
                if (badge == null) {
                    return;
                }
                String objMsg = (String) msg.obj;
                int count = Integer.valueOf(objMsg);
                if (count > 99) {
                    badge.setText("99+");
                } else {
                    badge.setText(objMsg);
                }

                // While the goods runs a pintuan promotion ("1"), the cart badge stays hidden even
                // when the count is non-zero. Before goodsBean is loaded, visibility is left
                // unchanged.
                if (goodsBean != null) {
                    if (!"1".equals(goodsBean.getPintuan_promotion())) {
                        badge.setVisibility(View.VISIBLE);
                        badge.show();
                    } else {
                        badge.setVisibility(View.GONE);
                    }
                }
            } else if (msg.what == 2) {
                int count = msg.arg1;
                if (count > 0 && count < 99) {
                    gitListBadge.setText("" + count);
                    gitListBadge.show();
                } else if (count <= 0) {
                    gitListBadge.hide();
                } else {
                    gitListBadge.setText("99+");
                    gitListBadge.show();
                }
            }
        }
    };
    private String goods_id;
    private String is_fcode;
    private String is_virtual;
    @BindView(R.id.no_network_view)
    NoNetworkView noNetworkView;
    @BindView(R.id.pintuanBuy)
    Button pintuanBuy;
    @BindView(R.id.pintuanOpen)
    Button pintuanOpen;
    @BindView(R.id.pintuanMenu)
    View pintuanMenu;

    @BindView(R.id.buyMenu)
    View buyMenu;
    @BindView(R.id.bargainMenu)
    View bargainMenu;
    @BindView(R.id.bargainToBuy)
    Button bargainToBuy;
    @BindView(R.id.originPriceToBuy)
    Button originPriceToBuy;
    @BindView(R.id.gitbagMenu)
    View gitbagMenu;
    @BindView(R.id.upToVIP)
    TextView upToVIP;
    @BindView(R.id.zixuanLayout)
    View zixuanLayout;
    @BindView(R.id.gitToCart)
    TextView gitToCart;
    @BindView(R.id.timeCountView)
    TextView timeCountView;
    @BindView(R.id.iv_share1)
    ImageView ivShare1;
    @BindView(R.id.prescriptionMenu)
    View prescriptionMenu;
    ViewSkeletonScreen skeleton;
    ViewSkeletonScreen.Builder emptySkeleton;
    private String title = "";
    private NCGoodsSpecPopupWindow pwSpec;
    @BindView(R.id.imID)
    TextView imID;
    private String goodsPrice;
    private String goodsName;
    private String goodsimage;
    private String goodsWapUrl;
    private GoodsInfoBean goodsBean;
    private INCOnStringModify incOnStringModify;
    private INCOnNumModify incOnNumModify;
    /**
     * Quantity chosen in the spec popup and reported through incOnNumModify. It starts at 1 and
     * becomes the count in the voucher checkout's cart_id "goods_id|goodsNum".
     */
    private int goodsNum = 1;
    private String specList;
    private StoreInfo storeInfo;

    /**
     * Purchase cap worked out by initSpec, from upper_limit when that is set and non-zero,
     * otherwise from goods_storage.
     */
    private int goodsLimit = 0;
    String invite_code;
    @BindView(R.id.v_line2)
    View vLine2;
    String spell_id;
    /**
     * Filled by getEaringsData with nine strings: price, tax price and earnings for each of three
     * member tiers, in that order. It stays null until that request succeeds.
     */
    String[] earingPrices;
    private String t_id;
    private String t_name;
    int preScrollTop;
    /**
     * Both values are in seconds since the epoch. current is refreshed from
     * System.currentTimeMillis() / 1000 on each countdown tick.
     */
    long current, goods_selltime;
    @BindView(R.id.earingMeasure)
    View earingMeasure;
    private ArrayList<String> imageList;
    /**
     * Bargain activity data from showBargain or from the bargain popup's callback. When it is null
     * there is no bargain, so the bargain menu is hidden and bargainClicked does nothing.
     */
    private JSONObject mBargainInfo;

    public boolean isIsotone() {
        return isotone;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    /**
     * Anchors the cart badge to the prescription or the normal cart button. It is called from
     * updateMenu on each load, so a new BadgeView is made each time and the previous one is
     * hidden.
     */
    public void initBage() {
        if (badge != null) {
            badge.hide();
        }
        if (isPrescription) {
            badge = new BadgeView(this, prescriptionShowCartLayoutID);
            badge.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.baiyanghong));
            badge.setTextSize(10);
            badge.setVisibility(View.GONE);
            badge.setBadgePosition(badge.POSITION_TOP_RIGHT);
        } else {
            badge = new BadgeView(this, showCartLayoutID);
            badge.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.baiyanghong));
            badge.setTextSize(10);
            badge.setVisibility(View.GONE);
            badge.setBadgePosition(badge.POSITION_TOP_RIGHT);
        }
    }

    /**
     * Sets up the gift-list badge only; the cart badge is built later by initBage. The badge
     * starts out showing "1" until a what == 2 message from setCartNumShow replaces the count or
     * hides it.
     */
    private void init() {
        gitListBadge = new BadgeView(this, gitList);
        gitListBadge.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.baiyanghong));
        gitListBadge.setTextSize(10);
        gitListBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        gitListBadge.setText("1");
        gitListBadge.setBadgeMargin(ShopHelper.dp2px(18), ShopHelper.dp2px(6));
        gitListBadge.show();
    }

    @OnClick(R.id.gitList)
    public void gitList() {
        // Passes buy_after_member_grade as the raw string the load stored, "0" by default, under
        // the extra "data".
        Intent intent = new Intent(this, GitListActivity.class);
        intent.putExtra("data", buy_after_member_grade);
        startActivity(intent);
    }

    @OnClick(R.id.earingMeasure)
    public void onEaringMeasureClicked() {
        // The earnings popup opens only for users whose level is not 0. Otherwise the tap does
        // nothing.
        if (MainApplication.getInstance().getUserlevel() != 0) {
            EaringMeasureFloat emf = new EaringMeasureFloat(this);
            if (earingPrices != null) {
                emf.setContent(earingPrices);
            }
            // A non-numeric crosstype or duty_free is only logged and the popup still opens. If
            // crosstype fails to parse, setDuty_free is skipped as well, because both calls share
            // one try block.
            try {
                emf.setCrossType(Integer.parseInt(goodsBean.getGoods_crosstype()));
                emf.setDuty_free(Integer.parseInt(goodsBean.getDuty_free()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            emf.init();
            emf.showPopupWindow();
        }
    }

    /**
     * Pre-sale purchase path: the user types a code into IsotoneFloat. The server checks that code
     * as a voucher for the logged-in key, and only a 200 reply leads on to checkout with that code
     * as voucher_sn.
     */
    public void beforeBuyClicked() {
        IsotoneFloat v = new IsotoneFloat(this);
        v.setCallback(new IsotoneFloat.Callback() {
            @Override
            public void done(String code) {
                // The login key and the raw code are appended to the query string without
                // URL-encoding.
                String url = "https://www.shop.example/app/v1.6/index.php?act=member_index&op=getVouchererIsExist&key=" + MainApplication.getInstance().getLoginKey();
                url += "&code=" + code;
                RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        try {
                            // is_fcode and goodsBean come from the last successful load. Any
                            // exception here, such as a null goodsBean, is caught and only logged,
                            // so no screen opens.
                            if (data.getCode() == 200) {
                                Intent intent = new Intent(GoodsDetailsActivity.this.context, BuyStep1Activity.class);
                                intent.putExtra("is_fcode", is_fcode);
                                intent.putExtra("isPrescription", isPrescription);
                                intent.putExtra("ifcart", 0);
                                intent.putExtra("is_bag", isGitBag);
                                if ("1".equals(goodsBean.getPintuan_promotion())) {
                                    intent.putExtra("isGroup", "1");
                                }
                                intent.putExtra("goods_id", goods_id);
                                intent.putExtra("voucher_sn", code);
                                intent.putExtra("g_crosstype", goodsBean.getGoods_crosstype());
                                // cart_id has the form "goods_id|quantity". For example, goods 105
                                // with goodsNum 2 gives "105|2".
                                intent.putExtra("cart_id", goods_id + "|" + goodsNum);
                                GoodsDetailsActivity.this.startActivity(intent);
                            } else {
                                ShopHelper.showApiError(GoodsDetailsActivity.this, data.getJson());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        v.init();
        v.setAutoShowInputMethod(v.getEditText(), true);
        v.setAdjustInputMethod(false);
        v.showPopupWindow();
    }

    boolean isGitBag, isPrescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_view);
        // Binding must happen before anything below touches the @BindView fields. The EventBus
        // registration is paired with the unregister in onDestroy.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        MyExceptionHandler.getInstance().setContext(this);

        init();

        // After connectivity returns, both the activity's data and the GoodsInfoView content are
        // reloaded, together with the earnings figures.
        noNetworkView.setNetworkCallback(new NoNetworkView.NetworkCallback() {

            @Override
            public void onConnected() {
                loadingGoodsDetailsData(); // 加载商品数据
                getEaringsData();
                goodsInfoView.loadingGoodsDetailsData();
            }
        });

        noNetworkView.setBack(true);
        noNetworkView.refresh();

        // A VIEW intent is a deep link, so goods_id and invite_code come from the URI query. Any
        // other launch reads them from string extras. If a deep link has no data, goods_id stays
        // null and the load requests goods_id=null.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                goods_id = uri.getQueryParameter("goods_id");
                invite_code = uri.getQueryParameter("invite_code");
            }
        } else {
            goods_id = getIntent().getStringExtra("goods_id");
            invite_code = getIntent().getStringExtra("invite_code");
        }

        // Published in a static field so that other screens can read the current goods id.
        Constants.goodId = goods_id;

        goodsInfoView.setGoodsId(goods_id);

        // Both requests are asynchronous. The skeleton bound a few lines below covers
        // GoodsInfoView until the activity's callback hides it.
        goodsInfoView.loadingGoodsDetailsData();
        loadingGoodsDetailsData();
        getEaringsData();

        initPopupWindow();

        // Tab boundaries are moved up by this offset so that a section counts as reached when its
        // top is 70 dp below the top of the scroll view.
        int hTop = ShopHelper.dp2px(70);
        goodsInfoView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Tab bar fade: scrolling up by less than 100 px hides the tabs at once and resets
                // mScrollTop to -1. The next downward scroll then records its start position and
                // fades in from there.
                preScrollTop = scrollY;
                float f;
                if (scrollY < oldScrollY) {
                    if ((oldScrollY - scrollY) < 100 && radioGroupId.getAlpha() > 0) {
                        radioGroupId.setAlpha(0f);
                        mScrollTop = -1;
                    }
                } else {
                    // Alpha rises linearly over ShopHelper.dp2px(50) pixels from where the
                    // downward scroll began. For example, if that call returns 150 and mScrollTop
                    // is 400, scrollY 475 gives alpha 0.5, and anything past 550 is capped at 1.
                    if (mScrollTop < 0) {
                        mScrollTop = scrollY;
                    } else {
                        f = (float) (scrollY - mScrollTop) / ShopHelper.dp2px(50);
                        if (f <= 1f) {
                            radioGroupId.setAlpha(f);
                        } else {
                            radioGroupId.setAlpha(1f);
                        }
                    }
                }

                // Section offsets are fetched lazily and cached once they are non-zero, because
                // GoodsInfoView may not have laid them out on the first scroll events.
                if (infoTop == 0) {
                    infoTop = goodsInfoView.getEvaluteTop();
                }
                if (detailTop == 0) {
                    detailTop = goodsInfoView.getDetailTop();
                }

                // scrollY below infoTop - hTop selects the body tab, up to detailTop - hTop
                // selects evaluations, and beyond that selects details. The isChecked guards avoid
                // re-checking a tab that is already selected on every scroll event.
                if (scrollY < (infoTop - hTop) && !btnGoodsBody.isChecked()) {
                    btnGoodsBody.setChecked(true);
                } else if (scrollY >= (infoTop - hTop) && scrollY < (detailTop - hTop) && !btnGoodsEvaluate.isChecked()) {
                    btnGoodsEvaluate.setChecked(true);
                } else if (scrollY > (detailTop - hTop) && !btnGoodsDetail.isChecked()) {
                    btnGoodsDetail.setChecked(true);
                }
            }
        });

        imID.setVisibility(View.VISIBLE);
        // The placeholder layout is drawn over GoodsInfoView until the first load callback calls
        // skeleton.hide(), whatever the response code.
        skeleton = Skeleton.bind(goodsInfoView)
                .color(R.color.app_white)
                .load(R.layout.layout_gugugu)
                .show();
        // Only configured here, not shown. The load callback shows this overlay when the server
        // answers 404 for the goods.
        emptySkeleton = Skeleton.bind(rootView)
                .color(R.color.translucent)
                .load(R.layout.layout_empty_gugugu);

        fullScreen(this, Color.WHITE);
    }

    /**
     * Shows either the prescription bar alone, or the bargain bar when mBargainInfo is set. The
     * plain buy bar is shown only when neither the pintuan bar nor a bargain is active. It then
     * records the flag and rebuilds the cart badge on the matching cart button.
     */
    public void updateMenu(boolean isPrescription){
        if (isPrescription) {
            prescriptionMenu.setVisibility(View.VISIBLE);
            bargainMenu.setVisibility(View.GONE);
            buyMenu.setVisibility(View.GONE);
        } else {
            prescriptionMenu.setVisibility(View.GONE);
            bargainMenu.setVisibility(mBargainInfo != null ? View.VISIBLE : View.GONE);
            buyMenu.setVisibility(pintuanMenu.getVisibility() == View.VISIBLE || mBargainInfo != null ? View.GONE : View.VISIBLE);
        }
        this.isPrescription = isPrescription;

        // The cart badge has to move because the prescription bar has its own cart button.
        // initBage hides the old badge and attaches a new one.
        initBage();
    }

    public void showBargain(boolean bargain, JSONObject obj) {
        // Gift-bag goods never show the bargain bar, so the call leaves all menus as they are.
        if (isGitBag) {
            return;
        }


        // The bargain bar appears only when bargaining is requested, data is present and
        // goods_storage_status is 1. Every other case restores the buy bar (unless pintuan is
        // showing) and clears mBargainInfo.
        if (bargain && obj != null && obj.optInt("goods_storage_status") == 1) {
            buyMenu.setVisibility(View.GONE);
            bargainMenu.setVisibility(View.VISIBLE);
            prescriptionMenu.setVisibility(View.GONE);

            mBargainInfo = obj;
            String mPrice = null;
            if (goodsBean != null) {
                mPrice = goodsBean.getPromotion_price();
            }
            // The original-price button prefers the goods' promotion price and falls back to the
            // bargain data's goods_price when that is empty.
            originPriceToBuy.setText(String.format(getString(R.string.originPriceToBuy), ShopHelper.getSymbol() + (ShopHelper.isEmpty(mPrice) ? obj.optString("goods_price") : mPrice)));
            String text = null;
            // A non-empty bargain_goods_id means a bargain is already running. The button then
            // offers to continue, and shows a live countdown when the finish time is still ahead
            // of the server's current time.
            if (obj.has("bargain_goods_id") && !ShopHelper.isEmpty(obj.optString("bargain_goods_id"))) {
                text = String.format(getString(R.string.continueBargainToBuy), ShopHelper.getSymbol() + obj.optString("goods_floor_price"));
                if (obj.has("str_finish_time") && obj.has("str_now_time")) {
                    long n = obj.optLong("str_finish_time");
                    long r = obj.optLong("str_now_time");
                    // The remaining time is measured against the server's str_now_time, not the
                    // device clock. For example, a finish of 1000 and a now of 400 leave 600
                    // seconds, shown as "00:10:00".
                    if (n > r) {
                        text = String.format(getString(R.string.continueBargainToBuyTime), getFormatTime(n - r));
                        bargainTime = n - r;
                        // Removing the runnable before posting it again keeps a second call from
                        // running two countdowns that would each subtract a second per tick.
                        mBadgeHandler.removeCallbacks(bargainTimeCount);
                        mBadgeHandler.postDelayed(bargainTimeCount, 1000);
                    }
                }
            } else {
                text = String.format(getString(R.string.bargainToBuy), ShopHelper.getSymbol() + obj.optString("goods_floor_price"));
            }

            SpannableString spannableString = new SpannableString(text);
            // Everything after the first four characters of the label is drawn at 11 dp. This
            // requires the formatted string to be at least four characters long, or setSpan
            // throws.
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), 4, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            
            bargainToBuy.setText(spannableString);
        } else {
            buyMenu.setVisibility(pintuanMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            bargainMenu.setVisibility(View.GONE);
            prescriptionMenu.setVisibility(View.GONE);
            mBargainInfo = null;
        }
    }

    /**
     * Splits a count of seconds into zero-padded hours, minutes and seconds. Hours are not wrapped
     * at 24. For example, 3725 gives "01:02:05" and 90000 gives "25:00:00".
     */
    private String getFormatTime(long seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / 60 / 60);

        return String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);
    }

    @OnClick(R.id.iv_share1)
    public void shareClicked() {
        // The thumbnail is fetched asynchronously after each load, so a tap before the image
        // arrives does nothing.
        if (bitmap == null)
            return;

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // Crosstype "1" picks the other mini-program account and a scene prefix of "1_" instead of
        // "2_". The rest of the scene is goods id, invite code, "share" and member id, joined by
        // underscores.
        if ("1".equals(goodsBean.getGoods_crosstype())) {
            miniProgram.userName = "YOUR_CROSS_MINI_PROGRAM_ID";
            miniProgram.path = "pages/product_detail/product_detail?scene=1_" + goods_id + "_" + MainApplication.getInstance().getInviteCode() + "_share_" + MainApplication.getInstance().getMemberID() + "&id=" + goods_id + "&sing-prduct=1";
            miniProgram.webpageUrl = "https://m.shop.example/"; // 兼容低版本的网页链接
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        } else {
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
            miniProgram.path = "pages/product_detail/product_detail?scene=2_" + goods_id + "_" + MainApplication.getInstance().getInviteCode() + "_share_" + MainApplication.getInstance().getMemberID() + "&id=" + goods_id + "&sing-prduct=1";
            miniProgram.webpageUrl = "https://m.shop.example/"; // 兼容低版本的网页链接
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        }

        WXMediaMessage msg = new WXMediaMessage(miniProgram);

        //小程序卡片展示的图片
        msg.setThumbImage(bitmap);

        //小程序卡片展示文字
        msg.title = goodsName;

        // Sends the card to a chat session through the WX SDK. The result is not checked here;
        // onEvent reacts to a "share_success" event instead.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    @OnClick(2131297482)
    public void backClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only one in the task, such as after a deep link, Back opens the
        // main screen first so the app does not simply close.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainFragmentManager.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    // 描述：收藏
    @OnClick(R.id.favorate)
    public void favorateClicked() {
        // Without a login key the authentication screen opens and no favourite request is sent.
        if (ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {
            ShopHelper.openAuthen(this);
            return;
        }

        // Both branches send the negation of the current activated state. The heart icon flips
        // only in the success callback, so a failed request leaves it unchanged.
        if (!mFavorate.isActivated()) {
            ShopHelper.setGoodsFav(this, !mFavorate.isActivated(), goods_id, new ShopHelper.IDone() {
                @Override
                public void done() {
                    mFavorate.setActivated(true);
                }
            });
        } else {
            ShopHelper.setGoodsFav(this, !mFavorate.isActivated(), goods_id, new ShopHelper.IDone() {
                @Override
                public void done() {
                    mFavorate.setActivated(false);
                }
            });
        }
    }

    @OnClick({R.id.buyStepID, 2131298142, 2131298224})
    public void buyStepClicked() {
        if (ShopHelper.isLogin(this, MainApplication.getInstance().getLoginKey())) {
            if (isotone) {
                beforeBuyClicked();
            } else {
                // The popup may not exist yet if no load has finished. initSpec returns without
                // creating it while goodsBean is null, hence the second null check.
                if (pwSpec == null) {
                    initSpec(goodsBean, specList);
                }
                if (pwSpec != null) {
                    pwSpec.setFromCart(false);
                    pwSpec.showPopupWindow(goodsInfoView);
                }
            }
        } else {
            T.showShort(this, "请登录");
        }
    }

    @OnClick(2131298202)
    public void buyStep1Clicked() {
        if (ShopHelper.isLogin(this, MainApplication.getInstance().getLoginKey())) {
            if (isotone) {
                beforeBuyClicked();
            } else {
                if (pwSpec == null) {
                    initSpec(goodsBean, specList);
                }


                if (pwSpec != null) {
                    pwSpec.setFromCart(true);
                    pwSpec.showPopupWindow(goodsInfoView);
                }
            }
        } else {
            T.showShort(this, "请登录");
        }
    }

    @OnClick(2131299558)
    public void buy() {
        if (ShopHelper.isLogin(this, MainApplication.getInstance().getLoginKey())) {
            if (!isotone) {
                Intent intent = new Intent(GoodsDetailsActivity.this.context, BuyStep1Activity.class);
                intent.putExtra("isPrescription", isPrescription);
                intent.putExtra("ifcart", 0);
                intent.putExtra("is_bag", isGitBag);
                // Integer.parseInt throws if buy_after_member_grade is not numeric. It is "0"
                // until a gift-bag load sets it.
                intent.putExtra("buy_after_member_grade", Integer.parseInt(buy_after_member_grade));
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("g_crosstype", goodsBean.getGoods_crosstype());
                intent.putExtra("cart_id", goods_id + "|" + 1);
                GoodsDetailsActivity.this.context.startActivity(intent);
            }
        } else {
            ShopHelper.showMessage(this, "请登录");
        }
    }

    @OnClick(R.id.bargainToBuy)
    public void bargainClicked() {
        String key = MainApplication.getInstance().getLoginKey();
        if (ShopHelper.isEmpty(key)) {
            ShopHelper.goLogin(this);
            return;
        }

        if (mBargainInfo != null) {
            if (mBargainInfo.has("bargain_goods_id") && !ShopHelper.isEmpty(mBargainInfo.optString("bargain_goods_id"))) {
                if (mBargainInfo.has("share_status") && mBargainInfo.optInt("share_status") >= 2) {
                    // 跳转
                    ShopHelper.showUrl(this, "yimeiapp://bargain?index=1");
                } else {
                    JSONObject send = new JSONObject();
                    try {
                        send.put("goods_info", mBargainInfo);
                        BargainFloat bf = new BargainFloat(this);
                        bf.setDoneCallback(new DoneCallback() {
                            @Override
                            public void done(JSONObject obj) {
                                // The popup's result replaces the bargain data. The button text is
                                // redrawn only when the result includes real_interval_price, which
                                // is copied into the new goods_info first.
                                mBargainInfo = obj.optJSONObject("goods_info");
                                if (obj.has("real_interval_price")) {
                                    try {
                                        mBargainInfo.put("real_interval_price", obj.optString("real_interval_price"));
                                        showBargain(mBargainInfo != null, mBargainInfo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        bf.init(send);
                        bf.showPopupWindow();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ShopHelper.makeBargain(mBargainInfo.optString("id"), mBargainInfo.optString("bargain_act_id"), key, new DoneCallback() {
                    @Override
                    public void done(JSONObject obj) {
                        BargainFloat bf = new BargainFloat(GoodsDetailsActivity.this);
                        bf.setDoneCallback(new DoneCallback() {
                            @Override
                            public void done(JSONObject obj) {
                                mBargainInfo = obj.optJSONObject("goods_info");
                                if (obj.has("real_interval_price")) {
                                    try {
                                        mBargainInfo.put("real_interval_price", obj.optString("real_interval_price"));
                                        showBargain(mBargainInfo != null, mBargainInfo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        bf.init(obj);
                        bf.showPopupWindow();
                    }
                });
            }
        }
    }

    @OnClick({R.id.addCartID, 2131298223, 2131297271})
    public void addCartClicked() {
        if (goodsBean == null) {
            return;
        }
        if (pwSpec == null) {
            initSpec(goodsBean, specList);
        }
        // isSingleSpec reads the specList stored by the last load, not the spec data inside
        // pwSpec.
        if (isSingleSpec()) {
            pwSpec.addCart(this, MainApplication.getInstance(), goods_id, "1", this.goodsBean.getPromo_flag());
        } else {
            pwSpec.setFromCart(true);
            pwSpec.showPopupWindow();
        }
    }

    @OnClick({2131297446, 2131298226, 2131298204})
    public void imClicked() {
        if (ShopHelper.isLogin(this, MainApplication.getInstance().getLoginKey())) {
            openStoreChat();
        } else {
            T.showShort(this, "请登录");
        }
    }

    @OnClick({R.id.showCartLayoutID, 2131298228, 2131298203})
    public void showCartClicked(View v) {
        Intent it = new Intent(this, CartActivity.class);

        if (pwSpec != null) {
            pwSpec.closePoperWindow();
        }


        // The cart screen receives 0 when opened from the normal cart button and 1 from either of
        // the other two cart buttons.
        it.putExtra("data", v.getId() == R.id.showCartLayoutID ? 0 : 1);
        startActivity(it);
    }

    private void initBadge() {
        // Logged-in users get the count from the server. Guests use the local Global.cartnum,
        // where 0 hides the badge and anything else goes through the handler like a server count.
        if (!ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {
            setCartNumShow();
        } else {
            if (Global.cartnum == 0) {
                if (badge != null) {
                    badge.setVisibility(View.GONE);
                }
            } else {
                Message message = new Message();
                message.what = 1;
                message.obj = "" + Global.cartnum;
                mBadgeHandler.sendMessage(message);
            }
        }
    }

    /**
     * 改变商品标签的选中状态和文字样式
     */
    public void ChangeGoodsBackgroud(int type) {
        switch (type) {
            // Cases 0, 1 and 2 select the detail, body and evaluation tabs. The selected tab is
            // drawn bold in cl_333333 and the others normal in cl_666666. Any other value changes
            // nothing.
            case 0:
                btnGoodsDetail.setChecked(true);
                btnGoodsBody.setChecked(false);
                btnGoodsEvaluate.setChecked(false);

                btnGoodsDetail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btnGoodsDetail.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
                btnGoodsBody.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                btnGoodsBody.setTextColor(ContextCompat.getColor(this, R.color.cl_666666));
                btnGoodsEvaluate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                btnGoodsEvaluate.setTextColor(ContextCompat.getColor(this, R.color.cl_666666));
                break;

            case 1:
                btnGoodsDetail.setChecked(false);
                btnGoodsBody.setChecked(true);
                btnGoodsEvaluate.setChecked(false);

                btnGoodsDetail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                btnGoodsDetail.setTextColor(ContextCompat.getColor(this, R.color.cl_666666));
                btnGoodsBody.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btnGoodsBody.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
                btnGoodsEvaluate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                btnGoodsEvaluate.setTextColor(ContextCompat.getColor(this, R.color.cl_666666));
                break;

            case 2:
                btnGoodsDetail.setChecked(false);
                btnGoodsBody.setChecked(false);
                btnGoodsEvaluate.setChecked(true);

                btnGoodsDetail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                btnGoodsDetail.setTextColor(ContextCompat.getColor(this, R.color.cl_666666));
                btnGoodsBody.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                btnGoodsBody.setTextColor(ContextCompat.getColor(this, R.color.cl_666666));
                btnGoodsEvaluate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                btnGoodsEvaluate.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 跳转到另外一个商品
     */
    public void changeGoods(String goods_ID) {
        goods_id = goods_ID;
        // Only the activity's own data is reloaded. GoodsInfoView keeps its current goods id,
        // unlike the spec popup's incOnStringModify callback, which updates both.
        loadingGoodsDetailsData();
    }

    private void showPopupWindow() {
        // Toggles the popup, opening it below the favourite icon and shifted right by half of that
        // icon's layout width.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(mFavorate, mFavorate.getLayoutParams().width / 2, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    private void initPopupWindow() {
        popupWindow = DialogHelper.initPopupWindow(this);
    }

    public void btnGoodsDetailClick(View v) {
        // Each tab click scrolls GoodsInfoView to its section: details and evaluations to the
        // offsets GoodsInfoView reports, and the body to the top.
        goodsInfoView.viewScrollTo(0, goodsInfoView.getDetailTop());
    }

    public void btnCheck(boolean isDetail) {
        // true checks the detail tab and false the evaluation tab. The body tab cannot be selected
        // through this call.
        if (isDetail) {
            btnGoodsDetail.setChecked(true);
        } else {
            btnGoodsEvaluate.setChecked(true);
        }
    }

    public void btnGoodsBodyClick(View v) {
        goodsInfoView.viewScrollTo(0, 0);
    }

    public void btnGoodsEvaluateClick(View v) {
        goodsInfoView.viewScrollTo(0, goodsInfoView.getEvaluteTop());
    }

    private void setFront(View v, boolean visible) {
        // false uses GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 0 means not yet measured; the scroll listener fills these once GoodsInfoView returns
     * non-zero values.
     */
    int infoTop, detailTop;

    @OnClick(R.id.pintuanOpen)
    public void pintuanOpen() {
        if (!ShopHelper.isLogin()) {
            ShopHelper.goLogin(this);
            return;
        }

        // Users above level 0 on goods whose is_dis is "1" go through the OpenGroupFloat
        // confirmation. The server's reply then decides where to go.
        if (MainApplication.getInstance().getUserlevel() > 0 && !ShopHelper.isEmpty(goodsBean.getIs_dis()) && goodsBean.getIs_dis().equals("1")) {
            OpenGroupFloat ogf = new OpenGroupFloat(GoodsDetailsActivity.this);
            ogf.setCallback(new OpenGroupFloat.Callback() {
                @Override
                public void open() {
                    HashMap<String, String> hash = new HashMap<String, String>();
                    hash.put("key", MainApplication.getInstance().getLoginKey());
                    hash.put("client", "app");
                    hash.put("goods_id", goods_id);
                    hash.put("spell_id", spell_id);

                    RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/spell_group/open", hash, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                if (data.getCode() == 200) {
                                    JSONObject jo = new JSONObject(data.getJson());
                                    int type = jo.optInt("type");
                                    String pintuan_sn = jo.optString("pintuan_sn");

                                    ShopHelper.showByMessage(GoodsDetailsActivity.this.context, "开团成功");

                                    // An empty pintuan_sn leads to checkout marked as a group
                                    // order for one unit. Otherwise the new group's detail screen
                                    // opens. The success toast appears in both cases.
                                    if (ShopHelper.isEmpty(pintuan_sn)) {
                                        Intent intent = new Intent(GoodsDetailsActivity.this.context, BuyStep1Activity.class);
                                        intent.putExtra("is_fcode", is_fcode);
                                        intent.putExtra("ifcart", ifcart);
                                        intent.putExtra("is_bag", isGitBag);
                                        intent.putExtra("goods_id", goods_id);
                                        intent.putExtra("isGroup", "1");
                                        intent.putExtra("g_crosstype", goodsBean.getGoods_crosstype());
                                        intent.putExtra("cart_id", goods_id + "|" + 1);
                                        GoodsDetailsActivity.this.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(GoodsDetailsActivity.this.context, GroupsDetailsActivity.class);
                                        intent.putExtra("pintuan_sn", jo.optString("pintuan_sn"));
                                        GoodsDetailsActivity.this.startActivity(intent);
                                    }
                                } else {
                                    ShopHelper.showApiError(GoodsDetailsActivity.this.context, data.getJson());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            ogf.init();
            ogf.showPopupWindow();
        } else {
            // In this branch a successful open does not navigate. It shows the spec popup in buy
            // mode with the pintuan promotion flag set, so the user chooses a spec before
            // checkout.
            HashMap<String, String> hash = new HashMap<String, String>();
            hash.put("key", MainApplication.getInstance().getLoginKey());
            hash.put("client", "app");
            hash.put("goods_id", goods_id);
            hash.put("spell_id", spell_id);

            RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/spell_group/open", hash, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {
                    try {
                        if (data.getCode() == 200) {
                            JSONObject jo = new JSONObject(data.getJson());
                            int type = jo.optInt("type");
                            String pintuan_sn = jo.optString("pintuan_sn");

                            // initSpec reuses the existing pwSpec when there is one and only
                            // refreshes its data.
                            initSpec(goodsBean, specList);

                            pwSpec.setmPpintuan_promotion("1");
                            pwSpec.setFromCart(false);
                            pwSpec.showPopupWindow();
                        } else {
                            ShopHelper.showApiError(GoodsDetailsActivity.this.context, data.getJson());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fetches the goods detail and rebuilds the page from it. It runs on create, on resume, after
     * reconnecting and after a spec switch, so every step below must be safe to repeat on views
     * that earlier loads have already changed.
     */
    public void loadingGoodsDetailsData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_detail&goods_id=" + goods_id + "&key=" +
                MainApplication.getInstance().getLoginKey();

        // area_id is added only when an area is set, so the server can answer for that delivery
        // area.
        if (!MainApplication.getInstance().getAreaId().equals("")) {
            url += "&area_id=" + MainApplication.getInstance().getAreaId();
        }
        Log.i("transform", "act--->start:" + System.currentTimeMillis());
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                Log.i("transform", "act--->end:" + System.currentTimeMillis());
                // The skeleton is hidden before the response code is checked, so a failed load
                // shows the bare layout or the 404 overlay.
                GoodsDetailsActivity.this.viewList.clear();
                skeleton.hide();
                String json = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject jo = new JSONObject(json);
                        String goods_info = jo.getString("goods_info");
                        JSONObject gs = jo.optJSONObject("goods_info");

                        // Gift-bag goods (is_upgrade_giftbag 1) use the gift-bag bar and hide the
                        // earnings entry. buy_after_member_grade is recorded for the gift-list
                        // badge and for checkout.
                        if (gs.optInt("is_upgrade_giftbag")==1)
                        {
                            setFront(earingMeasure, false);
                            setFront(gitbagMenu, true);
                            setFront(buyMenu, false);
                            isGitBag = true;
                            buy_after_member_grade = gs.optString("buy_after_member_grade");
                            // buyer_grade is checked as a substring of the user's level. For
                            // example, "1,2" allows levels 1 and 2, but "12" would also match
                            // level 1.
                            if (gs.optString("buyer_grade").contains(String.valueOf(MainApplication.getInstance().getUserlevel())))
                            {
                                // upgrade_type 1 shows one buy button. Any other value shows the
                                // pick-your-own layout with an add-to-gift-list button. When the
                                // level does not match, the shown button is disabled and greyed
                                // out, and canBuy is cleared.
                                if (gs.optInt("upgrade_type")==1)
                                {
                                    setFront(zixuanLayout, false);
                                    setFront(upToVIP, true);
                                    upToVIP.setText("立即购买");
                                    upToVIP.setEnabled(true);
                                    canBuy = true;
                                }else{
                                    setFront(zixuanLayout, true);
                                    setFront(upToVIP, false);
                                    gitToCart.setEnabled(true);
                                    gitToCart.setText("加入礼包清单");
                                    canBuy = true;
                                }
                            }else{
                                if (gs.optInt("upgrade_type")==1)
                                {
                                    setFront(zixuanLayout, false);
                                    setFront(upToVIP, true);
                                    upToVIP.setText("当前用户等级不可购买");
                                    upToVIP.setBackgroundResource(R.color.cl_525252);
                                    upToVIP.setTextColor(ContextCompat.getColor(GoodsDetailsActivity.this, R.color.cl_dddddd));
                                    canBuy = false;
                                    upToVIP.setEnabled(false);
                                }else{
                                    setFront(zixuanLayout, true);
                                    setFront(upToVIP, false);
                                    gitToCart.setEnabled(false);
                                    gitToCart.setText("当前用户等级不可购买");
                                    gitToCart.setBackgroundResource(R.color.cl_525252);
                                    gitToCart.setTextColor(ContextCompat.getColor(GoodsDetailsActivity.this, R.color.cl_dddddd));
                                    canBuy = false;
                                }
                            }
                        }else{

                            // Ordinary goods: the earnings entry appears only when rebate_scale is
                            // set and the user level is above 0.
                            String eRole = gs.optString("rebate_member_type");
                            int role = MainApplication.getInstance().getUserlevel();
                            canBuy = true;

                            if (ShopHelper.isEmpty(gs.optString("rebate_scale")))
                                setFront(earingMeasure, false);
                            else
                            {
                                if (MainApplication.getInstance().getUserlevel() > 0)
                                    setFront(earingMeasure, true);
                                else
                                    setFront(earingMeasure, false);

                                // Purchase is blocked only when all three hold: rebate_member_type
                                // is non-empty, it does not contain the user's level, and
                                // is_buy_role is 2. Then the buy button is greyed out, add-to-cart
                                // is hidden and canBuy is cleared.
                                if (!ShopHelper.isEmpty(eRole) && !eRole.contains(String.valueOf(role)) && gs.optInt("is_buy_role") == 2) {
                                    buyStepID.setEnabled(false);
                                    buyStepID.setText("当前用户等级不可购买");
                                    buyStepID.setTextColor(ContextCompat.getColor(GoodsDetailsActivity.this, R.color.cl_dddddd));
                                    buyStepID.setBackgroundColor(Color.parseColor("#525252"));
                                    addCartID.setVisibility(View.GONE);
                                    canBuy = false;
                                }
                            }

                            setFront(gitbagMenu, false);
                            setFront(buyMenu, true);
                            isGitBag = false;
                            // The prescription flag picks the menu and also re-anchors the cart
                            // badge through updateMenu.
                            if (gs.optInt("is_prescription_drug") == 1) {
                                updateMenu(true);
                            } else {
                               updateMenu(false);
                            }
                        }

                        // Pre-sale is active while the device clock is at or before
                        // goods_selltime. The two are compared in whole seconds, so a sale time of
                        // 0 or a missing one ends pre-sale at once.
                        goods_selltime = gs.optLong("goods_selltime");
                        current = System.currentTimeMillis() / 1000;

                        if (current > goods_selltime)
                            isotone = false;
                        else
                            isotone = true;

                        // Any countdown from an earlier load is stopped first, because each load
                        // creates a new runnable.
                        mBadgeHandler.removeCallbacks(mSellTimeCount);
                        // The countdown appears only when the user may buy. Gift-bag goods show it
                        // in timeCountView; other goods show it as the buy button's label.
                        if (isotone && canBuy) {
                            String val = TimeUtil.getTimeDisitance((goods_selltime - current) * 1000);
                            String result = "距离发售还有\n" + val;
                            if (isGitBag) {
                                timeCountView.setVisibility(View.VISIBLE);
                                timeCountView.setText(getSizeSpan(result, val, 12));
                            } else {
                                timeCountView.setVisibility(View.GONE);
                                buyStepID.setText(getSizeSpan(result, val, 12));
                            }
                            // Each tick recomputes isotone from the clock and posts itself again
                            // one second later. Once the sale time passes, it hides the countdown
                            // and enables and relabels the buy controls.
                            mSellTimeCount = new Runnable() {

                                @Override
                                public void run() {
                                    current = System.currentTimeMillis() / 1000;

                                    if (current > goods_selltime)
                                        isotone = false;
                                    else
                                        isotone = true;

                                    if (isotone) {
                                        String val = TimeUtil.getTimeDisitance((goods_selltime - current) * 1000);
                                        String result = "距离发售还有\n" + val;
                                        if (isGitBag) {
                                            timeCountView.setVisibility(View.VISIBLE);
                                            timeCountView.setText(getSizeSpan(result, val, 12));
                                        } else {
                                            buyStepID.setText(getSizeSpan(result, val, 12));
                                        }
                                        mBadgeHandler.postDelayed(this, 1000);
                                    } else {
                                        timeCountView.setVisibility(View.GONE);
                                        mBadgeHandler.removeCallbacks(this);
                                        if (isGitBag) {
                                            upToVIP.setText("立即购买");
                                            gitToCart.setEnabled(true);
                                            upToVIP.setEnabled(true);
                                            gitList.setVisibility(View.VISIBLE);
                                        } else {
                                            buyStepID.setText("立即购买");
                                        }
                                    }
                                }
                            };
                            mBadgeHandler.postDelayed(mSellTimeCount, 1000);
                            // The early-purchase entry inside GoodsInfoView is turned on only for
                            // ordinary goods during pre-sale; it opens the same voucher-code popup
                            // as the buy button.
                            if (isGitBag) {
                                goodsInfoView.setBrforeBuy(false);
                            } else {
                                goodsInfoView.setBrforeBuy(true);
                            }
                            goodsInfoView.getBeforeBuy().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    beforeBuyClicked();
                                }
                            });
                        } else {
                            goodsInfoView.setBrforeBuy(false);
                        }

                        String store_info = jo.getString("store_info");
                        String mGoodsImage = jo.optString("goods_image");
                        // goods_image is a comma-separated list whose first entry serves as the
                        // chat thumbnail and as the share image fetched below.
                        String[] images = mGoodsImage.split(",");
                        if (images != null && images.length > 0) {
                            goodsimage = images[0];
                        }

                        // The downloaded bitmap is kept for shareClicked, which does nothing until
                        // it arrives, and it is recycled in onDestroy.
                        RemoteDataHandler.getBitmap(goodsimage, new RemoteDataHandler.IDone() {
                            @Override
                            public void done(Bitmap bitmap) {
                                GoodsDetailsActivity.this.bitmap = bitmap;
                            }
                        });

                        storeInfo = StoreInfo.newInstanceList(store_info);
                        int show_share = jo.optInt("is_show_share_button");
                        // 商品数据处理
                        goodsBean = JSON.parseObject(goods_info, GoodsInfoBean.class);

                        goodsBean.setCan_buy_count(jo.optInt("can_buy_count"));

                        if (goodsBean == null)
                            return;

                        // The share icon is hidden for gift-bag goods and shown for all others,
                        // whatever the crosstype.
                        if(goodsBean.getIs_upgrade_giftbag()==0)
                        {
                            if (goodsBean.getGoods_crosstype().equals("1")) {
                                ivShare1.setVisibility(View.VISIBLE);
                            } else {
                                ivShare1.setVisibility(View.VISIBLE);
                            }
                        }else{
                            ivShare1.setVisibility(View.GONE);
                        }

                        // With pintuan data, suitable_crowd 1 shows the pintuan bar only to
                        // members above level 0 and everyone else sees the normal bar. Any other
                        // crowd value always shows the pintuan bar. The cart badge is set up here
                        // only for goods without a pintuan.
                        if (goodsBean.getPintuan_info() != null) {
                            GoodsInfoBean.Pintuan_info pnfo = goodsBean.getPintuan_info();

                            spell_id = pnfo.getPintuan_id();

                            int crowd = pnfo.getSuitable_crowd(), level = pnfo.getMember_level();
                            if (crowd == 1) {
                                if (level > 0) {
                                    buyMenu.setVisibility(View.GONE);
                                    pintuanMenu.setVisibility(View.VISIBLE);
                                } else {
                                    buyMenu.setVisibility(View.VISIBLE);
                                    pintuanMenu.setVisibility(View.GONE);
                                }
                            } else {
                                buyMenu.setVisibility(View.GONE);
                                pintuanMenu.setVisibility(View.VISIBLE);
                            }

                            // Prices are formatted to two decimals above the label. For example, a
                            // goods price of "12.5" becomes "12.50" over the solo-purchase label.
                            // Members on distributor goods see a plain "buy now" and "open a
                            // group" pair without the pintuan price.
                            if (level > 0) {
                                if (!ShopHelper.isEmpty(gs.optString("is_dis")) && gs.optString("is_dis").equals("1")) {
                                    pintuanBuy.setText(String.format("%.2f", Double.valueOf(pnfo.getGoods_price())) + "\n立即购买");
                                    pintuanOpen.setText("我要开团");
                                } else {
                                    pintuanBuy.setText(String.format("%.2f", Double.valueOf(pnfo.getGoods_price())) + "\n单独购买");
                                    pintuanOpen.setText(String.format("%.2f", Double.valueOf(pnfo.getPintuan_price())) + "\n立即开团");
                                }
                            } else {
                                pintuanBuy.setText(String.format("%.2f", Double.valueOf(pnfo.getGoods_price())) + "\n单独购买");
                                pintuanOpen.setText(String.format("%.2f", Double.valueOf(pnfo.getPintuan_price())) + "\n立即开团");
                            }
                        } else {
                            initBadge();
                        }


                        // Goods state "0" or stock of 0 or less shows out of stock on both buttons
                        // and hides the buy button. A non-numeric goods_storage makes parseInt
                        // throw, which the general catch below only logs.
                        if ("0".equals(goodsBean.getGoods_state()) || Integer.parseInt(goodsBean.getGoods_storage()) <= 0) {
                            addCartID.setEnabled(false);
                            addCartID.setText("无货");
                            addCartID.setBackgroundResource(R.color.cl_525252);
                            addCartID.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cl_dddddd));

                            buyStepID.setEnabled(false);
                            buyStepID.setText("无货");
                            buyStepID.setVisibility(View.GONE);
                        } else {
                            // A false or missing is_restricted_number is treated as the monthly
                            // purchase limit having been reached, and both buttons are disabled.
                            if(!gs.optBoolean("is_restricted_number"))
                            {
                                addCartID.setEnabled(false);
                                addCartID.setText("已达当月限购件数");
                                addCartID.setBackgroundResource(R.color.cl_525252);
                                addCartID.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cl_dddddd));

                                buyStepID.setEnabled(false);
                                buyStepID.setText("已达当月限购件数");
                                buyStepID.setVisibility(View.GONE);
                            }else
                            {
                                // Buttons are re-enabled only when the role checks above allowed
                                // purchase, so a blocked user keeps the greyed buy button.
                                if(canBuy) {
                                    addCartID.setEnabled(true);
                                    buyStepID.setEnabled(true);
                                    buyStepID.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // showGoodsInfo has to run after canBuy is final, because it reads canBuy
                        // to decide whether add-to-cart is visible.
                        showGoodsInfo(goodsBean);

                        mFavorate.setActivated(jo.optBoolean("is_favorate"));
                        //取出json解析中放在imagelist中的商品小图地址

                        String goodsImages = jo.getString("goods_image");
                        // The whole image list is kept; initSpec hands its first entry to the spec
                        // popup as the picture.
                        imageList = new ArrayList<String>(Arrays.asList(goodsImages.split(",")));
                        goodsWapUrl = imageList.get(0);

                        t_id = storeInfo.getMemberId();
                        t_name = storeInfo.getMemberName();
                        // specList must be stored before initSpec so that both the popup and
                        // isSingleSpec see this goods' specs.
                        specList = jo.getString("spec_list");
                        initSpec(goodsBean, specList);
                    } catch (JSONException e) {
                        T.showShort(GoodsDetailsActivity.this, "获得数据有为空字段");
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (data.getCode() == 404) {
                    // A 404 means the goods cannot be shown, so the translucent empty-state
                    // overlay is placed over the page.
                    emptySkeleton.show();
                } else
                    ShopHelper.showApiError(GoodsDetailsActivity.this, json);
            }
        });
    }

    /**
     * Builds or refreshes the spec popup from the loaded goods. It needs storeInfo and imageList
     * from a successful load, and it returns early only when bean is null.
     */
    private void initSpec(GoodsInfoBean bean, String specList) {
        if (bean == null) {
            return;
        }

        incOnNumModify = new INCOnNumModify() {
            @Override
            public void onModify(int count) {
                goodsNum = count;
            }
        };
        // When the user picks another spec, the popup reports the new goods id. Both the activity
        // and GoodsInfoView then reload for that id.
        incOnStringModify = new INCOnStringModify() {
            @Override
            public void onModify(String goodsId) {
                GoodsDetailsActivity.this.goods_id = goodsId;
                GoodsDetailsActivity.this.loadingGoodsDetailsData();
                goodsInfoView.setGoodsId(goodsId);
                goodsInfoView.loadingGoodsDetailsData();
            }
        };

        // The cap is upper_limit when it is set and not "0", otherwise the stock count. For
        // example, upper_limit "5" gives 5, while upper_limit "0" with stock "12" gives 12. If
        // both are empty the cap is 0.
        if (bean != null && bean.getUpper_limit() != null && !bean.getUpper_limit().equals("") && !bean.getUpper_limit().equals("0"))
            goodsLimit = Integer.parseInt(bean.getUpper_limit());
        else {
            String limit = "0";
            if (bean != null && bean.getGoods_storage() != null && !bean.getGoods_storage().equals("")) {
                limit = bean.getGoods_storage();
            }
            goodsLimit = Integer.parseInt(limit);
        }


        // The popup is built only once, with the store and seller of the first load. Later loads
        // pass only the new goods and spec data through the setters below.
        if (pwSpec == null) {
            pwSpec = new NCGoodsSpecPopupWindow(this, incOnNumModify, incOnStringModify, t_id, t_name,
                    storeInfo.getStoreId(), storeInfo.getStoreName(), bean);
        }

        pwSpec.setPrescription("1".equals(bean.getIs_prescription_drug()));
        pwSpec.setInvite_code(invite_code);
        pwSpec.setGoodsInfo(bean, goodsNum, imageList.get(0));
        pwSpec.setSpecInfo(specList, bean.getSpec_name(), bean.getSpec_value(), bean.getGoods_spec());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void isFavorate(boolean isFavorate) {
        mFavorate.setActivated(isFavorate);
    }

    /**
     * Stores the name, price and cart flag used by chat and checkout. It shows add-to-cart only
     * when the goods' cart flag is "1" and canBuy is set.
     */
    private void showGoodsInfo(GoodsInfoBean bean) throws JSONException {
        if (bean == null) {
            return;
        }

        goodsName = bean.getGoods_name();
        goodsStorage = bean.getGoods_storage();
        ifcart = bean.getCart();

        if(ifcart.equals("1") && canBuy)
            addCartID.setVisibility(View.VISIBLE);
        else
            addCartID.setVisibility(View.GONE);

        // The promotion price wins unless it is null, empty or the literal text "null", which can
        // arrive as a string value from the server.
        if (bean.getPromotion_price()==null||bean.getPromotion_price().equals("")||bean.getPromotion_price().equals("null"))
            goodsPrice = bean.getGoods_price();
        else
            goodsPrice = bean.getPromotion_price();

        is_fcode = "0";
        is_virtual = bean.getIs_virtual() == null ? "0" : bean.getIs_virtual();
    }

    /**
     * true means no spec choice is needed: specList is empty or not valid JSON, or it is an object
     * without keys. For an empty object names() returns null, and the exception that follows is
     * caught, which also gives true.
     */
    private boolean isSingleSpec() {
        if (ShopHelper.isEmpty(specList)) {
            return true;
        }

        try {
            JSONObject jo = new JSONObject(specList);
            if (jo.names().length() > 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Moves a parenthesised note onto its own line by breaking before the first ASCII "(" or, when
     * there is none, the first full-width "（". For example, "12.00(tax)" becomes "12.00\n(tax)";
     * text without either bracket is returned unchanged.
     */
    private String newLine(String s) {
        StringBuffer sb = new StringBuffer();
        int i = s.indexOf("(");
        if (i ==  -1) {
            i = s.indexOf("（");
            if (i == -1) {
                sb.append(s);
            } else {
                sb.append(s.substring(0, i));
                sb.append("\n");
                sb.append(s.substring(i));
            }
        } else {
            sb.append(s.substring(0, i));
            sb.append("\n");
            sb.append(s.substring(i));
        }
        return sb.toString();
    }

    String ifcart = "0";

    /**
     * Loads the per-tier price and earnings figures for the earnings popup. A failed request or a
     * parse error leaves earingPrices as it was, which is null the first time.
     */
    private void getEaringsData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_index&op=getMemberGoodsEarnings&key=" + MainApplication.getInstance().getLoginKey();
        url += "&goods_id=" + goods_id;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                if (data.getCode() == 200) {
                    try {
                        JSONObject jo = new JSONObject(data.getJson());
                        // Order matters: the popup reads member price, tax price and earnings as
                        // triples, first for the member tier, then the VIP tier, then the VP tier.
                        earingPrices = new String[9];

                        earingPrices[0] = newLine(jo.optString("member_price"));
                        earingPrices[1] = newLine(jo.optString("member_price_tax_price"));
                        earingPrices[2] = newLine(jo.optString("member_earnings"));
                        earingPrices[3] = newLine(jo.optString("vip_member_price"));
                        earingPrices[4] = newLine(jo.optString("vip_price_tax_price"));
                        earingPrices[5] = newLine(jo.optString("vip_earnings"));
                        earingPrices[6] = newLine(jo.optString("vp_member_price"));
                        earingPrices[7] = newLine(jo.optString("vp_price_tax_price"));
                        earingPrices[8] = newLine(jo.optString("vp_earnings"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server for cart counts and routes them to the badges through mBadgeHandler, because
     * this callback only records values and leaves view updates to the handler.
     */
    public void setCartNumShow() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("key", MainApplication.getInstance().getLoginKey());

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_count", parameters, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String resp = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject job = new JSONObject(data.getJson());
                        // The cart badge shows drug_count on prescription goods and goods_count
                        // otherwise. total_count is read but not shown.
                        int goods_count = job.optInt("goods_count");
                        int drug_count = job.optInt("drug_count");
                        int total_count = job.optInt("total_count");
                        int vip_gift_bag = job.optInt("vip_gift_bag");
                        int vp_gift_bag = job.optInt("vp_gift_bag");
                        /*各用户等级是否购买礼包*/
                        /*buy_after_member_grade*/
                        /*“1”=>“VIP",*/
                        /*“2”=>“VP",*/

                        if (isPrescription){
                            Message message = new Message();
                            message.what = 1;
                            message.obj = String.valueOf(drug_count);
                            mBadgeHandler.sendMessage(message);
                        }else{
                            Message message = new Message();
                            message.what = 1;
                            message.obj = String.valueOf(goods_count);
                            mBadgeHandler.sendMessage(message);
                        }

                        // The gift-list badge follows the grade bought by this gift bag: "1" uses
                        // vip_gift_bag, "2" uses vp_gift_bag, and any other non-empty value,
                        // including the default "0", sends 0, which hides the badge.
                        if (!ShopHelper.isEmpty(buy_after_member_grade)) {
                            if (buy_after_member_grade.equals("1")) {
                                Message message = mBadgeHandler.obtainMessage(2, vip_gift_bag, 0);
                                mBadgeHandler.sendMessage(message);
                            } else if (buy_after_member_grade.equals("2")) {
                                Message message = mBadgeHandler.obtainMessage(2, vp_gift_bag, 0);
                                mBadgeHandler.sendMessage(message);
                            } else {
                                Message message = mBadgeHandler.obtainMessage(2, 0, 0);
                                mBadgeHandler.sendMessage(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The page is reloaded on every resume, so stock, purchase limits and the favourite state
        // are current again after returning from checkout or the cart. The cart count is requested
        // only for logged-in users.
        super.onResume();
        loadingGoodsDetailsData(); // 加载商品数据
        if (!ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey()))
            this.setCartNumShow();
    }

    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @Override
    public void onStart() {
        super.onStart();
        // The flag inside registerBoradcastReceiver makes repeated onStart calls register only
        // once, which matches the single unregisterReceiver in onDestroy.
        registerBoradcastReceiver();
    }

    /**
     * Set when the receiver is registered and never reset, so each instance registers the receiver
     * at most once.
     */
    private boolean mReceiverRegistered = false;
    private Runnable mSellTimeCount;

    /**
     * Listens for the broadcast action "22", which refreshes the cart badge.
     */
    public void registerBoradcastReceiver() {
        if (mReceiverRegistered) {
            return;
        }
        mReceiverRegistered = true;
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("22");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("22")) {
                if (ShopHelper.isEmpty(application.getLoginKey())) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = "" + Global.cartnum;
                    mBadgeHandler.sendMessage(message);


                } else {
                    setCartNumShow();
                }
            }
        }
    };

    /**
     * -1 means no downward scroll has started; the scroll listener then records the next scroll
     * position as the starting point of the fade.
     */
    int mScrollTop = -1;

    /**
     * Counts bargainTime down once per second, relabelling the bargain button with the remaining
     * time. At 0 it shows the continue text without a time and stops posting itself.
     */
    Runnable bargainTimeCount = new Runnable() {
        @Override
        public void run() {
            bargainTime--;
            if (bargainTime <= 0) {
                String text = String.format(getString(R.string.continueBargainToBuy), ShopHelper.getSymbol() + mBargainInfo.optString("goods_floor_price"));
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new AbsoluteSizeSpan(11, true), 4, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bargainToBuy.setText(spannableString);
            } else {
                String text = String.format(GoodsDetailsActivity.this.getString(R.string.continueBargainToBuyTime), getFormatTime(bargainTime));
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new AbsoluteSizeSpan(11, true), 4, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                bargainToBuy.setText(spannableString);

                mBadgeHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Remaining bargain time in seconds, taken from the server's finish time minus its current
     * time in showBargain.
     */
    long bargainTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both countdowns must be removed because they post themselves again every second and
        // would otherwise keep updating views of a destroyed screen.
        mBadgeHandler.removeCallbacks(bargainTimeCount);
        mBadgeHandler.removeCallbacks(mSellTimeCount);
        EventBus.getDefault().unregister(this);
        // Registered in onStart through registerBoradcastReceiver.
        unregisterReceiver(mBroadcastReceiver);
        // The recycled bitmap is the share thumbnail, so nothing may use it after this point.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("share_success")) {
            ShopHelper.finishMission(this, 2, 0, "", null);
        }
    }

    private void openStoreChat() {
        // The goods id, name, price and first image go along with the chat so that the store sees
        // which goods the user is asking about. A JSONException leaves the fields that were
        // already added.
        JSONObject extras = new JSONObject();
        try {
            extras.put("id", goods_id);
            extras.put("name", goodsName);
            extras.put("sku_price", goodsPrice);
            extras.put("goods_image", goodsimage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ShopHelper.newshowIm(context, storeInfo.getStoreId(), "", extras, 2);
    }

    Bitmap bitmap = null;
    /**
     * Grade granted by buying this gift bag, taken from the load. It drives the gift-list badge
     * and is parsed to an int for checkout in buy().
     */
    String buy_after_member_grade="0";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to UMShareAPI so that its share and login flows, which use
        // startActivityForResult, receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.timeCountView)
    public void timeCountViewClicked() {
    }
}
