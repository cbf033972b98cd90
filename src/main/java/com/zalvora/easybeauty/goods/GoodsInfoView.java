/*
 * Builds and fills the scrolling body of a goods detail page. init inflates the layout, binds the
 * views, creates the presenter and hides most sections. loadingGoodsDetailsData then asks the
 * presenter for the detail and the vouchers, and the presenter calls back the
 * GoodsDetailContract.View methods; each fills one section and shows or hides it by whether its
 * data arrived. Fields keep the last goods, store, brand, promotion, service and voucher data so
 * that later taps (share, chat, vouchers, area picker) can use them. A MediaPlayer plays an
 * optional first-page video and is released on each gallery rebuild and on detach; host-screen
 * calls go to GoodsDetailsActivity found by unwrapping the context.
 */
package com.zalvora.easybeauty.goods;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.DoneCallback;
import com.zalvora.easybeauty.bean.ContractDetail;
import com.zalvora.easybeauty.bean.goods.PromoBean;
import com.zalvora.easybeauty.bean.goods.evallist.EvalListBean;
import com.zalvora.easybeauty.bean.goods.evaluateinfo.GoodsEvaluateInfoBean;
import com.zalvora.easybeauty.bean.goods.hairinfo.GoodsHairInfoBean;
import com.zalvora.easybeauty.bean.goods.imagelist.ImageBean;
import com.zalvora.easybeauty.bean.goods.info.GoodsInfoBean;
import com.zalvora.easybeauty.bean.goods.store.StoreInfoBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.coupe.CoupeAdapter;
import com.zalvora.easybeauty.custom.CircleImageView;
import com.zalvora.easybeauty.custom.MyGridView;
import com.zalvora.easybeauty.custom.MyListView;
import com.zalvora.easybeauty.custom.PickCityFloat;
import com.zalvora.easybeauty.ncinterface.INCOnAddressDialogConfirm;
import com.zalvora.easybeauty.ui.goodsdetail.GoodsDetailContract;
import com.zalvora.easybeauty.ui.goodsdetail.ShowCouponListDiaLog;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.widght.ShowTiemTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The scrolling body of the goods detail screen: gallery (with an optional video first), prices,
 * promotions, vouchers, delivery area, services, evaluations, store, brand, recommendations and
 * the image-and-text detail. GoodsPresenter loads the data and calls back the show methods; the
 * bottom bar, favourite and bargain menu belong to the hosting GoodsDetailsActivity.
 * <p>
 * init() runs inside the super constructor, before this class's field initializers, so no field
 * here has an initializer.
 */
public class GoodsInfoView extends BaseGoodsView implements GoodsDetailContract.View {
    /**
     * The goods id is appended directly, followed by the login key and, when one is known, the
     * area id.
     */
    private static final String DETAIL_URL = "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_detail&goods_id=";
    /**
     * Delivery-area request; the goods id and the chosen area id are appended to it.
     */
    private static final String AREA_URL = "https://www.shop.example/app/v1.6/index.php?act=goods&op=calc&goods_id=";

    /**
     * Gallery pager; imageLoad gives it a new adapter on each call.
     */
    ViewPager mGoodsImageBanner;
    /**
     * d1 and d2 are the two gallery indicators, shown only when a video exists: d1 is activated on
     * page 0 (the video), d2 on any image page after it.
     */
    View d1;
    View d2;
    RelativeLayout mPriceLayout;
    LinearLayout mCountryLayout;
    CircleImageView mCountryIcon;
    TextView mGoodsCountry;
    TextView mGoodsStore;
    TextView SuggestionsPrice;
    LinearLayout ll_goodsmenu_desc;
    TextView tv_goodsmenu_desc;
    TextView mEvaluateRate;
    RecyclerView mEvaluateRecycler;
    TextView mCrossFee;
    ImageView mCrossDesc;
    ImageView mCrossMenu;
    LinearLayout mBrandLayout;
    ImageView mBrandIcon;
    TextView mBrandName;
    TextView mBrandDesc;
    RecyclerView mBrandGoods;
    LinearLayout mLLRecommendLayout;
    TabLayout mRecommendLayout;
    RecyclerView mRecommendContent;
    RecyclerView mHotContent;
    FlexboxLayout mServiceLayout;
    LinearLayout contentLayout;
    NestedScrollView rootScrollView;
    Banner advBanner;
    ImageView vpShare;
    TextView beforeBuy;
    LinearLayout rlEvaluate;
    View rlEvaluateLayout;
    TextView goodsNameID;
    LinearLayout wvGoodsBody;
    RelativeLayout ll_btnHairAreaName;
    LinearLayout llPromotionType;
    TextView goodsJingleID;
    TextView goodsSalenumID;
    TextView goodsPriceID;
    TextView tvGoodsMarketPrice;
    TextView tvTax;
    TextView tvPromotionInfo;
    TextView tvGoodsType;
    LinearLayout llSingleGoodsPrice;
    MyGridView gvBatchPrice;
    ShowTiemTextView sttv_time_limit;
    TextView tv_event_tags;
    TextView tv_market_price;
    TextView tv_activity_price;
    ConstraintLayout cl_ConstraintLayout;
    TextView labelTag;
    ImageView iv_jump_activity_list;
    LinearLayout llPromotion;
    LinearLayout llManSong;
    MyListView lvManSong;
    LinearLayout llGift;
    MyListView lvGift;
    LinearLayout llStoreVoucher;
    LinearLayout llHairInfo;
    Button btnHairAreaName;
    TextView tvHairIfStoreCn;
    LinearLayout llStoreO2o;
    TextView tvHairContent;
    LinearLayout llStoreO2oItem;
    TextView tvStoreO2oName;
    TextView tvStoreO2oAddress;
    ImageButton btnStoreO2oPhone;
    Button btnStoreO2oAllAddress;
    TextView tvStoreName;
    TextView textStoreName;
    ImageView imageStoreName;
    ImageView iv_store_avatar;
    LinearLayout llService;
    TextView tvService;
    MyGridView gvContract;
    LinearLayout llStoreInfo;
    TextView tvStoreDescPoint;
    TextView tvStoreServicePoint;
    TextView tvStoreDeliveryPoint;
    TextView tvEvaluateGoodPercent;
    LinearLayout llspecNameID;
    TextView specNameID;
    TextView storageInfo;
    LinearLayout llServiceLayout;
    View groupLayout;
    LinearLayout mTagLayout;
    TextView mGoodsTag;
    TextView mTagDesc;
    TextView gitBagView;
    TextView priceLable;
    TextView priceValue;
    TextView groupPriceLable;
    TextView groupPriceValue;
    TextView singlePriceValue;
    TextView groupNumTag;
    TextView groupTime;
    TextView groupDesc;

    /**
     * Created in init with this view as the callback target of every show method.
     */
    private GoodsPresenter mPresenter;
    private String mGoodsId;
    /**
     * Area picked in the delivery picker; while empty, the app-wide area id is used for the detail
     * request.
     */
    private String mAreaId;
    private GoodsInfoBean mGoodsInfo;
    /**
     * Raw goods_info JSON, kept for fields read later on taps: the store business id and the
     * market price.
     */
    private JSONObject mGoodsJson;
    private String mBrandId;
    private String mStoreId;
    /**
     * First entry of the comma-separated image list; used as the goods picture when sharing and in
     * the store chat card.
     */
    private String mFirstImage;
    private List<PromoBean> mPromotions;
    private List<ContractDetail> mServices;
    /**
     * Claimable vouchers followed by the others; the voucher dialog's item clicks index into this
     * list by position.
     */
    private List<JSONObject> mVouchers;
    private GoodsEvaluateInfoBean mEvaluateInfo;
    /**
     * Adapter of the last opened voucher dialog; it is null until the dialog is first opened, so
     * before that initStoreVoucher only stores the list.
     */
    private CoupeAdapter mCoupeAdapter;

    // Gallery video, present when the goods has a MediaUrl.
    private MediaPlayer mPlayer;
    /**
     * True only between onPrepared and releasePlayer; the play toggle and the full-screen hand-off
     * both check it.
     */
    private boolean mPrepared;
    /**
     * Surface of the most recently built video page; createVideoPage replaces it each time the
     * page is built.
     */
    private SurfaceView mSurface;
    private ImageView mVoice;
    private ImageView mPlay;
    /**
     * Cover shown over the video page: video_path itself, or the first goods image when video_path
     * is "1".
     */
    private String mVideoCover;

    public GoodsInfoView(Context context) {
        super(context);
    }

    public GoodsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the super constructor, so view binding and the presenter are set up here and not
     * in the constructors of this class.
     */
    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_goods_info, this);
        // Binding must come before every view access below.
        ButterKnife.bind(this);
        mPresenter = new GoodsPresenter(this);

        mEvaluateRecycler.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, these lists scroll together with the outer NestedScrollView
        // instead of on their own.
        mEvaluateRecycler.setNestedScrollingEnabled(false);
        mBrandGoods.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecommendContent.setLayoutManager(new GridLayoutManager(context, 3));
        mRecommendContent.setNestedScrollingEnabled(false);
        mHotContent.setLayoutManager(new GridLayoutManager(context, 3));
        mHotContent.setNestedScrollingEnabled(false);
        // Tab 0 maps to mRecommendContent and tab 1 to mHotContent; onTabSelected and
        // showCommendList both rely on this order.
        mRecommendLayout.addTab(mRecommendLayout.newTab().setText("为你推荐"));
        mRecommendLayout.addTab(mRecommendLayout.newTab().setText("热销榜单"));
        mRecommendLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mRecommendContent.setVisibility(tab.getPosition() == 0 ? VISIBLE : GONE);
                mHotContent.setVisibility(tab.getPosition() == 1 ? VISIBLE : GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mGoodsImageBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only two indicators: d1 stands for the video page and d2 for every image page
                // after it.
                d1.setActivated(position == 0);
                d2.setActivated(position > 0);
                // Leaving the video page pauses playback and brings back the play button, so the
                // user can resume when returning.
                if (position > 0 && mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlay.setVisibility(VISIBLE);
                }
            }
        });
        d1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsImageBanner.setCurrentItem(0);
            }
        });
        d2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mGoodsImageBanner.setCurrentItem(1);
            }
        });
        ll_goodsmenu_desc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoupeFloat();
            }
        });
        llStoreVoucher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showVouchers();
            }
        });

        // Sections stay hidden until their data arrives.
        for (View v : new View[]{d1, d2, mCountryLayout, llPromotion, cl_ConstraintLayout, llManSong, llGift,
                llStoreVoucher, llHairInfo, llStoreO2o, llService, gvContract, gvBatchPrice, llServiceLayout,
                rlEvaluateLayout, llStoreInfo, mBrandLayout, mLLRecommendLayout, advBanner, vpShare, beforeBuy,
                groupLayout, mTagLayout, gitBagView, llspecNameID, mCrossFee, mCrossDesc, mCrossMenu, tvTax,
                priceLable, priceValue, sttv_time_limit}) {
            // Each show method sets its own section back to VISIBLE; d1 and d2 come back only for
            // a gallery with a video.
            v.setVisibility(GONE);
        }
    }

    // ---------------------------------------------------------------- used by GoodsDetailsActivity

    public void setGoodsId(String goodsId) {
        // Must be set before loadingGoodsDetailsData, which appends it to the request URL.
        mGoodsId = goodsId;
    }

    /**
     * Requests the goods detail (for the user's area, when one is set) and, silently, its
     * vouchers.
     */
    public void loadingGoodsDetailsData() {
        // The login key is appended as it is, even when empty for a logged-out user.
        String url = DETAIL_URL + mGoodsId + "&key=" + MainApplication.getInstance().getLoginKey();
        // An area picked on this page wins over the app-wide area; with neither, the area
        // parameter is left off.
        String areaId = ShopHelper.isEmpty(mAreaId) ? MainApplication.getInstance().getAreaId() : mAreaId;
        if (!ShopHelper.isEmpty(areaId)) {
            url += "&area_id=" + areaId;
        }
        mPresenter.loadingGoodsDetailsData(url);
        // Both requests are sent with the same URL.
        mPresenter.loadingGoodsDetailsCouponsData(url);
    }

    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        rootScrollView.setOnScrollChangeListener(listener);
    }

    /** Scroll position at which the evaluations start. */
    public int getEvaluteTop() {
        // Lets the host scroll to, or track scrolling past, the evaluation section.
        return topInScroll(rlEvaluateLayout);
    }

    /** Scroll position at which the image-and-text detail starts. */
    public int getDetailTop() {
        return topInScroll(contentLayout);
    }

    public void viewScrollTo(int x, int y) {
        rootScrollView.smoothScrollTo(x, y);
    }

    /** Shows the pre-sale entry; the activity sets its click listener. */
    public void setBrforeBuy(boolean show) {
        beforeBuy.setVisibility(show ? VISIBLE : GONE);
    }

    public TextView getBeforeBuy() {
        return beforeBuy;
    }

    /**
     * Sums getTop() up the parent chain until rootScrollView, giving the offset inside the scroll
     * content; a view at top 40 in a child at top 300 of the scroll view gives 340. If
     * rootScrollView is not an ancestor, the loop climbs to the top of the view tree.
     */
    private int topInScroll(View view) {
        int top = 0;
        View v = view;
        while (v != null && v != rootScrollView) {
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return top;
    }

    /**
     * Walks the ContextWrapper chain because the view's context may wrap the activity. Returns
     * null when the view is not hosted by GoodsDetailsActivity, and each caller here checks for
     * that.
     */
    private GoodsDetailsActivity host() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof GoodsDetailsActivity) {
                return (GoodsDetailsActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- goods

    @Override
    public void showGoodsInfo(GoodsInfoBean goods_info, String goods_image) {
        // A null bean leaves the price and name section as it was.
        if (goods_info == null) return;
        mGoodsInfo = goods_info;
        if (goods_image != null) {
            // goods_image is comma-separated and only its first URL is kept: "a.jpg,b.jpg" gives
            // "a.jpg".
            mFirstImage = goods_image.split(",")[0];
        }
        goodsNameID.setText(goods_info.getGoods_name());
        String promotion = goods_info.getPromotion_price();
        // The literal text "null" is treated the same as an empty promotion price.
        boolean hasPromotion = !ShopHelper.isEmpty(promotion) && !"null".equals(promotion);
        goodsPriceID.setText(price(hasPromotion ? promotion : goods_info.getGoods_price()));
        // The original-price line appears only when a promotion price exists and differs as text
        // from goods_price, so "9.90" and "9.9" count as different.
        boolean showOrigin = hasPromotion && !promotion.equals(goods_info.getGoods_price());
        priceLable.setVisibility(showOrigin ? VISIBLE : GONE);
        priceValue.setVisibility(showOrigin ? VISIBLE : GONE);
        priceValue.setText(price(goods_info.getGoods_price()));

        // Group buying needs both the flag "1" and a pintuan_info object; then the group price
        // block replaces the normal price layout.
        boolean group = "1".equals(goods_info.getPintuan_promotion()) && goods_info.getPintuan_info() != null;
        groupLayout.setVisibility(group ? VISIBLE : GONE);
        mPriceLayout.setVisibility(group ? GONE : VISIBLE);
        if (group) {
            GoodsInfoBean.Pintuan_info info = goods_info.getPintuan_info();
            groupPriceValue.setText(price(info.getPintuan_price()));
            singlePriceValue.setText("单买价 " + price(info.getGoods_price()));
            groupNumTag.setText(goods_info.getPintuan_min_num() + "人团");
        }

        gitBagView.setVisibility(goods_info.getIs_upgrade_giftbag() == 1 ? VISIBLE : GONE);
        if (goods_info.getIs_upgrade_giftbag() == 1) {
            // Grade 2 shows the shorter label with the badge not activated; any other grade shows
            // the longer label, activated. upgrade_type 1 picks the first gift-bag text and any
            // other value the second.
            String grade = goods_info.getBuy_after_member_grade() == 2 ? "VP" : "VIP";
            gitBagView.setActivated(goods_info.getBuy_after_member_grade() != 2);
            gitBagView.setText(grade + (goods_info.getUpgrade_type() == 1 ? "精选礼包" : "自选礼包"));
        }
    }

    /**
     * The fields of goods_info that the bean does not carry: jingle, sales, market price, tags,
     * country and the cross-border tax.
     */
    @Override
    public void showGoodsInfo(JSONObject data) {
        // Kept for showCoupeFloat, onSuggestionsPriceClicked and clConstraintLayoutClicked, which
        // read fields from it later.
        mGoodsJson = data;
        String jingle = data.optString("goods_jingle");
        goodsJingleID.setVisibility(ShopHelper.isEmpty(jingle) ? GONE : VISIBLE);
        goodsJingleID.setText(jingle);
        // The default makes a missing goods_salenum show as 0 sold.
        goodsSalenumID.setText("已售" + data.optString("goods_salenum", "0"));
        tvGoodsMarketPrice.setText(price(data.optString("goods_marketprice")));
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through.
        tvGoodsMarketPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        storageInfo.setText("库存" + data.optString("goods_storage") + "件");

        String tag = data.optString("goods_tag");
        mTagLayout.setVisibility(ShopHelper.isEmpty(tag) ? GONE : VISIBLE);
        mGoodsTag.setText(tag);
        mTagDesc.setText(data.optString("goods_tag_des"));
        // When parseColor gives null, the tag background is left as it is.
        Integer tagColor = ShopHelper.parseColor(data.optString("goods_tag_color"));
        if (tagColor != null) {
            // mutate() gives this view its own copy of the drawable, so recolouring it does not
            // change other views that share the same background resource.
            if (mGoodsTag.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) mGoodsTag.getBackground().mutate()).setColor(tagColor);
            } else {
                mGoodsTag.setBackgroundColor(tagColor);
            }
        }

        String country = data.optString("import_country_name");
        mCountryLayout.setVisibility(ShopHelper.isEmpty(country) ? GONE : VISIBLE);
        mGoodsCountry.setText(country);
        ShopHelper.loadImage(getContext(), mCountryIcon, data.optString("import_country_img"));

        // The tax row, the cross-border fee and its info icon show only for goods_crosstype "1"
        // with a non-empty tax_price; their texts are set either way.
        boolean cross = "1".equals(data.optString("goods_crosstype"));
        String tax = data.optString("tax_price");
        boolean showTax = cross && !ShopHelper.isEmpty(tax);
        for (View v : new View[]{tvTax, mCrossFee, mCrossDesc}) {
            v.setVisibility(showTax ? VISIBLE : GONE);
        }
        tvTax.setText("税费" + price(tax));
        mCrossFee.setText("跨境综合税：" + price(tax));
    }

    @Override
    public void setSpec(GoodsInfoBean item, String spec_list) {
        // "[]" and "{}" count as no spec list and hide the spec row.
        boolean hasSpec = !ShopHelper.isEmpty(spec_list) && !"[]".equals(spec_list) && !"{}".equals(spec_list);
        llspecNameID.setVisibility(hasSpec ? VISIBLE : GONE);
        // goods_spec maps the chosen value ids to their names ({"11":"30ml"}): the names are shown
        List<String> values = new ArrayList<>();
        try {
            // A goods_spec that is null or not a JSON object ends in the catch, leaving values
            // empty so the spec text becomes "".
            JSONObject spec = new JSONObject(item.getGoods_spec());
            // The value names are collected in the JSON key order and joined by spaces, e.g. two
            // values give "30ml red".
            for (Iterator<String> it = spec.keys(); it.hasNext(); ) {
                values.add(spec.getString(it.next()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        specNameID.setText(join(values, " "));
    }

    @Override
    public void initSpec(GoodsInfoBean goods_info, String spec_list) {
        setSpec(goods_info, spec_list);
    }

    // ---------------------------------------------------------------- gallery

    /**
     * Fills the gallery. With a video (video_path is its cover, "1" when none is set) the first
     * page plays image_list's single entry and the goods images follow; otherwise image_list
     * (or, when it is empty, imageList) gives the pages.
     */
    @Override
    public void imageLoad(List<String> imageList, String video_path, List<ImageBean> image_list) {
        // Any player from an earlier gallery is released first, so a new video always starts with
        // a fresh MediaPlayer.
        releasePlayer();
        final List<String> images = new ArrayList<>();
        String videoUrl = null;
        // Video case: the mid URL of image_list's first entry is the video, and the goods images
        // from imageList fill the pages after it; further image_list entries are not shown.
        if (video_path != null && image_list != null && !image_list.isEmpty()) {
            videoUrl = image_list.get(0).get_mid();
            // With video_path "1" the cover falls back to the first goods image, or to null when
            // that list is empty.
            mVideoCover = "1".equals(video_path) ? (imageList.isEmpty() ? null : imageList.get(0)) : video_path;
            images.addAll(imageList);
        } else if (image_list != null && !image_list.isEmpty()) {
            for (ImageBean bean : image_list) {
                // Prefers the big picture and falls back to the mid one when the big one is empty.
                images.add(ShopHelper.isEmpty(bean.get_big()) ? bean.get_mid() : bean.get_big());
            }
        } else if (imageList != null) {
            images.addAll(imageList);
        }
        final String video = videoUrl;
        d1.setVisibility(video != null ? VISIBLE : GONE);
        d2.setVisibility(video != null ? VISIBLE : GONE);
        d1.setActivated(true);
        d2.setActivated(false);
        // For example, a video and 3 images give 4 pages, with image i shown on page i + 1.
        final int total = images.size() + (video != null ? 1 : 0);
        mGoodsImageBanner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return total;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page;
                if (video != null && position == 0) {
                    page = createVideoPage(video, total);
                } else {
                    // Positions are shifted down by one when the video takes page 0.
                    page = createImagePage(images.get(video != null ? position - 1 : position), position, total);
                }
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pager drops pages that move out of range and rebuilds them through
                // instantiateItem, so a video page can be built again; that replaces mSurface,
                // mPlay and mVoice.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void setBanViews(ArrayList<String> datas) {
        // Images only: with no video_path and no image_list, the last branch of imageLoad fills
        // the pages.
        imageLoad(datas, null, null);
    }

    private View createImagePage(final String url, final int position, final int total) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ShopHelper.loadImage(getContext(), image, url);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SurfaceFloat sf = new SurfaceFloat(getContext());
                // true marks an image. The caption counts pages from 1, so with a video the first
                // image reads "2/N", because positions include the video page.
                sf.init(true, url, (position + 1) + "/" + total);
                sf.showPopupWindow();
            }
        });
        return image;
    }

    private View createVideoPage(final String videoUrl, final int total) {
        final FrameLayout page = new FrameLayout(getContext());
        // Overwrites the shared fields so the player callbacks and the full-screen hand-off act on
        // the newest video page.
        mSurface = new SurfaceView(getContext());
        mSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player can exist before the surface, since togglePlay skips setDisplay on an
                // invalid surface, so the display is attached here once the surface appears.
                if (mPlayer != null) mPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the display so the player holds no surface that has been destroyed.
                if (mPlayer != null) mPlayer.setDisplay(null);
            }
        });
        page.addView(mSurface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover sits above the SurfaceView until onPrepared hides it.
        ShopHelper.loadImage(getContext(), cover, mVideoCover);
        page.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPlay = new ImageView(getContext());
        mPlay.setImageResource(android.R.drawable.ic_media_play);
        page.addView(mPlay, new FrameLayout.LayoutParams(ShopHelper.dp2px(48), ShopHelper.dp2px(48), Gravity.CENTER));
        mVoice = new ImageView(getContext());
        mVoice.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        FrameLayout.LayoutParams voiceLp = new FrameLayout.LayoutParams(ShopHelper.dp2px(32), ShopHelper.dp2px(32),
                Gravity.BOTTOM | Gravity.END);
        voiceLp.setMargins(0, 0, ShopHelper.dp2px(12), ShopHelper.dp2px(12));
        page.addView(mVoice, voiceLp);
        // Activated means muted.
        mVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mute state, swaps the icon to match, then applies the volume to any
                // existing player.
                mVoice.setActivated(!mVoice.isActivated());
                mVoice.setImageResource(mVoice.isActivated() ? android.R.drawable.ic_lock_silent_mode
                        : android.R.drawable.ic_lock_silent_mode_off);
                applyVolume();
            }
        });
        final OnClickListener playListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay(videoUrl, cover);
            }
        };
        mPlay.setOnClickListener(playListener);
        // A tap on the playing video opens it full screen; before that it starts playback.
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a prepared player is handed to the full-screen float; before that, a tap
                // acts like the play button.
                if (mPlayer != null && mPrepared) {
                    showVideoFloat(page, playListener, total);
                } else {
                    togglePlay(videoUrl, cover);
                }
            }
        });
        return page;
    }

    /**
     * Three cases. With no player, one is created and prepared asynchronously, and playback starts
     * in onPrepared. A prepared, playing player pauses, and a prepared, paused one resumes. A tap
     * while still preparing does nothing.
     */
    private void togglePlay(String videoUrl, final View cover) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPrepared = false;
            try {
                mPlayer.setDataSource(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
                ShopHelper.showMessage(getContext(), "视频无法播放");
                // A data source that cannot be set frees the player at once, so the next tap
                // starts over.
                releasePlayer();
                return;
            }
            // If the surface is not valid yet, surfaceCreated attaches the display later.
            if (mSurface.getHolder().getSurface().isValid()) {
                mPlayer.setDisplay(mSurface.getHolder());
            }
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    // The mute toggle may have changed while preparing, so the volume is applied
                    // before starting.
                    applyVolume();
                    mp.start();
                    cover.setVisibility(GONE);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback finishes, the play button comes back; the cover stays hidden.
                    mPlay.setVisibility(VISIBLE);
                }
            });
            mPlay.setVisibility(GONE);
            // prepareAsync returns at once; onPrepared above then starts playback and hides the
            // cover.
            mPlayer.prepareAsync();
        } else if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlay.setVisibility(VISIBLE);
        } else if (mPrepared) {
            mPlayer.start();
            mPlay.setVisibility(GONE);
        }
    }

    /**
     * Muted (activated) gives volume 0 on both channels; otherwise both get full volume.
     */
    private void applyVolume() {
        if (mPlayer != null) {
            float volume = mVoice.isActivated() ? 0f : 1f;
            mPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Lends the video surface and player to a full-screen SurfaceFloat and takes the surface back
     * when it closes.
     */
    private void showVideoFloat(final FrameLayout page, OnClickListener playListener, int total) {
        // A view can have only one parent, so the SurfaceView is detached here before the float
        // takes it.
        page.removeView(mSurface);
        SurfaceFloat sf = new SurfaceFloat(getContext());
        sf.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the surface is taken from wherever the float left it and put back at
                // index 0, under the cover and the buttons.
                if (mSurface.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mSurface.getParent()).removeView(mSurface);
                }
                page.addView(mSurface, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        // Hands over the current position, the duration, and the player, mute view and surface
        // themselves; the caption is always "1/total" because the video is page 0.
        sf.init(false, mVideoCover, "1/" + total, mPlayer.getCurrentPosition(), mPlayer.getDuration(),
                playListener, mVoice, mPlayer, mSurface);
        sf.showPopupWindow();
    }

    /**
     * Called before each gallery rebuild and on detach; does nothing when no player exists.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player when the view leaves the window, which ends playback.
        releasePlayer();
    }

    // ---------------------------------------------------------------- promotions and vouchers

    @Override
    public void showPromotion(List<PromoBean> promotion) {
        mPromotions = promotion;
        boolean any = promotion != null && !promotion.isEmpty();
        llPromotion.setVisibility(any ? VISIBLE : GONE);
        // The activity price card is hidden first and shown again only when the first promotion
        // has its own price.
        cl_ConstraintLayout.setVisibility(GONE);
        if (!any) return;

        StringBuilder labels = new StringBuilder();
        for (PromoBean pb : promotion) {
            // Labels "A" and "B" become "A | B".
            if (labels.length() > 0) labels.append(" | ");
            labels.append(pb.getPromo_label());
        }
        tv_goodsmenu_desc.setText(labels);

        // Only the first promotion supplies the type, the detail text and the activity price card.
        PromoBean first = promotion.get(0);
        tvGoodsType.setText(first.getPromo_label());
        tvPromotionInfo.setText(join(first.getPromo_detail(), "；"));
        // A promotion with its own price gets the activity price card.
        if (first.getGoods_price() > 0) {
            cl_ConstraintLayout.setVisibility(VISIBLE);
            labelTag.setText(first.getPromo_label());
            tv_activity_price.setText(price(ShopHelper.getPriceString(first.getGoods_price())));
            tv_market_price.setText(price(ShopHelper.getPriceString(first.getOrigin_price())));
            tv_market_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // A buy limit of 0 or less clears the limit tag.
            tv_event_tags.setText(first.getBuy_limit() > 0 ? "限购" + first.getBuy_limit() + "件" : "");
            // The arrow appears only when the promotion has a flag; clConstraintLayoutClicked then
            // opens the gather page instead of the float.
            iv_jump_activity_list.setVisibility(ShopHelper.isEmpty(first.getPromo_flag()) ? GONE : VISIBLE);
        }
    }

    /**
     * Sent by the older presenter: full-reduction rules and gifts as JSON text.
     */
    @Override
    public void showPromotion(GoodsInfoBean goods_info, String mansong_info, String gift_array) {
        List<String> rules = new ArrayList<>();
        try {
            // An empty mansong_info skips parsing; otherwise each entry of its "rules" array
            // becomes one line built from its price and discount, e.g. 100 and 10.
            JSONArray array = ShopHelper.isEmpty(mansong_info) ? null
                    : new JSONObject(mansong_info).optJSONArray("rules");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject rule = array.optJSONObject(i);
                rules.add("满" + rule.optString("price") + "减" + rule.optString("discount"));
            }
        } catch (Exception e) {
            // A parse failure keeps the rules read before it.
            e.printStackTrace();
        }
        List<String> gifts = new ArrayList<>();
        try {
            JSONArray array = ShopHelper.isEmpty(gift_array) ? null : new JSONArray(gift_array);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject gift = array.optJSONObject(i);
                // Each gift is shown as name, "x", amount: "Lipstick" and "2" give "Lipstickx2".
                gifts.add(gift.optString("gift_goodsname") + "x" + gift.optString("gift_amount"));
            }
        } catch (Exception e) {
            // A parse failure keeps the gifts read before it.
            e.printStackTrace();
        }
        llManSong.setVisibility(rules.isEmpty() ? GONE : VISIBLE);
        lvManSong.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rules));
        llGift.setVisibility(gifts.isEmpty() ? GONE : VISIBLE);
        lvGift.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, gifts));
        // Only turns the promotion section on and never hides it, so a visibility set by the other
        // showPromotion stays.
        if (!rules.isEmpty() || !gifts.isEmpty()) {
            llPromotion.setVisibility(VISIBLE);
        }
    }

    private void showCoupeFloat() {
        // Nothing is shown without promotions from showPromotion(List).
        if (mPromotions == null || mPromotions.isEmpty()) return;
        CoupeFloat cf = new CoupeFloat(getContext());
        cf.init(mPromotions, mGoodsJson == null ? "" : mGoodsJson.optString("store_business_id"));
        cf.showPopupWindow();
    }

    /** Vouchers that can still be claimed come first. */
    @Override
    public void initStoreVoucher(List<JSONObject> datas, List<JSONObject> fdatas) {
        List<JSONObject> list = new ArrayList<>();
        // datas come first, then fdatas; either may be null.
        if (datas != null) list.addAll(datas);
        if (fdatas != null) list.addAll(fdatas);
        mVouchers = list;
        llStoreVoucher.setVisibility(list.isEmpty() ? GONE : VISIBLE);
        // Refreshes only an adapter from a dialog opened earlier.
        if (mCoupeAdapter != null) {
            mCoupeAdapter.setNewData(list);
        }
    }

    private void showVouchers() {
        if (mVouchers == null || mVouchers.isEmpty()) return;
        // A new adapter each time the dialog opens, built on mVouchers, so click positions match
        // that list.
        mCoupeAdapter = new CoupeAdapter(mVouchers, 1);
        mCoupeAdapter.setDoneCallback(new DoneCallback() {
            @Override
            public void done(JSONObject jsonObject) {
                // The adapter's done callback reloads the vouchers.
                refreshCoupons();
            }
        });
        // Tapping a voucher not yet received claims it.
        mCoupeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject item = mVouchers.get(position);
                String tid = item.optString("voucher_t_id");
                // Skips entries without a template id, entries already owned (voucher_id present)
                // and entries already received; only the rest are claimed.
                if (ShopHelper.isEmpty(tid) || item.has("voucher_id") || item.optBoolean("receive_tag")) return;
                String key = MainApplication.getInstance().getLoginKey();
                // A logged-out user is sent to login instead of claiming.
                if (ShopHelper.isEmpty(key)) {
                    ShopHelper.goLogin(getContext());
                    return;
                }
                mPresenter.receiveCoupons(key, tid);
            }
        });
        new ShowCouponListDiaLog(getContext(), mCoupeAdapter).show();
    }

    private void refreshCoupons() {
        // Passes the picked area, which is still null before any pick.
        mPresenter.refreshCoupons(mGoodsId, MainApplication.getInstance().getLoginKey(), mAreaId);
    }

    @Override
    public void receiveCouponsSuccess(String msg) {
        ShopHelper.showMessage(getContext(), msg);
        // Reloads so the claimed voucher shows its new state.
        refreshCoupons();
    }

    // ---------------------------------------------------------------- delivery area and services

    @Override
    public void showHairInfo(GoodsHairInfoBean goods_hair_info) {
        // A null bean hides the delivery-area block.
        llHairInfo.setVisibility(goods_hair_info == null ? GONE : VISIBLE);
        if (goods_hair_info == null) return;
        String area = goods_hair_info.getArea_name();
        btnHairAreaName.setText(ShopHelper.isEmpty(area) ? "请选择配送区域" : area);
        tvHairContent.setText(goods_hair_info.getContent());
        tvHairIfStoreCn.setText(goods_hair_info.getIf_store_cn());
    }

    @Override
    public void showAreaName(GoodsHairInfoBean goods_hair_info, String area_id, String area_info) {
        // Kept so later voucher refreshes and detail reloads use this area.
        mAreaId = area_id;
        showHairInfo(goods_hair_info);
        // The picker's text replaces the area name that showHairInfo just set.
        btnHairAreaName.setText(area_info);
        refreshCoupons();
    }

    public void areaNameClicked() {
        PickCityFloat picker = new PickCityFloat(getContext());
        picker.setConfirm(new INCOnAddressDialogConfirm() {
            @Override
            public void onAddressDialogConfirm(String provinceId, String cityId, String areaId, String areaInfo) {
                // Falls back to the city when no district was picked; with neither, nothing is
                // requested.
                String id = ShopHelper.isEmpty(areaId) ? cityId : areaId;
                if (ShopHelper.isEmpty(id)) return;
                // Requests delivery information for this goods in the chosen area, passing the id
                // and label along.
                mPresenter.setAreaName(AREA_URL + mGoodsId + "&area_id=" + id, id, areaInfo);
            }
        });
        picker.init();
        picker.showPopupWindow();
    }

    @Override
    public void showServiceInfo(ArrayList<ContractDetail> datas) {
        mServices = datas;
        boolean any = datas != null && !datas.isEmpty();
        llServiceLayout.setVisibility(any ? VISIBLE : GONE);
        mCrossMenu.setVisibility(any ? VISIBLE : GONE);
        // Cleared on every call, so repeated calls do not stack labels.
        mServiceLayout.removeAllViews();
        if (!any) return;
        for (ContractDetail detail : datas) {
            TextView tv = new TextView(getContext());
            tv.setTextSize(12);
            tv.setText("✓ " + detail.getCtiName());
            // Right and bottom padding space the labels apart as the flexbox wraps them.
            tv.setPadding(0, 0, ShopHelper.dp2px(12), ShopHelper.dp2px(4));
            mServiceLayout.addView(tv);
        }
    }

    public void crossMenuClicked() {
        // The service float needs the list stored by showServiceInfo.
        if (mServices == null || mServices.isEmpty()) return;
        CrossServiceFloat csf = new CrossServiceFloat(getContext());
        csf.setData(mServices);
        csf.init();
        csf.showPopupWindow();
    }

    public void crossDescClicked() {
        ShopHelper.showDialog(getContext(), "跨境商品需按规定缴纳跨境电商综合税，实际税费以结算页为准。", null);
    }

    public void onSuggestionsPriceClicked() {
        SuggestionsFloat sf = new SuggestionsFloat(getContext());
        sf.setContent(mGoodsJson == null ? null : mGoodsJson.optString("goods_marketprice"));
        sf.init();
        sf.showPopupWindow();
    }

    public void llspecNameIDClicked() {
        GoodsDetailsActivity host = host();
        // Forwards to the host's buy step only when a host exists and it reports that the goods
        // can be bought.
        if (host != null && host.isCanBuy()) {
            host.buyStepClicked();
        }
    }

    public void groupDesc() {
        ShopHelper.showDialog(getContext(), "拼团玩法：开团或参团后邀请好友参团，在规定时间内凑满人数即拼团成功；未成团将自动退款。", null);
    }

    public void clConstraintLayoutClicked() {
        if (mPromotions == null || mPromotions.isEmpty()) return;
        String flag = mPromotions.get(0).getPromo_flag();
        // Without a flag the promotion float opens; with one, an app link carries the first
        // promotion's details joined by newlines, the flag and the store business id.
        if (ShopHelper.isEmpty(flag)) {
            showCoupeFloat();
        } else {
            ShopHelper.showUrl(getContext(), "yimeiapp://gather?info=" + join(mPromotions.get(0).getPromo_detail(), "\n")
                    + "&promotion=" + flag + "&business_id=" + (mGoodsJson == null ? "" : mGoodsJson.optString("store_business_id")));
        }
    }

    // ---------------------------------------------------------------- evaluations, store, brand

    @Override
    public void showGoodsEvaluateInfo(GoodsEvaluateInfoBean goods_evaluate_info, List<EvalListBean> evalList) {
        mEvaluateInfo = goods_evaluate_info;
        // The section shows even when the info is null; the count then reads 0 and the good-rate
        // text is blank.
        rlEvaluateLayout.setVisibility(VISIBLE);
        String all = goods_evaluate_info == null ? "0" : goods_evaluate_info.getAll();
        mEvaluateRate.setText("商品评价(" + (ShopHelper.isEmpty(all) ? "0" : all) + ")");
        tvEvaluateGoodPercent.setText(goods_evaluate_info == null ? "" : "好评率" + goods_evaluate_info.getGood_percent() + "%");
        List<EvalListBean> shown = new ArrayList<>();
        if (evalList != null) {
            // At most the first two evaluations are shown: 5 give 2 and 1 gives 1; addAll copies
            // them out of the subList view.
            shown.addAll(evalList.subList(0, Math.min(2, evalList.size())));
        }
        mEvaluateRecycler.setAdapter(new GoodsEvaluateAdapter(shown));
    }

    public void evaluateClicked() {
        Intent intent = new Intent(getContext(), GoodsEvaluateActivity.class);
        intent.putExtra("goods_id", mGoodsId);
        // putExtra accepts the summary bean, so it is Serializable or Parcelable; it may be null.
        intent.putExtra("data", mEvaluateInfo);
        getContext().startActivity(intent);
    }

    @Override
    public void showStoreInfo(StoreInfoBean store_info) {
        llStoreInfo.setVisibility(store_info == null ? GONE : VISIBLE);
        if (store_info == null) return;
        // Kept for the store screen and the store chat.
        mStoreId = store_info.getStore_id();
        tvStoreName.setText(store_info.getStore_name());
        textStoreName.setText(store_info.getStore_name());
        mGoodsStore.setText(store_info.getStore_name());
        // The detail response carries no store ratings for this view.
        tvStoreDescPoint.setVisibility(GONE);
        tvStoreServicePoint.setVisibility(GONE);
        tvStoreDeliveryPoint.setVisibility(GONE);
    }

    public void tvStoreNameClicked() {
        if (ShopHelper.isEmpty(mStoreId)) return;
        // Named like ShopHelper's routes, so this view does not depend on the store screen class.
        Intent intent = ShopHelper.screen(getContext(), ".ui.store.StoreGoodsListFragmentManager");
        intent.putExtra("store_id", mStoreId);
        getContext().startActivity(intent);
    }

    public void btnStoreO2oAllAddressClicked() {
        // Opens the same store screen as a tap on the store name.
        tvStoreNameClicked();
    }

    /** Opens the chat with the store, with this goods as its card. */
    public void btnStoreO2oPhoneClicked() {
        // Needs both a store and loaded goods; a logged-out user goes to login first.
        if (ShopHelper.isEmpty(mStoreId) || mGoodsInfo == null) return;
        if (!ShopHelper.isLogin()) {
            ShopHelper.goLogin(getContext());
            return;
        }
        // Card fields are id, name, price and the first gallery image; a failing put leaves the
        // card partly filled.
        JSONObject goods = new JSONObject();
        try {
            goods.put("id", mGoodsId);
            goods.put("name", mGoodsInfo.getGoods_name());
            goods.put("sku_price", mGoodsInfo.getGoods_price());
            goods.put("goods_image", mFirstImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShopHelper.newshowIm(getContext(), mStoreId, "", goods, 2);
    }

    @Override
    public void showBrand(JSONObject brand_info) {
        mBrandLayout.setVisibility(brand_info == null ? GONE : VISIBLE);
        if (brand_info == null) return;
        // optString gives "" when brand_id is missing, and brandClicked treats that as no brand.
        mBrandId = brand_info.optString("brand_id");
        mBrandName.setText(brand_info.optString("brand_name"));
        mBrandDesc.setText(brand_info.optString("brand_intro"));
        ShopHelper.loadImage(getContext(), mBrandIcon, brand_info.optString("brand_pic"));
        JSONArray goods = brand_info.optJSONArray("goods_list");
        mBrandGoods.setVisibility(goods == null || goods.length() == 0 ? GONE : VISIBLE);
        // The adapter is set even for an empty list, which is only hidden.
        mBrandGoods.setAdapter(new GoodsDetailBrandAdapter(ShopHelper.jsonArray2List(goods)));
    }

    public void brandClicked() {
        if (!ShopHelper.isEmpty(mBrandId)) {
            ShopHelper.showBrand(getContext(), mBrandId);
        }
    }

    @Override
    public void showCommendList(JSONArray goods_commend_list, JSONArray goods_recome_list) {
        List<JSONObject> commend = ShopHelper.jsonArray2List(goods_commend_list);
        List<JSONObject> hot = ShopHelper.jsonArray2List(goods_recome_list);
        mLLRecommendLayout.setVisibility(commend.isEmpty() && hot.isEmpty() ? GONE : VISIBLE);
        mRecommendContent.setAdapter(new GoodsDetailRecommendAdapter(commend));
        mHotContent.setAdapter(new GoodsDetailRecommendAdapter(hot));
        // Resets to the first tab with its content visible, matching the tab listener's mapping.
        TabLayout.Tab first = mRecommendLayout.getTabAt(0);
        if (first != null) first.select();
        mRecommendContent.setVisibility(VISIBLE);
        mHotContent.setVisibility(GONE);
    }

    @Override
    public void showTemplate(String goods_squares, String sole_recommend) {
        // GoodsPresenter sends no templates; the detail body comes through showImageAndText.
    }

    // ---------------------------------------------------------------- host menu, share, adv, detail

    @Override
    public void isFavorate(boolean is_favorate) {
        // Forwarded to the host; ignored when the view is not inside GoodsDetailsActivity.
        GoodsDetailsActivity host = host();
        if (host != null) host.isFavorate(is_favorate);
    }

    @Override
    public void showBargain(JSONObject bargainInfo) {
        GoodsDetailsActivity host = host();
        // The bargain menu is shown exactly when bargain info is present.
        if (host != null) host.showBargain(bargainInfo != null, bargainInfo);
    }

    @Override
    public void showShare(boolean show) {
        vpShare.setVisibility(show ? VISIBLE : GONE);
    }

    public void vpShareClicked() {
        // Sharing needs login; otherwise the login screen opens.
        if (!ShopHelper.isLogin()) {
            ShopHelper.goLogin(getContext());
            return;
        }
        GoodShareFloat gsf = new GoodShareFloat(getContext(), mGoodsId, mFirstImage);
        // Passes null before the goods have loaded.
        gsf.setCrossType(mGoodsInfo == null ? null : mGoodsInfo.getGoods_crosstype());
        gsf.init();
        gsf.showPopupWindow();
    }

    /** adv_list: a block whose "item" entries each have an image and a link (type, data). */
    @Override
    public void showAdv(JSONObject adv) {
        // A missing block or an empty item array hides the banner.
        final JSONArray items = adv == null ? null : adv.optJSONArray("item");
        advBanner.setVisibility(items == null || items.length() == 0 ? GONE : VISIBLE);
        if (items == null || items.length() == 0) return;
        final List<JSONObject> list = ShopHelper.jsonArray2List(items);
        advBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        advBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner's image objects are the JSON items themselves, so the loader reads
                // their "image" field.
                ShopHelper.loadImage(context, imageView, ((JSONObject) path).optString("image"));
            }
        });
        // Plays automatically every 3000 ms with centred circle indicators.
        advBanner.setDelayTime(3000);
        advBanner.isAutoPlay(true);
        advBanner.setIndicatorGravity(BannerConfig.CENTER);
        advBanner.setImages(list);
        advBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                JSONObject item = list.get(position);
                // Each item's type and data decide where a tap leads.
                ShopHelper.globalClick(getContext(), item.optString("type"), item.optString("data"));
            }
        });
        advBanner.start();
    }

    /**
     * Rebuilds the detail body from "image" and "text" entries; images keep their aspect ratio
     * across the full width when their size is given.
     */
    @Override
    public void showImageAndText(JSONArray array) {
        // Cleared first, so each call rebuilds the body rather than adding to it.
        wvGoodsBody.removeAllViews();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            View view = inflate(getContext(), R.layout.view_image_and_text_item, null);
            ImageView image = view.findViewById(R.id.image);
            TextView text = view.findViewById(R.id.text);
            String type = item.optString("type");
            image.setVisibility("image".equals(type) ? VISIBLE : GONE);
            text.setVisibility("text".equals(type) ? VISIBLE : GONE);
            if ("image".equals(type)) {
                int width = item.optInt("width");
                int height = item.optInt("height");
                // With a size given, the image fills the screen width and keeps its ratio:
                // 750x1500 on a 1080 px screen becomes 1080x2160.
                if (width > 0 && height > 0) {
                    ViewGroup.LayoutParams lp = image.getLayoutParams();
                    lp.width = screenWidth;
                    // The product is taken in long, so height * screenWidth cannot overflow int
                    // before the division.
                    lp.height = (int) ((long) height * screenWidth / width);
                    image.setLayoutParams(lp);
                }
                image.setAdjustViewBounds(true);
                // Without a size, adjustViewBounds lets the loaded picture set the height.
                Glide.with(getContext()).load(item.optString("value")).into(image);
            } else if ("text".equals(type)) {
                text.setText(item.optString("value"));
            }
            wvGoodsBody.addView(view);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String price(String value) {
        // Prefixes the currency symbol; a null value gives the symbol alone.
        return ShopHelper.getSymbol() + (value == null ? "" : value);
    }

    /**
     * A null list gives ""; ["a","b"] with "；" gives "a；b".
     */
    private static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; parts != null && i < parts.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(parts.get(i));
        }
        return sb.toString();
    }
}
