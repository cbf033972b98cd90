/*
 * Shows a centred dialog where a shopper picks spec values and a quantity for one product, then
 * either starts checkout or adds the product to the cart. A caller builds it with newInstance,
 * whose arguments fill the store and group-buy fields through setArguments. Once the views exist,
 * the caller calls setGoodsInfo and setSpecInfo to fill in the product, the quantity controls and
 * the spec labels. Spec label clicks update chosenValueIds, look up the matching goods id in the
 * spec map and report it through incOnStringModify, while the plus and minus controls report the
 * count through incOnNumModify. Checkout opens BuyStep1Activity or VBuyStep1Activity; adding to
 * the cart either posts to the server for a logged-in user or, for a guest, updates the shared
 * Global cart count, cart string and cart bean list.
 */
package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.CartListBean;
import com.zalvora.easybeauty.bean.Spec;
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
 * Fields are filled in three stages: arguments in setArguments, view references in onCreateView,
 * and product data in setGoodsInfo, so later stages depend on the earlier ones having run.
 */
public class NCGoodsSpecDialog extends DialogFragment {


    RelativeLayout addLayout;
    private LinearLayout llGoodsSpec;
    private ImageView ivGoodsImage;
    private TextView tvGoodsName;
    private TextView tvGoodsPrice;
    private TextView tvGoodsStorng;
    private TextView tbGoodsId;
    private TextView imID;
    private Button buyStepID;
    private Button addCartID;
    private Button closeButn;

    /**
     * Passed through unchanged to checkout as the is_fcode extra.
     */
    private String isFcode;

    private TextView tvAppCommonCount;
    private TextView btnAppCommonAdd;
    private TextView btnAppCommonMinus;
    private String goodsId;
    private String goodsImage;
    private String storeId;
    private String storeName;
    /**
     * Initial count shown in tvAppCommonCount; the live count is always read back from that view's
     * text.
     */
    private int goodsNum;
    /**
     * Upper bound for the count, checked by the plus control, the buy button and the group-buy
     * single-purchase button.
     */
    private int goodsLimit;
    /**
     * Assigned in onCreateView, so setGoodsInfo and setSpecInfo, which use it, must run after the
     * view is created.
     */
    private Context context;
    private String ifCart;
    private INCOnNumModify incOnNumModify;
    private INCOnStringModify incOnStringModify;
    /**
     * Maps a spec value id to its label view, with one map across all categories; if two
     * categories share a value id, the later label replaces the earlier one here.
     */
    private HashMap<String, View> viewsSpec = new HashMap<>();
    /**
     * Chosen value ids sorted ascending, rebuilt on each label click and joined with "|" to form
     * the key into the spec map.
     */
    private int[] specListSort;
    /**
     * Category key to chosen value id, one entry per category; a new click in the same category
     * overwrites the previous choice.
     */
    private HashMap<String, Integer> chosenValueIds = new HashMap<>();
    /**
     * Starts true so a product with no specs can be bought without any click; becomes false after
     * a click whose combination is not a key of the spec map, which makes checkout and add-to-cart
     * show a prompt instead.
     */
    private boolean isSelected = true;
    private Gson gson = new Gson();
    private String storeMemberName;
    private String storeMemberId;
    private String placeID;
    String promo_flag;
    private MainApplication myApplication = MainApplication.getInstance();
    ScrollView scroll_view;
    /**
     * Value "1" sends checkout to VBuyStep1Activity; it is set only in setGoodsInfo and compared
     * with equals, so setGoodsInfo must run before any checkout button is pressed.
     */
    private String isVirtual;
    private TextView showCartLayoutID;
    //拼团
    private String weightID;
    private String mPpintuan_goods_price;
    private String mPpintuan_price;
    private String mPpintuan_min_num;
    /**
     * Group-buy mode is on only when this is exactly "1"; the checks use "1".equals, so a missing
     * argument (null) means normal mode.
     */
    private String mPpintuan_promotion;

    public void setIncOnNumModify(INCOnNumModify incOnNumModify) {
        this.incOnNumModify = incOnNumModify;
    }

    public void setIncOnStringModify(INCOnStringModify incOnStringModify) {
        this.incOnStringModify = incOnStringModify;
    }

    /**
     * Forwarded to checkout as the g_crosstype extra.
     */
    private String crosstype;

    @Override
    public void onStart() { //在这个方法中设置弹出框的宽高
        super.onStart();
        // The dialog is centred, given the white_80 background, and sized to a fixed share of the
        // screen width with its height following its content.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.white_80));
        DisplayMetrics dm = new DisplayMetrics();
        // 取得屏幕尺寸
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕的宽度
        int screenWidth = dm.widthPixels;
            // Width is 72% of the screen width, truncated to int: a 1080 px wide screen gives 1080
            // * 0.72 = 777.6, so 777 px.
            getDialog().getWindow().setLayout((int) (screenWidth * 0.72), WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the DialogFragment places the returned view
        // into its dialog itself.
        View view = inflater.inflate(R.layout.popupwindow_goods_spec_view,container,false);
        View v_line2 = view.findViewById(R.id.v_line2);
        v_line2.setVisibility(View.GONE);
                //创建基本View
        context = getActivity();
        //关闭按钮
        closeButn = (Button) view.findViewById(R.id.colse_butn);
        closeButn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                closePoperWindow();
            }
        });
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        //构建商品基本信息
        ivGoodsImage = (ImageView) view.findViewById(R.id.ivGoodsImage);
        tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
        tbGoodsId = (TextView) view.findViewById(R.id.tbGoodsId);
        tvGoodsPrice = (TextView) view.findViewById(R.id.tvGoodsPrice);
        tvGoodsStorng = (TextView) view.findViewById(R.id.tvGoodsStrong);
        addLayout = (RelativeLayout) view.findViewById(R.id.addLayout);
        //构建商品规格信息
        llGoodsSpec = (LinearLayout) view.findViewById(R.id.llGoodsSpec);

        //购买数量控制
        btnAppCommonAdd = (TextView) view.findViewById(R.id.btnAppCommonAdd);
        btnAppCommonMinus = (TextView) view.findViewById(R.id.btnAppCommonMinus);
        tvAppCommonCount = (TextView) view.findViewById(R.id.tvAppCommonCount);
        //im加载
        imID = (TextView) view.findViewById(R.id.imID);
        // Hidden at creation; the group-buy block further down hides it again.
        imID.setVisibility(View.GONE);
        imID.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getMember1();
            }
        });
        showCartLayoutID = (TextView) view.findViewById(R.id.showCartLayoutID);
        // Hidden at creation; when shown, clicking it broadcasts an intent with action "3" through
        // the application before opening MainFragmentManager.
        showCartLayoutID.setVisibility(View.GONE);
        showCartLayoutID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,MainFragmentManager.class);
                myApplication.sendBroadcast(new Intent("3"));
                context.startActivity(intent);
            }
        });
        //构造立即购买按钮
        buyStepID = (Button) view.findViewById(R.id.buyStepID);
        buyStepID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count text is parsed and compared with goodsLimit; with goodsLimit 5, a
                // count of 6 shows the stock message and keeps the dialog open.
                if (Integer.valueOf(tvAppCommonCount.getText().toString())>goodsLimit){
                    T.showShort(context,"库存不足，请重新选择");
                }else{
                    // The dialog closes right after buy() even when buy() only showed the
                    // incomplete-spec prompt or opened nothing.
                    buy();
                    closePoperWindow();
                }
            }
        });


        //构造加入购物车按钮
        addCartID = (Button) view.findViewById(R.id.addCartID);
        addCartID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果是拼团
                if ("1".equals(mPpintuan_promotion)){
                    //立即购买
                    if (Integer.valueOf(tvAppCommonCount.getText().toString())>goodsLimit){
                        T.showShort(context,"库存不足，请重新选择");
                    }else{
                        // When the login check fails, no checkout opens, but the dialog still
                        // closes at the end of this branch.
                        if(ShopHelper.isLogin(context, myApplication.getLoginKey())){
                            if (isSelected) {
                                // Virtual goods send the count as its own goodscount extra and use
                                // the bare goods id as cart_id.
                                if(isVirtual.equals("1") ){
                                    Intent intent = new Intent(context,VBuyStep1Activity.class);
                                    intent.putExtra("is_fcode", isFcode);
                                    intent.putExtra("ifcart", 0);
                                    intent.putExtra("goodscount", tvAppCommonCount.getText().toString());
                                    intent.putExtra("cart_id", goodsId);
                                    intent.putExtra("goods_id", goodsId);
                                    intent.putExtra("g_crosstype",crosstype);
                                    context.startActivity(intent);

                                }else {
                                    Intent intent = new Intent(context,BuyStep1Activity.class);
                                    intent.putExtra("is_fcode", isFcode);
                                    intent.putExtra("ifcart", 0);
                                    intent.putExtra("goods_id", goodsId);
                                    intent.putExtra("g_crosstype",crosstype);
                                    // Physical goods encode id and count in cart_id: goods "105"
                                    // with count 2 gives "105|2".
                                    intent.putExtra("cart_id", goodsId+"|"+tvAppCommonCount.getText().toString());
                                    context.startActivity(intent);
                                }

                            } else {
                                Toast.makeText(context, "请选择完整的规格", Toast.LENGTH_SHORT).show();
                            }
                        }
                        closePoperWindow();
                    }

                }else{
                    // Outside group-buy mode, an incomplete spec choice blocks adding; otherwise a
                    // guest gets the local cart and a logged-in user gets addCart's server
                    // request.
                    if (isSelected) {
                        // This guest branch performs the same steps as the not-logged-in branch of
                        // addCart.
                        if(StringUtils.isEmpty(myApplication.getLoginKey())){
                            ShopHelper.showByMessage(context, "添加购物车成功");
                            // The shared cart count grows by the chosen count (4 in cart plus 2
                            // chosen gives 6), and the new total is sent to handler as a string
                            // with what set to 1.
                            Global.cartnum += Integer.valueOf(tvAppCommonCount.getText().toString());
                            Message message = new Message();
                            message.what = 1; //标志是哪个线程传数据
                            message.obj = Global.cartnum + "";
                            handler.sendMessage(message);
                            closePoperWindow();
                            Intent intent = new Intent("22");
                            context.sendBroadcast(intent);
                            StringBuffer stringBuffer = new StringBuffer(Global.cartlist);
                            // Each addition appends "id,count|" to the shared cart string, e.g.
                            // "105,2|", so the same goods id can appear more than once in it.
                            stringBuffer.append(goodsId + "," + tvAppCommonCount.getText().toString() + "|");
                            Global.cartlist = stringBuffer.substring(0, stringBuffer.length());
                            CartListBean.GoodsBean goodsBean = new CartListBean.GoodsBean();
                            goodsBean.setGoods_image_url(goodsImage);
                            goodsBean.setGoods_id(goodsId);
                            // substring(1) drops one leading character of the price text, which
                            // setGoodsInfo built as the text_rmb string followed by the price.
                            goodsBean.setGoods_price(tvGoodsPrice.getText().toString().substring(1, tvGoodsPrice.getText().toString().length()));
                            goodsBean.setGoods_num(tvAppCommonCount.getText().toString());
                            goodsBean.setGoods_name(tvGoodsName.getText().toString());
                            goodsBean.setStore_name(storeName);
                            goodsBean.setStore_id(storeId);
                            // The local cart id is the goods id with "1" appended, e.g. "105"
                            // becomes "1051".
                            goodsBean.setCart_id(goodsId + "1");
                            goodsBean.setGoods_total(tvGoodsPrice.getText().toString().substring(1, tvGoodsPrice.getText().toString().length()));
                            goodsBean.setGoods_spec("");
                            // Walks stores, then goods groups, then each group's list, adding the
                            // chosen count to any bean with the same goods id.
                            boolean alreadyInCart = false;
                            for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                                CartListBean cartListBean = Global.cartListBeanArrayList.get(i);
                                for (int j = 0; j < cartListBean.getGoods().size(); j++) {
                                    CartListBean.GoodsBeanList goodsBeanList = cartListBean.getGoods().get(j);
                                    int length = goodsBeanList.getList().size();
                                    for (int k = 0; k < length; k++) {
                                        CartListBean.GoodsBean cartGoods = goodsBeanList.getList().get(k);
                                        if (goodsId.equals(cartGoods.getGoods_id())) {
                                            // Counts are stored as strings, so both sides are
                                            // parsed and summed: "1" already in cart plus "2"
                                            // chosen becomes "3".
                                            cartGoods.setGoods_num((Integer.valueOf(cartGoods.getGoods_num()) + Integer.valueOf(goodsBean.getGoods_num())) + "");
                                            alreadyInCart = true;
                                            // This break ends only the scan of the current list;
                                            // the remaining groups and stores are still visited.
                                            break;
                                        }
                                    }
                                }
                            }
                            // When the goods id was not found, the new bean goes into a new
                            // one-item group, under the existing store with the same storeId or
                            // under a new store entry.
                            if (!alreadyInCart) {
                                ArrayList<CartListBean.GoodsBean> list = new ArrayList<>();
                                list.add(goodsBean);
                                boolean storeFound = false;
                                for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                                    if (Global.cartListBeanArrayList.get(i).getStore_id().equals(storeId)) {
                                        CartListBean.GoodsBeanList goodsBeanList = new CartListBean.GoodsBeanList();
                                        goodsBeanList.setList(list);
                                        List<CartListBean.GoodsBeanList> goodsGroups = new ArrayList<>();
                                        goodsGroups.add(goodsBeanList);
                                        Global.cartListBeanArrayList.get(i).getGoods().addAll(goodsGroups);
                                        storeFound = true;
                                        break;
                                    }
                                }
                                if (!storeFound) {
                                    CartListBean cartListBean = new CartListBean();
                                    cartListBean.setStore_id(storeId);
                                    cartListBean.setStore_name(storeName);
                                    CartListBean.GoodsBeanList goodsBeanList = new CartListBean.GoodsBeanList();
                                    goodsBeanList.setList(list);
                                    List<CartListBean.GoodsBeanList> goodsGroups = new ArrayList<>();
                                    goodsGroups.add(goodsBeanList);
                                    cartListBean.setGoods(goodsGroups);
                                    Global.cartListBeanArrayList.add(cartListBean);
                                }
                            }
                            ShopHelper.addCartTrack(goodsId, tvAppCommonCount.getText().toString());
                        }else{
                            // Passes the count text as the quantity; addCart checks the login key
                            // again before posting.
                            addCart(context,myApplication,goodsId,tvAppCommonCount.getText().toString(),promo_flag);
                        }

                    } else {
                        Toast.makeText(context, "请选择完整的规格", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        //-----------------------------------------------商品是否为拼团商品-----------------------------------------------
        if ("1".equals(mPpintuan_promotion)){
            //im隐藏
            imID.setVisibility(View.GONE);
            //购物车隐藏该图标
            showCartLayoutID.setVisibility(View.GONE);
            //修改按钮的文本显示
            addCartID.setText("¥ "+mPpintuan_goods_price+"  单独购买");
            buyStepID.setText("¥ "+mPpintuan_price+"  开团");
            //修改按钮的颜色
            addCartID.setBackgroundResource(R.color.cl_f6b5cb);
            buyStepID.setBackgroundResource(R.color.cl_f03c79);
        }


        return view;
    }


    public static NCGoodsSpecDialog newInstance(INCOnNumModify incOnNumModify, INCOnStringModify incOnStringModify,String storeMemberId, String storeMemberName, String storeId, String storeName, String crosstype,
    String pintuan_goods_price,String pintuan_price,String pintuan_min_num,String pintuan_promotion,String promo_flag) {
        // All values travel in the argument Bundle; the two callbacks are set directly on the
        // instance and are not part of it.
        Bundle args = new Bundle();
        NCGoodsSpecDialog fragment = new NCGoodsSpecDialog();
        args.putString("storeMemberId",storeMemberId);
        args.putString("storeMemberName",storeMemberName);
        args.putString("storeId",storeId);
        args.putString("storeName",storeName);
        args.putString("crosstype",crosstype);
        args.putString("promo_flag",promo_flag);
        //拼团
        args.putString("pintuan_goods_price",pintuan_goods_price);
        args.putString("pintuan_price",pintuan_price);
        args.putString("pintuan_min_num",pintuan_min_num);
        args.putString("pintuan_promotion",pintuan_promotion);


        // Triggers the overridden setArguments below, so the fields are filled before the dialog
        // is shown.
        fragment.setArguments(args);
        fragment.setIncOnNumModify(incOnNumModify);
        fragment.setIncOnStringModify(incOnStringModify);
        return fragment;
    }
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.storeMemberId = args.getString("storeMemberId");
        this.storeMemberName = args.getString("storeMemberName");
        this.storeId =  args.getString("storeId");
        this.storeName =  args.getString("storeName");
        this.crosstype =  args.getString("crosstype");
        this.promo_flag =  args.getString("promo_flag");

        // 拼团
        this.mPpintuan_goods_price = args.getString("pintuan_goods_price");
        this.mPpintuan_price = args.getString("pintuan_price");
        this.mPpintuan_min_num = args.getString("pintuan_min_num");
        this.mPpintuan_promotion = args.getString("pintuan_promotion");

    }


    /**
     * 加入购物车
     */
    public  void addCart(final Context context, final MainApplication myApplication, final String goodsId, String goodsNum,String promo_flag){
        // A guest gets the local cart update, using the count shown in tvAppCommonCount; a
        // logged-in user's request uses the goodsNum parameter instead.
        if(ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {
            //没有登录,显示toast，加入购物车缓存实现
            ShopHelper.showByMessage(context, "添加购物车成功");
            // Same local-cart steps as the guest branch in the add-to-cart click handler,
            // including the count message to handler and the "22" broadcast.
            Global.cartnum += Integer.valueOf(tvAppCommonCount.getText().toString());
            Message message = new Message();
            message.what = 1; //标志是哪个线程传数据
            message.obj = Global.cartnum + "";
            handler.sendMessage(message);
            closePoperWindow();
            Intent intent = new Intent("22");
            context.sendBroadcast(intent);
            StringBuffer stringBuffer = new StringBuffer(Global.cartlist);
            stringBuffer.append(goodsId + "," + tvAppCommonCount.getText().toString() + "|");
            Global.cartlist = stringBuffer.substring(0, stringBuffer.length());
            CartListBean.GoodsBean goodsBean = new CartListBean.GoodsBean();
            goodsBean.setGoods_image_url(goodsImage);
            goodsBean.setGoods_id(goodsId);
            goodsBean.setGoods_price(tvGoodsPrice.getText().toString().substring(1, tvGoodsPrice.getText().toString().length()));
            goodsBean.setGoods_num(tvAppCommonCount.getText().toString());
            goodsBean.setGoods_name(tvGoodsName.getText().toString());
            goodsBean.setStore_name(storeName);
            goodsBean.setStore_id(storeId);
            goodsBean.setCart_id(goodsId + "1");
            goodsBean.setGoods_total(tvGoodsPrice.getText().toString().substring(1, tvGoodsPrice.getText().toString().length()));
            goodsBean.setGoods_spec("");
        // Same merge as in the click handler: an existing bean with this goods id gets its count
        // raised, otherwise a new group is added under this store or a new store.
        boolean alreadyInCart = false;
        for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
            CartListBean cartListBean = Global.cartListBeanArrayList.get(i);
            for (int j = 0; j < cartListBean.getGoods().size(); j++) {
                CartListBean.GoodsBeanList goodsBeanList = cartListBean.getGoods().get(j);
                int length = goodsBeanList.getList().size();
                for (int k = 0; k < length; k++) {
                    CartListBean.GoodsBean cartGoods = goodsBeanList.getList().get(k);
                    if (goodsId.equals(cartGoods.getGoods_id())) {
                        cartGoods.setGoods_num((Integer.valueOf(cartGoods.getGoods_num()) + Integer.valueOf(goodsBean.getGoods_num())) + "");
                        alreadyInCart = true;
                        break;
                    }
                }
            }
        }
        if (!alreadyInCart) {
            ArrayList<CartListBean.GoodsBean> list = new ArrayList<>();
            list.add(goodsBean);
            boolean storeFound = false;
            for (int i = 0; i < Global.cartListBeanArrayList.size(); i++) {
                if (Global.cartListBeanArrayList.get(i).getStore_id().equals(storeId)) {
                    CartListBean.GoodsBeanList goodsBeanList = new CartListBean.GoodsBeanList();
                    goodsBeanList.setList(list);
                    List<CartListBean.GoodsBeanList> goodsGroups = new ArrayList<>();
                    goodsGroups.add(goodsBeanList);
                    Global.cartListBeanArrayList.get(i).getGoods().addAll(goodsGroups);
                    storeFound = true;
                    break;
                }
            }
            if (!storeFound) {
                CartListBean cartListBean = new CartListBean();
                cartListBean.setStore_id(storeId);
                cartListBean.setStore_name(storeName);
                CartListBean.GoodsBeanList goodsBeanList = new CartListBean.GoodsBeanList();
                goodsBeanList.setList(list);
                List<CartListBean.GoodsBeanList> goodsGroups = new ArrayList<>();
                goodsGroups.add(goodsBeanList);
                cartListBean.setGoods(goodsGroups);
                Global.cartListBeanArrayList.add(cartListBean);
            }
        }
        ShopHelper.addCartTrack(goodsId, tvAppCommonCount.getText().toString());
    }else{
        //登录
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goodsId);
        params.put("key", myApplication.getLoginKey());
        params.put("quantity", goodsNum);
        params.put("promo_flag", promo_flag);
        // The response arrives asynchronously in dataLoaded; the dialog stays open until a success
        // response closes it.
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_add", params, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                String json = responseData.getJson();
                // Only code 200 counts as success; any other code passes the raw JSON to
                // ShopHelper.showApiError.
                if (responseData.getCode() == 200) {
                    ShopHelper.showByMessage(context, "添加购物车成功");
                    //数量递增
                    setCartNumShow();
                    Intent intent = new Intent("22");
                    context.sendBroadcast(intent);
                    //关闭窗口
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
     * 立即购买
     */
    public void buy() {
        // Nothing opens unless ShopHelper.isLogin accepts the login key; a missing spec
        // combination shows a prompt instead of opening checkout.
        if (ShopHelper.isLogin(context, myApplication.getLoginKey())) {
            if (isSelected) {
                // Virtual goods go to VBuyStep1Activity with the count as its own extra; other
                // goods go to BuyStep1Activity with "id|count" as cart_id.
                if (isVirtual.equals("1")) {
                    Intent intent = new Intent(context, VBuyStep1Activity.class);
                    intent.putExtra("is_fcode", isFcode);
                    intent.putExtra("ifcart", 0);
                    intent.putExtra("goodscount", tvAppCommonCount.getText().toString());
                    intent.putExtra("cart_id", goodsId);
                    intent.putExtra("goods_id", goodsId);
                    intent.putExtra("g_crosstype", crosstype);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BuyStep1Activity.class);
                    intent.putExtra("is_fcode", isFcode);
                    intent.putExtra("ifcart", 0);
                    //拼团
                    if ("1".equals(mPpintuan_promotion)){
                        intent.putExtra("isGroup", "1");
                    }
                    intent.putExtra("goods_id", goodsId);
                    intent.putExtra("g_crosstype", crosstype);
                    intent.putExtra("cart_id", goodsId + "|" + tvAppCommonCount.getText().toString());
                    context.startActivity(intent);
                }
            } else {
                Toast.makeText(context, "请选择完整的规格", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 刷新购物车商品数量
     */
    public void setCartNumShow(){
        // Fetches the logged-in cart and sums every goods_num into one count, which is sent to
        // handler with what set to 1.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("key",myApplication.getLoginKey());
        params.put("client","app");
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_cart&op=cart_list", params, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                String json = responseData.getJson();
                if (responseData.getCode()==200){

                    try {
                        // getString throws JSONException when cart_list is absent, which ends in
                        // the failure toast.
                        String cart_list = new JSONObject(json).getString("cart_list");
                       // An empty string or "[]" cart sends no message, so the count shown
                       // elsewhere is left as it was.
                       if (cart_list!=null && !cart_list.equals("") && !cart_list.equals("[]")){
                           //导航数字
                           int allnum = 0;
                           // Expected shape is stores, each with a goods array of groups, each
                           // with a list of goods; two stores whose lists hold goods_num "2" and
                           // "1" give allnum 3.
                           JSONArray stores = new JSONArray(cart_list);
                           for (int i = 0; i < stores.length(); i++) {
                               String goodsJson = ((JSONObject)stores.get(i)).optString("goods");
                               JSONArray goodsGroups = new JSONArray(goodsJson);
                               for (int j = 0; j < goodsGroups.length(); j++) {
                                   JSONArray list = ((JSONObject)goodsGroups.get(j)).optJSONArray("list");
                                   int lengthlist = list.length();
                                   for (int k = 0; k < lengthlist; k++) {
                                       //改商品数量递增
                                       JSONObject goods = list.optJSONObject(k);
                                       // Each goods_num string is parsed and added to the running
                                       // total.
                                       allnum +=Integer.valueOf(goods.optString("goods_num"));
                                   }
                               }
                           }
                           Message message = new Message();
                           message.what = 1; //标志是哪个线程传数据
                           message.obj = String.valueOf(allnum);
                           handler.sendMessage(message);

                       }
                    } catch (JSONException e) {
                        Toast.makeText(context,"获取购物车数量失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * 设置页面基本信息
     * @param name 商品名称
     * @param imageUrl 商品图片
     * @param price 商品价格
     * @param stock 商品库存
     * @param id 商品编号
     * @param goodsNum 商品默认购买数量
     * @param goodsLimit 限制购买数量
     */
    public void setGoodsInfo(String name,String imageUrl,String price,String stock,final String id,final String ifCart,int goodsNum,int goodsLimit,String isFcode,String isVirtual){
        // Must run after onCreateView, because it writes to the bound views and uses context; it
        // also replaces any earlier plus and minus listeners.
        goodsId = id;
        this.ifCart =ifCart;
        this.goodsNum = goodsNum;//默认显示数量
        this.goodsLimit = goodsLimit;//购买限制
        this.isFcode = isFcode;
        this.isVirtual = isVirtual;
        goodsImage = imageUrl;
        //设置图片
        ShopHelper.loadImage(ivGoodsImage,imageUrl);
        //设置name
        tvGoodsName.setText(name);
        //设置Price
        tvGoodsPrice.setText(context.getText(R.string.text_rmb)+price);
        //设置商品id
        tbGoodsId.setText(id);
        //设置商品库存
        tvGoodsStorng.setText("库存:"+stock+"件");
        // The stock text is filled in but kept hidden.
        tvGoodsStorng.setVisibility(View.GONE);
        //设置默认数量
        tvAppCommonCount.setText(String.valueOf(goodsNum));
        btnAppCommonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentNum = tvAppCommonCount.getText().toString();
                int num = Integer.valueOf(currentNum);
                // Adds one only when a positive limit exists and the count is below it; with
                // goodsLimit 3 and count 3, the limit message shows instead, and with goodsLimit 0
                // every press shows it.
                if(goodsLimit>0 && num<goodsLimit){
                    num++;
                    // After an increase the count is at least 2, so the minus control is enabled.
                    if(num>=2){
                        btnAppCommonMinus.setEnabled(true);
                    }
                    else{
                        btnAppCommonMinus.setEnabled(false);
                    }
                    // The new count is reported to incOnNumModify before the text changes.
                    incOnNumModify.onModify(num);
                    tvAppCommonCount.setText(String.valueOf(num));
                }else {
                    ShopHelper.showMessage(context,"最多购买"+String.valueOf(goodsLimit)+"件");
                }

                //当只有两个按钮是改变未选中的scrollView背景色
                scroll_view.setBackgroundColor(Color.WHITE);
            }
        });
        btnAppCommonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentNum = tvAppCommonCount.getText().toString();
                int num = Integer.valueOf(currentNum);
                // The count never drops below 1; reaching 1 disables the minus control and any
                // higher count enables it.
                if(num>1){
                    num--;
                    incOnNumModify.onModify(num);
                    tvAppCommonCount.setText(String.valueOf(num));
                }
                if(num==1){
                    //减至1按钮不可写
                    btnAppCommonMinus.setEnabled(false);
                }
                else {
                    btnAppCommonMinus.setEnabled(true);
                }
                //当只有两个按钮是改变未选中的scrollView背景色
                scroll_view.setBackgroundColor(Color.WHITE);
            }
        });

    }

    /**
     * 设置商品规格信息
     * @param specList
     * @param specName
     * @param specValue
     * @param myselectId
     */
    public void setSpecInfo(final String specList, String specName, String specValue,String myselectId){
        // Removes earlier category views so repeated calls do not stack them.
        llGoodsSpec.removeAllViews();
        // Both strings must be real JSON rather than the literal text "null" for any spec labels
        // to be built.
        if(!specName.equals("null") && !specValue.equals("null")){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {
                // specName maps a category key to its display name; specValue maps the same key to
                // an object of value id to value name.
                JSONObject specNames = new JSONObject(specName);
                JSONObject valuesByType = new JSONObject(specValue);
                Iterator iterator = specNames.keys();
                while(iterator.hasNext()){
                    ArrayList<Spec> specs = new ArrayList<>();
                    final String key = iterator.next().toString();
                    String value = specNames.getString(key);
                    String keyValue = valuesByType.getString(key);
                    JSONObject typeValues = new JSONObject(keyValue);
                    Iterator valueIds = typeValues.keys();
                    //加载主layout
                    LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.goods_spec_list_view,null);
                    //类目
                    TextView tvSpecName = (TextView) linearLayout.findViewById(R.id.specNameID);
                    //选项
                    FlexboxLayout specListLayout = (FlexboxLayout) linearLayout.findViewById(R.id.specListID);
                    tvSpecName.setText(value);
                    // The first label in each category gets a zero left margin so the row starts
                    // flush.
                    Boolean isFirstSpecItem = true;
                    while(valueIds.hasNext()){
                        final String valueId = valueIds.next().toString();
                        final String valueName = typeValues.getString(valueId);
                        Spec specModel = new Spec();
                        specModel.setSpecID(valueId);
                        specModel.setSpecName(valueName);
                        specs.add(specModel);
                        LinearLayout linearLabel = (LinearLayout) inflater.inflate(R.layout.spec_list_item_view,null);
                        final TextView textView = (TextView) linearLabel.findViewById(R.id.specValuesID);
                        textView.setPadding(ShopHelper.dp2px(10), ShopHelper.dp2px(5), ShopHelper.dp2px(10), ShopHelper.dp2px(5));
                       if(isFirstSpecItem){
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                            params.leftMargin = 0;
                            textView.setLayoutParams(params);
                        }
                        isFirstSpecItem=false;
                        textView.setText(valueName);
                        specListLayout.addView(linearLabel);
                        //把新建的TextView 加入到View集合中
                        viewsSpec.put(valueId,textView);
                        //查看规格是否为空，
                        if(!ShopHelper.isEmpty(myselectId)){
                            JSONObject selected = new JSONObject(myselectId);
                            Iterator selectedIds  = selected.keys();
                            while (selectedIds.hasNext()){
                                String selectedId = selectedIds.next().toString();
                                if( selectedId.equals(valueId)){
                                    textView.setActivated(true);
                                    chosenValueIds.put(key,Integer.parseInt(valueId));
                                }
                            }
                        }
                        //textView进行点击,点击按钮更换
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Records this value for its category, then redraws every label so
                                // that only labels whose value id is currently chosen stay
                                // activated.
                                chosenValueIds.put(key,Integer.parseInt(valueId));
                                // Every spec label is cleared, then only the labels whose value id
                                // is currently held in chosenValueIds are re-activated. This keeps one
                                // highlighted value per category.
                                Iterator viewIds = viewsSpec.keySet().iterator();
                                while(viewIds.hasNext()){
                                    String key = viewIds.next().toString();
                                    TextView tv = (TextView) viewsSpec.get(key);
                                    tv.setActivated(false);
                                    Iterator typeIds = chosenValueIds.keySet().iterator();
                                    //收集hashmap中已选的规格值
                                    specListSort = new int[chosenValueIds.size()];
                                    int size = 0;
                                    while (typeIds.hasNext()){
                                        String  typeId = typeIds.next().toString();
                                        String value = String.valueOf(chosenValueIds.get(typeId));
                                        //将已选的规格值储存起来
                                        specListSort[size]=chosenValueIds.get(typeId);
                                        size++;
                                        // The label's map key, a value id, is compared with each
                                        // chosen value id as text.
                                        if(key.equals(value)){
                                            tv.setActivated(true);
                                        }
                                    }
                                }
                                //排序后拼接成规格组合的key
                                Arrays.sort(specListSort);
                                String joinedIds = "";
                                for(int i=0;i<specListSort.length;i++){
                                    joinedIds = joinedIds +"|"+ specListSort[i];
                                }
                                // The loop prefixes every id with "|", giving "|3|12"; removing
                                // the first "|" yields "3|12".
                                joinedIds = joinedIds.replaceFirst("\\|","");
                                try {
                                    JSONObject goodsIdsBySpec = new JSONObject(specList);
                                    // The spec map from the first argument maps each joined
                                    // combination to a goods id; a missing key throws
                                    // JSONException.
                                    goodsId = goodsIdsBySpec.getString(joinedIds);
                                    //记录当前GoodsId
                                    Constants.goodId=goodsId;
                                    //通知规格变化
                                    incOnStringModify.onModify(goodsId);
                                    isSelected = true;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An unknown combination leaves goodsId unchanged and sets
                                    // isSelected false, so checkout and add-to-cart show the
                                    // incomplete-spec prompt.
                                    isSelected= false;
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


    /**
     * 关闭窗口
     */
    public void closePoperWindow(){
        // Closes the dialog through DialogFragment.dismiss.
        dismiss();
    }

    private void getMember1() {
    }

    /**
     * Receives the cart count messages (what 1, obj the count as a string); handleMessage passes
     * them to the base Handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


}
