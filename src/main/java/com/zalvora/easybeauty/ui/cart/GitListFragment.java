/*
 * Loads the member's upgrade gift-bag cart from the server and renders it as one block per store,
 * plus a section for lines that can no longer be bought. Every line's selection state lives on its
 * check button, and a CartGoodsItem keyed by cart_id in cartGoods holds that button with the
 * line's price and quantity. The row, store and select-all listeners flip those buttons and then
 * call isUseTwoCannel and setCartTotal to rebuild the store subtotals and the grand total in
 * tvSum. A text listener on tvSum compares the selected amount with the upgrade shortfall from the
 * last response, which sets the submit button and the grade sent to checkout. Quantity edits and
 * deletes go to the server and are followed by a fresh loadCartData or a local total update.
 */
package com.zalvora.easybeauty.ui.cart;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.CarGoodsBean;
import com.zalvora.easybeauty.bean.CartListBean;
import com.zalvora.easybeauty.bean.Promotion_infoBean;
import com.zalvora.easybeauty.common.Global;
import com.zalvora.easybeauty.common.JsonUtil;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.StringUtils;
import com.zalvora.easybeauty.custom.NCDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnDialogConfirm;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.zalvora.easybeauty.utils.MessagePerformDialog;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.zalvora.easybeauty.widght.SwipeLinearLayout;
import com.base.zalvora.widget.TypefaceTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnSwipeListener because each goods row's SwipeLinearLayout reports its swipe
 * direction here, so every other open row can be collapsed.
 */
public class GitListFragment extends BaseFragment implements SwipeLinearLayout.OnSwipeListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.blank)
    View mBlank;
    private SmartRefreshLayout mPullRefreshScrollView;
    /**
     * Every buyable cart line currently on screen, across all stores, keyed by cart_id. Totals,
     * submit and the select buttons all read selection through each item's checkBtn. The map is
     * cleared and refilled on each successful load, so a duplicate cart_id keeps only the last row
     * built.
     */
    private HashMap<String, CartGoodsItem> cartGoods = new HashMap<String, CartGoodsItem>();
    /**
     * These three maps are only cleared, in onResume and on handler message 3. Nothing in this
     * class puts entries into them.
     */
    private HashMap<String, CartGoodsItem> cartcrossGoods = new HashMap<String, CartGoodsItem>();
    private HashMap<String, CartGoodsItem> cartcrossHuangdaoGoods = new HashMap<String, CartGoodsItem>();
    private HashMap<String, CartGoodsItem> cartnocrossGoods = new HashMap<String, CartGoodsItem>();
    /**
     * Holds one entry per distinct type among the selected lines, as computed by isUseTwoCannel.
     * Submit clears it before opening checkout.
     */
    private Set<String> crossSets = new HashSet<String>();
    private ImageButton btnSelectAll;
    private TextView btnSubmit;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.tvSum)
    TypefaceTextView tvSum;
    @BindView(R.id.llCartList)
    LinearLayout llCartList;
    private LinearLayout ll_money;

    @BindView(R.id.emptyList)
    View emptyList;
    @BindView(R.id.infoView)
    TextView infoView;
    @BindView(R.id.bottomInfoView)
    TextView bottomInfoView;
    private NCDialog delNCDialog;
    private JSONArray goodsArray;
    /**
     * Total piece count of the selected lines. It is reset and recounted by isUseTwoCannel and by
     * both setCartTotal overloads.
     */
    private int carlsitall;
    /**
     * Holds one store-level select button per rendered store block. updateSelectAll uses it to
     * decide the global select-all state, and the select-all click uses it to set every store at
     * once.
     */
    private ArrayList<ImageButton> btnStoreSelectList;
    /**
     * Cart ids of the lines in lose_list, joined with a trailing comma, for example "12,15,". The
     * delete-invalid button sends this string as a whole.
     */
    private String shixioacartId = "";
    /**
     * Runs the per-line pre-sale countdowns, which are posted with saleToken so they can be
     * cancelled together. A message with what == 3 clears the three cross maps.
     */
    Handler commentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                cartcrossGoods.clear();
                cartnocrossGoods.clear();
                cartcrossHuangdaoGoods.clear();
            }
        }
    };
    /**
     * Starts as the "data" argument. "2" makes the title read VP. The tvSum listener overwrites it
     * with the user level, or the user level plus one once the selection covers the shortfall.
     * loadCartData sends it when it is not empty, and submit parses it with Integer.parseInt, so
     * by checkout it must hold an integer string.
     */
    String buy_after_member_grade;
    /**
     * Maps "store_id-store_business_id" to the summed price times quantity of that store's lines.
     * Only the select-all click fills and reads it, and it rebuilds the map from scratch on each
     * click.
     */
    Map<String, Double> storeBusinessMap = new HashMap<>();
    /**
     * Countdown length in seconds from upgrade_msg. The tvSum listener copies it into time
     * whenever the selection falls short and ttl is positive.
     */
    long ttl;
    /**
     * The shortfall the selection is compared with is upgrade_need_amount minus
     * upgrade_total_amount. Both default to 0 when the response lacks them, so the shortfall is
     * then 0.
     */
    double upgrade_need_amount;
    double upgrade_total_amount;

    /**
     * Seconds left on the bottom countdown. Each tick of countdownRunnable lowers it by one.
     */
    long time = 0;
    /**
     * Kept so the next text change can remove the running countdown before posting a new one.
     * Because of this only one countdown ticks at a time.
     */
    private Runnable countdownRunnable;
    /**
     * Token given to postAtTime for every pre-sale countdown.
     * removeCallbacksAndMessages(saleToken) drops all of them at once on reload and in
     * onDestroyView and leaves other posts on commentHandler alone.
     */
    private final Object saleToken = new Object();

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Delegates to the host activity's back handling, so the activity decides whether this
     * fragment is popped.
     */
    @OnClick(R.id.back)
    public void onBackClicked() {
        getActivity().onBackPressed();
    }

    Unbinder unbinder;

    /**
     * Colours the first occurrence of content in text with the baiyanghong colour. content must
     * occur in text, because indexOf returns -1 otherwise and setSpan would then get a negative
     * start.
     */
    private SpannableString getRedString(String text, String content) {
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(content);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.baiyanghong)), start,
                start + content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Converts seconds to HH:MM:SS. Example: 3725 gives totalMinutes = 62, so "01:02:05". The first field is
     * hours, and time is cast to int before dividing, so it must fit an int.
     */
    private String getTimeString(long time) {
        StringBuffer sb = new StringBuffer();
        int totalMinutes = (int) time / 60;
        String hours = String.format("%02d", totalMinutes / 60);
        String minutes = String.format("%02d", totalMinutes % 60);
        String ss = String.format("%02d", (int) (time % 60));
        return sb.append(hours).append(":").append(minutes).append(":").append(ss).toString();
    }

    /**
     * Binds the views, wires the refresh, total-text, select-all and submit listeners, and then
     * starts the first load. The listeners must exist before loadCartData, because the load's
     * callback clicks btnSelectAll and sets tvSum.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_git_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        MyExceptionHandler.getInstance().setContext(getActivity());
        // Created here because loadCartData clears this list, and the first load runs at the end
        // of this method.
        btnStoreSelectList = new ArrayList<ImageButton>();

        mPullRefreshScrollView = (SmartRefreshLayout) view.findViewById(R.id.pull_refresh_scrollview);

        // Without a login key, a pull to refresh only stops the spinner and sends no request.
        mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!StringUtils.isEmpty(application.getLoginKey()))
                    loadCartData();
                else
                    mPullRefreshScrollView.finishRefresh();
            }
        });

        // The title is chosen once, from the grade argument, when the view is created. Later
        // changes to buy_after_member_grade do not retitle the page.
        if (!ShopHelper.isEmpty(buy_after_member_grade) && buy_after_member_grade.equals("2")) {
            tvCommonTitle.setText("VP会员    礼包清单");
        } else {
            tvCommonTitle.setText("VIP会员    礼包清单");
        }
        ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
        // Every change to the grand total re-evaluates the upgrade shortfall. Only text that
        // starts with the currency symbol from ShopHelper.getSymbol is parsed, and the rest after
        // the symbol must be a plain number for Double.parseDouble.
        tvSum.setOnTextChangedListener(new TypefaceTextView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                String symbol = ShopHelper.getSymbol();
                if (s.length() > 0 && s.startsWith(symbol)) {
                    String tv_money = s.substring(symbol.length()); //去除¥符号
                    if (!ShopHelper.isEmpty(tv_money)) {
                        double l = Double.parseDouble(tv_money);
                        // Example: need 1000 and total 300 leave a shortfall of 700. A selection
                        // of 500 is below it, so this branch runs. It runs only while the cart is
                        // not empty, which is when emptyList is GONE.
                        if (l < (upgrade_need_amount - upgrade_total_amount)
                                && emptyList.getVisibility() == View.GONE) {
                            // Every qualifying text change restarts the countdown from ttl, so
                            // selecting or unselecting a line resets the remaining time.
                            if(ttl>0){
                                time = ttl;
                                bottomInfoView.setVisibility(View.VISIBLE);
                                mHander.removeCallbacks(countdownRunnable);
                                // Each tick renders the message with the submitted amount in red,
                                // decrements time and reposts itself after a second. With ttl 3 it
                                // shows 00:00:03 and then 00:00:02, and the third tick sets
                                // 00:00:01 and hides the view in the same run.
                                mHander.post(countdownRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        String submitted = String.valueOf(upgrade_total_amount);
                                        String message = "已提交购买礼包金额 " + submitted + " 元 \n请于 " + getTimeString(time) + " 提交剩余升级所需金额的商品，超时失效";
                                        bottomInfoView.setText(getRedString(message, submitted));
                                        time--;
                                        if (time > 0) {
                                            mHander.postDelayed(this, 1000);
                                        } else {
                                            mHander.removeCallbacks(this);
                                            bottomInfoView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }

                            // Shows the missing amount and disables the button. With the numbers
                            // above it reads 1000 - 300 - 500 = 200.00.
                            btnSubmit.setText("差" + String.format("%.2f", (upgrade_need_amount - upgrade_total_amount - l)) + "元升级");
                            btnSubmit.setBackgroundResource(R.drawable.yimei_button_bg);
                            btnSubmit.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_888888));
                            btnSubmit.setEnabled(false);
                            // While the selection falls short, the grade sent to checkout stays at
                            // the user's current level.
                            buy_after_member_grade = ("" + MainApplication.getInstance().getUserlevel());
                        } else {
                            // This branch also runs for an empty cart, because the shortfall
                            // branch needs emptyList to be GONE.
                            bottomInfoView.setVisibility(View.GONE);
                            btnSubmit.setText("结算升级");
                            btnSubmit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.baiyanghong));
                            btnSubmit.setTextColor(ContextCompat.getColor(getContext(), R.color.app_white));
                            // Once the selection covers the shortfall, checkout is asked for the
                            // next grade, the current level plus one.
                            buy_after_member_grade = ((MainApplication.getInstance().getUserlevel() + 1) + "");
                            btnSubmit.setEnabled(true);
                        }
                    }
                }
            }
        });
        // Starts selected. Each load clears it and clicks it, which turns it back on and selects
        // every line that can be bought.
        btnSelectAll = (ImageButton) view.findViewById(R.id.btnSelectAll);
        btnSelectAll.setSelected(true);
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全选
                boolean isSelected = false;
                // Toggles the button first, so isSelected is the state the user asked for.
                if (btnSelectAll.isSelected()) {
                    btnSelectAll.setSelected(false);
                    isSelected = false;
                } else {
                    btnSelectAll.setSelected(true);
                    isSelected = true;
                }
                // The map is rebuilt on every click, so sums from an earlier click never carry
                // over.
                storeBusinessMap.clear();
                for (Map.Entry<String, GitListFragment.CartGoodsItem> entry : cartGoods.entrySet()) {
                    CartGoodsItem cartGoodsItem = entry.getValue();
                    ImageButton btnGoodsSelect = cartGoodsItem.getCheckBtn();
                    // Lines tagged "unsale" stay unselected even when everything is being
                    // selected.
                    if (isSelected && !"unsale".equals(btnGoodsSelect.getTag())) {
                        btnGoodsSelect.setSelected(true);
                    } else {
                        btnGoodsSelect.setSelected(false);
                    }
                    if (isSelected) {
                        // The key uses the same "store_id-store_business_id" form as the store
                        // total label's tag, so the sums below can find their labels.
                        String key = cartGoodsItem.getStore_id() + "-" + cartGoodsItem.getStore_business_id();
                        if (storeBusinessMap.containsKey(key)) {
                            // Only lines whose istone flag was set when the row was built add to
                            // the store sum.
                            if (cartGoodsItem.istone) {
                                Double storeTotal = storeBusinessMap.get(key);
                                storeTotal += Double.parseDouble(cartGoodsItem.getGoodsPrice()) * Integer.parseInt(cartGoodsItem.getGoodsNum());
                                storeBusinessMap.remove(key);
                                storeBusinessMap.put(key, storeTotal);
                            }
                        } else {
                            if (cartGoodsItem.istone) {
                                double totalPrice = Double.parseDouble(cartGoodsItem.getGoodsPrice()) * Integer.parseInt(cartGoodsItem.getGoodsNum());
                                storeBusinessMap.put(key, totalPrice);
                            }
                        }
                    }
                    // Deselecting zeroes each store label found through its tag.
                    if (!isSelected) {
                        TextView stroeTotal = llCartList.findViewWithTag("stroeTotal" + cartGoodsItem.getStore_id() + "-" + cartGoodsItem.getStore_business_id());
                        if (stroeTotal != null)
                            stroeTotal.setText(ShopHelper.getSymbol() + "0.00");
                    }
                }
                // Writes each store's sum to its label. A store with no istone line has no entry
                // here and keeps its previous label text.
                if (isSelected) {
                    Iterator<Map.Entry<String, Double>> it = storeBusinessMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Double> next = it.next();
                        String key = next.getKey();
                        Double value = next.getValue();
                        TextView stroeTotal = llCartList.findViewWithTag("stroeTotal" + key);
                        if (stroeTotal != null)
                            stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", value));
                    }
                }
                // Every store button follows the global state, including stores whose lines are
                // all "unsale".
                for (ImageButton imageButton : btnStoreSelectList) {
                    imageButton.setSelected(isSelected);
                }
                isUseTwoCannel();
                // "allClicked" makes setCartTotal skip updateSelectAll, which would otherwise
                // recompute the button from the store buttons and turn it off when there are no
                // stores.
                setCartTotal("allClicked");
            }
        });

        btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShopHelper.isLogin gates the whole checkout path on the current login key.
                if (ShopHelper.isLogin(context, application.getLoginKey())) {
                    String cart_id = "";
                    // Builds "cartId|quantity," for each selected line, for example "12|2,15|1,".
                    // The order follows HashMap iteration, not the order on screen.
                    for (Iterator<Map.Entry<String, CartGoodsItem>> it = cartGoods.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, CartGoodsItem> item = it.next();
                        String cartId = item.getKey();
                        CartGoodsItem cartGoodsItem = item.getValue();
                        if (cartGoodsItem.getCheckBtn().isSelected()) {
                            cart_id += cartId + "|";
                            cart_id += cartGoodsItem.getGoodsNum() + ",";
                        }
                    }

                    // An empty string means no line was selected, so only a message is shown.
                    if (cart_id.length() > 0) {
                        //下单
                        HashMap<String, String> requestParmms = new HashMap<>();
                        requestParmms.put("key", application.getLoginKey());
                        // Drops the trailing comma, which leaves "12|2,15|1" in the example.
                        cart_id = cart_id.substring(0, cart_id.length() - 1);
                        requestParmms.put("cart_id", cart_id);
                        String finalCart_id = cart_id;
                        String url = "https://www.shop.example/mapi/checkCart";
                        // The check response decides the next step. A status of 0 opens a
                        // CheckFloat popup built from its "data" array, and any other status opens
                        // BuyStep1Activity with the cross type and huangdao values the server
                        // returned.
                        RemoteDataHandler.asyncPostDataString(url, requestParmms, new RemoteDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                try {
                                    final JSONObject checkObject = new JSONObject(data.getJson());
                                    if (checkObject.optInt("status")==0){
                                        CheckFloat checkFloat = new CheckFloat(getActivity());
                                        checkFloat.setIs_bag(true);
                                        checkFloat.init(checkObject.optJSONArray("data"));
                                        checkFloat.showPopupWindow();
                                    }else {
                                        Intent intent = new Intent(getActivity(), BuyStep1Activity.class);
                                        intent.putExtra("ifcart", 1);
                                        intent.putExtra("is_bag", true);
                                        intent.putExtra("isPrescription",false);
                                        intent.putExtra("g_crosstype", checkObject.optString("g_crosstype"));
                                        intent.putExtra("is_huangdao", checkObject.optString("is_huangdao"));
                                        // Integer.parseInt throws if buy_after_member_grade is
                                        // null or not numeric at this point.
                                        intent.putExtra("buy_after_member_grade", Integer.parseInt(buy_after_member_grade));
                                        // Cleared before leaving, and the next isUseTwoCannel call
                                        // rebuilds it from the selection.
                                        crossSets.clear();
                                        intent.putExtra("cart_id", finalCart_id);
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
        });

        loadCartData();
        return view;
    }

    /**
     * Restores the title style, shows the list and recomputes the grand total from whatever
     * cartGoods holds at that moment. Through setCartTotal("") this also runs updateSelectAll.
     */
    private void updateData() {
        tvCommonTitle.setSelected(true);
        tvCommonTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        llCartList.setVisibility(View.VISIBLE);
        setCartTotal("");
    }

    /**
     * Reads the grade from the "data" entry. args must not be null, because getString is called on
     * it directly.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        buy_after_member_grade = args.getString("data");
    }

    /**
     * The global button is on only when every store button is selected and there is at least one
     * store. For example, 2 of 3 stores selected gives off, and 0 stores also gives off.
     */
    private void updateSelectAll() {
        int checkAllCount = 0;
        for (ImageButton imageButton : btnStoreSelectList) {
            if (imageButton.isSelected())
                checkAllCount++;
        }
        if (checkAllCount == btnStoreSelectList.size() && checkAllCount > 0)
            btnSelectAll.setSelected(true);
        else
            btnSelectAll.setSelected(false);
    }

    /**
     * Reloads the cart every time the fragment resumes, so changes made on other screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        cartcrossGoods.clear();
        cartcrossHuangdaoGoods.clear();
        cartnocrossGoods.clear();
        resume = true;
        loadCartData();

    }

    /**
     * Only onPause and onResume change the resume flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        resume = false;
    }

    boolean resume = false;

    /**
     * Requests the gift-bag cart (is_upgrade_giftbag = 1) and rebuilds the whole list in the
     * callback. The store lists are cleared here before the request as well as in the callback.
     */
    public void loadCartData() {
        storeSelectedAllArray.clear();
        btnStoreSelectList.clear();
        HashMap<String, String> requestParmms = new HashMap<>();
        requestParmms.put("key", MainApplication.getInstance().getLoginKey());
        requestParmms.put("is_upgrade_giftbag", "1");
        if (!ShopHelper.isEmpty(buy_after_member_grade)) {
            requestParmms.put("buy_after_member_grade", buy_after_member_grade);
        }
        requestParmms.put("client", "app");
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_list", requestParmms, application, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // The refresh spinner stops whatever code comes back.
                mPullRefreshScrollView.finishRefresh();
                final String json = data.getJson();

                if (data.getCode() == 200) {
                    try {
                        // All old rows, items, store buttons, swipe layouts and pre-sale
                        // countdowns are dropped before rebuilding. Without this, old countdown
                        // runnables would keep updating rows that are no longer shown, and totals
                        // would include stale lines.
                        if (llCartList != null)
                            llCartList.removeAllViews();
                        cartGoods.clear();
                        storeSelectedAllArray.clear();
                        btnStoreSelectList.clear();
                        shixioacartId = "";
                        swipeLinearLayouts.clear();
                        commentHandler.removeCallbacksAndMessages(saleToken);
                        JSONObject jsonObj = new JSONObject(json);
                        JSONObject upgrade_msg = jsonObj.optJSONObject("upgrade_msg");
                        // The response must contain an upgrade_msg object. optJSONObject returns
                        // null when it is absent, and the next call would then fail.
                        infoView.setText(upgrade_msg.optString("upgrade_msg"));
                        ttl = upgrade_msg.optLong("ttl");
                        // optDouble returns NaN when the field is missing or not numeric. NaN is
                        // replaced with 0 so the shortfall arithmetic in the tvSum listener stays
                        // finite.
                        upgrade_need_amount = Double.isNaN(upgrade_msg.optDouble("upgrade_need_amount")) ? 0d : upgrade_msg.optDouble("upgrade_need_amount");
                        upgrade_total_amount = Double.isNaN(upgrade_msg.optDouble("upgrade_total_amount")) ? 0d : upgrade_msg.optDouble("upgrade_total_amount");
                        // getString throws JSONException when cart_list or lose_list is missing.
                        // The catch below then skips the rest of the rendering.
                        String cart_list = jsonObj.getString("cart_list");
                        String lose_list = jsonObj.getString("lose_list");
                        // An empty string or "[]" counts as an empty cart. emptyList becomes
                        // visible, and that also switches off the shortfall branch of the tvSum
                        // listener.
                        if (cart_list != null && !cart_list.equals("") && !cart_list.equals("[]")) {
                            JSONArray cartList = new JSONArray(cart_list);
                            for (int i = 0; i < cartList.length(); i++) {
                                JSONObject jsonObject = (JSONObject) cartList.opt(i);
                                //把商品数据渲染到列表中
                                View view = getCartListItemView(jsonObject);
                                llCartList.addView(view);
                            }
                            ll_money.setVisibility(View.VISIBLE);
                            emptyList.setVisibility(View.GONE);
                            infoView.setVisibility(View.VISIBLE);
                        } else {
                            ll_money.setVisibility(View.GONE);
                            emptyList.setVisibility(View.VISIBLE);
                            infoView.setVisibility(View.GONE);
                        }
                        // btnSelectAll is cleared first, so the click always selects every on-sale
                        // item and rebuilds each store total from storeBusinessMap, whichever
                        // response comes last.
                        btnSelectAll.setSelected(false);
                        btnSelectAll.performClick();

                        // Invalid lines are added to a single car_shixiao container that goes
                        // after all store blocks. Building them fills shixioacartId for the
                        // delete-invalid button.
                        if (lose_list != null && !lose_list.equals("") && !lose_list.equals("[]")) {
                            JSONArray loseList = new JSONArray(lose_list);
                            //失效的循环
                            View shixiao = getActivity().getLayoutInflater().inflate(R.layout.car_shixiao, null);
                            LinearLayout ll_shixiao = shixiao.findViewById(R.id.ll_shixiao);
                            TextView tv_delete_lnvalid = shixiao.findViewById(R.id.tv_delete_lnvalid);
                            for (int i = 0; i < loseList.length(); i++) {
                                JSONObject loseGoodsJson = (JSONObject) loseList.get(i);
                                View vi = getll_lnvalidItemView(loseGoodsJson);   //渲染失效数据
                                ll_shixiao.addView(vi);
                            }
                            llCartList.addView(shixiao);

                            // Passes 0 as the quantity, so the delete-invalid button never lowers
                            // Global.cartnum in the logged-out branch.
                            tv_delete_lnvalid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //删除失效数据
                                    delallCartGoods(shixioacartId, 0);  //全部删除购物车方法
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-200 code the previous rows stay on screen and only the API error is
                    // shown.
                    ShopHelper.showApiError(getActivity(), json);
                }
            }
        });
        // Runs right after the request call returns, not from its callback, so it totals whatever
        // cartGoods holds then.
        updateData();
    }

    /**
     * Builds a row for one invalid line. cart_id, goods_id, goods_price, goods_num and goods_total
     * are read with getString, so if any is missing the exception is caught before inflation and
     * null is returned. Otherwise the id is added to shixioacartId and a read-only row is
     * rendered.
     */
    private View getll_lnvalidItemView(JSONObject loseGoodsJson) {
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        View view = null;
        try {
            String cart_id = loseGoodsJson.getString("cart_id");
            // Appends in the same order as lose_list and always leaves a trailing comma.
            shixioacartId = shixioacartId + cart_id + ",";
            String goods_id = loseGoodsJson.getString("goods_id");
            String goods_price = loseGoodsJson.getString("goods_price");
            String goods_num = loseGoodsJson.getString("goods_num");
            String goods_total = loseGoodsJson.getString("goods_total");
            String goods_name = loseGoodsJson.optString("goods_name");
            String goods_spec = loseGoodsJson.optString("goods_spec");
            String goods_image_url = loseGoodsJson.optString("goods_image_url");
            String goods_crosstype = loseGoodsJson.optString("goods_crosstype");
            String is_own_shop = loseGoodsJson.optString("is_own_shop");
            int goods_storage = loseGoodsJson.optInt("goods_storage");
            String tax_price = loseGoodsJson.optString("tax_price");
            boolean state = loseGoodsJson.optBoolean("state");
            boolean storage_state = loseGoodsJson.optBoolean("storage_state");
            String goods_storage_alarm = loseGoodsJson.optString("goods_storage_alarm");
            String promotion_info = loseGoodsJson.optString("promotion_info");
            CarGoodsBean carGoodsBean = new CarGoodsBean();
            Promotion_infoBean promotion_infoBean = new Promotion_infoBean();
            if (promotion_info.equals("") || promotion_info.equals("[]")) {
                carGoodsBean.setPromotion_info(promotion_infoBean);
            } else {
                Promotion_infoBean promotion_infoBean1 = JsonUtil.getBean(promotion_info, Promotion_infoBean.class);
                carGoodsBean.setPromotion_info(promotion_infoBean1);
            }
            view = mInflater.inflate(R.layout.cargoodslist_item, null);
            ImageButton btnSelect = view.findViewById(R.id.btnSelect);
            // Its button is forced off, and the row is never put into cartGoods, so it cannot
            // count toward totals or submit.
            btnSelect.setSelected(false);
            ImageView ivGoodsImage = view.findViewById(R.id.ivGoodsImage);
            TextView tvGoodsName = view.findViewById(R.id.tvGoodsName);
            TextView tvGoodstype = view.findViewById(R.id.tvGoodstype);
            TextView tv_lucun = view.findViewById(R.id.tv_lucun);
            // state takes precedence over storage_state. When both are false the label keeps its
            // layout text.
            if (state) {
                tv_lucun.setText("库存不足");
            } else {
                if (storage_state) {
                    tv_lucun.setText("商品已下架");
                }
            }
            TextView tv_price_shui = view.findViewById(R.id.tv_price_shui);
            TextView tvGoodsSpec = view.findViewById(R.id.tvGoodsSpec);

            ShopHelper.loadImage(ivGoodsImage, goods_image_url);
            tvGoodsName.setText(goods_name);
            if (goods_crosstype.equals("1") && tax_price != null) {
                tv_price_shui.setVisibility(View.GONE);
                tv_price_shui.setText("+税 ¥" + tax_price);
            } else {
                tv_price_shui.setVisibility(View.GONE);
            }
            tvGoodstype.setText(goods_spec);

            // Price is shown as the raw server string after the symbol, without reformatting.
            String symbol = ShopHelper.getSymbol();
            tvGoodsSpec.setText(symbol + goods_price);

            TextView tvAppCommonCount = (TextView) view.findViewById(R.id.tvAppCommonCount);
            tvAppCommonCount.setText(goods_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds one store block. It registers each line in cartGoods, collects the block's cart ids,
     * starts the running store total from lines already on sale, and wires the row, store and
     * store-select-all listeners. All of these listeners share cardId and storeTotlaPrice.
     */
    private View getCartListItemView(JSONObject jsonObject) {
        View view = View.inflate(getContext(), R.layout.git_list_item, null);
        final String storeName = jsonObject.optString("store_name");
        final String storeId = jsonObject.optString("store_id");
        final String store_business_id = jsonObject.optString("store_business_id");
        TextView tvStoreName = (TextView) view.findViewById(R.id.tvStoreName);
        LinearLayout ll_StoreName = (LinearLayout) view.findViewById(R.id.ll_StoreName);
        tvStoreName.setText(storeName);
        // The cart ids of this store's lines in response order. The store-level listeners reach
        // their items in cartGoods through these ids.
        final ArrayList<String> cardId = new ArrayList<>();
        JSONArray voucher = jsonObject.optJSONArray("voucher");
        int is_show_voucher = jsonObject.optInt("is_show_voucher");
        final ImageButton btnSelectStore = (ImageButton) view.findViewById(R.id.btnSelectStore);
        ImageView iv_car_shopimage = view.findViewById(R.id.iv_car_shopimage);
        ImageView iv_car_shopimage_type = view.findViewById(R.id.iv_car_shopimage_type);
        // The store type icon is shown only when a login key exists. A crosstype of "1" adds the
        // second icon.
        if (!ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {    //只有在登录时显示全球
            String crosstype = jsonObject.optString("crosstype");
            if (crosstype.equals("1")) {
                iv_car_shopimage.setImageResource(R.mipmap.icon_store);
                iv_car_shopimage_type.setImageResource(R.mipmap.icon_quanqiu);
                iv_car_shopimage_type.setVisibility(View.VISIBLE);
            } else {        //不是跨境的
                iv_car_shopimage_type.setVisibility(View.GONE);
                iv_car_shopimage.setImageResource(R.mipmap.icon_store);
            }
        } else {
            iv_car_shopimage_type.setVisibility(View.GONE);
        }

        final ImageButton storeSelectAll = (ImageButton) view.findViewById(R.id.storeSelectAll);
        // storeSelectAll is recorded in storeSelectedAllArray, which is cleared on each load.
        storeSelectedAllArray.add(storeSelectAll);
        final TextView stroeTotal = (TextView) view.findViewById(R.id.storeSum);
        // The tag "stroeTotal" + storeId + "-" + store_business_id is how select-all and
        // setCartTotal(store, business) find this label later.
        stroeTotal.setTag("stroeTotal" + storeId + "-" + store_business_id);
        // Anonymous listeners can only capture effectively final locals. This mutable holder lets
        // the store listeners below read and change the running store total, the selected total.
        final BYDouble storeTotlaPrice = new BYDouble();

        //全选
        storeSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting sets the running total to onSaleTotal, and deselecting sets it to 0.
                // Each line's button then follows storeSelectAll.
                if (storeSelectAll.isSelected()) {
                    storeSelectAll.setSelected(false);
                    btnSelectStore.setSelected(false);
                    storeTotlaPrice.setValue(0);
                } else {
                    storeSelectAll.setSelected(true);
                    btnSelectStore.setSelected(true);
                    storeTotlaPrice.setValue(onSaleTotal(cardId));
                }
                for (String key : cardId) {
                    CartGoodsItem cartGoodsItem = cartGoods.get(key);
                    cartGoodsItem.checkBtn.setSelected(storeSelectAll.isSelected());
                }
                isUseTwoCannel();
                setCartTotal("");
                //最后显示某店铺总价
                stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", storeTotlaPrice.getValue()));
            }
        });
        //装入数据
        final LinearLayout llCartGoodsList = (LinearLayout) view.findViewById(R.id.llCartGoodsList);
        String goods = jsonObject.optString("goods");
        final StringBuffer goodsIdBf = new StringBuffer();

        try {
            // goodsArray is overwritten by every store block, so after a load it holds the last
            // store's groups.
            goodsArray = new JSONArray(goods);
            int size = goodsArray.length();
            for (int i = 0; i < size; i++) {    //每一种类型
                JSONObject groupJson = (JSONObject) goodsArray.get(i);
                JSONArray list = groupJson.optJSONArray("list");
                // A group without a "list" adds no lines but still gets a divider after it.
                if (list == null) continue;
                int listSize = list.length();
                for (int k = 0; k < listSize; k++) {   //每一种商品
                    final JSONObject object = list.optJSONObject(k);
                    int change_type = object.optInt("is_show_change_promo");
                    String cartId = object.optString("cart_id");
                    cardId.add(cartId);
                    final String goodsId = object.optString("goods_id");
                    goodsIdBf.append(goodsId);
                    goodsIdBf.append(",");
                    String goodsPrice = object.optString("goods_price");
                    // goods_selltime is compared with the current time in seconds. A line is on
                    // sale only when now is strictly later. For example, a selltime of 1000 is not
                    // on sale at 1000 but is at 1001.
                    final long goodsEffect = object.optLong("goods_selltime");
                    long l = System.currentTimeMillis();
                    long nowTime = l / 1000;
                    boolean istone = false;
                    if (nowTime > goodsEffect) {
                        istone = true;
                    }

                    String goodsNum = object.optString("goods_num");
                    String promo_type = object.optString("promo_type");
                    PromType promType = new PromType();
                    String goods_total = object.optString("goods_total");
                    String goods_name = object.optString("goods_name");
                    String goods_spec = object.optString("goods_spec");
                    String goods_image_url = object.optString("goods_image_url");
                    String goods_crosstype = object.optString("goods_crosstype");
                    final String is_huangdao = object.optString("is_huangdao");
                    String is_own_shop = object.optString("is_own_shop");
                    int goods_storage = object.optInt("goods_storage");
                    final String tax_price = object.optString("tax_price");
                    String goods_storage_alarm = object.optString("goods_storage_alarm");
                    String promotion_info = object.optString("promotion_info");
                    // The running store total starts as the sum of lines already on sale. For
                    // example, lines of 9.90×2 and 5×1 give 24.80. goods_price and goods_num must
                    // parse as numbers.
                    if (istone) {
                        storeTotlaPrice.setValue(storeTotlaPrice.getValue() + Double.parseDouble(goodsPrice) * Integer.parseInt(goodsNum));
                    }
                    Promotion_infoBean promotion_infoBean = new Promotion_infoBean();
                    // The promotion type defaults to "" when there is no promotion info. Both
                    // quantity buttons send this value as promo_type.
                    if (promotion_info.equals("") || promotion_info.equals("[]")) {
                        promType.setValue("");
                    } else {
                        Promotion_infoBean promotion_infoBean1 = JsonUtil.getBean(promotion_info, Promotion_infoBean.class);
                        promType.setValue(promotion_infoBean1.getType());
                    }
                    View goodsItemView = View.inflate(getContext(), R.layout.git_list_goods_item, null);
                    TextView tvBeforeSale = (TextView) goodsItemView.findViewById(R.id.beforeSale);

                    final SwipeLinearLayout sll = (SwipeLinearLayout) goodsItemView.findViewById(R.id.sll);
                    LinearLayout ll_carlist = (LinearLayout) goodsItemView.findViewById(R.id.ll_carlist);
                    TextView tv_delete = (TextView) goodsItemView.findViewById(R.id.tv_delete);
                    // Each row reports swipes to this fragment and is listed in swipeLinearLayouts
                    // so the others can be collapsed. It also starts in its closed position.
                    sll.setOnSwipeListener(this);
                    swipeLinearLayouts.add(sll);
                    sll.scrollTo(0, 0);
                    TextView gitBagView = (TextView) goodsItemView.findViewById(R.id.gitBagView);
                    // This local shadows the field of the same name and only chooses the badge. 2
                    // gives the VP texts and any other value gives VIP, and upgrade_type 1 picks
                    // the first label of each pair.
                    int buy_after_member_grade = object.optInt("buy_after_member_grade");
                    if (buy_after_member_grade == 2) {
                        gitBagView.setActivated(false);
                        if (object.optInt("upgrade_type") == 1) {
                            gitBagView.setText("VP精选礼包");
                        } else {
                            gitBagView.setText("VP自选礼包");
                        }
                    } else {
                        gitBagView.setActivated(true);
                        if (object.optInt("upgrade_type") == 1) {
                            gitBagView.setText("VIP精选礼包");
                        } else {
                            gitBagView.setText("VIP自选礼包");
                        }
                    }
                    final ImageButton btnSelect = (ImageButton) goodsItemView.findViewById(R.id.btnSelect);
                    final View ic_jia = goodsItemView.findViewById(R.id.ic_jia);

                    // Listeners look the item up in cartGoods by cartId when clicked. The put
                    // happens at the end of this iteration, so they see the final item.
                    final CartGoodsItem cartGoodsItem = new CartGoodsItem(goodsPrice, goodsNum, goods_total, goods_crosstype, btnSelect, is_huangdao, goodsId);
                    cartGoodsItem.setStore_id(storeId);
                    cartGoodsItem.setStore_business_id(store_business_id);
                    cartGoodsItem.setIstone(istone);
                    // A line not yet on sale is disabled and tagged "unsale". Select-all, the
                    // store button and onSaleTotal all skip lines with this tag.
                    if (!istone) {
                        tvBeforeSale.setVisibility(View.VISIBLE);
                        ic_jia.setVisibility(View.GONE);
                        btnSelect.setSelected(false);
                        btnSelect.setEnabled(false);
                        btnSelect.setTag("unsale");
                        // The remaining time is passed in milliseconds, (selltime - now) * 1000.
                        // For example, 90 seconds left gives 90000.
                        tvBeforeSale.setText(getBeforeSaleString((goodsEffect - nowTime) * 1000));
                        // The first tick runs one second later, and each tick reposts itself with
                        // saleToken until now passes selltime. When that happens the line is
                        // enabled, selected and untagged, and the cross set, this store's label
                        // and the grand total are refreshed.
                        commentHandler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                long l1 = System.currentTimeMillis();
                                long nowTime1 = l1 / 1000;
                                boolean istone = false;
                                if (nowTime1 > goodsEffect) {
                                    istone = true;
                                }
                                if (!istone) {
                                    commentHandler.postAtTime(this, saleToken, SystemClock.uptimeMillis() + 1000);
                                    tvBeforeSale.setVisibility(View.VISIBLE);
                                    ic_jia.setVisibility(View.GONE);
                                    tvBeforeSale.setText(getBeforeSaleString((goodsEffect - nowTime1) * 1000));
                                } else {
                                    commentHandler.removeCallbacks(this);
                                    tvBeforeSale.setVisibility(View.GONE);
                                    ic_jia.setVisibility(View.VISIBLE);
                                    btnSelect.setSelected(true);
                                    btnSelect.setEnabled(true);
                                    btnSelect.setTag("");
                                    isUseTwoCannel();
                                    setCartTotal(storeId, store_business_id);
                                }
                            }
                        }, saleToken, SystemClock.uptimeMillis() + 1000);
                        btnSelectStore.setSelected(false);
                        // The global select-all is cleared because this store now holds a line
                        // that cannot be selected.
                        btnSelectAll.setSelected(false);
                    } else {
                        tvBeforeSale.setVisibility(View.GONE);
                        ic_jia.setVisibility(View.VISIBLE);
                        btnSelect.setSelected(true);
                        btnSelect.setEnabled(true);
                        btnSelect.setTag("");
                    }
                    //每个购物车商品是否选，如果全选，店铺的选中效果也Select=true
                    btnSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The running total is adjusted by price times goodsNum, where
                            // goodsNum is the quantity captured when the row was built, not the
                            // item's current goodsNum.
                            CartGoodsItem clickedItem = cartGoods.get(cartId);
                            if (clickedItem.checkBtn.isSelected()) {
                                clickedItem.checkBtn.setSelected(false);
                                storeTotlaPrice.setValue(storeTotlaPrice.getValue() - Double.parseDouble(clickedItem.getGoodsPrice()) * Integer.parseInt(goodsNum));
                            } else {
                                clickedItem.checkBtn.setSelected(true);
                                storeTotlaPrice.setValue(storeTotlaPrice.getValue() + Double.parseDouble(clickedItem.getGoodsPrice()) * Integer.parseInt(goodsNum));
                            }
                            //计算总价
                            Double sumPrice = 0d;
                            // Recounts the store from current quantities. The store buttons are on
                            // only when every line is selected, so 2 of 3 selected turns both off.
                            // The label is then set from this fresh sum.
                            int checkedCount = 0;
                            int size = cardId.size();
                            for (String key : cardId) {
                                CartGoodsItem storeItem = cartGoods.get(key);
                                if (storeItem.getCheckBtn().isSelected()) {
                                    checkedCount++;
                                    sumPrice += Double.parseDouble(storeItem.getGoodsPrice()) * Integer.parseInt(storeItem.getGoodsNum());
                                }
                            }
                            if (size == checkedCount) {
                                btnSelectStore.setSelected(true);
                                storeSelectAll.setSelected(true);
                            } else {
                                btnSelectStore.setSelected(false);
                                storeSelectAll.setSelected(false);
                            }
                            stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", sumPrice));
                            isUseTwoCannel();
                            setCartTotal("");
                        }
                    });
                    ImageView ivGoodsImage = (ImageView) goodsItemView.findViewById(R.id.ivGoodsImage);
                    // Tapping the image or the name opens the goods detail for this goods_id.
                    ivGoodsImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopHelper.showGoods(getActivity(), goodsId);
                        }
                    });
                    TextView tvGoodsName = (TextView) goodsItemView.findViewById(R.id.tvGoodsName);
                    tvGoodsName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopHelper.showGoods(getActivity(), goodsId);
                        }
                    });

                    TextView tv_price_shui = (TextView) goodsItemView.findViewById(R.id.tv_price_shui);
                    TextView tvGoodsSpec = (TextView) goodsItemView.findViewById(R.id.tvGoodsSpec);

                    TextView tvLine = (TextView) goodsItemView.findViewById(R.id.tvLine);
                    ShopHelper.loadImage(ivGoodsImage, goods_image_url);
                    tvGoodsName.setText(goods_name);
                    if (goods_crosstype.equals("1") && tax_price != null) {
                        tv_price_shui.setVisibility(View.GONE);
                        tv_price_shui.setText("+税 ¥" + tax_price);
                    } else {
                        tv_price_shui.setVisibility(View.GONE);
                    }

                    String symbol = ShopHelper.getSymbol();
                    tvGoodsSpec.setText(symbol + goodsPrice);
                    // Every row in the last group has its separator line hidden, because i is the
                    // group index, not the row index.
                    if ((size - 1) <= i) {
                        //最后一组不显示分隔线
                        tvLine.setVisibility(View.GONE);
                    }

                    final TextView tvAppCommonCount = (TextView) goodsItemView.findViewById(R.id.tvAppCommonCount);
                    TextView btnAppCommonMinus = (TextView) goodsItemView.findViewById(R.id.btnAppCommonMinus);
                    // Minus starts disabled at quantity 1, so the quantity cannot be lowered to 0
                    // from the row.
                    if (Integer.parseInt(goodsNum) < 2) {
                        btnAppCommonMinus.setEnabled(false);
                    } else {
                        btnAppCommonMinus.setEnabled(true);
                    }
                    TextView btnAppCommonAdd = (TextView) goodsItemView.findViewById(R.id.btnAppCommonAdd);
                    tvAppCommonCount.setText(goodsNum);
                    final TextView btnMinus = btnAppCommonMinus;
                    btnMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ShopHelper.isLogin(context, application.getLoginKey())) {
                                // The check uses the count shown before the change. Showing 2
                                // disables minus and then requests 1. The button state is set
                                // before the server answers.
                                int addNum = Integer.parseInt(tvAppCommonCount.getText().toString());
                                if (addNum <= 2) {
                                    btnMinus.setEnabled(false);
                                } else {
                                    btnMinus.setEnabled(true);
                                }
                                changeCartGoodsQuantity(cartId, storeId, store_business_id, tvAppCommonCount, tvGoodsSpec, "minus", promType.getValue());
                            }
                        }
                    });

                    btnAppCommonAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ShopHelper.isLogin(context, application.getLoginKey())){
                                // Adding always re-enables minus, since the quantity will then be
                                // at least 2.
                                btnMinus.setEnabled(true);
                                changeCartGoodsQuantity(cartId, storeId, store_business_id, tvAppCommonCount, tvGoodsSpec, "add", promType.getValue());
                            }
                        }
                    });
                    // Tapping the row body collapses this row's swipe menu.
                    ll_carlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sll.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
                        }
                    });

                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletion waits for the confirmation dialog, while the row collapses
                            // at once.
                            delCartGoods(cartId, tvAppCommonCount);
                            sll.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
                        }
                    });
                    llCartGoodsList.addView(goodsItemView);
                    // The item is registered under its cart id here. A repeated cart id replaces
                    // the earlier entry.
                    cartGoods.put(cartId, cartGoodsItem);
                }
                //每组商品后加一条分隔视图
                View divider = new View(getActivity());
                // Each group is followed by a divider, 13dp between groups and 0.5dp after the
                // last group.
                divider.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_bg_color));
                int height = 0;
                if (i == size - 1) {
                    height = ShopHelper.dp2px(0.5f);
                } else {
                    height = ShopHelper.dp2px(13);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                divider.setLayoutParams(layoutParams);
                llCartGoodsList.addView(divider);
            }
            // The cross set is refreshed after each store is built, which is also before the
            // select-all click in loadCartData.
            isUseTwoCannel();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The store button is added even if parsing failed part way, so updateSelectAll still
        // counts this store.
        btnStoreSelectList.add(btnSelectStore);
        //默认所有商品都选中
        btnSelectStore.setSelected(true);
        // Both store buttons start selected, and the label then shows the running total of lines
        // already on sale.
        storeSelectAll.setSelected(true);
        //最后显示某店铺总价
        stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", storeTotlaPrice.getValue()));
        //按组勾选，取消就取消整组，不会有半选。
        btnSelectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = false;
                // Selecting skips "unsale" lines and sets the running total to onSaleTotal.
                // Deselecting clears every line and sets the total to 0.
                if (btnSelectStore.isSelected()) {
                    btnSelectStore.setSelected(false);
                    storeSelectAll.setSelected(false);
                    selected = false;
                    storeTotlaPrice.setValue(0);
                } else {
                    btnSelectStore.setSelected(true);
                    storeSelectAll.setSelected(true);
                    selected = true;
                    storeTotlaPrice.setValue(onSaleTotal(cardId));
                }
                for (String key : cardId) {
                    CartGoodsItem cartGoodsItem = cartGoods.get(key);
                    if (selected && !"unsale".equals(cartGoodsItem.checkBtn.getTag()))
                        cartGoodsItem.checkBtn.setSelected(true);
                    else
                        cartGoodsItem.checkBtn.setSelected(false);
                }
                //模拟全选按钮
                int checkCount = 0;
                // When no store button remains selected, the global select-all is turned off and
                // the total zeroed. setCartTotal then recomputes both anyway.
                for (ImageButton imageButton : btnStoreSelectList) {
                    if (imageButton.isSelected())
                        checkCount++;
                }
                if (checkCount == 0) {
                    btnSelectAll.setSelected(false);
                    tvSum.setText(ShopHelper.getSymbol() + "0.00");
                }
                isUseTwoCannel();
                setCartTotal("");
                //最后显示某店铺总价
                stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", storeTotlaPrice.getValue()));
            }
        });
        return view;
    }

    /**
     * Returns "距离发售还有" followed by TimeUtil's text for the remaining milliseconds on a new line,
     * with that text in red. On any exception it returns null.
     */
    private SpannableString getBeforeSaleString(long millisseconds) {
        try {
            String distance = TimeUtil.getTimeDisitance(millisseconds);
            String fullString = "距离发售还有\n" + distance;
            SpannableString spannableString = new SpannableString(fullString);
            int start = fullString.indexOf(distance);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), start,
                    start + distance.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mutable holder for one store block's running total, shared by that block's row, store and
     * store-select-all listeners.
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
     * Every row's swipe layout from the current load, so a swipe on one row can collapse the rest.
     * It is cleared on each successful load.
     */
    List<SwipeLinearLayout> swipeLinearLayouts = new ArrayList<>();
    /**
     * Store-select-all buttons, one per store block. They are added in getCartListItemView and
     * cleared on each load.
     */
    List<ImageButton> storeSelectedAllArray = new ArrayList<>();

    /**
     * 统计已选商品的跨境类型和件数
     *
     */
    public void isUseTwoCannel() {
        // Both the set and the piece count are rebuilt from scratch from the check buttons on
        // every call.
        crossSets.clear();
        carlsitall = 0;
        for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
            CartGoodsItem cartGoodsItem = entry.getValue();
            if (cartGoodsItem.getCheckBtn().isSelected()) {
                // A crossType of "0" is kept as "0". Any other type becomes "99" when is_huangdao
                // is "1" and otherwise keeps its own value. For example, a "0" line and a huangdao
                // line give {"0","99"}.
                if (cartGoodsItem.crossType.equals("0")) {
                    crossSets.add(cartGoodsItem.crossType);
                } else {
                    if (cartGoodsItem.is_huangdao.equals("1")) {
                        crossSets.add("99");
                    } else {
                        crossSets.add(cartGoodsItem.crossType);
                    }
                }
                // goodsNum must parse as an integer, or Integer.valueOf throws.
                carlsitall = carlsitall + Integer.valueOf(cartGoodsItem.getGoodsNum());

            }
        }
        if (crossSets.size() > 1) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks for confirmation, then deletes one line. With no login key it removes the line from
     * Global.cartListBeanArrayList and reloads. Otherwise it posts the cart id to the delete
     * request and reloads on success.
     */
    private void delCartGoods(final String cartId, final TextView tvGoodsNum) {
        delNCDialog = new NCDialog(getActivity());
        delNCDialog.setText1("确认删除?");
        delNCDialog.setOnDialogConfirm(new INCOnDialogConfirm() {
            @Override
            public void onDialogConfirm() {
                if (StringUtils.isEmpty(application.getLoginKey())) {
                    //用本地的cartId删除购物车
                    for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                        // Walks store, group and line. Each match lowers Global.cartnum by the
                        // quantity shown in the row and sends a broadcast with action "22".
                        CartListBean cartListBean = Global.cartListBeanArrayList.get(i);
                        for (int a = 0; a < cartListBean.getGoods().size(); a++) {
                            CartListBean.GoodsBeanList goodsBeanList = cartListBean.getGoods().get(a);
                            int listSize = goodsBeanList.getList().size();
                            for (int k = 0; k < listSize; k++) {
                                CartListBean.GoodsBean goodsBean = goodsBeanList.getList().get(k);
                                if (goodsBean.getCart_id().equals(cartId)) {
                                    Global.cartnum = Global.cartnum - (Integer.valueOf(tvGoodsNum.getText().toString()));
                                    goodsBeanList.getList().remove(goodsBean);
                                    // After a removal the next line has shifted into index k, so k
                                    // and listSize are decremented to avoid skipping it.
                                    k--;
                                    listSize--;
                                    Intent intent = new Intent("22");
                                    context.sendBroadcast(intent);
                                }
                            }
                        }
                        // This checks the number of goods groups, not lines. The break ends the
                        // store loop right after an empty store is removed.
                        if (cartListBean.getGoods().size() == 0) {
                            Global.cartListBeanArrayList.remove(cartListBean);
                            break;
                        }
                    }
                    loadCartData();
                } else {
                    HashMap<String, String> requestParmms = new HashMap<>();
                    requestParmms.put("key", application.getLoginKey());
                    requestParmms.put("cart_id", cartId);

                    // The loading indicator stays up until the delete response arrives.
                    showLoading();
                    RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_del", requestParmms, application, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            dismissLoading();
                            final String json = data.getJson();

                            // On success it reloads the cart, broadcasts action "22" and confirms
                            // with a message.
                            if (data.getCode() == 200) {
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
     * cartId is comma-joined, e.g. "12,15,". String.split drops the trailing empty piece, giving
     * ["12","15"]. Global.cartnum is reduced by goodsNum once for each store visited.
     */
    private void delallCartGoods(final String cartId, final int goodsNum) {
        // Same confirm-then-delete flow as delCartGoods, but for a comma-joined list of ids. The
        // logged-in branch uses the batch delete request.
        delNCDialog = new NCDialog(getActivity());
        delNCDialog.setText1("确认删除?");
        delNCDialog.setOnDialogConfirm(new INCOnDialogConfirm() {
            @Override
            public void onDialogConfirm() {
                if (StringUtils.isEmpty(application.getLoginKey())) {
                    //用本地的cartId删除购物车
                    String[] split = cartId.split(",");
                    for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                        CartListBean cartListBean = Global.cartListBeanArrayList.get(i);
                        for (int a = 0; a < cartListBean.getGoods().size(); a++) {
                            CartListBean.GoodsBeanList goodsBeanList = cartListBean.getGoods().get(a);
                            int listSize = goodsBeanList.getList().size();
                            for (int k = 0; k < listSize; k++) {
                                CartListBean.GoodsBean goodsBean = goodsBeanList.getList().get(k);
                                // Each line is checked against every id in split. After a removal
                                // the loop indexes shift in the same way as in delCartGoods.
                                for (int tt = 0; tt < split.length; tt++) {
                                    if (goodsBean.getCart_id().equals(split[tt].toString())) {
                                        goodsBeanList.getList().remove(goodsBean);
                                        k--;
                                        listSize--;
                                    }
                                }
                            }
                        }
                        Global.cartnum = Global.cartnum - goodsNum;
                        Intent intent = new Intent("22");
                        context.sendBroadcast(intent);
                        // Only the first store left without groups is removed, because the break
                        // ends the loop.
                        if (cartListBean.getGoods().size() == 0) {
                            Global.cartListBeanArrayList.remove(cartListBean);
                            break;
                        }
                    }
                    loadCartData();
                } else {
                    HashMap<String, String> requestParmms = new HashMap<>();
                    requestParmms.put("key", application.getLoginKey());
                    requestParmms.put("cart_id", cartId);

                    // The comma-joined ids are sent unchanged, trailing comma included.
                    RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_del_batch", requestParmms, application, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            final String json = data.getJson();

                            if (data.getCode() == 200) {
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
     * Asks the server to set the quantity to the shown count plus or minus one. An empty msg in
     * the reply means success and updates the item and totals. A non-empty msg opens a dialog to
     * keep the server's new values or send the old count back.
     */
    private void changeCartGoodsQuantity(final String cartId, final String store_id, final String business_id, final TextView tvNum, final TextView tvGoodsPrice, String type, String promoType) {
        showLoading();
        // The current count is read from the row's text, so that text must be an integer.
        int count = Integer.valueOf(tvNum.getText().toString());
        if (type.equals("add")) {
            count++;
        } else {
            count--;
        }
        // A count of 0 or less sends nothing. For example, showing 1 and pressing minus gives 0
        // and just dismisses the loading indicator.
        if (count <= 0) {
            dismissLoading();
            return;
        }
        final String quantity = String.valueOf(count); //求输入的数量;
        // Captured before any response, so the cancel path can send back the count that was on
        // screen.
        final String previousQuantity = tvNum.getText().toString();
        final HashMap<String, String> requestParmms = new HashMap<>();
        requestParmms.put("key", application.getLoginKey());
        requestParmms.put("cart_id", cartId);
        requestParmms.put("quantity", quantity);
        requestParmms.put("client", "app");
        requestParmms.put("promo_type", promoType);
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_edit_quantity", requestParmms, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                final String json = data.getJson();

                if (data.getCode() == 200) {
                    try {
                        final JSONObject jsonObject = new JSONObject(json);
                        String msg = jsonObject.optString("msg");
                        // An empty msg means the change was applied without a notice.
                        if (ShopHelper.isEmpty(msg)) {
                            String goods_price = jsonObject.optString("goods_price");
                            String quantity = jsonObject.optString("quantity");
                            String total_price = jsonObject.optString("total_price");
                            CartGoodsItem cartGoodsItem = cartGoods.get(cartId);
                            // The stored strings are replaced with the server's values, and all
                            // later totals parse them.
                            cartGoodsItem.setGoodsNum(quantity);
                            cartGoodsItem.setGoodsPrice(goods_price);
                            cartGoodsItem.setGoodsTotal(total_price);
                            // goods_price from the response must parse as a double, because the
                            // row price is shown to two decimals.
                            tvGoodsPrice.setText(ShopHelper.getSymbol() + String.format("%.2f", Double.parseDouble(goods_price)));
                            tvNum.setText(quantity);
                            setCartTotal(store_id, business_id);
                            Intent intent = new Intent("22");
                            application.sendBroadcast(intent);
                        } else {
                            MessagePerformDialog.showDialog(getActivity(), msg, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // previousQuantity is the count shown when the request was
                                    // made, not the server's value. Showing 3 and pressing add
                                    // requests 4, so cancelling sends 3 back. The response to that
                                    // call is ignored and the row keeps its old text.
                                    requestParmms.put("quantity", previousQuantity);
                                    RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_edit_quantity", requestParmms, new RemoteDataHandler.Callback() {
                                        @Override
                                        public void dataLoaded(ResponseData data) {

                                        }
                                    });
                                }
                            }, new View.OnClickListener() {
                                // Confirming applies the response values the same way as the
                                // success path, then broadcasts action "22" from the activity.
                                @Override
                                public void onClick(View v) {
                                    String goods_price = jsonObject.optString("goods_price");
                                    String quantity = jsonObject.optString("quantity");
                                    String total_price = jsonObject.optString("total_price");
                                    CartGoodsItem cartGoodsItem = cartGoods.get(cartId);
                                    cartGoodsItem.setGoodsNum(quantity);
                                    cartGoodsItem.setGoodsPrice(goods_price);
                                    cartGoodsItem.setGoodsTotal(total_price);
                                    tvGoodsPrice.setText(ShopHelper.getSymbol() + String.format("%.2f", Double.parseDouble(goods_price)));
                                    tvNum.setText(quantity);
                                    setCartTotal(store_id, business_id);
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
                // Runs after both branches, including a JSONException, because the catch does not
                // return.
                dismissLoading();
            }
        });
    }

    /**
     * Sums price times quantity over the selected lines and writes the grand total to tvSum, which
     * triggers the shortfall check. For example, 12.5×2 plus 3×1 gives 28.0 and 3 pieces.
     */
    private void setCartTotal(String type) {
        if (!type.equals("allClicked")) {
            updateSelectAll();
        }
        double allCount = 0d;
        carlsitall = 0;
        for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
            CartGoodsItem cartGoodsItem = entry.getValue();
            if (cartGoodsItem.getCheckBtn().isSelected()) {
                allCount += Double.valueOf(cartGoodsItem.getGoodsPrice()) * Integer.valueOf(cartGoodsItem.getGoodsNum());
                carlsitall = carlsitall + Integer.valueOf(cartGoodsItem.getGoodsNum());
            }
        }
        tvSum.setText(ShopHelper.getSymbol() + ShopHelper.getPriceString(allCount));
    }

    /**
     * Same grand total as the other overload, and it also writes one store's selected subtotal to
     * its tagged label. A line counts for the store only when both store_id and store_business_id
     * match.
     */
    private void setCartTotal(String store_id, String business_id) {
        updateSelectAll();
        carlsitall = 0;
        double allCount = 0d;
        double storeCount = 0d;
        for (Map.Entry<String, CartGoodsItem> entry : cartGoods.entrySet()) {
            CartGoodsItem cartGoodsItem = entry.getValue();
            if (cartGoodsItem.getCheckBtn().isSelected()) {
                if (cartGoodsItem.getStore_id().equals(store_id) && cartGoodsItem.getStore_business_id().equals(business_id)) {
                    storeCount += Double.valueOf(cartGoodsItem.getGoodsPrice()) * Integer.valueOf(cartGoodsItem.getGoodsNum());
                }
                allCount += Double.valueOf(cartGoodsItem.getGoodsPrice()) * Integer.valueOf(cartGoodsItem.getGoodsNum());
                carlsitall = carlsitall + Integer.valueOf(cartGoodsItem.getGoodsNum());
            }
        }
        // A null result means no label carries that tag, and the store label is then left alone.
        TextView stroeTotal = llCartList.findViewWithTag("stroeTotal" + store_id + "-" + business_id);
        if (stroeTotal != null)
            stroeTotal.setText(ShopHelper.getSymbol() + String.format("%.2f", storeCount));
        tvSum.setText(ShopHelper.getSymbol() + ShopHelper.getPriceString(allCount));
    }

    /**
     * The sum of a store's on-sale lines at their current quantities.
     */
    private double onSaleTotal(List<String> cartIds) {
        double total = 0d;
        for (String key : cartIds) {
            CartGoodsItem goodsItem = cartGoods.get(key);
            // Every id in cartIds must be in cartGoods, because get returns null for an unknown
            // id.
            if (!"unsale".equals(goodsItem.checkBtn.getTag()))
                total += Double.parseDouble(goodsItem.getGoodsPrice()) * Integer.parseInt(goodsItem.getGoodsNum());
        }
        return total;
    }

    /**
     * One buyable cart line. Price and quantity are kept as strings and parsed each time a total
     * is computed, and the selection state lives on checkBtn, not in a field.
     */
    class CartGoodsItem {
        private String store_id;
        private String store_business_id;
        /**
         * Set once when the row is built, from goods_selltime compared with the current time.
         */
        boolean istone;
        private String goodsPrice;
        private String goodsNum;
        private String goodsTotal;
        private String crossType;
        /**
         * The row's own select button. Its selected state and its "unsale" tag are what every
         * total and selection rule reads.
         */
        private ImageButton checkBtn;
        private String is_huangdao;
        String goodsId;


        public CartGoodsItem(String goodsPrice, String goodsNum, String goodsTotal,
                             String crossType, ImageButton checkBtn, String is_huangdao, String goodsId) {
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

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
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
     * Cancels every pre-sale countdown before the views go away, so no tick touches a destroyed
     * row.
     */
    @Override
    public void onDestroyView() {
        commentHandler.removeCallbacksAndMessages(saleToken);
        super.onDestroyView();
    }


    /**
     * 收到 sync 消息时重新拉取数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String command) {
        // Any other command is ignored. command must not be null, because equals is called on it.
        if (command.equals("sync")) {
            loadCartData();
            Log.i("transform", "sync");
        }

    }

    /**
     * 在发生向左或者向右滑动的时候，需要手动将其他没有复位的item复位
     *
     * @param isRight true表示向用户视角的左滑， 菜单会弹出
     */
    @Override
    public void onDirectionJudged(SwipeLinearLayout sll, boolean isRight) {
        // When isRight is false every listed row collapses. Otherwise every row except sll
        // collapses, so only the swiped row stays open.
        if (!isRight) {
            for (SwipeLinearLayout swipeLinearLayout : swipeLinearLayouts) {
                if (swipeLinearLayout == null)
                    continue;

                swipeLinearLayout.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
            }
        } else {
            for (SwipeLinearLayout swipeLinearLayout : swipeLinearLayouts) {
                if (swipeLinearLayout == null)
                    continue;
                if (swipeLinearLayout.equals(sll))
                    continue;

                swipeLinearLayout.scrollAuto(SwipeLinearLayout.DIRECTION_SHRINK);
            }
        }
    }

    /**
     * Sets the first occurrence of content in text to size in dip, because the second
     * AbsoluteSizeSpan argument is true. content must occur in text.
     */
    private SpannableString getSizeString(String text, String content, float size) {
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(content);
        spannableString.setSpan(new AbsoluteSizeSpan((int) size, true), start,
                start + content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Embeds the resource id as the img source in the HTML. The ImageGetter parses that source
     * back into an int and loads the drawable at its intrinsic size, before the text.
     */
    public void getdrawable(final int id, String text, TextView textView) {
        CharSequence charSequence = Html.fromHtml("<img src='" + id + "'/> " + text, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = context.getResources().getDrawable(Integer.parseInt(source));
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }
                }
                , null);
        textView.setText(charSequence);
    }

}
