/*
 * Shows a full-screen filter panel for goods searches: price bounds, an area choice, a set of
 * toggle buttons and a grid of store-service items, all mirrored into one Filter object. The
 * caller supplies the Filter with setFilter, the content view is bound through ButterKnife, and
 * init then copies the Filter into the views and loads the service and area lists from the server.
 * Each toggle handler writes its flag straight into the Filter, while tapped service ids gather in
 * ciList and are joined into filter.ci only on save. Save hands the Filter to the FilterCallback
 * and dismisses; reset clears both the Filter and the views and then notifies the callback.
 */
package com.zalvora.easybeauty.brand;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SoftKeyboardUtil;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFilterFloat extends BaseFullScreenFloat {
    @BindView(R.id.etPriceFrom)
    EditText etPriceFrom;
    @BindView(R.id.etPriceTo)
    EditText etPriceTo;
    @BindView(R.id.areaSelect)
    TextView areaSelect;
    @BindView(R.id.btnGift)
    Button btnGift;
    @BindView(R.id.btnGroupbuy)
    Button btnGroupbuy;
    @BindView(R.id.btnXianshi)
    Button btnXianshi;
    @BindView(R.id.btnOwnShop)
    Button btnOwnShop;
    @BindView(R.id.btnReset)
    Button btnReset;
    @BindView(R.id.btnScreenSave)
    Button btnScreenSave;

    /**
     * Stays null until the server's area list arrives, so taps on the area label do nothing before
     * then.
     */
    AreaSelectFloat areaSelectFloat;
    FilterCallback filterCallback;
    @BindView(R.id.root)
    FrameLayout parent;
    @BindView(R.id.btnCommonTrade)
    Button btnCommonTrade;
    @BindView(R.id.btnBonded)
    Button btnBonded;
    @BindView(R.id.btnCrossNation)
    Button btnCrossNation;
    @BindView(R.id.storeService)
    RecyclerView storeService;

    /**
     * No reset has been run on this default instance, so its prices start at 0 and area and ci at
     * null until setFilter replaces it or reset is called.
     */
    Filter filter = new Filter();
    StoreServiceAdapter mAdapter;
    /**
     * Holds the selected store-service ids, seeded from `filter.ci` when the contract list loads.
     */
    List<Integer> ciList = new ArrayList<>();

    public void setFilterCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    public GoodsFilterFloat(Context context) {
        super(context);
    }

    /**
     * Must be called before init, because init reads this object and every handler writes into it;
     * the caller's own object is kept and edited, not a copy.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the panel in from the left using a platform animation.
        return AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
    }

    public EditText getInputView() {
        return etPriceFrom;
    }

    @Override
    public View onCreateContentView() {
        // Inflates the panel and binds the annotated fields and handlers; init touches the bound
        // views, so it can only run after this.
        View view = createPopupById(R.layout.float_goods_filter);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fills the views from the Filter and sets up the service grid only when a Filter is present,
     * then always starts the server request that fills the grid and builds the area picker.
     */
    public void init() {
        if (filter != null) {
            if (!ShopHelper.isEmpty(filter.area)) {
                areaSelect.setText(filter.area);
            }
            // -1 marks an unset bound, so only 0 and above are written into the fields.
            if (filter.priceFrom >= 0)
                etPriceFrom.setText(String.valueOf(filter.priceFrom));
            if (filter.priceTo >= 0)
                etPriceTo.setText(String.valueOf(filter.priceTo));
            if (filter.isBonded)
                btnBonded.setActivated(true);
            if (filter.isCommonTrade)
                btnCommonTrade.setActivated(true);
            if (filter.isCrossNation)
                btnCrossNation.setActivated(true);
            if (filter.isGift)
                btnGift.setActivated(true);
            if (filter.isGroup)
                btnGroupbuy.setActivated(true);
            if (filter.isLimit)
                btnXianshi.setActivated(true);
            if (filter.isOwn)
                btnOwnShop.setActivated(true);

            // The grid starts empty and is filled when the server list arrives; it has three
            // columns and scrolls vertically.
            mAdapter = new StoreServiceAdapter(new ArrayList<JSONObject>());
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            manager.setOrientation(RecyclerView.VERTICAL);
            storeService.setLayoutManager(manager);
            storeService.setAdapter(mAdapter);
            mAdapter.bindToRecyclerView(storeService);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Object tag = view.getTag();
                    // Only buttons tagged by StoreServiceAdapter as a two-part {"store_service",
                    // id} array are handled here.
                    if (tag != null && tag instanceof String[]) {
                        String[] tagParts = (String[]) tag;
                        if (tagParts.length == 2 && tagParts[0].equals("store_service")) {
                            //设置选中效果
                            Log.i("transform", tagParts[1]);
                            try {
                                Integer ci = Integer.valueOf(tagParts[1]);
                                // The view's current state sets the direction: an inactive view
                                // means this tap selects it. remove is passed an Integer, so the
                                // Object overload removes that id value rather than an index. If
                                // the id fails to parse, the view still toggles but ciList stays
                                // as it was.
                                if (!view.isActivated()) {
                                    ciList.add(ci);
                                } else {
                                    ciList.remove(ci);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            view.setActivated(!view.isActivated());
                        }
                    }
                }
            });
            // The adapter marks items selected from this joined id string, e.g. "3_7" activates
            // the items with ids 3 and 7.
            mAdapter.setFilter(filter.ci);
            mAdapter.notifyDataSetChanged();
        }
        //filter end

        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=index&op=search_adv", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // Only a 200 response is parsed; any other code leaves the grid and the area
                // picker as they were.
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // contract_list and area_list are handled independently, and either may be
                        // absent from the response.
                        JSONArray contract = jsonObject.optJSONArray("contract_list");

                        if (contract != null) {
                            // Refilled from the saved ids whenever the service items are replaced,
                            // so they are kept on save unless tapped off.
                            ciList.clear();
                            if (filter.ci != null && filter.ci.length() > 0) {
                                // For example, filter.ci "3_7" gives ciList [3, 7]; a part that is
                                // not a number is logged and skipped.
                                for (String s : filter.ci.split("_")) {
                                    try {
                                        ciList.add(Integer.valueOf(s));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            mAdapter.setNewData(ShopHelper.jsonArray2List(contract));
                            mAdapter.notifyDataSetChanged();
                        }

                        JSONArray area = jsonObject.optJSONArray("area_list");
                        if (area != null) {
                            // A new picker is built on every load, replacing any earlier one.
                            areaSelectFloat = new AreaSelectFloat(getContext());
                            areaSelectFloat.setAreaSelectCallback(new AreaSelectFloat.AreaSelectCallback() {
                                @Override
                                public void done(JSONObject data) {
                                    // The chosen area's id goes into the Filter and its name into
                                    // the label.
                                    filter.area = data.optString("area_id");
                                    areaSelect.setText(data.optString("area_name"));
                                }
                            });
                            // An entry with an empty id is put first so the user can choose no
                            // area; picking it sets filter.area to an empty string.
                            JSONObject anyArea = new JSONObject();
                            anyArea.put("area_name", "不限");
                            anyArea.put("area_id", "");
                            List<JSONObject> list = ShopHelper.jsonArray2List(area);
                            list.add(0, anyArea);
                            areaSelectFloat.init(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Clears only the views and ciList; the Filter itself is reset by the caller. The grid redraws
     * from the adapter's filter string, which onBtnResetClicked sets before calling this.
     */
    private void resetView() {
        etPriceTo.setText("");
        etPriceFrom.setText("");
        // Same label as the empty-id area entry that init puts at the top of the area list.
        areaSelect.setText("不限");
        btnGift.setActivated(false);
        btnGroupbuy.setActivated(false);
        btnXianshi.setActivated(false);
        btnOwnShop.setActivated(false);
        btnCommonTrade.setActivated(false);
        btnBonded.setActivated(false);
        btnCrossNation.setActivated(false);
        storeService.getAdapter().notifyDataSetChanged();
        ciList.clear();
    }

    @OnClick(R.id.areaSelect)
    public void onAreaSelectClicked() {
        if (areaSelectFloat != null) {
            areaSelectFloat.showPopupWindow();
        }
    }

    @OnEditorAction(R.id.etPriceFrom)
    public boolean onFromAction(TextView v, int actionId, KeyEvent event) {
        // Done on the keyboard hides it and consumes the action; any other action returns false so
        // the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SoftKeyboardUtil.hideSoftKeyboard(getContext(), etPriceFrom);
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.etPriceTo)
    public boolean onToAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SoftKeyboardUtil.hideSoftKeyboard(getContext(), etPriceTo);
            return true;
        }
        return false;
    }

    @OnClick(R.id.btnGift)
    public void onBtnGiftClicked() {
        // The flag is set to the opposite of the current state before the button flips, so flag
        // and button end in the same state.
        filter.isGift = !btnGift.isActivated();
        btnGift.setActivated(!btnGift.isActivated());
    }

    @OnClick(R.id.btnGroupbuy)
    public void onBtnGroupbuyClicked() {
        filter.isGroup = !btnGroupbuy.isActivated();
        btnGroupbuy.setActivated(!btnGroupbuy.isActivated());
    }

    @OnClick(R.id.btnXianshi)
    public void onBtnXianshiClicked() {
        filter.isLimit = !btnXianshi.isActivated();
        btnXianshi.setActivated(!btnXianshi.isActivated());
    }

    @OnClick(R.id.btnOwnShop)
    public void onBtnOwnShopClicked() {
        filter.isOwn = !btnOwnShop.isActivated();
        btnOwnShop.setActivated(!btnOwnShop.isActivated());
    }

    @OnClick(R.id.btnCommonTrade)
    public void onBtnCommonTradeClicked() {
        // Common trade, bonded and cross-nation form a group where at most one is on: tapping any
        // of them clears the other two. E.g. with bonded on, tapping common trade activates common
        // trade and clears bonded and cross-nation.
        filter.isCommonTrade = !btnCommonTrade.isActivated();
        btnCommonTrade.setActivated(!btnCommonTrade.isActivated());
        resetBonded();
        resetCrossNation();
    }

    private void resetCommonTrade() {
        filter.isCommonTrade = false;
        btnCommonTrade.setActivated(false);
    }

    private void resetBonded() {
        filter.isBonded = false;
        btnBonded.setActivated(false);
    }

    private void resetCrossNation() {
        filter.isCrossNation = false;
        btnCrossNation.setActivated(false);
    }

    @OnClick(R.id.btnBonded)
    public void onBtnBondedClicked() {
        filter.isBonded = !btnBonded.isActivated();
        btnBonded.setActivated(!btnBonded.isActivated());
        resetCommonTrade();
        resetCrossNation();
    }

    @OnClick(R.id.btnCrossNation)
    public void onBtnCrossNationClicked() {
        filter.isCrossNation = !btnCrossNation.isActivated();
        btnCrossNation.setActivated(!btnCrossNation.isActivated());
        resetCommonTrade();
        resetBonded();
    }

    @OnClick(R.id.btnReset)
    public void onBtnResetClicked() {
        //手动重置
        filter.reset();
        mAdapter.setFilter(filter.ci);
        mAdapter.notifyDataSetChanged();
        resetView();

        if (filterCallback != null) {
            filterCallback.reset();
        }
    }

    @OnClick(R.id.btnScreenSave)
    public void onBtnScreenSaveClicked() {
        // Rebuilds filter.ci from ciList: [3, 7] first gives "3_7_", and the trailing underscore
        // is then cut to leave "3_7"; an empty list leaves "".
        filter.ci = "";
        if (ciList != null && ciList.size() > 0) {
            for (Integer ci : ciList) {
                filter.ci = filter.ci + ci + "_";
            }
        }
        if (filter.ci.length() > 0) filter.ci = filter.ci.substring(0, filter.ci.length() - 1);
        // A blank field clears the price bound to -1. Unparseable text, such as a value beyond int
        // range, is logged and keeps the previous price.
        if (!ShopHelper.isEmpty(etPriceFrom.getText().toString())) {
            try {
                filter.priceFrom = Integer.parseInt(etPriceFrom.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            filter.priceFrom = -1;
        }
        if (!ShopHelper.isEmpty(etPriceTo.getText().toString())) {
            try {
                filter.priceTo = Integer.parseInt(etPriceTo.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            filter.priceTo = -1;
        }
        // The callback receives the same Filter object this panel keeps editing.
        if (filterCallback != null)
            filterCallback.done(filter);

        dismiss();
    }

    /**
     * reset is called after a manual reset, done after save with the updated Filter.
     */
    public interface FilterCallback {
        void reset();

        void done(Filter data);
    }

    /**
     * An inner, non-static class, so each instance is tied to a GoodsFilterFloat. Prices use -1
     * for no bound, and ci holds store-service ids joined by "_".
     */
    public class Filter {
        public int priceFrom, priceTo;
        public String area;
        public boolean isGift;
        public boolean isGroup;
        public boolean isLimit;
        public boolean isOwn;
        public boolean isCommonTrade;
        public boolean isBonded;
        public boolean isCrossNation;
        public String ci;

        /**
         * Puts every field to its nothing-selected value; a new Filter only gets these values
         * after this call.
         */
        public void reset() {
            priceFrom = -1;
            priceTo = -1;
            area = "";
            isGift = false;
            isGroup = false;
            isLimit = false;
            isOwn = false;
            isCommonTrade = false;
            isBonded = false;
            isCrossNation = false;
            ci = "";
        }
    }
}
