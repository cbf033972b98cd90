/*
 * Binds the views of a GoodsDetailsActivity layout to the activity's fields and sends their clicks
 * to its handler methods, using ButterKnife helpers. The constructor finds each required view in
 * the source tree and casts it when the field has a specific type. It stores each view that gets a
 * click listener in its own field. unbind() clears the activity's fields and detaches those
 * listeners. It may run only once per binding. Several views share one handler, so one activity
 * method can serve the normal, prescription and pintuan button rows.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.goods.GoodsInfoView;
import com.zalvora.easybeauty.widght.NoNetworkView;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the binding as already cleared.
   */
  private GoodsDetailsActivity target;

  /**
   * These view fields keep each view that received a click listener, so unbind() can detach the
   * listener later. Views that only fill an activity field are not kept here.
   */
  private View view7f090546;

  private View view7f09039a;

  private View view7f0904a6;

  private View view7f090926;

  private View view7f09009f;

  private View view7f0901f5;

  private View view7f0903f6;

  private View view7f0903f7;

  private View view7f090ce6;

  private View view7f09075e;

  private View view7f090126;

  private View view7f09030e;

  private View view7f0907b4;

  private View view7f090a44;

  private View view7f09079a;

  private View view7f09079f;

  private View view7f0904ca;

  private View view7f0907b0;

  private View view7f0907af;

  private View view7f0907b2;

  private View view7f09079c;

  private View view7f09079b;

  /**
   * Binds against the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups fail.
   */
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Precondition: source must contain every listed id. A missing or wrongly typed view makes the
   * Utils lookup throw, and the quoted text names the field or method in the error.
   */
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view: it is looked up once, cast into the
    // activity field, stored in its own field, and then given a listener.
    View view;
    target.btnGoodsDetail = Utils.findRequiredViewAsType(source, R.id.btnGoodsDetail, "field 'btnGoodsDetail'", RadioButton.class);
    target.btnGoodsBody = Utils.findRequiredViewAsType(source, R.id.btnGoodsBody, "field 'btnGoodsBody'", RadioButton.class);
    target.btnGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.btnGoodsEvaluate, "field 'btnGoodsEvaluate'", RadioButton.class);
    target.radioGroupId = Utils.findRequiredViewAsType(source, R.id.radioGroupId, "field 'radioGroupId'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_share1, "field 'ivShare1' and method 'shareClicked'");
    target.ivShare1 = Utils.castView(view, R.id.iv_share1, "field 'ivShare1'", ImageView.class);
    view7f090546 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorate, "field 'mFavorate' and method 'favorateClicked'");
    target.mFavorate = Utils.castView(view, R.id.favorate, "field 'mFavorate'", ImageView.class);
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imID, "field 'imID' and method 'imClicked'");
    target.imID = Utils.castView(view, R.id.imID, "field 'imID'", TextView.class);
    view7f0904a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imClicked();
      }
    });
    // vLine2 is typed as a plain View, so no cast is needed.
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    view = Utils.findRequiredView(source, R.id.showCartLayoutID, "field 'showCartLayoutID' and method 'showCartClicked'");
    target.showCartLayoutID = Utils.castView(view, R.id.showCartLayoutID, "field 'showCartLayoutID'", TextView.class);
    view7f090926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, showCartClicked is passed the tapped view. The same method
        // also serves prescriptionShowCartLayoutID and pintuanCart.
        target.showCartClicked(p0);
      }
    });
    // addCartClicked is also bound to gitToCart and prescriptionAddCartID.
    view = Utils.findRequiredView(source, R.id.addCartID, "field 'addCartID' and method 'addCartClicked'");
    target.addCartID = Utils.castView(view, R.id.addCartID, "field 'addCartID'", Button.class);
    view7f09009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCartClicked();
      }
    });
    // buyStepClicked is also bound to originPriceToBuy and prescriptionBuyStepID.
    view = Utils.findRequiredView(source, R.id.buyStepID, "field 'buyStepID' and method 'buyStepClicked'");
    target.buyStepID = Utils.castView(view, R.id.buyStepID, "field 'buyStepID'", Button.class);
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyStepClicked();
      }
    });
    // These menu and layout views get no listener; the activity only keeps references to them.
    target.buyMenu = Utils.findRequiredView(source, R.id.buyMenu, "field 'buyMenu'");
    target.pintuanMenu = Utils.findRequiredView(source, R.id.pintuanMenu, "field 'pintuanMenu'");
    target.bargainMenu = Utils.findRequiredView(source, R.id.bargainMenu, "field 'bargainMenu'");
    target.prescriptionMenu = Utils.findRequiredView(source, R.id.prescriptionMenu, "field 'prescriptionMenu'");
    target.gitbagMenu = Utils.findRequiredView(source, R.id.gitbagMenu, "field 'gitbagMenu'");
    target.zixuanLayout = Utils.findRequiredView(source, R.id.zixuanLayout, "field 'zixuanLayout'");
    view = Utils.findRequiredView(source, R.id.gitList, "field 'gitList' and method 'gitList'");
    target.gitList = Utils.castView(view, R.id.gitList, "field 'gitList'", TextView.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gitList();
      }
    });
    view = Utils.findRequiredView(source, R.id.gitToCart, "field 'gitToCart' and method 'addCartClicked'");
    target.gitToCart = Utils.castView(view, R.id.gitToCart, "field 'gitToCart'", TextView.class);
    view7f0903f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCartClicked();
      }
    });
    // upToVIP calls buy(), not buyStepClicked().
    view = Utils.findRequiredView(source, R.id.upToVIP, "field 'upToVIP' and method 'buy'");
    target.upToVIP = Utils.castView(view, R.id.upToVIP, "field 'upToVIP'", TextView.class);
    view7f090ce6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.originPriceToBuy, "field 'originPriceToBuy' and method 'buyStepClicked'");
    target.originPriceToBuy = Utils.castView(view, R.id.originPriceToBuy, "field 'originPriceToBuy'", Button.class);
    view7f09075e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyStepClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bargainToBuy, "field 'bargainToBuy' and method 'bargainClicked'");
    target.bargainToBuy = Utils.castView(view, R.id.bargainToBuy, "field 'bargainToBuy'", Button.class);
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bargainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.earingMeasure, "field 'earingMeasure' and method 'onEaringMeasureClicked'");
    // earingMeasure is a plain View field, so the found view is assigned without castView.
    target.earingMeasure = view;
    view7f09030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEaringMeasureClicked();
      }
    });
    // goodsInfoView and noNetworkView are custom view types, and findRequiredViewAsType checks
    // them in one step.
    target.goodsInfoView = Utils.findRequiredViewAsType(source, R.id.goodsInfoView, "field 'goodsInfoView'", GoodsInfoView.class);
    view = Utils.findRequiredView(source, R.id.prescriptionShowCartLayoutID, "field 'prescriptionShowCartLayoutID' and method 'showCartClicked'");
    target.prescriptionShowCartLayoutID = Utils.castView(view, R.id.prescriptionShowCartLayoutID, "field 'prescriptionShowCartLayoutID'", TextView.class);
    view7f0907b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCartClicked(p0);
      }
    });
    target.noNetworkView = Utils.findRequiredViewAsType(source, R.id.no_network_view, "field 'noNetworkView'", NoNetworkView.class);
    view = Utils.findRequiredView(source, R.id.timeCountView, "field 'timeCountView' and method 'timeCountViewClicked'");
    target.timeCountView = Utils.castView(view, R.id.timeCountView, "field 'timeCountView'", TextView.class);
    view7f090a44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeCountViewClicked();
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // pintuanBuy calls buyStep1Clicked(), a separate handler from buyStepClicked().
    view = Utils.findRequiredView(source, R.id.pintuanBuy, "field 'pintuanBuy' and method 'buyStep1Clicked'");
    target.pintuanBuy = Utils.castView(view, R.id.pintuanBuy, "field 'pintuanBuy'", Button.class);
    view7f09079a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyStep1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pintuanOpen, "field 'pintuanOpen' and method 'pintuanOpen'");
    target.pintuanOpen = Utils.castView(view, R.id.pintuanOpen, "field 'pintuanOpen'", Button.class);
    view7f09079f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pintuanOpen();
      }
    });
    // From here on, the views only get listeners and fill no activity field, so unbind() just
    // detaches them.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'backClicked'");
    view7f0904ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.prescriptionBuyStepID, "method 'buyStepClicked'");
    view7f0907b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyStepClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.prescriptionAddCartID, "method 'addCartClicked'");
    view7f0907af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCartClicked();
      }
    });
    // imClicked is shared by imID, prescriptionImID and pintuanIM.
    view = Utils.findRequiredView(source, R.id.prescriptionImID, "method 'imClicked'");
    view7f0907b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pintuanIM, "method 'imClicked'");
    view7f09079c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pintuanCart, "method 'showCartClicked'");
    view7f09079b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCartClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so its fields can still be cleared after this.target
    // is nulled.
    GoodsDetailsActivity target = this.target;
    // A second unbind() on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the activity keeps no reference to these views after
    // unbind().
    target.btnGoodsDetail = null;
    target.btnGoodsBody = null;
    target.btnGoodsEvaluate = null;
    target.radioGroupId = null;
    target.ivShare1 = null;
    target.mFavorate = null;
    target.imID = null;
    target.vLine2 = null;
    target.showCartLayoutID = null;
    target.addCartID = null;
    target.buyStepID = null;
    target.buyMenu = null;
    target.pintuanMenu = null;
    target.bargainMenu = null;
    target.prescriptionMenu = null;
    target.gitbagMenu = null;
    target.zixuanLayout = null;
    target.gitList = null;
    target.gitToCart = null;
    target.upToVIP = null;
    target.originPriceToBuy = null;
    target.bargainToBuy = null;
    target.earingMeasure = null;
    target.goodsInfoView = null;
    target.prescriptionShowCartLayoutID = null;
    target.noNetworkView = null;
    target.timeCountView = null;
    target.rootView = null;
    target.pintuanBuy = null;
    target.pintuanOpen = null;

    // The anonymous listeners capture target. Setting them to null stops a view that outlives the
    // binding from keeping the activity reachable.
    view7f090546.setOnClickListener(null);
    view7f090546 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f0904a6.setOnClickListener(null);
    view7f0904a6 = null;
    view7f090926.setOnClickListener(null);
    view7f090926 = null;
    view7f09009f.setOnClickListener(null);
    view7f09009f = null;
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f0903f7.setOnClickListener(null);
    view7f0903f7 = null;
    view7f090ce6.setOnClickListener(null);
    view7f090ce6 = null;
    view7f09075e.setOnClickListener(null);
    view7f09075e = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f09030e.setOnClickListener(null);
    view7f09030e = null;
    view7f0907b4.setOnClickListener(null);
    view7f0907b4 = null;
    view7f090a44.setOnClickListener(null);
    view7f090a44 = null;
    view7f09079a.setOnClickListener(null);
    view7f09079a = null;
    view7f09079f.setOnClickListener(null);
    view7f09079f = null;
    view7f0904ca.setOnClickListener(null);
    view7f0904ca = null;
    view7f0907b0.setOnClickListener(null);
    view7f0907b0 = null;
    view7f0907af.setOnClickListener(null);
    view7f0907af = null;
    view7f0907b2.setOnClickListener(null);
    view7f0907b2 = null;
    view7f09079c.setOnClickListener(null);
    view7f09079c = null;
    view7f09079b.setOnClickListener(null);
    view7f09079b = null;
  }
}
