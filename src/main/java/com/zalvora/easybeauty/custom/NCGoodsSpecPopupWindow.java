/*
 * Builds a full-screen floating panel where a shopper picks spec values and a quantity for one
 * goods item, then adds it to a cart, to a gift-bag list or goes to checkout. The constructor
 * wires the views and click handlers and reads group-buy and gift-bag data from the GoodsInfoBean.
 * setGoodsInfo then fills in the goods id, stock, price and labels, and setSpecInfo builds the
 * spec chips whose clicks resolve a new goods id. The handlers share goodsId, goodsLimit,
 * isSelected and quantityView, so setGoodsInfo must run before any button is tapped. A logged-out
 * cart add edits the static lists in Global directly, while a logged-in one posts to the server
 * and then recounts the cart.
 */
package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.CartListBean;
import com.zalvora.easybeauty.bean.Spec;
import com.zalvora.easybeauty.bean.goods.info.GoodsInfoBean;
import com.zalvora.easybeauty.common.Constants;
import com.zalvora.easybeauty.common.Global;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.StringUtils;
import com.zalvora.easybeauty.common.T;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnNumModify;
import com.zalvora.easybeauty.ncinterface.INCOnStringModify;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.zalvora.easybeauty.ui.type.VBuyStep1Activity;
import com.base.zalvora.widget.BYQuantityView;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup for choosing specs and quantity; every buy or cart path reads the goods id chosen here and
 * the quantity from quantityView.
 */
public class NCGoodsSpecPopupWindow extends BaseFullScreenFloat {

    /**
     * Chosen value ids, rebuilt on each chip click and sorted ascending so the joined key does not
     * depend on the order in which types were picked.
     */
    private int[] specListSort;
    /**
     * Stock count parsed in setGoodsInfo; stays 0 until then, so before that call any positive
     * quantity is reported as out of stock.
     */
    private int goodsLimit;
    /**
     * Id of the goods that buy and addCart act on; set by setGoodsInfo and replaced each time a
     * chip click resolves a spec combination.
     */
    private String goodsId;
    private String ifCart;
    /**
     * Passed through to both checkout screens as is_fcode.
     */
    private String isFcode;
    /**
     * Compared with "1" in buy to choose the virtual checkout, so it must be set by setGoodsInfo
     * before buy runs.
     */
    private String isVirtual;
    /**
     * Quantity passed to setGoodsInfo; addToGitList sends this value, not the current quantityView
     * value, to addCart.
     */
    private int goodsNum;
    private Context context;
    /**
     * Sent to checkout as g_crosstype.
     */
    private String crosstype;
    private String mPpintuan_goods_price;
    private String mPpintuan_price;
    private String mPpintuan_min_num;
    /**
     * When this equals "1", the panel runs in group-buy mode: the buttons show the group prices,
     * and the cart button checks stock and login before calling addCart.
     */
    private String mPpintuan_promotion;

    /**
     * Maps each spec value id to its chip view across all spec types, so a click can reset and
     * re-mark every chip; the key is the value id alone.
     */
    private HashMap<String, View> viewsSpec = new HashMap();

    /**
     * Maps a spec type id to the value id chosen for it, so each type holds at most one choice.
     */
    private HashMap<String, Integer> chosenValueIds = new HashMap<>();
    /**
     * Starts true and turns false only when a clicked combination has no entry in the goods-spec
     * map; buy and the cart button refuse to proceed while it is false.
     */
    private boolean isSelected = true;

    private Gson gson = new Gson();

    /**
     * Chooses which group-buy price is shown: the single-item price when true, the group price
     * when false.
     */
    boolean fromCart = false;

    /**
     * Image url copied into locally built cart entries when the user is logged out.
     */
    private String goodsImage;
    private String storeId;
    private String storeName;
    private MainApplication myApplication;
    private INCOnNumModify incOnNumModify;
    private INCOnStringModify incOnStringModify;
    private String weightID;
    private String storeMemberId;
    private String storeMemberName;
    private String placeID;
    private View popupView;
    private Button closeButn;
    private ImageView ivGoodsImage;
    private TextView tvGoodsName;
    private TextView buyNumber;
    private TextView tbGoodsId;
    private TextView tvGoodsPrice;
    private TextView tvGoodsStorng;
    private LinearLayout llGoodsSpec;
    private TextView imID;
    private  TextView showCartLayoutID;
    private Button buyStepID;
    private Button addCartID;

    /**
     * Sent to the non-virtual checkout as invite_code.
     */
    String invite_code;

    /**
     * Switches the button labels and success messages to the requirement-list wording and is
     * passed to the non-virtual checkout.
     */
    boolean isPrescription;

    /**
     * Builds the panel for one goods item: it stores the callbacks and store details, copies the
     * group-buy fields, looks up the views in the content view and attaches the handlers. It sets
     * the quantity rules from the restricted or promotion minimum number and, in group-buy mode,
     * replaces the button labels with the two prices.
     */
    public NCGoodsSpecPopupWindow(Context context, INCOnNumModify incOnNumModify, INCOnStringModify incOnStringModify,
                                  String storeMemberId, String storeMemberName, String storeId, String storeName, GoodsInfoBean goodsInfoBean) {
        super(context);
        this.goodsInfoBean = goodsInfoBean;
        this.context = context;
        this.incOnNumModify = incOnNumModify;
        this.incOnStringModify = incOnStringModify;
        this.storeMemberId = storeMemberId;
        this.storeMemberName = storeMemberName;
        this.storeId = storeId;
        this.storeName = storeName;
        crosstype=goodsInfoBean.getGoods_crosstype();
        mPpintuan_goods_price = goodsInfoBean.getPintuan_goods_price();
        mPpintuan_price = goodsInfoBean.getPintuan_price();
        mPpintuan_min_num = goodsInfoBean.getPintuan_min_num();
        mPpintuan_promotion = goodsInfoBean.getPintuan_promotion();

        // The application object supplies the login key that decides between the local and the
        // server cart paths.
        myApplication = ((MainApplication)context.getApplicationContext());
        popupView = getContentView();
        addToGitList = popupView.findViewById(R.id.addToGitList);
        menuLayout = popupView.findViewById(R.id.menuLayout);
        // The gift-bag button shares buy and addCart with the normal buttons through addToGitList.
        addToGitList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToGitList();
            }
        });
        popupView.findViewById(R.id.v_line2).setVisibility(View.GONE);
        popupView.findViewById(R.id.flBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePoperWindow();
            }
        });

        closeButn = popupView.findViewById(R.id.colse_butn);
        closeButn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePoperWindow();
            }
        });
        scroll_view = popupView.findViewById(R.id.scroll_view);
        ivGoodsImage = (ImageView) popupView.findViewById(R.id.ivGoodsImage);
        tvGoodsName = (TextView) popupView.findViewById(R.id.tvGoodsName);
        buyNumber = popupView.findViewById(R.id.buyNumber);
        quantityView = popupView.findViewById(R.id.llll);
        String prefix = "";
        String restrictedNum = "";
        // The purchase-limit suffix is built only when a restricted number is present; otherwise
        // prefix stays empty, and the gift-bag branch below uses that to choose the plain label.
        if(!ShopHelper.isEmpty(goodsInfoBean.getRestricted_number())) {
            prefix = "(限购";
            restrictedNum = goodsInfoBean.getRestricted_number() + "件)";
        }
        // Worked case: a restricted number of "3" gives "购买数量 (限购3件)". The part "(限购3件)" starts at
        // index 5 and is 6 characters long, so the span covers indices 5 to 11.
        String value = "购买数量 " + (prefix + restrictedNum);
        if (goodsInfoBean.getIs_upgrade_giftbag() == 1) {
            if (ShopHelper.isEmpty(prefix)) {
                buyNumber.setText("购买数量");
            }else {
                buyNumber.setText( getNumberSpan(value, (prefix  + restrictedNum)));
                // The restricted number must parse as an integer here, or the constructor throws;
                // this is the only place the limit reaches quantityView.
                quantityView.setLimit(Integer.parseInt(goodsInfoBean.getRestricted_number()));
            }
            // An upgrade type of 1 makes the gift-bag button start checkout (see addToGitList), so
            // it is labelled as a buy action; any other type adds to the gift-bag list.
            if (goodsInfoBean.getUpgrade_type() == 1) {
                if (goodsInfoBean.getBuy_after_member_grade() == 2) {
                    addToGitList.setText("立即购买");
                } else {
                    addToGitList.setText("立即购买");
                }
            } else {
                addToGitList.setText("加入礼包清单");
            }
        }else{
            buyNumber.setText("购买数量");
            // For non-gift goods, a promotion minimum above zero becomes both the lowest allowed
            // quantity and the starting quantity; for example, "2" starts the counter at 2 and
            // blocks going lower. A missing or non-numeric value is caught and leaves the counter
            // unchanged.
            try {
                int promotion_min_num = Integer.parseInt(goodsInfoBean.getPromotion_min_num());
                if (promotion_min_num > 0) {
                    quantityView.setMinLimit(promotion_min_num);
                    quantityView.setStaticQuantity(promotion_min_num);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        tbGoodsId = (TextView) popupView.findViewById(R.id.tbGoodsId);
        tvGoodsPrice = (TextView) popupView.findViewById(R.id.tvGoodsPrice);
        tvGoodsStorng = (TextView) popupView.findViewById(R.id.tvGoodsStrong);
        addLayout = popupView.findViewById(R.id.addLayout);
        gitBagView = popupView.findViewById(R.id.gitBagView);
        llGoodsSpec = (LinearLayout) popupView.findViewById(R.id.llGoodsSpec);
        imID = (TextView) this.popupView.findViewById(R.id.imID);
        imID.setVisibility(View.GONE);
        showCartLayoutID = (TextView) popupView.findViewById(R.id.showCartLayoutID);
        showCartLayoutID.setVisibility(View.GONE);
        showCartLayoutID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a broadcast with action "3" through the application and then opens the
                // main screen.
                Intent intent = new Intent(context, MainFragmentManager.class);
                myApplication.sendBroadcast(new Intent("3"));
                context.startActivity(intent);
            }
        });

        // 如果商品库存不足
        buyStepID = (Button) this.popupView.findViewById(R.id.buyStepID);
        buyStepID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsLimit comes from setGoodsInfo; the popup closes after buy() even when buy
                // stops early on the per-order limit or the login check.
                if (quantityView.getQuantity() > goodsLimit) {
                    T.showShort(context, "库存不足，请重新选择");
                } else {
                    buy();
                    closePoperWindow();
                }
            }
        });
        addCartID = (Button) this.popupView.findViewById(R.id.addCartID);
        addCartID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Group-buy mode: stock is checked first, then login and spec completeness, and
                // the popup closes whether or not the add happened.
                if ("1".equals(mPpintuan_promotion)) {
                    if (quantityView.getQuantity() > goodsLimit) {
                        T.showShort(context, "库存不足，请重新选择");
                    } else {
                        if (ShopHelper.isLogin(context, myApplication.getLoginKey())) {
                            if (isSelected) {
                                addCart(context, myApplication, goodsId, quantityView.getQuantityString(), goodsInfoBean.getPromo_flag());
                            } else {
                                ShopHelper.showMessage(context, "请选择完整的规格");
                            }
                        }
                        closePoperWindow();
                    }
                } else {
                    if (isSelected) {
                        // An empty login key selects the local cart, kept entirely in Global, with
                        // no server call.
                        if (StringUtils.isEmpty(myApplication.getLoginKey())) {
                            if (isPrescription) {
                                ShopHelper.showMessage(context, "加入需求清单成功");
                            } else {
                                ShopHelper.showMessage(context, "添加购物车成功");
                            }
                            // The badge count grows by the chosen quantity; for example, 4 in the
                            // cart plus 2 gives 6.
                            Global.cartnum = Global.cartnum + quantityView.getQuantity();
                            Message message = new Message();

                            message.what = 1;
                            message.obj = Global.cartnum + "";
                            closePoperWindow();
                            Intent intent = new Intent("22");
                            context.sendBroadcast(intent);
                            // Appends an "id,quantity|" record; goods 100 with quantity 2 adds
                            // "100,2|" to the existing string.
                            StringBuffer sb = new StringBuffer(Global.cartlist);
                            sb.append(goodsId + "," + quantityView.getQuantity() + "|");
                            Global.cartlist = sb.substring(0, sb.length());
                            CartListBean.GoodsBean goodsBean = new CartListBean.GoodsBean();
                            goodsBean.setGoods_image_url(goodsImage);
                            goodsBean.setGoods_id(goodsId);
                            // Drops the first character of the shown price, which setGoodsInfo
                            // prefixes with the currency symbol; for example, "¥59.00" becomes
                            // "59.00".
                            goodsBean.setGoods_price(tvGoodsPrice.getText().toString().substring(1, tvGoodsPrice.getText().toString().length()) + "");
                            goodsBean.setGoods_num(quantityView.getQuantity() + "");
                            goodsBean.setGoods_name(tvGoodsName.getText().toString());
                            goodsBean.setStore_name(storeName);
                            goodsBean.setStore_id(storeId);
                            // Local entries use the goods id followed by "1" as their cart id.
                            goodsBean.setCart_id(goodsId + "1");
                            goodsBean.setGoods_total(tvGoodsPrice.getText().toString().substring(1, tvGoodsPrice.getText().toString().length()) + "");
                            goodsBean.setGoods_spec("");
                            // Looks through stores, then goods groups, then items for the same
                            // goods id and adds the new quantity to a match; for example, a stored
                            // "2" plus a new "3" gives "5". Both quantities must be numeric
                            // strings.
                            boolean alreadyInCart = false;
                            for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                                CartListBean cartListBean = Global.cartListBeanArrayList.get(i);
                                CartListBean.GoodsBeanList goodsBeanList = null;
                                for (int j = 0; j < cartListBean.getGoods().size(); j++) {
                                    goodsBeanList = cartListBean.getGoods().get(j);
                                    int len = goodsBeanList.getList().size();
                                    for (int k = 0; k < len; k++) {
                                        CartListBean.GoodsBean item = goodsBeanList.getList().get(k);
                                        if (goodsId.equals(item.getGoods_id())) {
                                            item.setGoods_num((Integer.valueOf(item.getGoods_num()).intValue() + Integer.valueOf(goodsBean.getGoods_num()).intValue()) + "");
                                            alreadyInCart = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // With no match, the item goes in as a new one-item group under the
                            // store with the same id, or under a new store entry when none exists.
                            if (!alreadyInCart) {
                                boolean hasStoreID = false;
                                List<CartListBean.GoodsBean> goodlist = new ArrayList<>();
                                goodlist.add(goodsBean);
                                for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                                    CartListBean cartListBean = Global.cartListBeanArrayList.get(i);
                                    if (cartListBean.getStore_id().equals(storeId)) {
                                        hasStoreID = true;
                                        CartListBean.GoodsBeanList list = new CartListBean.GoodsBeanList();
                                        list.setList(goodlist);
                                        List<CartListBean.GoodsBeanList> goodsBeanLists = new ArrayList<>();
                                        goodsBeanLists.add(list);
                                        Global.cartListBeanArrayList.get(i).getGoods().addAll(goodsBeanLists);
                                        break;
                                    }
                                }
                                if (!hasStoreID) {
                                    CartListBean cartListBean = new CartListBean();
                                    cartListBean.setStore_id(storeId);
                                    cartListBean.setStore_name(storeName);
                                    CartListBean.GoodsBeanList list = new CartListBean.GoodsBeanList();
                                    list.setList(goodlist);
                                    List<CartListBean.GoodsBeanList> goodsBeanLists = new ArrayList<>();
                                    goodsBeanLists.add(list);
                                    cartListBean.setGoods(goodsBeanLists);
                                    Global.cartListBeanArrayList.add(cartListBean);
                                }
                            }
                            ShopHelper.addCartTrack(goodsId, quantityView.getQuantityString() + "");
                        } else {
                            // A logged-in user goes through the server in addCart, which uses the
                            // current quantity and the goods' promotion flag.
                            addCart(context, myApplication, goodsId, quantityView.getQuantityString(), goodsInfoBean.getPromo_flag());
                        }
                    } else {
                        ShopHelper.showMessage(context, "请选择完整的规格");
                    }
                }
            }
        });
        // Group-buy labels: the cart button shows the single-item price and the buy button shows
        // the group price.
        if ("1".equals(mPpintuan_promotion)) {
            imID.setVisibility(View.GONE);
            showCartLayoutID.setVisibility(View.GONE);
            addCartID.setText("¥ "+mPpintuan_goods_price+"  单独购买");
            buyStepID.setText("¥ "+mPpintuan_price+"  开团");
            addCartID.setBackgroundResource(R.color.cl_f6b5cb);
            buyStepID.setBackgroundResource(R.color.cl_f03c79);
        }
    }

    /**
     * addToGitList is the gift-bag action button; setGoodsInfo shows it in place of menuLayout
     * only for gift-bag goods.
     */
    LinearLayout addLayout;
    /**
     * Badge naming the gift-bag kind; setGoodsInfo activates it except for buy-after member grade
     * 2.
     */
    TextView gitBagView;
    TextView addToGitList;
    View menuLayout;
    /**
     * Counter whose value every buy and cart path reads; its limits come from the constructor and
     * its change callback from setGoodsInfo.
     */
    BYQuantityView quantityView;
    /**
     * Colours and shrinks the first occurrence of part inside value. part must occur in value, because
     * indexOf returns -1 otherwise and setSpan then rejects the range.
     */
    private SpannableString getNumberSpan(String value, String part) {
        SpannableString spannableString = new SpannableString(value);
        int start = value.indexOf(part);
        spannableString.setSpan(new ForegroundColorSpan(0xFF9A9A9A), start, start + part.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), start, start + part.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    ScrollView scroll_view;
    /*加入购物车*/
    public void addCart(final Context context, final MainApplication myApplication, final String goodsId, final String goodsNum, String promoFlag) {
        // The login check reads the key from MainApplication.getInstance(), not from the
        // myApplication argument, which only supplies the key for the server request.
        if (ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {
            if (goodsInfoBean.getIs_upgrade_giftbag() == 1) {
                ShopHelper.showMessage(context, "加入礼包清单成功");
            } else if (isPrescription) {
                ShopHelper.showMessage(context, "加入需求清单成功");
            } else {
                ShopHelper.showMessage(context, "添加购物车成功");
            }
            Global.cartnum = Global.cartnum + quantityView.getQuantity();
            Message message = new Message();

            message.what = 1;
            message.obj = Global.cartnum + "";
            closePoperWindow();
            Intent intent = new Intent("22");
            context.sendBroadcast(intent);
            StringBuffer sb = new StringBuffer(Global.cartlist);
            sb.append(goodsId + "," + quantityView.getQuantity() + "|");
            Global.cartlist = sb.substring(0, sb.length());
            CartListBean.GoodsBean goodsBean = new CartListBean.GoodsBean();
            goodsBean.setGoods_image_url(goodsImage);
            goodsBean.setGoods_id(goodsId);
            goodsBean.setGoods_price(tvGoodsPrice.getText().toString().substring(1, tvGoodsPrice.getText().toString().length()) + "");
            // Here the stored count is the quantity string, while the cart button stores the int
            // converted to a string; both must parse as an integer in the merge below.
            goodsBean.setGoods_num(quantityView.getQuantityString() + "");
            goodsBean.setGoods_name(tvGoodsName.getText().toString());
            goodsBean.setStore_name(storeName);
            goodsBean.setStore_id(storeId);
            goodsBean.setCart_id(goodsId + "1");
            goodsBean.setGoods_total(tvGoodsPrice.getText().toString().substring(1, tvGoodsPrice.getText().toString().length()) + "");
            goodsBean.setGoods_spec("");
            boolean alreadyInCart = false;
            for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                CartListBean cartListBean = Global.cartListBeanArrayList.get(i);
                CartListBean.GoodsBeanList goodsBeanList = null;
                for (int j = 0; j < cartListBean.getGoods().size(); j++) {
                    goodsBeanList = cartListBean.getGoods().get(j);
                    int len = goodsBeanList.getList().size();
                    for (int k = 0; k < len; k++) {
                        CartListBean.GoodsBean item = goodsBeanList.getList().get(k);
                        if (goodsId.equals(item.getGoods_id())) {
                            item.setGoods_num((Integer.valueOf(item.getGoods_num()).intValue() + Integer.valueOf(goodsBean.getGoods_num()).intValue()) + "");
                            alreadyInCart = true;
                            break;
                        }
                    }
                }
            }
            if (!alreadyInCart) {
                boolean hasStoreID = false;
                List<CartListBean.GoodsBean> goodlist = new ArrayList<>();
                goodlist.add(goodsBean);
                for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                    CartListBean cartListBean = Global.cartListBeanArrayList.get(i);
                    if (cartListBean.getStore_id().equals(storeId)) {
                        hasStoreID = true;
                        CartListBean.GoodsBeanList list = new CartListBean.GoodsBeanList();
                        list.setList(goodlist);
                        List<CartListBean.GoodsBeanList> goodsBeanLists = new ArrayList<>();
                        goodsBeanLists.add(list);
                        Global.cartListBeanArrayList.get(i).getGoods().addAll(goodsBeanLists);
                        break;
                    }
                }
                if (!hasStoreID) {
                    CartListBean cartListBean = new CartListBean();
                    cartListBean.setStore_id(storeId);
                    cartListBean.setStore_name(storeName);
                    CartListBean.GoodsBeanList list = new CartListBean.GoodsBeanList();
                    list.setList(goodlist);
                    List<CartListBean.GoodsBeanList> goodsBeanLists = new ArrayList<>();
                    goodsBeanLists.add(list);
                    cartListBean.setGoods(goodsBeanLists);
                    Global.cartListBeanArrayList.add(cartListBean);
                }
            }
            ShopHelper.addCartTrack(goodsId, quantityView.getQuantityString() + "");
        } else {
            // The request carries the goods id, login key, quantity and promotion flag.
            HashMap<String, String> params = new HashMap<>();
            params.put("goods_id", goodsId);
            params.put("key", myApplication.getLoginKey());
            params.put("quantity", goodsNum);
            params.put("promo_flag", promoFlag);

            // The reply arrives later: on code 200 it shows the matching success message, recounts
            // the cart, broadcasts "22", closes the popup and records the add. Any other code
            // shows the server error and leaves the popup open.
            RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_add",
                    params, myApplication, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            String json = data.getJson();
                            if (data.getCode() == 200) {
                                if (goodsInfoBean.getIs_upgrade_giftbag() == 1) {
                                    ShopHelper.showMessage(context, "加入礼包清单成功");
                                } else if (isPrescription){
                                    ShopHelper.showMessage(context, "加入需求清单成功");
                                } else {
                                    ShopHelper.showMessage(context, "添加购物车成功");
                                }
                                setCartNumShow();
                                Intent intent = new Intent("22");
                                context.sendBroadcast(intent);
                                closePoperWindow();
                                ShopHelper.addCartTrack(goodsId, goodsNum);
                            } else {
                                ShopHelper.showApiError(context, json);
                            }
                        }
                    });
        }
    }

    /**
     * Starts checkout for the current goods id and quantity after three checks: the per-order
     * limit, login and a complete spec choice.
     */
    public void buy() {
        int num = quantityView.getQuantity();
        // An order limit of 0 or less means no limit; with a limit of 2 and a quantity of 3, the
        // message is shown and nothing else happens.
        if(goodsInfoBean.getOrder_limit() > 0 && goodsInfoBean.getOrder_limit() < num) {
            ShopHelper.showMessage(context, "【" + goodsInfoBean.getGoods_name() + "】每单限购"+goodsInfoBean.getOrder_limit()+"件，若想购买更多，请另下单购买哦～");
            return;
        }
        if (ShopHelper.isLogin(context, myApplication.getLoginKey())) {
            if (isSelected) {
                // Virtual goods send the goods id as cart_id and pass the quantity separately as
                // goodscount.
                if (isVirtual.equals("1")) {
                    Intent intent = new Intent(context, VBuyStep1Activity.class);
                    intent.putExtra("is_fcode", isFcode);
                    intent.putExtra("ifcart", 0);
                    intent.putExtra("goodscount", quantityView.getQuantityString());
                    intent.putExtra("cart_id", goodsId);
                    intent.putExtra("goods_id", goodsId);
                    intent.putExtra("g_crosstype", crosstype);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BuyStep1Activity.class);
                    intent.putExtra("is_fcode", isFcode);
                    intent.putExtra("isPrescription",isPrescription);
                    intent.putExtra("invite_code", invite_code);
                    intent.putExtra("ifcart", 0);
                    // Gift-bag status and the buy-after member grade go along so checkout can
                    // treat the order as a gift bag.
                    intent.putExtra("is_bag", goodsInfoBean.getIs_upgrade_giftbag() == 1);
                    intent.putExtra("buy_after_member_grade", goodsInfoBean.getBuy_after_member_grade());
                    if ("1".equals(mPpintuan_promotion)) {
                        intent.putExtra("isGroup", "1");
                    }
                    intent.putExtra("goods_id", goodsId);
                    intent.putExtra("g_crosstype", crosstype);
                    // Physical goods encode the quantity in cart_id as "id|quantity"; goods 100
                    // with quantity 2 sends "100|2".
                    intent.putExtra("cart_id", goodsId + "|" + quantityView.getQuantity() + "");
                    context.startActivity(intent);
                }
            } else {
                ShopHelper.showMessage(context, "请选择完整的规格");
            }
        }
    }

    /**
     * Changes only the group-buy flag that the handlers and buy read later; the labels set in the
     * constructor stay as they are.
     */
    public void setmPpintuan_promotion(String mPpintuan_promotion) {
        this.mPpintuan_promotion = mPpintuan_promotion;
    }


    /*设置购物车数量*/
    public void setCartNumShow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", myApplication.getLoginKey());
        params.put("client", "app");
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_list",
                params, myApplication, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        if (data.getCode() == 200) {
                            try {
                                JSONObject answer = new JSONObject(json);
                                String cartListJson = answer.getString("cart_list");
                                // An empty string or "[]" means an empty cart, so no parsing is
                                // attempted.
                                if (cartListJson != null && !cartListJson.equals("") && !cartListJson.equals("[]")) {
                                    JSONArray stores = new JSONArray(cartListJson);
                                    int sum = 0;
                                    for (int i = 0; i < stores.length(); i++) {
                                        String goodsJson = ((JSONObject) stores.get(i)).optString("goods");
                                        JSONArray goodsGroups = new JSONArray(goodsJson);
                                        for (int j = 0; j < goodsGroups.length(); j++) {
                                            JSONArray goodsList = ((JSONObject) goodsGroups.get(j)).optJSONArray("list");
                                            int len = goodsList.length();
                                            for (int f = 0; f < len; f++) {
                                                int num = Integer.valueOf(goodsList.optJSONObject(f).optString("goods_num")).intValue();
                                                sum += num;
                                            }
                                        }
                                    }
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = String.valueOf(sum);
                                }
                            } catch (JSONException e) {
                                // A JSON parse failure only shows a message; the count is not
                                // updated.
                                ShopHelper.showMessage(context, "获取购物车数量失败");
                            }
                        }
                    }
                });
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public boolean isPrescription() {
        return isPrescription;
    }

    public void setPrescription(boolean prescription) {
        isPrescription = prescription;
    }

    /**
     * Shows the price that matches where the panel was opened: for group-buy goods, the
     * single-item price from the cart and the group price otherwise; for other goods, the
     * promotion price when present, else the regular price. It reads the bean given to the
     * constructor.
     */
    public void setFromCart(boolean fromCart){
        this.fromCart = fromCart;
        if (fromCart) {
            if (goodsInfoBean.getPintuan_info() != null) {
                tvGoodsPrice.setText(ShopHelper.getSymbol() + goodsInfoBean.getPintuan_info().getGoods_price());
            } else {
                tvGoodsPrice.setText(ShopHelper.getSymbol() + (ShopHelper.isEmpty(goodsInfoBean.getPromotion_price())?goodsInfoBean.getGoods_price():goodsInfoBean.getPromotion_price()));
            }
        }else {
            if (goodsInfoBean.getPintuan_info() != null) {
                tvGoodsPrice.setText(ShopHelper.getSymbol() + goodsInfoBean.getPintuan_info().getPintuan_price());
            } else {
                tvGoodsPrice.setText(ShopHelper.getSymbol() + (ShopHelper.isEmpty(goodsInfoBean.getPromotion_price())?goodsInfoBean.getGoods_price():goodsInfoBean.getPromotion_price()));
            }
        }
    }

    GoodsInfoBean goodsInfoBean;
    /**
     * Loads one goods item into the panel: it sets the id, stock limit, checkout flags, image,
     * name and price, puts the starting quantity in the counter, and switches between the gift-bag
     * and normal button sets. Storage must be a numeric string, or parsing it throws.
     */
    public void setGoodsInfo(final GoodsInfoBean goodsInfo, int goods_num, String image) {
        goodsId = goodsInfo.getGoods_id();
        ifCart = goodsInfo.getCart();
        goodsNum = goods_num;
        goodsLimit = Integer.parseInt(goodsInfo.getGoods_storage());
        isFcode = goodsInfo.getIs_fcode();
        isVirtual = goodsInfo.getIs_virtual();
        goodsImage = image;
        ShopHelper.loadImage(ivGoodsImage, goodsImage);
        tvGoodsName.setText(goodsInfo.getGoods_name());
        // The same price rule as setFromCart, using the fromCart value at the time of this call
        // and the goodsInfo argument.
        if (fromCart){
            if (goodsInfo.getPintuan_info() != null) {
                tvGoodsPrice.setText(ShopHelper.getSymbol() + goodsInfo.getPintuan_info().getGoods_price());
            } else {
                tvGoodsPrice.setText(ShopHelper.getSymbol() + (ShopHelper.isEmpty(goodsInfo.getPromotion_price())?goodsInfo.getGoods_price():goodsInfo.getPromotion_price()));
            }
        }else{
            if (goodsInfo.getPintuan_info() != null) {
                tvGoodsPrice.setText(ShopHelper.getSymbol() + goodsInfo.getPintuan_info().getPintuan_price());
            } else {
                tvGoodsPrice.setText(ShopHelper.getSymbol() + (ShopHelper.isEmpty(goodsInfo.getPromotion_price())?goodsInfo.getGoods_price():goodsInfo.getPromotion_price()));
            }
        }
        tbGoodsId.setText(goodsId);
        tvGoodsStorng.setText("库存:" + goodsInfo.getGoods_storage() + "件");
        // The stock text is filled in but kept hidden; stock is only enforced through goodsLimit.
        tvGoodsStorng.setVisibility(View.GONE);
        quantityView.setQuantity(goods_num);
        // The counter asks this callback before taking a new value: a monthly can-buy count above
        // zero caps the quantity, so with a cap of 5 a change to 6 returns false and is refused.
        // Accepted values are passed on to incOnNumModify when one was given.
        quantityView.setCallback(new BYQuantityView.Callback() {
            @Override
            public boolean done(int quantity) {
                if (goodsInfo.getCan_buy_count() > 0 && quantity > goodsInfo.getCan_buy_count()) {
                    ShopHelper.showMessage(context, "已达当月限购件数");
                    return false;
                }
                if(incOnNumModify != null) {
                    incOnNumModify.onModify(quantity);
                }
                return true;
            }
        });
        // isPrescription must be set before this call for these labels to match it.
        if (isPrescription) {
            buyStepID.setText("立即提交");
            addCartID.setText("加入需求清单");
        } else {
            buyStepID.setText("立即购买");
            addCartID.setText("加入购物车");
        }
        // Gift-bag goods hide the normal buy and cart menu and show the single gift-bag button and
        // badge; the badge text depends on the upgrade type and the buy-after member grade.
        if (goodsInfo.getIs_upgrade_giftbag() == 1) {
            addToGitList.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
            gitBagView.setVisibility(View.VISIBLE);
            if (goodsInfo.getUpgrade_type() == 0) {
                gitBagView.setText("VIP自选礼包");
                gitBagView.setActivated(true);
                if (goodsInfo.getBuy_after_member_grade() == 2) {
                    gitBagView.setText("VP自选礼包");
                    gitBagView.setActivated(false);
                } else {
                    gitBagView.setText("VIP自选礼包");
                    gitBagView.setActivated(true);
                }
            } else {
                if (goodsInfo.getBuy_after_member_grade() == 2) {
                    gitBagView.setText("VP精选礼包");
                    gitBagView.setActivated(false);
                } else {
                    gitBagView.setText("VIP精选礼包");
                    gitBagView.setActivated(true);
                }
            }
        } else {
            gitBagView.setVisibility(View.GONE);
            addToGitList.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one titled row of chips per spec type. specMap maps type id to type name, spec maps
     * type id to an object of value id to value name, selectedSpec's keys are value ids to
     * pre-mark, and goodsSpec maps the chosen value ids, sorted and joined with "|", to a goods
     * id.
     */
    public void setSpecInfo(final String goodsSpec, String specMap, String spec, String selectedSpec) {
        llGoodsSpec.removeAllViews();
        // The literal text "null" in either spec input means the goods has no specs, so the area
        // is left empty.
        if (specMap.equals("null") || spec.equals("null")) {
            return;
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {
                JSONObject specNames = new JSONObject(specMap);
                JSONObject valuesByType = new JSONObject(spec);
                Iterator<?> it = specNames.keys();
                while (it.hasNext()) {
                    List<Spec> specList = new ArrayList<Spec>();
                    final String specID = it.next().toString();// 获取规格类型的ID
                    String specName = specNames.getString(specID);// 根据规格类型的ID获取规格类型的名字
                    String specValues = valuesByType.getString(specID);// 根据规格类型的ID并向规格类型添加值
                    JSONObject typeValues = new JSONObject(specValues);
                    final Iterator<?> iterator = typeValues.keys();
                    // 动态加载商品规格的标题和flexboxlayout
                    LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.goods_spec_list_view, null);
                    TextView textView = (TextView) linearLayout.findViewById(R.id.specNameID);// 添加规格类型标题
                    FlexboxLayout flexboxList = (FlexboxLayout) linearLayout.findViewById(R.id.specListID);
                    textView.setText(specName);
                    Boolean isFirst = true;
                    while (iterator.hasNext()) {
                        final String valueId = iterator.next().toString();
                        String valueName = typeValues.getString(valueId);
                        final Spec valueSpec = new Spec();
                        valueSpec.setSpecID(valueId);
                        valueSpec.setSpecName(valueName);
                        specList.add(valueSpec);
                        // 加载规格值
                        LinearLayout valueItem = (LinearLayout) inflater.inflate(R.layout.spec_list_item_view, null);
                        TextView valueView = (TextView) valueItem.findViewById(R.id.specValuesID);
                        valueView.setPadding(ShopHelper.dp2px(10), ShopHelper.dp2px(5), ShopHelper.dp2px(10), ShopHelper.dp2px(5));
                        // Only the first chip in a row loses its left margin, so the row lines up
                        // with its title.
                        if (isFirst) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) valueView.getLayoutParams();
                            params.leftMargin = 0;
                            valueView.setLayoutParams(params);
                        }
                        isFirst = false;
                        valueView.setText(valueName);
                        flexboxList.addView(valueItem);
                        viewsSpec.put(valueId, valueView);
                        // selectedSpec is parsed again for each value; a value whose id is one of
                        // its keys starts marked and counts as the choice for its type. Value ids
                        // must be numeric for parseInt.
                        if (!ShopHelper.isEmpty(selectedSpec)) {
                            JSONObject selected = new JSONObject(selectedSpec);
                            Iterator<String> selectedIds = selected.keys();
                            while (selectedIds.hasNext()) {
                                if (selectedIds.next().toString().equals(valueId)) {
                                    valueView.setActivated(true);
                                    chosenValueIds.put(specID, Integer.parseInt(valueId));
                                }
                            }
                        }
                        // 添加事件
                        valueView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//点击后刷新其它的规格的值
                                chosenValueIds.put(specID, Integer.parseInt(valueId));
                                Iterator<String> viewIds = viewsSpec.keySet().iterator();
                                while (viewIds.hasNext()) {
                                    String key = viewIds.next().toString();
                                    TextView specView = (TextView) viewsSpec.get(key);
                                    specView.setActivated(false);
                                    // 根据规格id查找chosenValueIds中的value
                                    Iterator<String> specIter = chosenValueIds.keySet().iterator();
                                    // The array is rebuilt for every chip visited, so the copy
                                    // left after the loop holds all the chosen values.
                                    specListSort = new int[chosenValueIds.size()];
                                    int count = 0;
                                    while (specIter.hasNext()) {
                                        String typeId = specIter.next().toString();
                                        String value = String.valueOf(chosenValueIds.get(typeId));
                                        specListSort[count] = chosenValueIds.get(typeId);
                                        count = count + 1;
                                        if (key.equals(value)) {
                                            specView.setActivated(true);
                                        }
                                    }
                                }
                                // 对选择的规格进行排序并确定对应的商品ID
                                Arrays.sort(specListSort);
                                String joinedIds = "";
                                for (int i = 0; i < specListSort.length; i++) {
                                    joinedIds = joinedIds + "|" + specListSort[i];
                                }
                                String ids = joinedIds.replaceFirst("\\|", "");
                                try {
                                    JSONObject goodsIdsBySpec = new JSONObject(goodsSpec);
                                    // A missing key throws JSONException, which leaves goodsId
                                    // unchanged and sets isSelected to false, so buy and the cart
                                    // button report an incomplete spec until a valid combination
                                    // is clicked.
                                    goodsId = goodsIdsBySpec.getString(ids);
                                    // The resolved id is also written to Constants.goodId and
                                    // passed to incOnStringModify so other screens follow the new
                                    // goods.
                                    Constants.goodId = goodsId;
                                    incOnStringModify.onModify(goodsId);
                                    isSelected = true;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    isSelected = false;
                                }
                            }
                        });
                    }
                    llGoodsSpec.addView(linearLayout);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showPopupWindow(View v) {
        showPopupWindow();
    }

    public void closePoperWindow() {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popupwindow_goods_spec_view);
    }

    /**
     * Handles the gift-bag button. An upgrade type of 1 goes straight to checkout; otherwise it
     * adds goodsNum to the cart, closes the panel and broadcasts "22" right away, before any
     * server reply. On a successful server add, addCart broadcasts "22" again.
     */
    private void addToGitList() {
        if (goodsInfoBean.getUpgrade_type() == 1) {
            buy();
        }else {
            addCart(getContext(), MainApplication.getInstance(), goodsId, goodsNum + "", goodsInfoBean.getPromo_flag());
            dismiss();
            Intent intent = new Intent("22");
            getContext().sendBroadcast(intent);
        }
    }
}
