/*
 * Connects views in BuyStep1Activity's layout to that activity's fields and routes four click
 * sources to its handler methods. The two-argument constructor does all lookups at once against a
 * given root and fails immediately if a required id is missing or has the wrong type. The
 * one-argument form uses the activity's decor view as that root. unbind must run once; it clears
 * every bound field and every listener set here so the views and the activity can be released.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the activity only until unbind; a null target marks the binding as spent.
 */
public class BuyStep1Activity_ViewBinding implements Unbinder {
  private BuyStep1Activity target;

  /**
   * Views that received click listeners are kept so unbind can remove those listeners, including
   * from tv_type, which has no field on the target.
   */
  private View pvLogClickView;

  private View transferAddClickView;

  private View transferImageClickView;

  private View tvTypeClickView;

  /**
   * Searches the activity's whole window, so the content view must already be set or the lookups
   * fail.
   */
  public BuyStep1Activity_ViewBinding(BuyStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an IllegalStateException naming the field when the id is absent.
   * A layout change that drops a view therefore fails here rather than later at a null field.
   */
  public BuyStep1Activity_ViewBinding(final BuyStep1Activity target, View source) {
    this.target = target;

    // Reused reference for the views that need both a field and a click listener.
    View view;
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.tvCommonTitleBorder = Utils.findRequiredViewAsType(source, R.id.tvCommonTitleBorder, "field 'tvCommonTitleBorder'", TextView.class);
    target.noAreaInfoID = Utils.findRequiredViewAsType(source, R.id.noAreaInfoID, "field 'noAreaInfoID'", TextView.class);
    target.areaInfoID = Utils.findRequiredViewAsType(source, R.id.areaInfoID, "field 'areaInfoID'", TextView.class);
    target.trueNameID = Utils.findRequiredViewAsType(source, R.id.trueNameID, "field 'trueNameID'", TextView.class);
    target.mobPhoneID = Utils.findRequiredViewAsType(source, R.id.mobPhoneID, "field 'mobPhoneID'", TextView.class);
    target.addressInFoLayoutID = Utils.findRequiredViewAsType(source, R.id.addressInFoLayoutID, "field 'addressInFoLayoutID'", LinearLayout.class);
    target.invInfoID = Utils.findRequiredViewAsType(source, R.id.invInfoID, "field 'invInfoID'", TextView.class);
    target.storeCartListID = Utils.findRequiredViewAsType(source, R.id.storeCartListID, "field 'storeCartListID'", LinearLayout.class);
    target.tvRpacketButton = Utils.findRequiredViewAsType(source, R.id.tvRpacketButton, "field 'tvRpacketButton'", TextView.class);
    target.llRpacket = Utils.findRequiredViewAsType(source, R.id.llRpacket, "field 'llRpacket'", LinearLayout.class);
    target.textViewGoodsTotal = Utils.findRequiredViewAsType(source, R.id.textViewGoodsTotal, "field 'textViewGoodsTotal'", TextView.class);
    target.shuifei = Utils.findRequiredViewAsType(source, R.id.shuifei, "field 'shuifei'", LinearLayout.class);
    target.tvGoodsshui = Utils.findRequiredViewAsType(source, R.id.tvGoodsshui, "field 'tvGoodsshui'", TextView.class);
    target.tvGoodsFreight = Utils.findRequiredViewAsType(source, R.id.tvGoodsFreight, "field 'tvGoodsFreight'", TextView.class);
    target.textVoucher = Utils.findRequiredViewAsType(source, R.id.textVoucher, "field 'textVoucher'", TextView.class);
    // Plain findRequiredView is used where the target field is declared as View, so no type check
    // applies.
    target.coupeLayout = Utils.findRequiredView(source, R.id.coupeLayout, "field 'coupeLayout'");
    target.tvRpacket = Utils.findRequiredViewAsType(source, R.id.tvRpacket, "field 'tvRpacket'", TextView.class);
    target.textviewAllPrice = Utils.findRequiredViewAsType(source, R.id.textviewAllPrice, "field 'textviewAllPrice'", TextView.class);
    target.cb_yue = Utils.findRequiredViewAsType(source, R.id.cb_yue, "field 'cb_yue'", CheckedTextView.class);
    target.tv_tbalance = Utils.findRequiredViewAsType(source, R.id.tv_tbalance, "field 'tv_tbalance'", TextView.class);
    target.rl_yue = Utils.findRequiredViewAsType(source, R.id.rl_yue, "field 'rl_yue'", RelativeLayout.class);
    target.commitID = Utils.findRequiredViewAsType(source, R.id.commitID, "field 'commitID'", TextView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
    target.rl_renzheng = Utils.findRequiredViewAsType(source, R.id.rl_renzheng, "field 'rl_renzheng'", RelativeLayout.class);
    target.rl_title_layout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rl_title_layout'", RelativeLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", TextView.class);
    // tv_user_name and et_code are bound as EditText; a layout using another view type for these
    // ids fails the cast check.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_bt_content = Utils.findRequiredViewAsType(source, R.id.tv_bt_content, "field 'tv_bt_content'", TextView.class);
    target.tv_tomoney_type = Utils.findRequiredViewAsType(source, R.id.tv_tomoney_type, "field 'tv_tomoney_type'", TextView.class);
    target.tvGoodsyou = Utils.findRequiredViewAsType(source, R.id.tvGoodsyou, "field 'tvGoodsyou'", TextView.class);
    target.tvGoodsOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tvGoodsOrderDiscount, "field 'tvGoodsOrderDiscount'", TextView.class);
    target.GoodsOrderDiscountLayout = Utils.findRequiredView(source, R.id.GoodsOrderDiscountLayout, "field 'GoodsOrderDiscountLayout'");
    target.NYDiscountLayout = Utils.findRequiredView(source, R.id.NYDiscountLayout, "field 'NYDiscountLayout'");
    target.tvNYDiscount = Utils.findRequiredViewAsType(source, R.id.tvNYDiscount, "field 'tvNYDiscount'", TextView.class);
    target.pvLayout = Utils.findRequiredView(source, R.id.pvLayout, "field 'pvLayout'");
    target.pvLable = Utils.findRequiredViewAsType(source, R.id.pvLable, "field 'pvLable'", TextView.class);
    target.pvDesc = Utils.findRequiredViewAsType(source, R.id.pvDesc, "field 'pvDesc'", TextView.class);
    // The description names both the field and the method so an error message points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.pvLog, "field 'pvLog' and method 'pvAdd'");
    // castView checks that the found view is a TextView before assigning it.
    target.pvLog = Utils.castView(view, R.id.pvLog, "field 'pvLog'", TextView.class);
    pvLogClickView = view;
    // DebouncingOnClickListener drops any further debounced click, on this or another view, until
    // the main thread re-enables clicks after the current one. A fast double tap therefore reaches
    // pvAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pvAdd();
      }
    });
    target.transferLayout = Utils.findRequiredView(source, R.id.transferLayout, "field 'transferLayout'");
    // transferAdd and transferImage both call target.transferAdd, so the label and the image act
    // as one tap target.
    view = Utils.findRequiredView(source, R.id.transferAdd, "field 'transferAdd' and method 'transferAdd'");
    target.transferAdd = Utils.castView(view, R.id.transferAdd, "field 'transferAdd'", TextView.class);
    transferAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.transferImage, "field 'transferImage' and method 'transferAdd'");
    target.transferImage = Utils.castView(view, R.id.transferImage, "field 'transferImage'", SimpleDraweeView.class);
    transferImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferAdd();
      }
    });
    target.zengLayout = Utils.findRequiredView(source, R.id.zengLayout, "field 'zengLayout'");
    target.lableZeng = Utils.findRequiredViewAsType(source, R.id.lableZeng, "field 'lableZeng'", TextView.class);
    target.textZeng = Utils.findRequiredViewAsType(source, R.id.textZeng, "field 'textZeng'", TextView.class);
    // tv_type is bound only for its click. The target has no matching field, so unbind clears its
    // listener but nulls no field.
    view = Utils.findRequiredView(source, R.id.tv_type, "method 'onRezhengClikced'");
    tvTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRezhengClikced();
      }
    });
  }

  /**
   * Clears the target reference first, then every bound field, then the four listeners and the
   * stored click views.
   */
  @Override
  public void unbind() {
    BuyStep1Activity target = this.target;
    // A second call throws because the first call cleared target, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order mirrors the constructor; a field added there needs a matching null here.
    target.btnBack = null;
    target.tvCommonTitle = null;
    target.tvCommonTitleBorder = null;
    target.noAreaInfoID = null;
    target.areaInfoID = null;
    target.trueNameID = null;
    target.mobPhoneID = null;
    target.addressInFoLayoutID = null;
    target.invInfoID = null;
    target.storeCartListID = null;
    target.tvRpacketButton = null;
    target.llRpacket = null;
    target.textViewGoodsTotal = null;
    target.shuifei = null;
    target.tvGoodsshui = null;
    target.tvGoodsFreight = null;
    target.textVoucher = null;
    target.coupeLayout = null;
    target.tvRpacket = null;
    target.textviewAllPrice = null;
    target.cb_yue = null;
    target.tv_tbalance = null;
    target.rl_yue = null;
    target.commitID = null;
    target.flMain = null;
    target.rl_renzheng = null;
    target.rl_title_layout = null;
    target.rl_title = null;
    target.tv_user_name = null;
    target.et_code = null;
    target.tv_bt_content = null;
    target.tv_tomoney_type = null;
    target.tvGoodsyou = null;
    target.tvGoodsOrderDiscount = null;
    target.GoodsOrderDiscountLayout = null;
    target.NYDiscountLayout = null;
    target.tvNYDiscount = null;
    target.pvLayout = null;
    target.pvLable = null;
    target.pvDesc = null;
    target.pvLog = null;
    target.transferLayout = null;
    target.transferAdd = null;
    target.transferImage = null;
    target.zengLayout = null;
    target.lableZeng = null;
    target.textZeng = null;

    // Listeners are removed from the views themselves. The anonymous listeners capture target and
    // would otherwise keep the activity referenced from any view that outlives it.
    pvLogClickView.setOnClickListener(null);
    pvLogClickView = null;
    transferAddClickView.setOnClickListener(null);
    transferAddClickView = null;
    transferImageClickView.setOnClickListener(null);
    transferImageClickView = null;
    tvTypeClickView.setOnClickListener(null);
    tvTypeClickView = null;
  }
}
