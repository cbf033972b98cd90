/*
 * Binds the views of a GoodsInfoView layout to fields of that target and sends clicks on seventeen
 * of those views to the target's handler methods. The constructor finds each view by resource id
 * inside the source view, checks its class, and assigns it to a target field. For each clickable
 * view it also keeps the untyped reference in a private field of this binder and then attaches a
 * debounced listener. unbind is the only other entry point: it may be called once, after which the
 * target's view fields are null and each stored view has lost its click listener.
 */
package com.zalvora.easybeauty.goods;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.custom.CircleImageView;
import com.zalvora.easybeauty.custom.MyGridView;
import com.zalvora.easybeauty.custom.MyListView;
import com.zalvora.easybeauty.widght.ShowTiemTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

/**
 * Holds the target from construction until unbind. Implementing Unbinder lets the owner release
 * every binding through that single interface method without knowing this class.
 */
public class GoodsInfoView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null first; a null value is how a
   * repeated unbind call is detected.
   */
  private GoodsInfoView target;

  /**
   * Each view... field below keeps, as a plain View, one view that received a click listener, so
   * unbind can remove that listener; there is one per click binding and none for views that are
   * only assigned.
   */
  private View view2131296297;

  private View view2131297127;

  private View view2131296911;

  private View view2131296914;

  private View view2131296595;

  private View view2131299661;

  private View view2131298390;

  private View view2131297794;

  private View view2131296842;

  private View view2131296652;

  private View view2131296709;

  private View view2131296708;

  private View view2131299049;

  private View view2131298812;

  private View view2131297459;

  private View view2131297864;

  private View view2131297341;

  /**
   * For a target that is itself the root of its layout: passing it as both target and source,
   * which compiles only because GoodsInfoView is a View, makes every lookup search the target's
   * own hierarchy.
   */
  public GoodsInfoView_ViewBinding(GoodsInfoView target) {
    this(target, target);
  }

  /**
   * Performs all lookups eagerly, so an id missing from the inflated layout, or a view of the
   * wrong class, fails here rather than at first use. The target parameter is final because each
   * anonymous listener below captures it and calls its handler directly.
   */
  public GoodsInfoView_ViewBinding(final GoodsInfoView target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the untyped lookup result until the view has been
    // cast into the target field and copied into its view... field.
    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException when the id is absent or the view
    // is not of the given class; the quoted description only feeds that error message, so it
    // should keep naming the field it fills.
    target.mGoodsImageBanner = Utils.findRequiredViewAsType(source, R.id.goodsImageBanner, "field 'mGoodsImageBanner'", ViewPager.class);
    target.d1 = Utils.findRequiredView(source, R.id.d1, "field 'd1'");
    target.d2 = Utils.findRequiredView(source, R.id.d2, "field 'd2'");
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'mPriceLayout'", RelativeLayout.class);
    target.mCountryLayout = Utils.findRequiredViewAsType(source, R.id.countryLayout, "field 'mCountryLayout'", LinearLayout.class);
    target.mCountryIcon = Utils.findRequiredViewAsType(source, R.id.countryIcon, "field 'mCountryIcon'", CircleImageView.class);
    target.mGoodsCountry = Utils.findRequiredViewAsType(source, R.id.goodsCountry, "field 'mGoodsCountry'", TextView.class);
    target.mGoodsStore = Utils.findRequiredViewAsType(source, R.id.goodsStore, "field 'mGoodsStore'", TextView.class);
    // Clickable views take three steps: an untyped required lookup whose message names both field
    // and handler, a castView that checks the class against the field's type, and a copy into a
    // view... field.
    view = Utils.findRequiredView(source, R.id.SuggestionsPrice, "field 'SuggestionsPrice' and method 'onSuggestionsPriceClicked'");
    target.SuggestionsPrice = Utils.castView(view, R.id.SuggestionsPrice, "field 'SuggestionsPrice'", TextView.class);
    // Kept apart from target.SuggestionsPrice although both hold the same view, because unbind
    // nulls the target's fields before it reaches the listener removal and needs its own reference
    // by then.
    view2131296297 = view;
    // ButterKnife's DebouncingOnClickListener keeps one static enabled flag shared by all its
    // instances: a click clears it, posts a task to set it again and then calls doClick, so a
    // second tap on this or any other debounced view before that task runs is dropped. For
    // example, tapping SuggestionsPrice and then vpShare within the same frame delivers only
    // onSuggestionsPriceClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSuggestionsPriceClicked();
      }
    });
    target.ll_goodsmenu_desc = Utils.findRequiredViewAsType(source, R.id.ll_goodsmenu_desc, "field 'll_goodsmenu_desc'", LinearLayout.class);
    target.tv_goodsmenu_desc = Utils.findRequiredViewAsType(source, R.id.tv_goodsmenu_desc, "field 'tv_goodsmenu_desc'", TextView.class);
    // evaluateRate is one of two views wired to evaluateClicked; rlEvaluate further down calls the
    // same handler, so changing that method affects both.
    view = Utils.findRequiredView(source, R.id.evaluateRate, "field 'mEvaluateRate' and method 'evaluateClicked'");
    target.mEvaluateRate = Utils.castView(view, R.id.evaluateRate, "field 'mEvaluateRate'", TextView.class);
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluateClicked();
      }
    });
    // Field name and id differ here, mEvaluateRecycler filled from lvEvaluateList; the lookup goes
    // by id only, so renaming either side must keep this pairing.
    target.mEvaluateRecycler = Utils.findRequiredViewAsType(source, R.id.lvEvaluateList, "field 'mEvaluateRecycler'", RecyclerView.class);
    target.mCrossFee = Utils.findRequiredViewAsType(source, R.id.crossFee, "field 'mCrossFee'", TextView.class);
    // crossDesc and crossMenu, both ImageViews, get separate listeners and separate handlers,
    // crossDescClicked and crossMenuClicked.
    view = Utils.findRequiredView(source, R.id.crossDesc, "field 'mCrossDesc' and method 'crossDescClicked'");
    target.mCrossDesc = Utils.castView(view, R.id.crossDesc, "field 'mCrossDesc'", ImageView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crossDescClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.crossMenu, "field 'mCrossMenu' and method 'crossMenuClicked'");
    target.mCrossMenu = Utils.castView(view, R.id.crossMenu, "field 'mCrossMenu'", ImageView.class);
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crossMenuClicked();
      }
    });
    // The listener sits on the LinearLayout brandLayout; brandIcon, brandName and brandDesc, bound
    // right after, get no listener of their own.
    view = Utils.findRequiredView(source, R.id.brandLayout, "field 'mBrandLayout' and method 'brandClicked'");
    target.mBrandLayout = Utils.castView(view, R.id.brandLayout, "field 'mBrandLayout'", LinearLayout.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brandClicked();
      }
    });
    target.mBrandIcon = Utils.findRequiredViewAsType(source, R.id.brandIcon, "field 'mBrandIcon'", ImageView.class);
    target.mBrandName = Utils.findRequiredViewAsType(source, R.id.brandName, "field 'mBrandName'", TextView.class);
    target.mBrandDesc = Utils.findRequiredViewAsType(source, R.id.brandDesc, "field 'mBrandDesc'", TextView.class);
    target.mBrandGoods = Utils.findRequiredViewAsType(source, R.id.brandGoods, "field 'mBrandGoods'", RecyclerView.class);
    target.mLLRecommendLayout = Utils.findRequiredViewAsType(source, R.id.goodsRecommendLayout, "field 'mLLRecommendLayout'", LinearLayout.class);
    // mRecommendLayout must be a material TabLayout and mServiceLayout below a FlexboxLayout; the
    // Layout suffix of those field names does not describe the class that the check requires.
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.goodsRecommend, "field 'mRecommendLayout'", TabLayout.class);
    target.mRecommendContent = Utils.findRequiredViewAsType(source, R.id.goodsRecommendContent, "field 'mRecommendContent'", RecyclerView.class);
    target.mHotContent = Utils.findRequiredViewAsType(source, R.id.goodsHotContent, "field 'mHotContent'", RecyclerView.class);
    target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.serviceLayout, "field 'mServiceLayout'", FlexboxLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    // rootScrollView is taken from the id rootView and must be a NestedScrollView; a layout that
    // changes that view's class fails this cast at bind time.
    target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootScrollView'", NestedScrollView.class);
    target.advBanner = Utils.findRequiredViewAsType(source, R.id.advView, "field 'advBanner'", Banner.class);
    // vpShare is filled from the id vp_share and, though an ImageView, is clickable and calls
    // vpShareClicked.
    view = Utils.findRequiredView(source, R.id.vp_share, "field 'vpShare' and method 'vpShareClicked'");
    target.vpShare = Utils.castView(view, R.id.vp_share, "field 'vpShare'", ImageView.class);
    view2131299661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vpShareClicked();
      }
    });
    target.beforeBuy = Utils.findRequiredViewAsType(source, R.id.beforeBuy, "field 'beforeBuy'", TextView.class);
    // Second binding to evaluateClicked: the rlEvaluate LinearLayout and the evaluateRate text
    // above reach the same handler, each through its own listener and its own view... field.
    view = Utils.findRequiredView(source, R.id.rlEvaluate, "field 'rlEvaluate' and method 'evaluateClicked'");
    target.rlEvaluate = Utils.castView(view, R.id.rlEvaluate, "field 'rlEvaluate'", LinearLayout.class);
    view2131298390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluateClicked();
      }
    });
    // rlEvaluateLayout and groupLayout below are looked up with findRequiredView alone, so only
    // their presence is checked, not their class, and they are stored as plain View.
    target.rlEvaluateLayout = Utils.findRequiredView(source, R.id.rlEvaluateLayout, "field 'rlEvaluateLayout'");
    target.goodsNameID = Utils.findRequiredViewAsType(source, R.id.goodsNameID, "field 'goodsNameID'", TextView.class);
    target.wvGoodsBody = Utils.findRequiredViewAsType(source, R.id.wvGoodsBody, "field 'wvGoodsBody'", LinearLayout.class);
    // ll_btnHairAreaName and, further down, btnHairAreaName both call areaNameClicked, so this
    // RelativeLayout and that Button trigger the same action.
    view = Utils.findRequiredView(source, R.id.ll_btnHairAreaName, "field 'll_btnHairAreaName' and method 'areaNameClicked'");
    target.ll_btnHairAreaName = Utils.castView(view, R.id.ll_btnHairAreaName, "field 'll_btnHairAreaName'", RelativeLayout.class);
    view2131297794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaNameClicked();
      }
    });
    target.llPromotionType = Utils.findRequiredViewAsType(source, R.id.llPromotionType, "field 'llPromotionType'", LinearLayout.class);
    target.goodsJingleID = Utils.findRequiredViewAsType(source, R.id.goodsJingleID, "field 'goodsJingleID'", TextView.class);
    target.goodsSalenumID = Utils.findRequiredViewAsType(source, R.id.goodsSalenumID, "field 'goodsSalenumID'", TextView.class);
    target.goodsPriceID = Utils.findRequiredViewAsType(source, R.id.goodsPriceID, "field 'goodsPriceID'", TextView.class);
    target.tvGoodsMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsMarketPrice, "field 'tvGoodsMarketPrice'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvPromotionInfo = Utils.findRequiredViewAsType(source, R.id.tvPromotionInfo, "field 'tvPromotionInfo'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tvGoodsType, "field 'tvGoodsType'", TextView.class);
    target.llSingleGoodsPrice = Utils.findRequiredViewAsType(source, R.id.llSingleGoodsPrice, "field 'llSingleGoodsPrice'", LinearLayout.class);
    // The class check passes only for the named class or a subclass, so gvBatchPrice and
    // gvContract need MyGridView, lvManSong and lvGift need MyListView, and sttv_time_limit needs
    // ShowTiemTextView under their ids in the layout.
    target.gvBatchPrice = Utils.findRequiredViewAsType(source, R.id.gvBatchPrice, "field 'gvBatchPrice'", MyGridView.class);
    target.sttv_time_limit = Utils.findRequiredViewAsType(source, R.id.sttv_time_limit, "field 'sttv_time_limit'", ShowTiemTextView.class);
    target.tv_event_tags = Utils.findRequiredViewAsType(source, R.id.tv_event_tags, "field 'tv_event_tags'", TextView.class);
    target.tv_market_price = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
    target.tv_activity_price = Utils.findRequiredViewAsType(source, R.id.tv_activity_price, "field 'tv_activity_price'", TextView.class);
    // The whole ConstraintLayout with id cl_ConstraintLayout is clickable and calls
    // clConstraintLayoutClicked.
    view = Utils.findRequiredView(source, R.id.cl_ConstraintLayout, "field 'cl_ConstraintLayout' and method 'clConstraintLayoutClicked'");
    target.cl_ConstraintLayout = Utils.castView(view, R.id.cl_ConstraintLayout, "field 'cl_ConstraintLayout'", ConstraintLayout.class);
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clConstraintLayoutClicked();
      }
    });
    target.labelTag = Utils.findRequiredViewAsType(source, R.id.labelTag, "field 'labelTag'", TextView.class);
    target.iv_jump_activity_list = Utils.findRequiredViewAsType(source, R.id.iv_jump_activity_list, "field 'iv_jump_activity_list'", ImageView.class);
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
    target.llManSong = Utils.findRequiredViewAsType(source, R.id.llManSong, "field 'llManSong'", LinearLayout.class);
    target.lvManSong = Utils.findRequiredViewAsType(source, R.id.lvManSong, "field 'lvManSong'", MyListView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.llGift, "field 'llGift'", LinearLayout.class);
    target.lvGift = Utils.findRequiredViewAsType(source, R.id.lvGift, "field 'lvGift'", MyListView.class);
    target.llStoreVoucher = Utils.findRequiredViewAsType(source, R.id.llStoreVoucher, "field 'llStoreVoucher'", LinearLayout.class);
    target.llHairInfo = Utils.findRequiredViewAsType(source, R.id.llHairInfo, "field 'llHairInfo'", LinearLayout.class);
    // Second view for areaNameClicked, matching ll_btnHairAreaName above; unbind clears its
    // listener next to that one.
    view = Utils.findRequiredView(source, R.id.btnHairAreaName, "field 'btnHairAreaName' and method 'areaNameClicked'");
    target.btnHairAreaName = Utils.castView(view, R.id.btnHairAreaName, "field 'btnHairAreaName'", Button.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaNameClicked();
      }
    });
    target.tvHairIfStoreCn = Utils.findRequiredViewAsType(source, R.id.tvHairIfStoreCn, "field 'tvHairIfStoreCn'", TextView.class);
    target.llStoreO2o = Utils.findRequiredViewAsType(source, R.id.llStoreO2o, "field 'llStoreO2o'", LinearLayout.class);
    target.tvHairContent = Utils.findRequiredViewAsType(source, R.id.tvHairContent, "field 'tvHairContent'", TextView.class);
    target.llStoreO2oItem = Utils.findRequiredViewAsType(source, R.id.llStoreO2oItem, "field 'llStoreO2oItem'", LinearLayout.class);
    target.tvStoreO2oName = Utils.findRequiredViewAsType(source, R.id.tvStoreO2oName, "field 'tvStoreO2oName'", TextView.class);
    target.tvStoreO2oAddress = Utils.findRequiredViewAsType(source, R.id.tvStoreO2oAddress, "field 'tvStoreO2oAddress'", TextView.class);
    // The phone and all-address controls are an ImageButton and a Button, each with its own
    // handler, btnStoreO2oPhoneClicked and btnStoreO2oAllAddressClicked.
    view = Utils.findRequiredView(source, R.id.btnStoreO2oPhone, "field 'btnStoreO2oPhone' and method 'btnStoreO2oPhoneClicked'");
    target.btnStoreO2oPhone = Utils.castView(view, R.id.btnStoreO2oPhone, "field 'btnStoreO2oPhone'", ImageButton.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnStoreO2oPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStoreO2oAllAddress, "field 'btnStoreO2oAllAddress' and method 'btnStoreO2oAllAddressClicked'");
    target.btnStoreO2oAllAddress = Utils.castView(view, R.id.btnStoreO2oAllAddress, "field 'btnStoreO2oAllAddress'", Button.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnStoreO2oAllAddressClicked();
      }
    });
    // tvStoreName, textStoreName and imageStoreName, two TextViews and an ImageView, all call
    // tvStoreNameClicked, each through a separate debounced listener; a further store-name view
    // would need its own binding here and its own clearing in unbind.
    view = Utils.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName' and method 'tvStoreNameClicked'");
    target.tvStoreName = Utils.castView(view, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    view2131299049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvStoreNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textStoreName, "field 'textStoreName' and method 'tvStoreNameClicked'");
    target.textStoreName = Utils.castView(view, R.id.textStoreName, "field 'textStoreName'", TextView.class);
    view2131298812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvStoreNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageStoreName, "field 'imageStoreName' and method 'tvStoreNameClicked'");
    target.imageStoreName = Utils.castView(view, R.id.imageStoreName, "field 'imageStoreName'", ImageView.class);
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvStoreNameClicked();
      }
    });
    target.iv_store_avatar = Utils.findRequiredViewAsType(source, R.id.iv_store_avatar, "field 'iv_store_avatar'", ImageView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.llService, "field 'llService'", LinearLayout.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
    target.gvContract = Utils.findRequiredViewAsType(source, R.id.gvContract, "field 'gvContract'", MyGridView.class);
    target.llStoreInfo = Utils.findRequiredViewAsType(source, R.id.llStoreInfo, "field 'llStoreInfo'", LinearLayout.class);
    target.tvStoreDescPoint = Utils.findRequiredViewAsType(source, R.id.tvStoreDescPoint, "field 'tvStoreDescPoint'", TextView.class);
    target.tvStoreServicePoint = Utils.findRequiredViewAsType(source, R.id.tvStoreServicePoint, "field 'tvStoreServicePoint'", TextView.class);
    target.tvStoreDeliveryPoint = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryPoint, "field 'tvStoreDeliveryPoint'", TextView.class);
    target.tvEvaluateGoodPercent = Utils.findRequiredViewAsType(source, R.id.tvEvaluateGoodPercent, "field 'tvEvaluateGoodPercent'", TextView.class);
    // llspecNameID is a LinearLayout whose click calls llspecNameIDClicked; specNameID, bound
    // next, is only a field.
    view = Utils.findRequiredView(source, R.id.llspecNameID, "field 'llspecNameID' and method 'llspecNameIDClicked'");
    target.llspecNameID = Utils.castView(view, R.id.llspecNameID, "field 'llspecNameID'", LinearLayout.class);
    view2131297864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llspecNameIDClicked();
      }
    });
    target.specNameID = Utils.findRequiredViewAsType(source, R.id.specNameID, "field 'specNameID'", TextView.class);
    // storageInfo is filled from the id cangkuInfo; the lookup message names the field, not the
    // id.
    target.storageInfo = Utils.findRequiredViewAsType(source, R.id.cangkuInfo, "field 'storageInfo'", TextView.class);
    target.llServiceLayout = Utils.findRequiredViewAsType(source, R.id.llServiceLayout, "field 'llServiceLayout'", LinearLayout.class);
    target.groupLayout = Utils.findRequiredView(source, R.id.groupLayout, "field 'groupLayout'");
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.mTagLayout, "field 'mTagLayout'", LinearLayout.class);
    target.mGoodsTag = Utils.findRequiredViewAsType(source, R.id.mGoodsTag, "field 'mGoodsTag'", TextView.class);
    target.mTagDesc = Utils.findRequiredViewAsType(source, R.id.mTagDesc, "field 'mTagDesc'", TextView.class);
    target.gitBagView = Utils.findRequiredViewAsType(source, R.id.gitBagView, "field 'gitBagView'", TextView.class);
    target.priceLable = Utils.findRequiredViewAsType(source, R.id.priceLable, "field 'priceLable'", TextView.class);
    target.priceValue = Utils.findRequiredViewAsType(source, R.id.priceValue, "field 'priceValue'", TextView.class);
    target.groupPriceLable = Utils.findRequiredViewAsType(source, R.id.groupPriceLable, "field 'groupPriceLable'", TextView.class);
    target.groupPriceValue = Utils.findRequiredViewAsType(source, R.id.groupPriceValue, "field 'groupPriceValue'", TextView.class);
    target.singlePriceValue = Utils.findRequiredViewAsType(source, R.id.singlePriceValue, "field 'singlePriceValue'", TextView.class);
    target.groupNumTag = Utils.findRequiredViewAsType(source, R.id.groupNumTag, "field 'groupNumTag'", TextView.class);
    target.groupTime = Utils.findRequiredViewAsType(source, R.id.groupTime, "field 'groupTime'", TextView.class);
    // groupDesc names both a TextView field and the no-argument handler; Java keeps fields and
    // methods in separate namespaces, so target.groupDesc() below calls the method, not the field.
    view = Utils.findRequiredView(source, R.id.groupDesc, "field 'groupDesc' and method 'groupDesc'");
    target.groupDesc = Utils.castView(view, R.id.groupDesc, "field 'groupDesc'", TextView.class);
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupDesc();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local because the field itself is cleared before the target's views are reset.
    GoodsInfoView target = this.target;
    // A second call finds target null and throws IllegalStateException instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so even if one of them throws, this binder already counts as
    // unbound and a retry throws too.
    this.target = null;

    // Nulling the view fields lets the target drop its references to the layout's views; code in
    // GoodsInfoView that reads these fields after unbind finds null.
    target.mGoodsImageBanner = null;
    target.d1 = null;
    target.d2 = null;
    target.mPriceLayout = null;
    target.mCountryLayout = null;
    target.mCountryIcon = null;
    target.mGoodsCountry = null;
    target.mGoodsStore = null;
    target.SuggestionsPrice = null;
    target.ll_goodsmenu_desc = null;
    target.tv_goodsmenu_desc = null;
    target.mEvaluateRate = null;
    target.mEvaluateRecycler = null;
    target.mCrossFee = null;
    target.mCrossDesc = null;
    target.mCrossMenu = null;
    target.mBrandLayout = null;
    target.mBrandIcon = null;
    target.mBrandName = null;
    target.mBrandDesc = null;
    target.mBrandGoods = null;
    target.mLLRecommendLayout = null;
    target.mRecommendLayout = null;
    target.mRecommendContent = null;
    target.mHotContent = null;
    target.mServiceLayout = null;
    target.contentLayout = null;
    target.rootScrollView = null;
    target.advBanner = null;
    target.vpShare = null;
    target.beforeBuy = null;
    target.rlEvaluate = null;
    target.rlEvaluateLayout = null;
    target.goodsNameID = null;
    target.wvGoodsBody = null;
    target.ll_btnHairAreaName = null;
    target.llPromotionType = null;
    target.goodsJingleID = null;
    target.goodsSalenumID = null;
    target.goodsPriceID = null;
    target.tvGoodsMarketPrice = null;
    target.tvTax = null;
    target.tvPromotionInfo = null;
    target.tvGoodsType = null;
    target.llSingleGoodsPrice = null;
    target.gvBatchPrice = null;
    target.sttv_time_limit = null;
    target.tv_event_tags = null;
    target.tv_market_price = null;
    target.tv_activity_price = null;
    target.cl_ConstraintLayout = null;
    target.labelTag = null;
    target.iv_jump_activity_list = null;
    target.llPromotion = null;
    target.llManSong = null;
    target.lvManSong = null;
    target.llGift = null;
    target.lvGift = null;
    target.llStoreVoucher = null;
    target.llHairInfo = null;
    target.btnHairAreaName = null;
    target.tvHairIfStoreCn = null;
    target.llStoreO2o = null;
    target.tvHairContent = null;
    target.llStoreO2oItem = null;
    target.tvStoreO2oName = null;
    target.tvStoreO2oAddress = null;
    target.btnStoreO2oPhone = null;
    target.btnStoreO2oAllAddress = null;
    target.tvStoreName = null;
    target.textStoreName = null;
    target.imageStoreName = null;
    target.iv_store_avatar = null;
    target.llService = null;
    target.tvService = null;
    target.gvContract = null;
    target.llStoreInfo = null;
    target.tvStoreDescPoint = null;
    target.tvStoreServicePoint = null;
    target.tvStoreDeliveryPoint = null;
    target.tvEvaluateGoodPercent = null;
    target.llspecNameID = null;
    target.specNameID = null;
    target.storageInfo = null;
    target.llServiceLayout = null;
    target.groupLayout = null;
    target.mTagLayout = null;
    target.mGoodsTag = null;
    target.mTagDesc = null;
    target.gitBagView = null;
    target.priceLable = null;
    target.priceValue = null;
    target.groupPriceLable = null;
    target.groupPriceValue = null;
    target.singlePriceValue = null;
    target.groupNumTag = null;
    target.groupTime = null;
    target.groupDesc = null;

    // Each listener captured target when it was created, so clearing it on the stored view breaks
    // the link from the view back to GoodsInfoView and stops clicks from reaching handlers whose
    // fields are now null. Each view... field is nulled right after, so this binder keeps no views
    // either.
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131299661.setOnClickListener(null);
    view2131299661 = null;
    view2131298390.setOnClickListener(null);
    view2131298390 = null;
    view2131297794.setOnClickListener(null);
    view2131297794 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131299049.setOnClickListener(null);
    view2131299049 = null;
    view2131298812.setOnClickListener(null);
    view2131298812 = null;
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131297864.setOnClickListener(null);
    view2131297864 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
  }
}
