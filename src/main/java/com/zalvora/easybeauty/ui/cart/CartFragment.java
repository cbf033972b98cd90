/*
 * Shows the signed-in user's shopping cart and lets them select, edit, collect, delete and check
 * out goods. loadCartData fetches the cart list and calls getCartListItemView once per store; each
 * goods row is recorded as a CartGoodsItem keyed by cart id, and its check button holds the row's
 * selection. Item, store and select-all clicks change those buttons and then call isUseTwoCannel
 * and setCartTotal, which rebuild the selected piece count (carlsitall) and the money total from
 * every selected item. The bottom button either validates the selection with the server and opens
 * BuyStep1Activity, or batch-deletes when edit mode is on. A plain set of state (cartGoods,
 * btnStoreSelectList, storeBusinessMap) and a prescription set (cartPGoods, btnStorePSelectList,
 * storePBusinessMap) sit side by side, and isPrescription picks which one a handler reads.
 */
package com.zalvora.easybeauty.ui.cart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.DoneCallback;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.CarGoodsBean;
import com.zalvora.easybeauty.bean.CarList;
import com.zalvora.easybeauty.bean.CarShoplistBean;
import com.zalvora.easybeauty.bean.CartListBean;
import com.zalvora.easybeauty.bean.Promotion_infoBean;
import com.zalvora.easybeauty.common.Global;
import com.zalvora.easybeauty.common.JsonUtil;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.StringUtils;
import com.zalvora.easybeauty.coupe.CoupeAdapter;
import com.zalvora.easybeauty.custom.NCDialog;
import com.zalvora.easybeauty.custom.dialog.Cartype2Dialog;
import com.zalvora.easybeauty.custom.dialog.CartypeDialog;
import com.zalvora.easybeauty.goods.ChangeCoupeFloat;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnDialogConfirm;
import com.zalvora.easybeauty.ui.goodsdetail.ShowCouponListDiaLog;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.zalvora.easybeauty.utils.MessagePerformDialog;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.zalvora.easybeauty.widght.SwipeLinearLayout;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.base.zalvora.widget.BYQuantityView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.Log;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SwipeLinearLayout.OnSwipeListener so every goods row registers itself here;
 * onDirectionJudged then closes the other rows so that swiping one row open collapses any row
 * already open.
 */
public class CartFragment extends BaseFragment implements SwipeLinearLayout.OnSwipeListener {

    /**
     * Parent for every store block and for the invalid-goods block; store total labels are later
     * found in it with findViewWithTag, so it must hold views built by getCartListItemView for
     * those lookups to succeed.
     */
    @BindView(R.id.llCartList)
    LinearLayout llCartList;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    private ImageButton btnSelectAll;
    private TextView btnSubmit;
    //数量相加
    private int carlsitall;
    private LinearLayout llNoData;
    private LinearLayout llNoLogin;
    private TextView tvSum;
    private TextView tv_all;
    private TextView btnLogin;
    private TextView tv_edittext;
    /**
     * Chooses between the prescription state (cartPGoods and related lists) and the plain state
     * (cartGoods) in every handler that reads selections or totals.
     */
    boolean isPrescription = false;// 默认没点处方
    /**
     * Comma-joined cart ids of the invalid goods, each followed by a comma, appended by
     * getll_lnvalidItemView; for ids 7 and 9 it reads "7,9,". It is reset on each successful load
     * and handed to delallCartGoods by the clear button.
     */
    private String shixioacartId = "";
    Button btnOverseaSubmit;
    private SmartRefreshLayout mPullRefreshScrollView;
    private NCDialog delNCDialog;
    private Cartype2Dialog cartype2Dialog;
    private CartypeDialog cartypeDialog;
    private CarList carList;
    private CarShoplistBean goodslists;
    private JSONArray goodsArray;
    private LinearLayout ll_money;
    /**
     * Maps cart_id to the CartGoodsItem of that row; rebuilt on each successful load. Click
     * handlers look rows up here by cart id, so an id missing from this map leads to a null item
     * in those handlers.
     */
    private HashMap<String, CartGoodsItem> cartGoods = new HashMap<>();
    // 处方
    private HashMap<String, CartGoodsItem> cartPGoods = new HashMap<>();
    /**
     * This map, the Huangdao map and the three counters below are reset together by handler
     * message 3, by onResume and at the start of each getaddcart* method after their entries are
     * read.
     */
    private HashMap<String, CartGoodsItem> cartcrossGoods = new HashMap<>();
    private HashMap<String, CartGoodsItem> cartcrossHuangdaoGoods = new HashMap<>();
    private int cartcrosss = 0;
    private HashMap<String, CartGoodsItem> cartnocrossGoods = new HashMap<>();
    private int cartnocrosss = 0;
    private int carthuangdaocrosss = 0;
    /**
     * Category codes of the selected plain items, filled by isUseTwoCannel: "0" for crossType "0",
     * "99" when is_huangdao is "1", otherwise the crossType itself; more than one code means the
     * selection mixes categories.
     */
    private Set<String> crossSets = new HashSet<>();
    private Set<String> crossPSets = new HashSet<>();

    /**
     * One store check button per store block, added at the end of getCartListItemView; the
     * select-all handler sets all of them, and updateSelectAll counts them to decide the
     * select-all state.
     */
    private ArrayList<ImageButton> btnStoreSelectList;
    private ArrayList<ImageButton> btnStorePSelectList;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Messages 1, 2 and 9 start checkout for the cross, non-cross and Huangdao
     * groups, and 3 clears those groups; pre-sale countdown runnables are also posted here with
     * the fragment as token.
     */
    Handler commentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getaddcartcoss();
                    break;
                case 2:
                    getaddcartnocoss();
                    break;
                // Empties all three checkout groups and zeroes their counters without starting any
                // checkout.
                case 3:
                    // 清除列表
                    cartcrossGoods.clear();
                    cartnocrossGoods.clear();
                    cartcrossHuangdaoGoods.clear();
                    cartcrosss = 0;
                    cartnocrosss = 0;
                    carthuangdaocrosss = 0;
                    break;
                case 9:
                    getaddcarthuangdaocoss();
                    break;
                default:
                    break;
            }
        }
    };

    @BindView(R.id.blank)
    View mBlank;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.collect)
    Button mCollect;

    private TextView goShoppingID;

    /**
     * True in normal checkout mode and false in edit mode; the tv_edittext toggle flips it, and
     * the submit button branches on it to check out or delete.
     */
    private boolean istitile = true;
    private SwipeMenuCreator menuCreator;
    Unbinder unbinder;

    /**
     * Set to true in onResume and back to false in onPause.
     */
    boolean resume = false;

    /**
     * Extra prescription-mode buttons that the select-all handler sets together with
     * btnStorePSelectList; cleared at the start of every loadCartData.
     */
    List<ImageButton> storePSelectedAllArray = new ArrayList<>();

    /**
     * Removes every pending countdown runnable posted with this fragment as token before the
     * ButterKnife views are released, so no scheduled tick runs against unbound views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        commentHandler.removeCallbacksAndMessages(this);
        unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        getActivity().onBackPressed();
    }

    /**
     * Joins the goodsId of each selected plain item with commas and trims the last comma, so goods
     * 12 and 15 give "12,15"; with nothing selected it shows a prompt instead, and a user who is
     * not logged in is sent to login.
     */
    @OnClick(R.id.collect)
    public void onCollectClicked() {
        if(ShopHelper.isLogin(context, application.getLoginKey())){
            StringBuffer goodsList = new StringBuffer();
            for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
                CartGoodsItem cartGoodsView = entry.getValue();
                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                if (btnSelect.isSelected()) {
                    goodsList.append(cartGoodsView.goodsId).append(",");
                }
            }
            // The length check tells an empty selection apart; setLength then drops the trailing
            // comma added after the last id.
            if (goodsList.length() > 0) {
                goodsList.setLength(goodsList.length() - 1);
                ShopHelper.collectGoodsBatch(getActivity(), goodsList.toString(), new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() == 200) {
                            ShopHelper.showMessage(getActivity(), "收藏成功");
                        }
                    }
                });
            } else {
                ShopHelper.showMessage(getActivity(), "请选择要收藏的商品");
            }
        }else{
            ShopHelper.goLogin(getActivity());
        }
    }

    /**
     * Switches back to the plain cart, marks the title selected at 17sp and recomputes totals with
     * an empty flag so updateSelectAll also runs; with no child views in the list the no-data view
     * is shown, and the money bar stays visible either way.
     */
    @OnClick(R.id.tvCommonTitle)
    public void tvCommonTitleClicked() {
        isPrescription = false;
        tvCommonTitle.setSelected(true);
        tvCommonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        llCartList.setVisibility(View.VISIBLE);
        setCartTotal("");
        if (llCartList.getChildCount() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            ll_money.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
            ll_money.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);

        unbinder = ButterKnife.bind(this, view);
        init();

        MyExceptionHandler.getInstance().setContext(getActivity());
        btnStoreSelectList = new ArrayList<>();
        btnStorePSelectList = new ArrayList<>();
        mPullRefreshScrollView = (SmartRefreshLayout) view.findViewById(R.id.pull_refresh_scrollview);
        // A pull-to-refresh reloads the cart only when a login key exists; otherwise it just ends
        // the refresh so the indicator does not keep spinning.
        mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!StringUtils.isEmpty(application.getLoginKey())) {
                    loadCartData();
                } else {
                    mPullRefreshScrollView.finishRefresh();
                }
            }
        });
        goShoppingID = (TextView) view.findViewById(R.id.goShoppingID);
        goShoppingID.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 去逛逛
                Intent intent = new Intent(getActivity(), MainFragmentManager.class);
                // Broadcasts the action "9" to the app before opening the main screen; what
                // receivers do with it is decided where they are registered.
                application.sendBroadcast(new Intent("9"));
                startActivity(intent);
            }
        });
        llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
        llNoLogin = (LinearLayout) view.findViewById(R.id.llNoLogin);
        ll_money = (LinearLayout) view.findViewById(R.id.ll_money);

        // type comes from the "data" argument: 0 hides the back button and keeps a 20dp spacer at
        // the top, any other value shows the back button and collapses the spacer to zero height.
        if (type == 0) {
            mBack.setVisibility(View.GONE);
            mBlank.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(20f)));
        } else {
            mBack.setVisibility(View.VISIBLE);
            mBlank.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }

        tvSum = (TextView) view.findViewById(R.id.tvSum);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        btnLogin = (TextView) view.findViewById(R.id.btnLogin);
        tv_edittext = (TextView) view.findViewById(R.id.tv_edittext);
        mCollect.setVisibility(View.GONE);
        // Toggles between checkout and edit mode. Entering edit mode hides the totals, relabels
        // the submit button for deletion and shows the collect button only in plain mode. Leaving
        // it rebuilds the label from carlsitall, so with 3 pieces the text is "去结算(3)" with "(3)"
        // sized by subSize.
        tv_edittext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istitile == true) {
                    tv_edittext.setText("完成");
                    tv_all.setVisibility(View.GONE);
                    tvSum.setVisibility(View.GONE);
                    btnSubmit.setText("删除商品");
                    btnSubmit.setTextColor(Color.WHITE);
                    if (isPrescription) {
                        mCollect.setVisibility(View.GONE);
                        btnSubmit.setBackgroundResource(R.drawable.yimei_button_bg);
                    } else {
                        mCollect.setVisibility(View.VISIBLE);
                        btnSubmit.setBackgroundColor(Color.RED);
                    }
                    istitile = false;
                } else {
                    tv_edittext.setText("编辑");
                    tv_all.setVisibility(View.VISIBLE);
                    tvSum.setVisibility(View.VISIBLE);
                    btnSubmit.setBackgroundResource(R.drawable.yimei_button_bg);
                    String edittextstr = isPrescription ? "提交预订" : "去结算";
                    String submitText = edittextstr + "(" + String.valueOf(carlsitall) + ")";
                    String countText = "(" + String.valueOf(carlsitall) + ")";
                    btnSubmit.setText(getSizeString(submitText, countText, subSize));
                    btnSubmit.setTextColor(ContextCompat.getColor(getActivity(), R.color.cl_333333));
                    mCollect.setVisibility(View.GONE);
                    istitile = true;
                }
            }
        });
        btnSelectAll = (ImageButton) view.findViewById(R.id.btnSelectAll);
        // Starts selected, so a fresh list renders as fully selected until row building or a click
        // changes it.
        btnSelectAll.setSelected(true);
        // Toggles select-all, then sets every row and store button to match and rebuilds the store
        // total labels from scratch. Rows tagged "unsale" stay unchecked when selecting all, and
        // deselecting writes 0.00 to each store label.
        btnSelectAll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isSelected;
                if (btnSelectAll.isSelected()) {
                    btnSelectAll.setSelected(false);
                    isSelected = false;
                } else {
                    btnSelectAll.setSelected(true);
                    isSelected = true;
                }
                // The per-store sums are rebuilt on every select-all click, so the map is emptied
                // first.
                storeBusinessMap.clear();
                if (!isPrescription) {
                    for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
                        CartGoodsItem cartGoodsView = entry.getValue();
                        ImageButton btnSelect = cartGoodsView.getCheckBtn();
                        if (isSelected == true && !"unsale".equals(btnSelect.getTag()))
                            btnSelect.setSelected(true);
                        else {
                            btnSelect.setSelected(false);
                        }

                        if (isSelected == true) {
                            // Store key "store_id-store_business_id"; only rows with istone true
                            // add price times quantity. For store "3-0" with on-sale rows 10.00×2
                            // and 5.50×1 the map holds 25.5, later written as 25.50 to the label
                            // tagged "stroeTotal3-0".
                            String key = cartGoodsView.getStore_id() + "-" + cartGoodsView.getStore_business_id();
                            if (storeBusinessMap.containsKey(key)) {
                                if (cartGoodsView.istone) {
                                    double total = Double.parseDouble(cartGoodsView.getGoodsPrice()) * Integer.parseInt(cartGoodsView.getGoodsNum());
                                    Double sum = storeBusinessMap.get(key) + total;

                                    storeBusinessMap.remove(key);
                                    storeBusinessMap.put(key, sum);
                                }
                            } else {
                                if (cartGoodsView.istone) {
                                    storeBusinessMap.put(key, Double.parseDouble(cartGoodsView.getGoodsPrice()) * Integer.parseInt(cartGoodsView.getGoodsNum()));
                                }
                            }
                        }

                        // On deselect each row's store label is found by the same tag scheme and
                        // reset; a null lookup is skipped because not every key has a label in the
                        // list.
                        if (!isSelected) {
                            TextView stroeTotal = (TextView) llCartList.findViewWithTag((isPrescription ? "stroePTotal" : "stroeTotal") + cartGoodsView.getStore_id() + "-" + cartGoodsView.getStore_business_id());
                            if (stroeTotal != null) {
                                stroeTotal.setText(ShopHelper.getSymbol() + "0.00");
                            }
                        }
                    }
                    if (isSelected) {
                        for (Map.Entry<String, Double> entry : storeBusinessMap.entrySet()) {
                            String key = entry.getKey();
                            Double total = entry.getValue();
                            TextView stroeTotal = (TextView) llCartList.findViewWithTag((isPrescription ? "stroePTotal" : "stroeTotal") + key);
                            if (stroeTotal != null) {
                                stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", total));
                            }
                        }
                    }
                    // Store buttons follow the new select-all state directly instead of being
                    // worked out from their rows.
                    for (ImageButton imgBtnView : btnStoreSelectList) {
                        imgBtnView.setSelected(isSelected);
                    }
                    isUseTwoCannel();
                    // The "allClicked" flag makes setCartTotal skip updateSelectAll, so the
                    // select-all state just chosen here is not recomputed from the store buttons.
                    setCartTotal("allClicked");
                } else {
                    // Prescription variant: every row in cartPGoods takes the new state with no
                    // "unsale" test, and its sums go into storePBusinessMap keyed the same way as
                    // the plain map.
                    for (Map.Entry<String, CartGoodsItem> entry : cartPGoods.entrySet()) {
                        CartGoodsItem cartGoodsView = entry.getValue();
                        ImageButton btnSelect = cartGoodsView.getCheckBtn();
                        btnSelect.setSelected(isSelected);

                        if (isSelected == true) {
                            String key = cartGoodsView.getStore_id() + "-" + cartGoodsView.getStore_business_id();
                            if (storePBusinessMap.containsKey(key)) {
                                double total = Double.parseDouble(cartGoodsView.getGoodsPrice()) * Integer.parseInt(cartGoodsView.getGoodsNum());
                                Double sum = storePBusinessMap.get(key) + total;

                                storePBusinessMap.remove(key);
                                storePBusinessMap.put(key, sum);
                            } else {
                                storePBusinessMap.put(key, Double.parseDouble(cartGoodsView.getGoodsPrice()) * Integer.parseInt(cartGoodsView.getGoodsNum()));
                            }
                        }

                        if (!isSelected) {
                            TextView stroeTotal = (TextView) llCartList.findViewWithTag((isPrescription ? "stroePTotal" : "stroeTotal") + cartGoodsView.getStore_id() + "-" + cartGoodsView.getStore_business_id());
                            if (stroeTotal != null) {
                                stroeTotal.setText(ShopHelper.getSymbol() + "0.00");
                            }
                        }
                    }
                    if (isSelected) {
                        for (Map.Entry<String, Double> entry : storePBusinessMap.entrySet()) {
                            String key = entry.getKey();
                            Double total = entry.getValue();
                            TextView stroeTotal = (TextView) llCartList.findViewWithTag((isPrescription ? "stroePTotal" : "stroeTotal") + key);
                            if (stroeTotal != null) {
                                stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", total));
                            }
                        }
                    }

                    // Both prescription button lists follow the new state, then count, label and
                    // total are refreshed with an empty flag, so updateSelectAll runs here.
                    for (ImageButton imgBtnView : btnStorePSelectList) {
                        imgBtnView.setSelected(isSelected);
                    }
                    for (ImageButton imgBtnView : storePSelectedAllArray) {
                        imgBtnView.setSelected(isSelected);
                    }
                    isUseTwoCannel();
                    setCartTotal("");
                }
            }
        });
        // In checkout mode the click validates the selection and checks out; in edit mode it
        // gathers selected cart ids for batch deletion. A user who is not logged in gets no action
        // from the checkout path beyond what ShopHelper.isLogin does.
        btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (istitile == true) {
                    if (ShopHelper.isLogin(context, application.getLoginKey())) {
                        // Prescription checkout: each selected row adds "cartId|quantity,", so
                        // cart 101 with 2 pieces and cart 105 with 1 piece give "101|2,105|1,".
                        // The trailing comma is cut before the string is sent as cart_id.
                        if (isPrescription) {
                            StringBuffer errorGoodsName = new StringBuffer();
                            String goodsList = "";
                            for (Map.Entry<String, CartGoodsItem> entry : cartPGoods.entrySet()) {
                                String cartId = entry.getKey();
                                CartGoodsItem cartGoodsView = entry.getValue();
                                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                                if (btnSelect.isSelected()) {
                                    // order_limit 0 means no per-order limit; with order_limit 2
                                    // and goodsNum "3" the row adds a line naming the goods and
                                    // its limit to the error text.
                                    if (cartGoodsView.order_limit > 0 && Integer.parseInt(cartGoodsView.goodsNum) > cartGoodsView.order_limit) {
                                        errorGoodsName.append("【" + cartGoodsView.goodsName + "】" + "\n每单限购" + cartGoodsView.order_limit + "件\n");
                                    }
                                    goodsList += cartId + "|" + cartGoodsView.getGoodsNum() + ",";
                                }
                            }
                            // Limit errors win over everything else: when any row breaks its limit
                            // the message is shown and no request is sent; with no selected rows a
                            // prompt asks the user to pick goods.
                            if (errorGoodsName.length() > 0) {
                                ShopHelper.showMessage(context, errorGoodsName.toString());
                            } else if (goodsList.length() > 0) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("key", application.getLoginKey());
                                String cart_id = goodsList.substring(0, goodsList.length() - 1);
                                params.put("cart_id", cart_id);
                                RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/checkCart", params, new RemoteDataHandler.Callback() {

                                    @Override
                                    public void dataLoaded(ResponseData responseData) {
                                        try {
                                            JSONObject json = new JSONObject(responseData.getJson());
                                            // optInt yields 0 when "status" is missing, so a reply
                                            // without that key also opens the CheckFloat popup
                                            // with the "data" array instead of moving on to
                                            // checkout.
                                            if (json.optInt("status") == 0) {
                                                CheckFloat checkFloat = new CheckFloat(getActivity());
                                                JSONArray data = json.optJSONArray("data");
                                                checkFloat.init(data);
                                                checkFloat.showPopupWindow();
                                            } else {
                                                // Any non-zero status starts checkout with ifcart 1,
                                                // the mode flag, the server's g_crosstype and
                                                // is_huangdao, and the trimmed cart id string.
                                                Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
                                                intent.putExtra("ifcart", 1);
                                                intent.putExtra("isPrescription", isPrescription);
                                                intent.putExtra("g_crosstype", json.optString("g_crosstype"));
                                                intent.putExtra("is_huangdao", json.optString("is_huangdao"));
                                                crossPSets.clear();
                                                intent.putExtra("cart_id", cart_id);
                                                startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // In this branch a reply that cannot be parsed as JSON
                                            // also shows a retry message to the user.
                                            ShopHelper.showMessage(context, "结算失败，请稍后重试");
                                        }

                                    }
                                });
                            } else {
                                ShopHelper.showMessage(getActivity(), "请选择想要购买的商品");
                            }
                        } else if (isPrescription) {
                            StringBuffer errorGoodsName = new StringBuffer();
                            String goodsList = "";
                            for (Map.Entry<String, CartGoodsItem> entry : cartPGoods.entrySet()) {
                                String cartId = entry.getKey();
                                CartGoodsItem cartGoodsView = entry.getValue();
                                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                                if (btnSelect.isSelected()) {
                                    if (cartGoodsView.order_limit > 0 && Integer.parseInt(cartGoodsView.goodsNum) > cartGoodsView.order_limit) {
                                        errorGoodsName.append("【" + cartGoodsView.goodsName + "】" + "\n每单限购" + cartGoodsView.order_limit + "件\n");
                                    }
                                    goodsList += cartId + "|" + cartGoodsView.getGoodsNum() + ",";
                                }
                            }
                            if (errorGoodsName.length() > 0) {
                                ShopHelper.showMessage(context, errorGoodsName.toString());
                            } else if (goodsList.length() > 0) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("key", application.getLoginKey());
                                String cart_id = goodsList.substring(0, goodsList.length() - 1);
                                params.put("cart_id", cart_id);
                                RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/checkCart", params, new RemoteDataHandler.Callback() {

                                    @Override
                                    public void dataLoaded(ResponseData responseData) {
                                        try {
                                            JSONObject json = new JSONObject(responseData.getJson());
                                            if (json.optInt("status") == 0) {
                                                CheckFloat checkFloat = new CheckFloat(getActivity());
                                                JSONArray data = json.optJSONArray("data");
                                                checkFloat.init(data);
                                                checkFloat.showPopupWindow();
                                            } else {
                                                Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
                                                intent.putExtra("ifcart", 1);
                                                intent.putExtra("isPrescription", isPrescription);
                                                intent.putExtra("g_crosstype", json.optString("g_crosstype"));
                                                intent.putExtra("is_huangdao", json.optString("is_huangdao"));
                                                crossPSets.clear();
                                                intent.putExtra("cart_id", cart_id);
                                                startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } else {
                                ShopHelper.showMessage(getActivity(), "请选择想要购买的商品");
                            }
                        } else if (isPrescription) {
                            StringBuffer errorGoodsName = new StringBuffer();
                            String goodsList = "";
                            for (Map.Entry<String, CartGoodsItem> entry : cartPGoods.entrySet()) {
                                String cartId = entry.getKey();
                                CartGoodsItem cartGoodsView = entry.getValue();
                                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                                if (btnSelect.isSelected()) {
                                    if (cartGoodsView.order_limit > 0 && Integer.parseInt(cartGoodsView.goodsNum) > cartGoodsView.order_limit) {
                                        errorGoodsName.append("【" + cartGoodsView.goodsName + "】" + "\n每单限购" + cartGoodsView.order_limit + "件\n");
                                    }
                                    goodsList += cartId + "|" + cartGoodsView.getGoodsNum() + ",";
                                }
                            }
                            if (errorGoodsName.length() > 0) {
                                ShopHelper.showMessage(context, errorGoodsName.toString());
                            } else if (goodsList.length() > 0) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("key", application.getLoginKey());
                                String cart_id = goodsList.substring(0, goodsList.length() - 1);
                                params.put("cart_id", cart_id);
                                RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/checkCart", params, new RemoteDataHandler.Callback() {

                                    @Override
                                    public void dataLoaded(ResponseData responseData) {
                                        try {
                                            JSONObject json = new JSONObject(responseData.getJson());
                                            if (json.optInt("status") == 0) {
                                                CheckFloat checkFloat = new CheckFloat(getActivity());
                                                JSONArray data = json.optJSONArray("data");
                                                checkFloat.init(data);
                                                checkFloat.showPopupWindow();
                                            } else {
                                                Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
                                                intent.putExtra("ifcart", 1);
                                                intent.putExtra("isPrescription", isPrescription);
                                                intent.putExtra("g_crosstype", json.optString("g_crosstype"));
                                                intent.putExtra("is_huangdao", json.optString("is_huangdao"));
                                                crossPSets.clear();
                                                intent.putExtra("cart_id", cart_id);
                                                startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } else {
                                ShopHelper.showMessage(getActivity(), "请选择想要购买的商品");
                            }
                        } else {
                            // Plain checkout uses the same rules as the prescription branch,
                            // reading cartGoods instead: limit errors block the request, an empty
                            // selection shows a prompt, and the server's status chooses between
                            // the CheckFloat popup and BuyStep1Activity.
                            StringBuffer errorGoodsName = new StringBuffer();
                            String goodsList = "";
                            for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
                                String cartId = entry.getKey();
                                CartGoodsItem cartGoodsView = entry.getValue();
                                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                                if (btnSelect.isSelected()) {
                                    if (cartGoodsView.order_limit > 0 && Integer.parseInt(cartGoodsView.goodsNum) > cartGoodsView.order_limit) {
                                        errorGoodsName.append("【" + cartGoodsView.goodsName + "】" + "\n每单限购" + cartGoodsView.order_limit + "件\n");
                                    }
                                    goodsList += cartId + "|" + cartGoodsView.getGoodsNum() + ",";
                                }
                            }
                            if (errorGoodsName.length() > 0) {
                                ShopHelper.showMessage(context, errorGoodsName.toString());
                            } else if (goodsList.length() > 0) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("key", application.getLoginKey());
                                String cart_id = goodsList.substring(0, goodsList.length() - 1);
                                params.put("cart_id", cart_id);
                                RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/checkCart", params, new RemoteDataHandler.Callback() {

                                    @Override
                                    public void dataLoaded(ResponseData responseData) {
                                        try {
                                            JSONObject json = new JSONObject(responseData.getJson());
                                            if (json.optInt("status") == 0) {
                                                CheckFloat checkFloat = new CheckFloat(getActivity());
                                                JSONArray data = json.optJSONArray("data");
                                                checkFloat.init(data);
                                                checkFloat.showPopupWindow();
                                            } else {
                                                Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
                                                intent.putExtra("ifcart", 1);
                                                intent.putExtra("isPrescription", isPrescription);
                                                intent.putExtra("g_crosstype", json.optString("g_crosstype"));
                                                intent.putExtra("is_huangdao", json.optString("is_huangdao"));
                                                // crossSets is cleared just before the checkout
                                                // screen opens; isUseTwoCannel rebuilds it on the
                                                // next selection change.
                                                crossSets.clear();
                                                intent.putExtra("cart_id", cart_id);
                                                startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } else {
                                ShopHelper.showMessage(getActivity(), "请选择想要购买的商品");
                            }
                        }
                    }
                } else if (isPrescription) {
                    String goodsList = "";
                    int carGoodsNum = 0;
                    for (Map.Entry<String, CartGoodsItem> entry : cartPGoods.entrySet()) {
                        String cartId = entry.getKey();
                        CartGoodsItem cartGoodsView = entry.getValue();
                        ImageButton btnSelect = cartGoodsView.getCheckBtn();
                        if (btnSelect.isSelected()) {
                            cartPGoods.remove(cartGoodsView);
                            goodsList += cartId + ",";
                            carGoodsNum += Integer.valueOf(cartGoodsView.getGoodsNum());
                        }
                    }
                    if (goodsList.equals("")) {
                        ShopHelper.showMessage(getActivity(), "请选择要删除的商品");
                    } else {
                        delallCartGoods(goodsList, carGoodsNum);

                    }
                } else {
                    String goodsList = "";
                    int carGoodsNum = 0;
                    for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
                        String cartId = entry.getKey();
                        CartGoodsItem cartGoodsView = entry.getValue();
                        ImageButton btnSelect = cartGoodsView.getCheckBtn();
                        if (btnSelect.isSelected()) {
                            cartGoods.remove(cartGoodsView);
                            goodsList += cartId + ",";
                            carGoodsNum += Integer.valueOf(cartGoodsView.getGoodsNum());
                        }
                    }
                    if (goodsList.equals("")) {
                        ShopHelper.showMessage(getActivity(), "请选择要删除的商品");
                    } else {
                        delallCartGoods(goodsList, carGoodsNum);

                    }
                }

            }
        });

        // Second checkout path that skips the server check: it joins every selected plain row as
        // "cartId|quantity," and always sends g_crosstype "1". is_huangdao becomes "1" as soon as
        // any selected row has crossType "1" and is_huangdao "1", otherwise it stays "0".
        btnOverseaSubmit = (Button) view.findViewById(R.id.btnOverseaSubmit);
        btnOverseaSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // 去结算
                if (ShopHelper.isLogin(context, application.getLoginKey())) {
                    String goodsList = "";
                    String is_huangdao = "0";
                    for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
                        String cartId = entry.getKey();
                        CartGoodsItem cartGoodsView = entry.getValue();
                        ImageButton btnSelect = cartGoodsView.getCheckBtn();
                        if (btnSelect.isSelected()) {
                            cartGoods.remove(cartGoodsView);
                            goodsList += cartId + "|" + cartGoodsView.getGoodsNum() + ",";
                            if (cartGoodsView.crossType.equals("1") && cartGoodsView.is_huangdao.equals("1")) {
                                is_huangdao = "1";
                            }

                        }
                    }
                    // Nothing selected means no checkout; otherwise the last comma is cut from the
                    // id list before it goes into the intent.
                    if (goodsList.equals("")) {
                        ShopHelper.showMessage(getActivity(), "请选择想要购买的商品");
                    } else {
                        Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
                        intent.putExtra("ifcart", 1);
                        intent.putExtra("isPrescription", isPrescription);
                        intent.putExtra("g_crosstype", "1");
                        intent.putExtra("is_huangdao", is_huangdao);
                        crossSets.clear();
                        intent.putExtra("cart_id", goodsList.substring(0, goodsList.length() - 1));
                        startActivity(intent);

                    }
                }
            }
        });
        // Opens the authentication flow that ShopHelper provides, used from the not-logged-in
        // panel.
        btnLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopHelper.openAuthen(getActivity());
            }
        });


        //重新加载购物车
        loadCartData();

        return view;
    }

    /**
     * Forces plain mode and refreshes totals from whatever is in cartGoods at the time;
     * loadCartData calls it right after sending its request, so those totals reflect the previous
     * list until the reply rebuilds it.
     */
    private void updateData() {
        isPrescription = false;
        tvCommonTitle.setSelected(true);
        tvCommonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        llCartList.setVisibility(View.VISIBLE);
        setCartTotal("");
    }

    /**
     * Runs on handler message 1. It joins every cartcrossGoods entry as "cartId|quantity," whether
     * or not it is selected and sums goodsTotal as floats. All three groups are then cleared. A
     * sum above 5000, such as 3000.00 + 2500.50 = 5500.5, opens Cartype2Dialog instead of
     * checkout.
     */
    private void getaddcartcoss() {
        String goodsList = "";
        float carGoodsNum = 0;
        for (Map.Entry<String, CartGoodsItem> entry : cartcrossGoods.entrySet()) {
            String cartId = entry.getKey();
            CartGoodsItem cartGoodsView = entry.getValue();
            cartGoods.remove(cartGoodsView);
            goodsList += cartId + "|" + cartGoodsView.getGoodsNum() + ",";
            carGoodsNum += Float.valueOf(cartGoodsView.getGoodsTotal());
        }
        cartcrossGoods.clear();
        cartcrosss = 0;
        cartnocrossGoods.clear();
        cartnocrosss = 0;
        cartcrossHuangdaoGoods.clear();
        carthuangdaocrosss = 0;
        // At or below 5000 it opens checkout with g_crosstype "1". goodsList must not be empty
        // here, because substring(0, -1) on an empty string throws
        // StringIndexOutOfBoundsException.
        if (carGoodsNum > 5000) {
            cartype2Dialog = new Cartype2Dialog(getActivity());
            cartype2Dialog.showPopupWindow();

        } else {
            Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
            intent.putExtra("ifcart", 1);
            intent.putExtra("isPrescription", isPrescription);
            intent.putExtra("g_crosstype", "1");
            crossSets.clear();
            intent.putExtra("cart_id", goodsList.substring(0, goodsList.length() - 1));
            startActivity(intent);
        }

    }

    /**
     * Screen variant read from the "data" argument; 0 is the default when no value is passed.
     */
    int type = 0;

    /**
     * type is read when arguments are set, so the arguments must be in place before onCreateView
     * reads type to set up the back button and spacer.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            type = args.getInt("data", 0);
        }
    }

    /**
     * Recomputes select-all from store buttons. In prescription mode it is selected unless some
     * button in btnStorePSelectList is unselected, so an empty list counts as all selected. In
     * plain mode every store button must be selected and at least one must exist, so 2 of 3
     * selected, or none at all, leaves it unselected.
     */
    private void updateSelectAll() {
        if (isPrescription) {

            int selectCount = 0;
            for (ImageButton imgBtnView : btnStorePSelectList) {
                if (!imgBtnView.isSelected()) {
                    selectCount++;
                }
            }
            if (selectCount > 0) {
                btnSelectAll.setSelected(false);
            } else {
                btnSelectAll.setSelected(true);
            }
        } else {
            int selectCount = 0;
            for (ImageButton imgBtnView : btnStoreSelectList) {
                if (imgBtnView.isSelected()) {
                    selectCount++;
                }
            }
            if (selectCount == btnStoreSelectList.size() && selectCount > 0) {
                btnSelectAll.setSelected(true);
            } else {
                btnSelectAll.setSelected(false);
            }
        }
    }


    /**
     * Runs on handler message 9. It works like getaddcartcoss over cartcrossHuangdaoGoods with a
     * lower limit: a goodsTotal sum above 2000 opens Cartype2Dialog. Otherwise checkout opens with
     * is_huangdao "1" and g_crosstype "1"; an empty group makes the substring call throw.
     */
    private void getaddcarthuangdaocoss() {

        String goodsList = "";
        float carGoodsNum = 0;
        for (Map.Entry<String, CartGoodsItem> entry : cartcrossHuangdaoGoods.entrySet()) {
            String cartId = entry.getKey();
            CartGoodsItem cartGoodsView = entry.getValue();
            cartGoods.remove(cartGoodsView);
            goodsList += cartId + "|" + cartGoodsView.getGoodsNum() + ",";
            carGoodsNum += Float.valueOf(cartGoodsView.getGoodsTotal());
        }
        cartcrossGoods.clear();
        cartcrosss = 0;
        cartnocrossGoods.clear();
        cartnocrosss = 0;
        cartcrossHuangdaoGoods.clear();
        carthuangdaocrosss = 0;
        if (carGoodsNum > 2000) {
            cartype2Dialog = new Cartype2Dialog(getActivity());
            cartype2Dialog.showPopupWindow();

        } else {
            Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
            intent.putExtra("ifcart", 1);
            intent.putExtra("isPrescription", isPrescription);
            intent.putExtra("is_huangdao", "1");
            intent.putExtra("g_crosstype", "1");
            crossSets.clear();
            intent.putExtra("cart_id", goodsList.substring(0, goodsList.length() - 1));
            startActivity(intent);
        }

    }


    /**
     * Runs on handler message 2. It joins every cartnocrossGoods entry with no amount limit,
     * clears all groups and opens checkout with g_crosstype "2"; it needs at least one entry for
     * the substring call to succeed.
     */
    private void getaddcartnocoss() {
        String goodsList = "";
        for (Map.Entry<String, CartGoodsItem> entry : cartnocrossGoods.entrySet()) {
            String cartId = entry.getKey();
            CartGoodsItem cartGoodsView = entry.getValue();
            cartGoods.remove(cartGoodsView);
            goodsList += cartId + "|" + cartGoodsView.getGoodsNum() + ",";

        }
        cartcrossGoods.clear();
        cartcrosss = 0;
        cartnocrossGoods.clear();
        cartnocrosss = 0;
        cartcrossHuangdaoGoods.clear();
        carthuangdaocrosss = 0;

        Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
        intent.putExtra("ifcart", 1);
        intent.putExtra("isPrescription", isPrescription);
        intent.putExtra("g_crosstype", "2");
        crossSets.clear();
        intent.putExtra("cart_id", goodsList.substring(0, goodsList.length() - 1));
        startActivity(intent);
    }

    /**
     * Every return to the fragment drops the pending checkout groups and their counters, then
     * reloads the cart from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        cartcrossGoods.clear();
        cartcrossHuangdaoGoods.clear();
        carthuangdaocrosss = 0;
        cartcrosss = 0;
        cartnocrossGoods.clear();
        cartnocrosss = 0;
        resume = true;
        loadCartData();


    }

    @Override
    public void onPause() {
        super.onPause();
        resume = false;
    }

    /**
     * When the tab becomes visible while edit mode is on, it quietly returns to checkout mode and
     * restores the totals, the bracketed count and the hidden collect button. The null checks are
     * needed because this callback can arrive before onCreateView has created the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!istitile) {
                // 设置编辑标题
                if (tv_edittext != null) {
                    tv_edittext.setText("编辑");
                }
                if (tv_all != null) {
                    tv_all.setVisibility(View.VISIBLE);
                }
                if (tvSum != null) {
                    tvSum.setVisibility(View.VISIBLE);
                }

                FragmentActivity activity = getActivity();
                String edittextstr = isPrescription ? "提交预订" : "去结算";
                String carlsitallstr = "(" + String.valueOf(carlsitall) + ")";
                String submitText = edittextstr + carlsitallstr;
                String countText = carlsitallstr;
                if (btnSubmit != null && activity != null) {
                    btnSubmit.setBackgroundResource(R.drawable.yimei_color);
                    btnSubmit.setText(getSizeString(submitText, countText, subSize));
                }
                if (mCollect != null) {
                    mCollect.setVisibility(View.GONE);
                }
                istitile = true;
            }
        }
    }

    /**
     * Both prescription button lists are cleared on every call, and the empty-state views are
     * hidden before branching. With no login key everything is cleared and the not-logged-in and
     * no-data panels are shown. Otherwise the list is requested and rebuilt in the callback.
     * updateData runs at once in both cases, before any reply arrives.
     */
    public void loadCartData() {

        storePSelectedAllArray.clear();
        btnStorePSelectList.clear();
        //下载购物车数据的时候，若登录了，则访问网络；若未登录，则显示未登录状态
        String key = MainApplication.getInstance().getLoginKey();
        llNoLogin.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        tv_edittext.setVisibility(View.GONE);
        if (key == null || key.equals("")) {
            llCartList.removeAllViews();
            cartGoods.clear();
            cartPGoods.clear();
            btnStoreSelectList.clear();
            llNoLogin.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.VISIBLE);
            ll_money.setVisibility(View.GONE);
            tv_edittext.setVisibility(View.GONE);
        } else {
            HashMap<String, String> headParams = new HashMap<>();
            headParams.put("key", application.getLoginKey());
            headParams.put("client", "app");
            RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_list", headParams, application, new RemoteDataHandler.Callback() {

                @Override
                public void dataLoaded(ResponseData responseData) {
                    // The refresh indicator is finished first, whatever the reply code, so a
                    // failed request does not leave it spinning.
                    mPullRefreshScrollView.finishRefresh();
                    String json = responseData.getJson();
                    if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
                        try {
                            // The old list, row map, invalid id string and swipe rows are cleared
                            // before parsing, and pending countdowns are removed by their token
                            // because their views are about to be discarded.
                            llCartList.removeAllViews();
                            cartGoods.clear();
                            shixioacartId = "";
                            swipeLinearLayouts.clear();
                            commentHandler.removeCallbacksAndMessages(CartFragment.this);
                            JSONObject goodsListJson = new JSONObject(json);
                            // getString throws JSONException when cart_list or lose_list is
                            // missing; the broad catch below then ends the rebuild, leaving the
                            // list already cleared.
                            String cart_list_data = goodsListJson.getString("cart_list");
                            String lose_list = goodsListJson.getString("lose_list");
                            // An empty string or the literal "[]" counts as an empty cart and
                            // shows the no-data view; otherwise each store object becomes one
                            // block appended in server order.
                            if (cart_list_data != null && !cart_list_data.equals("") && !cart_list_data.equals("[]")) {
                                JSONArray goodsArray = new JSONArray(cart_list_data);
                                // Cleared again right before building so the list holds exactly
                                // the store buttons of this reply.
                                btnStoreSelectList.clear();
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject goodsJson = (JSONObject) goodsArray.opt(i);
                                    View view = getCartListItemView(goodsJson);
                                    llCartList.addView(view);

                                }
                                ll_money.setVisibility(View.VISIBLE);
                                tv_edittext.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                                ll_money.setVisibility(View.GONE);
                                tv_edittext.setVisibility(View.GONE);
                            }
                            // Invalid goods are shown in one extra block after the stores; its
                            // clear button deletes all of them through shixioacartId, passing 0
                            // pieces so the logged-out path leaves the global piece count alone.
                            if (lose_list != null && !lose_list.equals("") && !lose_list.equals("[]")) {
                                JSONArray lose_listArray = new JSONArray(lose_list);
                                View shixioview = getActivity().getLayoutInflater().inflate(R.layout.car_shixiao, null);
                                LinearLayout ll_lnvalidlayout = (LinearLayout) shixioview.findViewById(R.id.ll_shixiao);
                                // 清空按钮
                                TextView tv_delete_lnvalid = (TextView) shixioview.findViewById(R.id.tv_delete_lnvalid);
                                for (int i = 0; i < lose_listArray.length(); i++) {
                                    JSONObject losegoodsJson = (JSONObject) lose_listArray.get(i);
                                    View goodsview = getll_lnvalidItemView(losegoodsJson);
                                    ll_lnvalidlayout.addView(goodsview);
                                }
                                llCartList.addView(shixioview);
                                tv_delete_lnvalid.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delallCartGoods(shixioacartId, 0);
                                    }
                                });
                            }
                            // Shows the server's sum_app first; later setCartTotal calls replace
                            // it with the amount computed from the selected rows.
                            tvSum.setText(ShopHelper.getSymbol() + goodsListJson.getString("sum_app"));
                            // btnSelectAll keeps the state written by the last row built,
                            // unselected for a pre-sale row and selected otherwise. If it ended
                            // unselected, performClick flips it to selected and runs the
                            // select-all handler, which checks every row not tagged "unsale" and
                            // rebuilds the store totals.
                            if (btnSelectAll.isSelected() == false) {
                                btnSelectAll.performClick();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ShopHelper.showApiError(getActivity(), json);
                    }
                }
            });
        }
        updateData();
    }

    /**
     * Builds one read-only row for an invalid goods entry and appends its cart id to
     * shixioacartId. The discarded getString calls make a missing goods_id or goods_total throw
     * before the row is inflated, in which case the method returns null.
     */
    private View getll_lnvalidItemView(JSONObject goodsJson) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = null;

        try {
            String cartId = goodsJson.getString("cart_id");
            shixioacartId += (cartId + ",");
            goodsJson.getString("goods_id");
            String goodsPrice = goodsJson.getString("goods_price");
            String goodsNum = goodsJson.getString("goods_num");
            goodsJson.getString("goods_total");
            String goodsName = goodsJson.optString("goods_name");
            String goodsSpec = goodsJson.optString("goods_spec");

            String goodsImageUrl = goodsJson.optString("goods_image_url");
            String crossType = goodsJson.optString("goods_crosstype");
            String taxPrice = goodsJson.optString("tax_price");
            boolean state = goodsJson.optBoolean("state");

            boolean storage_state = goodsJson.optBoolean("storage_state");
            String promotion_info = goodsJson.optString("promotion_info");
            Promotion_infoBean promotion_infoBean = new Promotion_infoBean();

            CarGoodsBean enity = new CarGoodsBean();

            // An empty or "[]" promotion_info leaves an empty Promotion_infoBean, whose null
            // promotion type hides the promotion label below.
            if (!promotion_info.equals("") && !promotion_info.equals("[]")) {

                promotion_infoBean = JsonUtil.getBean(promotion_info, Promotion_infoBean.class);

                enity.setPromotion_info(promotion_infoBean);
            } else {
                enity.setPromotion_info(promotion_infoBean);
            }

            view = inflater.inflate(R.layout.cargoodslist_item, null);
            ImageButton btnSelect = (ImageButton) view.findViewById(R.id.btnSelect);
            // Invalid rows are never preselected, so they add nothing to selections or totals.
            btnSelect.setSelected(false);
            ImageView ivGoodsImage = (ImageView) view.findViewById(R.id.ivGoodsImage);
            TextView tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
            TextView tvGoodstype = (TextView) view.findViewById(R.id.tvGoodstype);
            TextView tv_lucun = (TextView) view.findViewById(R.id.tv_lucun);
            // state true shows the out-of-stock text; only when state is false does storage_state
            // true show the removed-from-sale text, and with both false the label keeps its layout
            // text.
            if (state) {
                tv_lucun.setText("库存不足");

            } else if (storage_state) {
                tv_lucun.setText("商品已下架");
            }
            TextView tv_price_shui = (TextView) view.findViewById(R.id.tv_price_shui);
            TextView tv_jishisong = (TextView) view.findViewById(R.id.tv_jishisong);
            TextView tvGoodsSpec = (TextView) view.findViewById(R.id.tvGoodsSpec);
            ShopHelper.loadImage(ivGoodsImage, goodsImageUrl);
            tvGoodsName.setText(goodsName);

            if (crossType.equals("1") && taxPrice != null) {
                tv_price_shui.setVisibility(View.GONE);
                tv_price_shui.setText("+税 ¥" + taxPrice);
            } else {
                tv_price_shui.setVisibility(View.GONE);

            }
            // Promotion types "2" to "5" each get a short label, "3" and "5" sharing the same one;
            // any other non-null type, or a null type, hides the label.
            if (promotion_infoBean.getPromotion_type() != null) {
                tv_jishisong.setVisibility(View.VISIBLE);
                if (promotion_infoBean.getPromotion_type().equals("2")) {
                    tv_jishisong.setText("限时折扣");
                } else if (promotion_infoBean.getPromotion_type().equals("3")) {
                    tv_jishisong.setText("限时购");
                } else if (promotion_infoBean.getPromotion_type().equals("4")) {
                    tv_jishisong.setText("闪购");
                } else if (promotion_infoBean.getPromotion_type().equals("5")) {
                    tv_jishisong.setText("限时购");
                } else {
                    tv_jishisong.setVisibility(View.GONE);
                }

            } else {
                tv_jishisong.setVisibility(View.GONE);
            }
            tvGoodstype.setText(goodsSpec);
            tvGoodsSpec.setText(ShopHelper.getSymbol() + goodsPrice);
            TextView appCommonCount = (TextView) view.findViewById(R.id.tvAppCommonCount);
            appCommonCount.setText(goodsNum);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return view;
    }

    /**
     * Builds one store block: name header, voucher row, store check button and a total label
     * tagged "stroeTotal" + store_id + "-" + store_business_id so other methods can find it with
     * findViewWithTag. Each goods group may add a promotion header and then one row per goods
     * entry, and each row is stored in cartGoods.
     */
    private View getCartListItemView(final JSONObject StoreJson) {

        View view = View.inflate(getContext(), R.layout.cart_list_item, null);

        final String storeName = StoreJson.optString("store_name");
        final String store_id = StoreJson.optString("store_id");
        final String store_business_id = StoreJson.optString("store_business_id");

        TextView tvStoreName = (TextView) view.findViewById(R.id.tvStoreName);
        LinearLayout ll_StoreName = (LinearLayout) view.findViewById(R.id.ll_StoreName);
        tvStoreName.setText(storeName);

        // Cart ids of this store's rows; the row and store click handlers walk this list to
        // recount selection and recompute the store label.
        final ArrayList<String> cartIdArray = new ArrayList<>();

        LinearLayout llVoucher = (LinearLayout) view.findViewById(R.id.llVoucher);
        // The voucher row is shown only when is_show_voucher is exactly 1.
        if (StoreJson.optInt("is_show_voucher") == 1) {//存在优惠券
            llVoucher.setVisibility(View.VISIBLE);
        } else {
            llVoucher.setVisibility(View.GONE);
        }

        //商家选框
        final ImageButton btnSelectStore = (ImageButton) view.findViewById(R.id.btnSelectStore);
        ImageView iv_car_shopimage = (ImageView) view.findViewById(R.id.iv_car_shopimage);
        if (!ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {
            if (StoreJson.optString("crosstype").equals("1")) {
                iv_car_shopimage.setImageResource(R.mipmap.icon_store);
            } else {
                iv_car_shopimage.setImageResource(R.mipmap.icon_store);
            }
        }
        final TextView stroeTotal = (TextView) view.findViewById(R.id.storeSum);
        stroeTotal.setTag("stroeTotal" + store_id + "-" + store_business_id);


        // Mutable holder for this store's running total, needed because the anonymous click
        // listeners can capture only effectively final locals. It starts at 0 and adds price times
        // quantity for each row that is on sale.
        final BYDouble storeTotlaPrice = new BYDouble();

        // 商品List
        LinearLayout llCartGoodsList = (LinearLayout) view.findViewById(R.id.llCartGoodsList);

        String goodsListStr = StoreJson.optString("goods");
        // Goods ids of this store joined with commas, used as the goods_id query value when the
        // voucher row is tapped.
        final StringBuffer coupeGoodsId = new StringBuffer();

        try {
            // goodsArray is a field overwritten for each store; the last-group check further down
            // reads it while this store is still being built, since building runs to completion
            // before the next store starts.
            goodsArray = new JSONArray(goodsListStr);
            int goodsArrayLength = goodsArray.length();

            for (int i = 0; i < goodsArrayLength; i++) {
                JSONObject goodsItemJson = (JSONObject) goodsArray.get(i);
                // A non-empty promo_labe adds a promotion header above the group. Its promo_desc
                // lines are joined with newlines, so ["a","b"] gives "a\nb", and a missing array
                // leaves the text as laid out.
                if (!ShopHelper.isEmpty(goodsItemJson.optString("promo_labe"))) {
                    View inflate = View.inflate(getActivity(), R.layout.cart_promoto_item, null);
                    TextView tvLable = (TextView) inflate.findViewById(R.id.lable);
                    TextView tvText = (TextView) inflate.findViewById(R.id.text);
                    TextView option = (TextView) inflate.findViewById(R.id.option);
                    tvLable.setText(goodsItemJson.optString("promo_labe"));

                    JSONArray promoDescs = goodsItemJson.optJSONArray("promo_desc");

                    int promoDescsLength = promoDescs != null ? promoDescs.length() : 0;
                    final StringBuffer promoDescSb = new StringBuffer();
                    if (promoDescs != null && promoDescsLength > 0) {
                        for (int j = 0; j < promoDescsLength; j++) {
                            promoDescSb.append(promoDescs.optString(j));
                            if (j != promoDescsLength - 1) {
                                promoDescSb.append("\n");
                            }
                        }
                        tvText.setText(promoDescSb.toString());
                    }

                    final String promo_flag = goodsItemJson.optString("promo_flag");
                    final String business_id = store_business_id;
                    option.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The header's action opens an in-app "gather" link carrying the
                            // joined description, the promo_flag and the store's business id.
                            ShopHelper.showUrl(getActivity(), "yimeiapp://gather?info=" + promoDescSb.toString() + "&promotion=" + promo_flag + "&business_id=" + business_id);
                        }
                    });
                    llCartGoodsList.addView(inflate);
                }

                JSONArray listArray = goodsItemJson.optJSONArray("list");

                if (listArray != null) {
                    int length = listArray.length();
                    for (int j = 0; j < length; j++) {
                        final JSONObject goodsJson = listArray.optJSONObject(j);

                        // Sale time and current time are both in seconds. A row is on sale only
                        // when now is strictly later, so a missing goods_selltime (optLong gives
                        // 0) counts as on sale.
                        long goods_selltime = goodsJson.optLong("goods_selltime");
                        long time = System.currentTimeMillis() / 1000;

                        boolean isSale = (time > goods_selltime ? true : false);

                        //是否是活动商品，可切换
                        int is_show_change_promo = goodsJson.optInt("is_show_change_promo");

                        final String cartId = goodsJson.optString("cart_id");
                        cartIdArray.add(cartId);
                        String goodsId = goodsJson.optString("goods_id");
                        coupeGoodsId.append(goodsId).append(",");

                        String goodsPrice = goodsJson.optString("goods_price");
                        int goodsNumValue = goodsJson.optInt("goods_num");
                        final int can_buy_count = goodsJson.optInt("can_buy_count");
                        int promotion_min_num = goodsJson.optInt("promotion_min_num");
                        final String goodsNum;
                        // When is_restricted_number is true and can_buy_count lies between 1 and
                        // goods_num − 1, the row uses can_buy_count as its quantity; goods_num 5
                        // with can_buy_count 3 gives "3", while can_buy_count 0 keeps 5.
                        if (goodsJson.optBoolean("is_restricted_number") && can_buy_count > 0 && can_buy_count < goodsNumValue) {
                            goodsNum = "" + can_buy_count;
                        } else {
                            goodsNum = "" + goodsNumValue;
                        }

                        // Holds the row's promotion type; it is set from promotion_info, replaced
                        // when the user picks another promotion, and sent as promo_type with each
                        // quantity change.
                        final PromType type = new PromType();
                        String goodsTotal = goodsJson.optString("goods_total");
                        String goods_collect = goodsJson.optString("goods_collect");
                        final String goodsName = goodsJson.optString("goods_name");
                        String goodsSpec = goodsJson.optString("goods_spec");
                        String goodsImageUrl = goodsJson.optString("goods_image_url");
                        String crossType = goodsJson.optString("goods_crosstype");
                        int order_limit = goodsJson.optInt("order_limit");
                        String is_huangdao = goodsJson.optString("is_huangdao");
                        int goodsStorage = goodsJson.optInt("goods_storage");
                        String taxPrice = goodsJson.optString("tax_price");

                        String kucunAlarm = goodsJson.optString("goods_storage_alarm");
                        String promotion_info = goodsJson.optString("promotion_info");

                        // Only rows on sale add to the store's opening total; for "19.90" × "2"
                        // the total grows by 39.8.
                        if (isSale == true) {
                            storeTotlaPrice.setValue(storeTotlaPrice.getValue() + Double.parseDouble(goodsPrice) * Integer.parseInt(goodsNum));

                        }

                        Promotion_infoBean promotion_infoBean = new Promotion_infoBean();

                        if (!promotion_info.equals("") && !promotion_info.equals("[]")) {

                            promotion_infoBean = JsonUtil.getBean(promotion_info, Promotion_infoBean.class);
                            type.setValue(promotion_infoBean.getType());
                        } else {
                            type.setValue("");
                        }

                        View goodsView = View.inflate(getContext(), R.layout.cart_list_goods_item, null);
                        final View changeCoupe = goodsView.findViewById(R.id.changeCoupe);
                        // INVISIBLE rather than GONE keeps the switch button's space, so rows with
                        // and without it line up the same.
                        if (is_show_change_promo == 1) {
                            changeCoupe.setVisibility(View.VISIBLE);
                        } else {
                            changeCoupe.setVisibility(View.INVISIBLE);
                        }
                        changeCoupe.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // One ChangeCoupeFloat is created lazily and shared by every row;
                                // each tap sets this row's cart id and callback, and a chosen
                                // promotion updates the row's type and then reloads the whole
                                // cart.
                                if (changeCoupeFloat == null) {
                                    changeCoupeFloat = new ChangeCoupeFloat(getActivity());
                                }
                                changeCoupeFloat.setCart_id(cartId);
                                changeCoupeFloat.setCallback(new ChangeCoupeFloat.Callback() {
                                    @Override
                                    public void doSelect(String promoType) {
                                        type.setValue(promoType);
                                        loadCartData();
                                    }
                                });
                                changeCoupeFloat.init(goodsImageUrl, goodsName, goodsJson.optJSONArray("promo_panel"));
                                changeCoupeFloat.showPopupWindow();
                            }
                        });


                        final SwipeLinearLayout swipeLayout = (SwipeLinearLayout) goodsView.findViewById(R.id.sll);
                        LinearLayout ll_carlist = (LinearLayout) goodsView.findViewById(R.id.ll_carlist);
                        TextView tv_delete = (TextView) goodsView.findViewById(R.id.tv_delete);
                        final TextView tv_fav = (TextView) goodsView.findViewById(R.id.tv_fav);

                        // Each row reports swipes to this fragment and joins swipeLinearLayouts so
                        // other rows can be closed; scrollTo(0, 0) starts the row closed.
                        swipeLayout.setOnSwipeListener(CartFragment.this);
                        swipeLinearLayouts.add(swipeLayout);
                        swipeLayout.scrollTo(0, 0);

                        final TextView beforeSale = (TextView) goodsView.findViewById(R.id.beforeSale);
                        final BYQuantityView quantityView = (BYQuantityView) goodsView.findViewById(R.id.quantityView);

                        final ImageButton btnSelect = (ImageButton) goodsView.findViewById(R.id.btnSelect);
                        // A pre-sale row is unchecked, disabled and tagged "unsale", which the
                        // select-all and store handlers test to keep it unchecked. The countdown
                        // gets the remaining time in milliseconds, so 1000 seconds to go becomes
                        // 1,000,000.
                        if (isSale == false) {
                            beforeSale.setVisibility(View.VISIBLE);
                            quantityView.setVisibility(View.GONE);

                            btnSelect.setSelected(false);
                            btnSelect.setEnabled(false);
                            btnSelect.setTag("unsale");

                            beforeSale.setText(getBeforeSaleString((goods_selltime - time) * 1000L));

                            // 发售倒计时，每秒刷新一次，到点后恢复可选
                            commentHandler.postAtTime(new Runnable() {
                                @Override
                                public void run() {

                                    long nowtime = System.currentTimeMillis() / 1000;
                                    if (nowtime > goods_selltime) {
                                        commentHandler.removeCallbacks(this);

                                        beforeSale.setVisibility(View.GONE);
                                        quantityView.setVisibility(View.VISIBLE);

                                        btnSelect.setSelected(true);
                                        btnSelect.setEnabled(true);
                                        btnSelect.setTag("");
                                        isUseTwoCannel();
                                        setCartTotal(store_id, store_business_id);
                                    } else {
                                        commentHandler.postAtTime(this, CartFragment.this, SystemClock.uptimeMillis() + 1000);

                                        beforeSale.setVisibility(View.VISIBLE);
                                        quantityView.setVisibility(View.GONE);

                                        beforeSale.setText(getBeforeSaleString((goods_selltime - nowtime) * 1000L));
                                    }
                                }
                            }, CartFragment.this, SystemClock.uptimeMillis() + 1000);
                            // A pre-sale row clears both the store and the select-all buttons; a
                            // later on-sale row in the build sets them again, so the last row
                            // built decides their state.
                            btnSelectStore.setSelected(false);

                            btnSelectAll.setSelected(false);
                        } else {
                            beforeSale.setVisibility(View.GONE);
                            quantityView.setVisibility(View.VISIBLE);

                            btnSelect.setSelected(true);

                            btnSelect.setEnabled(true);
                            btnSelect.setTag("");
                            btnSelectStore.setSelected(true);
                            btnSelectAll.setSelected(true);
                        }

                        // Runs after the sale block and overrides it. When is_restricted_number is
                        // true the quantity control is shown even for a pre-sale row. When it is
                        // false the row shows the monthly limit text in red and is unchecked,
                        // disabled and tagged "unsale".
                        if (goodsJson.optBoolean("is_restricted_number")) {
                            beforeSale.setVisibility(View.GONE);
                            quantityView.setVisibility(View.VISIBLE);
                        } else {
                            beforeSale.setVisibility(View.VISIBLE);
                            quantityView.setVisibility(View.GONE);

                            beforeSale.setTextColor(Color.parseColor("#FF0000"));
                            beforeSale.setText("已达当月限购件数");

                            btnSelect.setSelected(false);

                            btnSelect.setEnabled(false);
                            btnSelect.setTag("unsale");
                        }


                        // Toggles the row and adjusts the running store total by price times the
                        // quantity captured when the row was built. It then recounts this store's
                        // rows from cartGoods: with 10.00×2 selected and 5.50×1 not, the label
                        // reads 20.00 and the store button is unselected because 1 of 2 rows is
                        // selected.
                        btnSelect.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The cartGoods entry for this cart id is added at the end of the
                                // row build, before any click can happen, so the lookup finds it
                                // unless the map was rebuilt under a different id.
                                CartGoodsItem goodsItem = cartGoods.get(cartId);
                                if (goodsItem.checkBtn.isSelected()) {
                                    goodsItem.checkBtn.setSelected(false);
                                    storeTotlaPrice.setValue(storeTotlaPrice.getValue() - Double.parseDouble(goodsItem.getGoodsPrice()) * Integer.parseInt(goodsNum));
                                } else {
                                    goodsItem.checkBtn.setSelected(true);
                                    storeTotlaPrice.setValue(storeTotlaPrice.getValue() + Double.parseDouble(goodsItem.getGoodsPrice()) * Integer.parseInt(goodsNum));
                                }


                                int selectCount = 0;
                                Double totalPrice = 0d;
                                int allCount = cartIdArray.size();
                                for (String cartIdItem : cartIdArray) {
                                    CartGoodsItem goodsItemOfStore = cartGoods.get(cartIdItem);
                                    if (goodsItemOfStore.getCheckBtn().isSelected()) {
                                        selectCount++;
                                        totalPrice += Double.parseDouble(goodsItemOfStore.getGoodsPrice()) * Integer.parseInt(goodsItemOfStore.getGoodsNum());
                                    }
                                }
                                if (allCount == selectCount) {
                                    btnSelectStore.setSelected(true);
                                } else {
                                    btnSelectStore.setSelected(false);
                                }
                                stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", totalPrice));
                                isUseTwoCannel();
                                setCartTotal("");
                            }

                        });
                        ImageView newitem_photo = (ImageView) goodsView.findViewById(R.id.ivGoodsImage);
                        newitem_photo.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShopHelper.showGoods(CartFragment.this.getActivity(), goodsId);
                            }
                        });

                        final TextView tv_kucu = (TextView) goodsView.findViewById(R.id.tv_kucu);
                        String loginKey = application.getLoginKey();
                        // The low-stock label appears only for a logged-in user when goods_storage
                        // is below goods_storage_alarm; Integer.valueOf throws
                        // NumberFormatException if the alarm value is not a number.
                        if (loginKey != null && !application.getLoginKey().equals("")) {
                            if (goodsStorage < Integer.valueOf(kucunAlarm)) {
                                tv_kucu.setVisibility(View.VISIBLE);

                            } else {
                                tv_kucu.setVisibility(View.GONE);
                            }
                        } else {
                            tv_kucu.setVisibility(View.GONE);
                        }

                        TextView tvGoodsName = (TextView) goodsView.findViewById(R.id.tvGoodsName);
                        tvGoodsName.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShopHelper.showGoods(getActivity(), goodsId);
                            }
                        });

                        final TextView tvGoodstype = (TextView) goodsView.findViewById(R.id.tvGoodstype);
                        final TextView tv_price_shui = (TextView) goodsView.findViewById(R.id.tv_price_shui);
                        final TextView tv_jishisong = (TextView) goodsView.findViewById(R.id.tv_jishisong);
                        final TextView tvGoodsSpec = (TextView) goodsView.findViewById(R.id.tvGoodsSpec);
                        final TextView tvLine = (TextView) goodsView.findViewById(R.id.tvLine);
                        ShopHelper.loadImage(newitem_photo, goodsImageUrl);
                        tvGoodsName.setText(goodsName);
                        if (crossType.equals("1") && taxPrice != null) {
                            tv_price_shui.setVisibility(View.GONE);
                            tv_price_shui.setText("+税 ¥" + taxPrice);

                        } else {
                            tv_price_shui.setVisibility(View.GONE);
                        }
                        if (ShopHelper.isEmpty(promotion_infoBean.getGoods_promo_label())) {
                            tv_jishisong.setVisibility(View.GONE);
                        } else {
                            tv_jishisong.setVisibility(View.VISIBLE);
                            tv_jishisong.setText(promotion_infoBean.getGoods_promo_label());
                        }

                        tvGoodstype.setText(goodsSpec);
                        tvGoodstype.setVisibility(View.GONE);
                        tvGoodsSpec.setText(ShopHelper.getSymbol() + goodsPrice);

                        // i indexes the goods groups, so the divider under a row is hidden when
                        // that row belongs to the store's last group.
                        if (goodsArray.length() - 1 <= i) {
                            tvLine.setVisibility(View.GONE);
                        }

                        // The lowest quantity is promotion_min_num when it is positive, otherwise
                        // 1; the highest is 9999.
                        if (promotion_min_num > 0) {
                            quantityView.setMinLimit(promotion_min_num);
                        } else {
                            quantityView.setMinLimit(1);
                        }
                        quantityView.setQuantity(Integer.parseInt(goodsNum));
                        quantityView.setLimit(9999);
                        // Returning false rejects the change: with can_buy_count 3, asking for 4
                        // shows the monthly limit message and sends nothing. Otherwise the new
                        // quantity goes to the server together with the row's current promotion
                        // type.
                        quantityView.setCallback(new BYQuantityView.Callback() {
                            @Override
                            public boolean done(int quantity) {
                                if (can_buy_count > 0 && quantity > can_buy_count) {
                                    ShopHelper.showMessage(context, "已达当月限购件数");
                                    return false;
                                }

                                changeCartGoodsQuantity(cartId, store_id, store_business_id, quantityView, quantity, tvGoodsSpec, type.getValue());

                                return true;
                            }
                        });
                        // Tapping the row body closes this row's swipe menu.
                        ll_carlist.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                swipeLayout.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
                            }
                        });

                        // Delete asks for confirmation through delCartGoods and closes the swipe
                        // menu at once, before the user answers.
                        tv_delete.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                delCartGoods(cartId, quantityView);
                                swipeLayout.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
                            }
                        });

                        // Mutable holder for the favorite flag, true only when goods_collect is
                        // "1"; setGoodsFav is always called with true, and the flag flips once the
                        // call reports done.
                        final BYBoolean collect = new BYBoolean();
                        collect.value = false;
                        if (!ShopHelper.isEmpty(goods_collect)) {
                            if (goods_collect.equals("1")) {
                                collect.value = true;
                            }
                        }

                        if (collect.value) {
                            tv_fav.setText("收藏");
                        } else {
                            tv_fav.setText("收藏");
                        }
                        tv_fav.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ShopHelper.setGoodsFav(context, true, goodsId, new ShopHelper.IDone() {
                                    @Override
                                    public void done() {
                                        if (collect.value) {
                                            tv_fav.setText("收藏");
                                            collect.value = false;
                                        } else {
                                            tv_fav.setText("收藏");
                                            collect.value = true;
                                        }
                                    }
                                });

                                swipeLayout.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
                            }
                        });

                        llCartGoodsList.addView(goodsView);
                        // The row's record is created after its listeners and keeps the clamped
                        // quantity, price, category, Huangdao flag and goods id; istone records
                        // whether the row was on sale when built.
                        CartGoodsItem cartGoodsItem = new CartGoodsItem(goodsPrice, goodsNum, goodsTotal, crossType, btnSelect, is_huangdao, goodsId);
                        cartGoodsItem.setStore_id(store_id);
                        cartGoodsItem.setStore_business_id(store_business_id);
                        cartGoodsItem.setIstone(isSale);
                        cartGoodsItem.setOrder_limit(order_limit);
                        cartGoodsItem.setGoodsName(goodsName);
                        // A repeated cart id in one reply replaces the earlier record, leaving the
                        // earlier row's button out of every total.
                        cartGoods.put(cartId, cartGoodsItem);

                        // 礼品
                        LinearLayout llGift = (LinearLayout) goodsView.findViewById(R.id.llGift);
                        LinearLayout llGiftList = (LinearLayout) goodsView.findViewById(R.id.llGiftList);
                        String gift_list = goodsJson.optString("gift_list");
                        // Gifts are listed as goods name, "x" and amount, such as "Sample" and "2"
                        // giving "Samplex2"; an empty or "[]" list hides the gift area.
                        if (gift_list.equals("") || gift_list.equals("[]")) {
                            llGift.setVisibility(View.GONE);
                        } else {
                            JSONArray giftJsonArray = new JSONArray(gift_list);
                            for (int jGift = 0; jGift < giftJsonArray.length(); jGift++) {
                                View giftItem = View.inflate(getContext(), R.layout.cart_list_gift_item, null);
                                TextView tvGiftInfo = (TextView) giftItem.findViewById(R.id.tvGiftInfo);
                                JSONObject giftJson = (JSONObject) giftJsonArray.get(jGift);
                                tvGiftInfo.setText(giftJson.optString("gift_goodsname") + "x" + giftJson.optString("gift_amount"));

                                llGiftList.addView(giftItem);
                            }
                        }
                    }
                    View secondView = new View(getActivity());
                    secondView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_bg_color));
                    // Spacer after each group: 13dp between groups and 0.5dp after the last one.
                    secondView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i == goodsArrayLength - 1 ? ShopHelper.dp2px(0.5f) : ShopHelper.dp2px(13f)));
                    llCartGoodsList.addView(secondView);
                }
            }

            // Refreshes the category set, piece count and button label after each store, so the
            // bottom bar follows the build as it goes.
            isUseTwoCannel();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Registered only after the rows are built, so the store button list grows in store order.
        btnStoreSelectList.add(btnSelectStore);
        stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", storeTotlaPrice.getValue()));
        // Toggles the store and rebuilds its total from zero by checking or unchecking each of its
        // rows, with "unsale" rows kept unchecked. Selecting a store with 10.00×2 and 5.50×1
        // writes 25.50; select-all turns on only when every store button is selected.
        btnSelectStore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isSelected = btnSelectStore.isSelected();
                if (isSelected) {
                    btnSelectStore.setSelected(false);
                    storeTotlaPrice.setValue(0D);
                    isSelected = false;
                } else {
                    btnSelectStore.setSelected(true);
                    storeTotlaPrice.setValue(0D);
                    isSelected = true;
                }
                for (String cartIdItem : cartIdArray) {
                    CartGoodsItem goodsItem = cartGoods.get(cartIdItem);
                    ImageButton checkBtn = goodsItem.getCheckBtn();
                    if (isSelected == false || "unsale".equals(checkBtn.getTag()))
                        checkBtn.setSelected(false);
                    else {
                        checkBtn.setSelected(true);
                        storeTotlaPrice.setValue(storeTotlaPrice.getValue() + Double.parseDouble(goodsItem.getGoodsPrice()) * Integer.parseInt(goodsItem.getGoodsNum()));
                    }
                }
                int selectCountStore = 0;

                for (ImageButton imgBtnView : btnStoreSelectList) {
                    if (imgBtnView.isSelected()) {
                        selectCountStore++;
                    }
                }

                // With no store selected the total is first shown as 0.00; setCartTotal below then
                // writes the amount computed from the rows.
                if (selectCountStore == 0) {
                    tvSum.setText(ShopHelper.getSymbol() + "0.00");
                }
                if (selectCountStore == btnStoreSelectList.size() && selectCountStore > 0) {
                    btnSelectAll.setSelected(true);
                } else {
                    btnSelectAll.setSelected(false);
                }

                isUseTwoCannel();
                setCartTotal("");

                stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", storeTotlaPrice.getValue()));
            }

        });




        // Drops the trailing comma from the shared goods id buffer, which changes it for every
        // later tap, then requests all vouchers for those goods. On success it merges "voucher"
        // and "voucher_use" into one sorted list for a dialog; a failed request or an unparseable
        // reply hides the voucher row.
        llVoucher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupeGoodsId.length() > 0 && coupeGoodsId.toString().endsWith(",")) {
                    coupeGoodsId.setLength(coupeGoodsId.length() - 1);
                }
                final String hostUrl = "https://www.shop.example/mapi/voucher/getAllVoucherList?key=" + MainApplication.getInstance().getLoginKey()
                        + "&goods_id=" + coupeGoodsId.toString();
                final String voucherUrl = hostUrl + "&from_client=app";

                showDialog(getActivity(), "");
                RemoteDataHandler.asyncDataStringGet(voucherUrl, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData responseData) {
                        dissMissDialog();
                        if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
                            try {
                                JSONObject json = new JSONObject(responseData.getJson());
                                final JSONArray voucherArray = json.optJSONArray("voucher");
                                final JSONArray voucher_use = json.optJSONArray("voucher_use");
                                final List<JSONObject> list = new ArrayList<>();
                                list.addAll(ShopHelper.jsonArray2List(voucherArray));
                                list.addAll(ShopHelper.jsonArray2List(voucher_use));
                                // Order: entries with a non-empty voucher_t_id first, then enabled
                                // before disabled, then voucher_start_date_str in ascending string
                                // order, then higher voucher_price first. Two enabled vouchers
                                // with the same start date and prices 10 and 20 put 20 first; a
                                // null entry compares as equal.
                                Collections.sort(list, new Comparator<JSONObject>() {

                                    @Override
                                    public int compare(JSONObject o1, JSONObject o2) {

                                        if (o1 != null && o2 != null) {
                                            boolean o1HasId = o1.has("voucher_t_id") && !ShopHelper.isEmpty(o1.optString("voucher_t_id"));
                                            boolean o2HasId = o2.has("voucher_t_id") && !ShopHelper.isEmpty(o2.optString("voucher_t_id"));
                                            if (o1HasId && !o2HasId) {
                                                return -1;
                                            } else if (!o1HasId && o2HasId) {
                                                return 1;
                                            } else {
                                                if (o1.optBoolean("enable")) {
                                                    if (!o2.optBoolean("enable")) {
                                                        return -1;
                                                    }
                                                } else {
                                                    if (o2.optBoolean("enable")) {
                                                        return 1;
                                                    }
                                                }
                                                if (!o1.optString("voucher_start_date_str").equals(o2.optString("voucher_start_date_str"))) {
                                                    return o1.optString("voucher_start_date_str").compareTo(o2.optString("voucher_start_date_str"));
                                                } else {
                                                    return Double.compare(o2.optDouble("voucher_price"), o1.optDouble("voucher_price"));
                                                }
                                            }
                                        }

                                        return 0;
                                    }
                                });
                                final CoupeAdapter coupeAdapter = new CoupeAdapter(list, 1);
                                ShowCouponListDiaLog showCouponListDiaLog = new ShowCouponListDiaLog(getActivity(), coupeAdapter);
                                // After a voucher is taken, the same list is fetched again 500 ms
                                // later and pushed into the open adapter with the same ordering,
                                // so the dialog shows the new states without reopening.
                                coupeAdapter.setDoneCallback(new DoneCallback() {
                                    @Override
                                    public void done(final JSONObject couponJson) {
                                        showDialog(getActivity(), "");

                                        mHander.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                RemoteDataHandler.asyncDataStringGet(voucherUrl, new RemoteDataHandler.Callback() {
                                                    @Override
                                                    public void dataLoaded(ResponseData responseData) {
                                                        dissMissDialog();
                                                        if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
                                                            try {
                                                                JSONObject json = new JSONObject(responseData.getJson());
                                                                final JSONArray voucherArray = json.optJSONArray("voucher");
                                                                final JSONArray voucher_use = json.optJSONArray("voucher_use");
                                                                final List<JSONObject> list = new ArrayList<>();
                                                                list.addAll(ShopHelper.jsonArray2List(voucherArray));
                                                                list.addAll(ShopHelper.jsonArray2List(voucher_use));
                                                                Collections.sort(list, new Comparator<JSONObject>() {
                                                                    @Override
                                                                    public int compare(JSONObject o1, JSONObject o2) {
                                                                        if (o1 != null && o2 != null) {
                                                                            boolean o1HasId = o1.has("voucher_t_id") && !ShopHelper.isEmpty(o1.optString("voucher_t_id"));
                                                                            boolean o2HasId = o2.has("voucher_t_id") && !ShopHelper.isEmpty(o2.optString("voucher_t_id"));
                                                                            if (o1HasId && !o2HasId) {
                                                                                return -1;
                                                                            } else if (!o1HasId && o2HasId) {
                                                                                return 1;
                                                                            } else {
                                                                                if (o1.optBoolean("enable")) {
                                                                                    if (!o2.optBoolean("enable")) {
                                                                                        return -1;
                                                                                    }
                                                                                } else {
                                                                                    if (o2.optBoolean("enable")) {
                                                                                        return 1;
                                                                                    }
                                                                                }
                                                                                if (!o1.optString("voucher_start_date_str").equals(o2.optString("voucher_start_date_str"))) {
                                                                                    return o1.optString("voucher_start_date_str").compareTo(o2.optString("voucher_start_date_str"));
                                                                                } else {
                                                                                    return Double.compare(o2.optDouble("voucher_price"), o1.optDouble("voucher_price"));
                                                                                }
                                                                            }
                                                                        }
                                                                        return 0;
                                                                    }
                                                                });

                                                                coupeAdapter.setNewData(list);
                                                                coupeAdapter.notifyDataSetChanged();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }, 500);


                                    }
                                });
                                showCouponListDiaLog.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                llVoucher.setVisibility(View.GONE);
                            }
                        } else {
                            llVoucher.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        return view;
    }

    /**
     * Rebuilds the category set and piece count from the selected rows of the current mode. The
     * submit button is shown in both cases, and the second checkout button is hidden when the
     * selection has at most one category. For rows with crossType "0" and crossType "1" with
     * is_huangdao "1" the set is {"0", "99"}.
     */
    public void isUseTwoCannel() {
        if (isPrescription) {
            crossPSets.clear();
            carlsitall = 0;
            for (Map.Entry<String, CartGoodsItem> entry : cartPGoods.entrySet()) {
                CartGoodsItem cartGoodsView = entry.getValue();
                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                if (btnSelect.isSelected()) {
                    if (cartGoodsView.crossType.equals("0")) {
                        crossPSets.add(cartGoodsView.crossType);
                    } else {

                        if (cartGoodsView.is_huangdao.equals("1")) {
                            crossPSets.add("99");
                        } else {
                            crossPSets.add(cartGoodsView.crossType);
                        }
                    }
                    carlsitall += Integer.valueOf(cartGoodsView.getGoodsNum());
                }
            }
            if (crossPSets.size() > 1) {
                btnSubmit.setVisibility(View.VISIBLE);
            } else {
                btnSubmit.setVisibility(View.VISIBLE);
                btnOverseaSubmit.setVisibility(View.GONE);
            }
            // The label is rewritten only while the edit toggle reads "编辑", meaning checkout mode;
            // in edit mode the button keeps its delete text.
            if (tv_edittext.getText().toString().equals("编辑")) {
                String edittextstr = isPrescription ? "提交预订" : "去结算";
                String submitText = edittextstr + "(" + String.valueOf(carlsitall) + ")";
                String countText = "(" + String.valueOf(carlsitall) + ")";
                btnSubmit.setText(getSizeString(submitText, countText, subSize));
            }
        } else {
            crossSets.clear();
            carlsitall = 0;
            for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
                CartGoodsItem cartGoodsView = entry.getValue();
                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                if (btnSelect.isSelected()) {
                    if (cartGoodsView.crossType.equals("0")) {
                        crossSets.add(cartGoodsView.crossType);
                    } else {

                        if (cartGoodsView.is_huangdao.equals("1")) {
                            crossSets.add("99");
                        } else {
                            crossSets.add(cartGoodsView.crossType);
                        }
                    }
                    carlsitall += Integer.valueOf(cartGoodsView.getGoodsNum());
                }
            }
            if (crossSets.size() > 1) {
                btnSubmit.setVisibility(View.VISIBLE);
            } else {
                btnSubmit.setVisibility(View.VISIBLE);
                btnOverseaSubmit.setVisibility(View.GONE);
            }
            if (tv_edittext.getText().toString().equals("编辑")) {
                String edittextstr = isPrescription ? "提交预订" : "去结算";
                String submitText = edittextstr + "(" + String.valueOf(carlsitall) + ")";
                String countText = "(" + String.valueOf(carlsitall) + ")";
                btnSubmit.setText(getSizeString(submitText, countText, subSize));
            }
        }
    }

    /**
     * 删除购物车商品
     *
     * @param cartId
     * @param quantityView
     */
    private void delCartGoods(final String cartId, final BYQuantityView quantityView) {
        delNCDialog = new NCDialog(getActivity());
        delNCDialog.setText1("确认删除?");
        delNCDialog.setOnDialogConfirm(new INCOnDialogConfirm() {
            @Override
            public void onDialogConfirm() {
                if (StringUtils.isEmpty(application.getLoginKey())) {

                    for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                        CartListBean cartListBean;
                        cartListBean = Global.cartListBeanArrayList.get(i);
                        for (int j = 0; j < cartListBean.getGoods().size(); j++) {
                            CartListBean.GoodsBeanList goodslist = cartListBean.getGoods().get(j);
                            int size = goodslist.getList().size();
                            for (int k = 0; k < size; k++) {
                                CartListBean.GoodsBean goodsBean = goodslist.getList().get(k);
                                if (goodsBean.getCart_id().equals(cartId)) {
                                    Global.cartnum -= Integer.valueOf("" + quantityView.getQuantity());
                                    cartListBean.getGoods().remove(goodsBean);
                                    j--;
                                    Intent intent = new Intent("22");
                                    context.sendBroadcast(intent);
                                }
                            }
                        }

                        // A store entry left with no goods is removed and the scan stops there,
                        // since removing it during the index loop would shift the remaining
                        // stores.
                        if (cartListBean.getGoods().size() == 0) {
                            Global.cartListBeanArrayList.remove(cartListBean);
                            break;
                        }

                    }
                    loadCartData();
                } else {
                    HashMap<String, String> headParams = new HashMap<>();
                    headParams.put("key", application.getLoginKey());
                    headParams.put("cart_id", cartId);
                    showLoading();
                    RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_del", headParams, application, new RemoteDataHandler.Callback() {

                        @Override
                        public void dataLoaded(ResponseData responseData) {
                            dismissLoading();
                            String json = responseData.getJson();
                            if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
                                loadCartData();
                                Intent intent = new Intent("22");
                                application.sendBroadcast(intent);
                                ShopHelper.showMessage(getActivity(), "删除成功");
                            } else {
                                ShopHelper.showApiError(getActivity(), json);
                            }
                        }
                    });
                }


            }
        });
        delNCDialog.showPopupWindow();
    }

    /**
     * 修改数量
     *
     * @param cartId
     * @param storeId
     * @param store_business_id
     * @param quantityView
     * @param quantity
     */
    private void changeCartGoodsQuantity(final String cartId, final String storeId, final String store_business_id, final BYQuantityView quantityView, final int quantity, final TextView tvGoodsPrice, String promoType) {
        showLoading();
        if (quantity <= 0) {
            dismissLoading();
            return;
        }
        final String quantityStr = String.valueOf(quantity);
        final String previousQuantity = ((TextView) quantityView.findViewById(R.id.tvAppCommonCount)).getText().toString();
        final HashMap<String, String> params = new HashMap<>();
        params.put("key", application.getLoginKey());
        params.put("cart_id", cartId);
        params.put("quantity", quantityStr);
        params.put("client", "app");
        params.put("promo_type", promoType);

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_edit_quantity", params, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData responseData) {
                String json = responseData.getJson();
                if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
                    try {
                        final JSONObject result = new JSONObject(json);
                        String msg = result.optString("msg");
                        if (ShopHelper.isEmpty(msg)) {
                            String goods_price = result.optString("goods_price");
                            String quantity = result.optString("quantity");
                            String total_price = result.optString("total_price");
                            if (isPrescription) {

                                CartGoodsItem cartGoodsView = cartPGoods.get(cartId);
                                cartGoodsView.setGoodsNum(quantity);
                                cartGoodsView.setGoodsPrice(goods_price);
                                cartGoodsView.setGoodsTotal(total_price);
                            } else {

                                CartGoodsItem cartGoodsView = cartGoods.get(cartId);
                                cartGoodsView.setGoodsNum(quantity);
                                cartGoodsView.setGoodsPrice(goods_price);
                                cartGoodsView.setGoodsTotal(total_price);
                            }
                            // The server price is shown with two decimals, so "12.5" becomes
                            // 12.50.
                            tvGoodsPrice.setText(ShopHelper.getSymbol() + String.format("%.2f", Double.parseDouble(goods_price)));
                            quantityView.setStaticQuantity(Integer.parseInt(quantity));
                            setCartTotal(storeId, store_business_id);

                            Intent intent = new Intent("22");
                            application.sendBroadcast(intent);

                        } else {
                            // Cancel posts the saved quantity to the server again and ignores the
                            // reply; confirm applies the values from the first reply exactly as
                            // the empty-msg case does.
                            MessagePerformDialog.showDialog(getActivity(), msg, "取消", new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    params.put("quantity", previousQuantity);


                                    RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_edit_quantity", params, new RemoteDataHandler.Callback() {

                                        @Override
                                        public void dataLoaded(ResponseData responseData) {
                                        }
                                    });
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String goods_price = result.optString("goods_price");
                                    String quantity = result.optString("quantity");
                                    String total_price = result.optString("total_price");
                                    if (isPrescription) {

                                        CartGoodsItem cartGoodsView = cartPGoods.get(cartId);
                                        cartGoodsView.setGoodsNum(quantity);
                                        cartGoodsView.setGoodsPrice(goods_price);
                                        cartGoodsView.setGoodsTotal(total_price);
                                    } else {

                                        CartGoodsItem cartGoodsView = cartGoods.get(cartId);
                                        cartGoodsView.setGoodsNum(quantity);
                                        cartGoodsView.setGoodsPrice(goods_price);
                                        cartGoodsView.setGoodsTotal(total_price);
                                    }
                                    tvGoodsPrice.setText(ShopHelper.getSymbol() + String.format("%.2f", Double.parseDouble(goods_price)));
                                    quantityView.setStaticQuantity(Integer.parseInt(quantity));
                                    setCartTotal(storeId, store_business_id);

                                    Intent intent = new Intent("22");
                                    getActivity().sendBroadcast(intent);
                                }
                            }).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(getActivity(), json);
                }
                // Hides the loader after every reply path, including errors and the case where a
                // dialog was opened.
                dismissLoading();
            }
        });
    }

    /**
     * 批量删除购物车商品
     *
     * @param cartId 逗号分隔的购物车ID
     * @param goodsNum 删除的商品件数
     */
    private void delallCartGoods(final String cartId, final int goodsNum) {
        delNCDialog = new NCDialog(getActivity());
        delNCDialog.setText1("确认删除?");
        delNCDialog.setOnDialogConfirm(new INCOnDialogConfirm() {
            @Override
            public void onDialogConfirm() {
                if (StringUtils.isEmpty(application.getLoginKey())) {
                    String[] carid = cartId.split(",");
                    for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                        CartListBean cartListBean;
                        cartListBean = Global.cartListBeanArrayList.get(i);
                        for (int j = 0; j < cartListBean.getGoods().size(); j++) {
                            CartListBean.GoodsBeanList goodslist = cartListBean.getGoods().get(j);
                            int size = goodslist.getList().size();

                            for (int k = 0; k < size; k++) {
                                CartListBean.GoodsBean goodsBean = goodslist.getList().get(k);

                                for (int line = 0; line < carid.length; line++) {
                                    if (goodsBean.getCart_id().equals(carid[line].toString())) {


                                        cartListBean.getGoods().remove(goodsBean);
                                        j--;
                                    }
                                }


                            }
                        }

                        // For each store entry visited, goodsNum is subtracted from Global.cartnum
                        // and "22" is broadcast; the scan stops after removing the first store
                        // entry left empty.
                        Global.cartnum -= goodsNum;
                        Intent intent = new Intent("22");
                        context.sendBroadcast(intent);
                        if (cartListBean.getGoods().size() == 0) {
                            Global.cartListBeanArrayList.remove(cartListBean);
                            break;
                        }

                    }
                    loadCartData();
                } else {
                    HashMap<String, String> headParams = new HashMap<>();
                    headParams.put("key", application.getLoginKey());
                    headParams.put("cart_id", cartId);
                    RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_del_batch", headParams, application, new RemoteDataHandler.Callback() {

                        @Override
                        public void dataLoaded(ResponseData responseData) {
                            String json = responseData.getJson();
                            if (responseData.getCode() == HttpURLConnection.HTTP_OK) {
                                loadCartData();
                                Intent intent = new Intent("22");
                                application.sendBroadcast(intent);
                            } else {
                                ShopHelper.showApiError(getActivity(), json);
                            }
                        }
                    });
                }
            }
        });
        delNCDialog.showPopupWindow();

    }

    /**
     * 设置购物车总金额
     */
    private void setCartTotal(final String flage) {
        if (!flage.equals("allClicked")) {
            updateSelectAll();
        }
        double cartTotal = 0;
        carlsitall = 0;
        if (isPrescription) {

            for (Map.Entry<String, CartGoodsItem> entry : cartPGoods.entrySet()) {
                CartGoodsItem cartGoodsView = entry.getValue();
                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                if (btnSelect.isSelected()) {
                    double total = Double.valueOf(cartGoodsView.getGoodsPrice()) * Integer.valueOf(cartGoodsView.getGoodsNum());
                    cartTotal += total;
                    carlsitall += Integer.valueOf(cartGoodsView.getGoodsNum());
                }
            }
        } else {

            for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
                CartGoodsItem cartGoodsView = entry.getValue();

                ImageButton btnSelect = cartGoodsView.getCheckBtn();

                if (btnSelect.isSelected()) {
                    double total = Double.valueOf(cartGoodsView.getGoodsPrice()) * Integer.valueOf(cartGoodsView.getGoodsNum());
                    cartTotal += total;
                    carlsitall += Integer.valueOf(cartGoodsView.getGoodsNum());


                }
            }
        }
        if (tv_edittext.getText().toString().equals("编辑")) {
            String edittextstr = isPrescription ? "提交预订" : "去结算";
            String submitText = edittextstr + "(" + String.valueOf(carlsitall) + ")";
            String countText = "(" + String.valueOf(carlsitall) + ")";
            btnSubmit.setText(getSizeString(submitText, countText, subSize));
        }

        tvSum.setText(ShopHelper.getSymbol() + ShopHelper.getPriceString(cartTotal));
    }

    /**
     * 设置购物车总金额
     */
    private void setCartTotal(final String strotid, final String businessid) {
        updateSelectAll();
        double cartTotal = 0;
        double carstoreTotal = 0;
        carlsitall = 0;
        if (isPrescription) {
            for (Map.Entry<String, CartGoodsItem> entry : cartPGoods.entrySet()) {
                CartGoodsItem cartGoodsView = entry.getValue();
                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                if (btnSelect.isSelected()) {
                    if (cartGoodsView.getStore_id().equals(strotid) && cartGoodsView.getStore_business_id().equals(businessid)) {
                        carstoreTotal += Double.valueOf(cartGoodsView.getGoodsPrice()) * Integer.valueOf(cartGoodsView.getGoodsNum());
                    }
                    double total = Double.valueOf(cartGoodsView.getGoodsPrice()) * Integer.valueOf(cartGoodsView.getGoodsNum());
                    cartTotal += total;
                    carlsitall += Integer.valueOf(cartGoodsView.getGoodsNum());
                }
            }
        } else {

            for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
                CartGoodsItem cartGoodsView = entry.getValue();
                ImageButton btnSelect = cartGoodsView.getCheckBtn();
                if (btnSelect.isSelected()) {
                    if (cartGoodsView.getStore_id().equals(strotid) && cartGoodsView.getStore_business_id().equals(businessid)) {
                        carstoreTotal += Double.valueOf(cartGoodsView.getGoodsPrice()) * Integer.valueOf(cartGoodsView.getGoodsNum());
                    }
                    double total = Double.valueOf(cartGoodsView.getGoodsPrice()) * Integer.valueOf(cartGoodsView.getGoodsNum());
                    cartTotal += total;
                    carlsitall += Integer.valueOf(cartGoodsView.getGoodsNum());
                }
            }
        }
        TextView tvS = (TextView) llCartList.findViewWithTag((isPrescription ? "stroePTotal" : "stroeTotal") + strotid + "-" + businessid);
        if (tvS != null) {
            tvS.setText(ShopHelper.getSymbol() + String.format("%.2f", carstoreTotal));
        }
        if (tv_edittext.getText().toString().equals("编辑")) {
            String edittextstr = isPrescription ? "提交预订" : "去结算";
            String submitText = edittextstr + "(" + String.valueOf(carlsitall) + ")";
            String countText = "(" + String.valueOf(carlsitall) + ")";
            btnSubmit.setText(getSizeString(submitText, countText, subSize));
        }

        tvSum.setText(ShopHelper.getSymbol() + ShopHelper.getPriceString(cartTotal));
    }


    /**
     * Does no work; onCreateView calls it right after binding.
     */
    private void init() {
    }

    /**
     * Per-store sums keyed "store_id-store_business_id", used only by the select-all handler to
     * write store labels; the P map does the same for prescription mode.
     */
    Map<String, Double> storeBusinessMap = new HashMap<>();
    Map<String, Double> storePBusinessMap = new HashMap<>();

    /**
     * Delivered on the main thread by EventBus; the "sync" command reloads the cart and any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String command) {
        if (command.equals("sync")) {
            loadCartData();
            Log.i("transform", "sync");
        }

    }

    /**
     * A swipe that is not to the left closes every row, the swiped one included; a left swipe
     * closes every row except the swiped one, so at most one row stays open. Null entries are
     * skipped.
     */
    @Override
    public void onDirectionJudged(SwipeLinearLayout swipeLayout, boolean scrollLeft) {
        if (!scrollLeft) {
            for (SwipeLinearLayout swipeLinearLayout : swipeLinearLayouts) {
                if (swipeLinearLayout == null)
                    continue;
                swipeLinearLayout.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
            }
        } else {
            for (SwipeLinearLayout swipeLinearLayout : swipeLinearLayouts) {
                if (swipeLinearLayout != null) {
                    if (!swipeLinearLayout.equals(swipeLayout)) {
                        swipeLinearLayout.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
                    }
                }
            }
        }
    }

    /**
     * Holds one row's state: the check button is the single record of selection, and price,
     * quantity and total are kept as strings and parsed each time a total is computed. Quantity
     * edits replace these values in place with the server's reply.
     */
    class CartGoodsItem {
        int order_limit;
        String goodsName;
        private String goodsPrice;
        private String goodsNum;
        private String goodsTotal;
        private String crossType;
        private ImageButton checkBtn;
        private String is_huangdao;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        String goodsId;

        private String store_id;
        private String store_business_id;
        /**
         * Whether the row was on sale when built; the select-all handler adds only such rows to
         * the store sums.
         */
        boolean istone;


        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getOrder_limit() {
            return order_limit;
        }

        public void setOrder_limit(int order_limit) {
            this.order_limit = order_limit;
        }

        public CartGoodsItem(String goodsPrice, String goodsNum, String goodsTotal, String crossType, ImageButton checkBtn, String is_huangdao, String goodsId) {

            this.goodsPrice = goodsPrice;
            this.goodsNum = goodsNum;
            this.goodsTotal = goodsTotal;
            this.crossType = crossType;
            this.checkBtn = checkBtn;
            this.is_huangdao = is_huangdao;
            this.goodsId = goodsId;
        }

        public boolean isIstone() {
            return istone;
        }

        public void setIstone(boolean istone) {
            this.istone = istone;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_business_id() {
            return store_business_id;
        }

        public void setStore_business_id(String store_business_id) {
            this.store_business_id = store_business_id;
        }

        public String getIs_huangdao() {
            return is_huangdao;
        }

        public void setIs_huangdao(String is_huangdao) {
            this.is_huangdao = is_huangdao;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsTotal() {
            return goodsTotal;
        }

        public void setGoodsTotal(String goodsTotal) {
            this.goodsTotal = goodsTotal;
        }

        public String getCrossType() {
            return crossType;
        }

        public void setCrossType(String crossType) {
            this.crossType = crossType;
        }

        public ImageButton getCheckBtn() {
            return checkBtn;
        }

        public void setCheckBtn(ImageButton checkBtn) {
            this.checkBtn = checkBtn;
        }
    }

    /**
     * Rows of the current build, cleared on each successful load and walked by onDirectionJudged
     * to close open menus.
     */
    List<SwipeLinearLayout> swipeLinearLayouts = new ArrayList<>();

    List<SwipeLinearLayout> swipePLinearLayouts = new ArrayList<>();


    /**
     * Sizes the first occurrence of key in dp (the span's second argument is true). For "去结算(3)"
     * and key "(3)", start is 3 and the span covers indexes 3 to 6; a key not found gives start
     * −1, and setSpan then throws.
     */
    private SpannableString getSizeString(String fullText, String key, float subSize) {
        SpannableString sbs = new SpannableString(fullText);

        int start = fullText.indexOf(key);
        sbs.setSpan(new AbsoluteSizeSpan((int) subSize, true), start, start + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sbs;
    }


    /**
     * Formats the remaining milliseconds through TimeUtil, puts it under a fixed prefix and colors
     * that part red. Any exception is printed and null is returned to the caller.
     */
    private SpannableString getBeforeSaleString(long leftTime) {
        try {
            String beforeSale = TimeUtil.getTimeDisitance(leftTime);
            String fullString = "距离发售还有\n" + beforeSale;

            SpannableString sbs = new SpannableString(fullString);

            int start = fullString.indexOf(beforeSale);
            sbs.setSpan(new ForegroundColorSpan(Color.RED), start, start+beforeSale.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return sbs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Created on the first promotion-switch tap and reused for every row after that.
     */
    ChangeCoupeFloat changeCoupeFloat;

    /**
     * Text size in dp that getSizeString applies to the bracketed count on the submit button.
     */
    float subSize = 14f;

    /**
     * Mutable double holder so anonymous listeners can update a running store total they captured.
     */
    class BYDouble {
        double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /**
     * Mutable boolean holder so a row's favorite callback can flip a flag it captured.
     */
    class BYBoolean {
        boolean value;

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }
}
