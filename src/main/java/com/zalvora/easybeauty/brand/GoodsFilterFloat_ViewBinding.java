/*
 * Connects a GoodsFilterFloat to its inflated view tree: each required view is looked up by id,
 * cast and stored in the target's field, and most also get a listener that forwards to the
 * matching handler method. Views that receive a listener are held in private fields as well, so
 * unbind can detach them later. The constructor does all the binding at once; unbind reverses it
 * and may be called only once.
 */
package com.zalvora.easybeauty.brand;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class GoodsFilterFloat_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private GoodsFilterFloat target;

  /**
   * Each of these fields keeps one view that received a listener, only so that unbind can remove
   * that listener.
   */
  private View view2131297094;

  private View view2131297095;

  private View view2131296488;

  private View view2131296642;

  private View view2131296651;

  private View view2131296718;

  private View view2131296669;

  private View view2131296682;

  private View view2131296686;

  private View view2131296624;

  private View view2131296614;

  private View view2131296627;

  /**
   * source is the root of the inflated content, and every lookup searches under it. A view missing
   * from the layout, or of the wrong type, makes the lookup throw with the field and method named
   * in the message.
   */
  public GoodsFilterFloat_ViewBinding(final GoodsFilterFloat target, View source) {
    this.target = target;

    View view;
    // The same found view is used for the field, the stored reference and the listener, so all
    // three point to one object.
    view = Utils.findRequiredView(source, R.id.etPriceFrom, "field 'etPriceFrom' and method 'onFromAction'");
    target.etPriceFrom = Utils.castView(view, R.id.etPriceFrom, "field 'etPriceFrom'", EditText.class);
    view2131297094 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns the handler's result, so the editor action is consumed only when the handler
        // returns true.
        return target.onFromAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.etPriceTo, "field 'etPriceTo' and method 'onToAction'");
    target.etPriceTo = Utils.castView(view, R.id.etPriceTo, "field 'etPriceTo'", EditText.class);
    view2131297095 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onToAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaSelect, "field 'areaSelect' and method 'onAreaSelectClicked'");
    target.areaSelect = Utils.castView(view, R.id.areaSelect, "field 'areaSelect'", TextView.class);
    view2131296488 = view;
    // DebouncingOnClickListener calls doClick for a click but drops further clicks that arrive
    // right after it, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAreaSelectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGift, "field 'btnGift' and method 'onBtnGiftClicked'");
    target.btnGift = Utils.castView(view, R.id.btnGift, "field 'btnGift'", Button.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnGiftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGroupbuy, "field 'btnGroupbuy' and method 'onBtnGroupbuyClicked'");
    target.btnGroupbuy = Utils.castView(view, R.id.btnGroupbuy, "field 'btnGroupbuy'", Button.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnGroupbuyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnXianshi, "field 'btnXianshi' and method 'onBtnXianshiClicked'");
    target.btnXianshi = Utils.castView(view, R.id.btnXianshi, "field 'btnXianshi'", Button.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnXianshiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOwnShop, "field 'btnOwnShop' and method 'onBtnOwnShopClicked'");
    target.btnOwnShop = Utils.castView(view, R.id.btnOwnShop, "field 'btnOwnShop'", Button.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnOwnShopClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onBtnResetClicked'");
    target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", Button.class);
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScreenSave, "field 'btnScreenSave' and method 'onBtnScreenSaveClicked'");
    target.btnScreenSave = Utils.castView(view, R.id.btnScreenSave, "field 'btnScreenSave'", Button.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnScreenSaveClicked();
      }
    });
    // parent is only stored in its field; with no listener it needs no stored reference.
    target.parent = Utils.findRequiredViewAsType(source, R.id.root, "field 'parent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCommonTrade, "field 'btnCommonTrade' and method 'onBtnCommonTradeClicked'");
    target.btnCommonTrade = Utils.castView(view, R.id.btnCommonTrade, "field 'btnCommonTrade'", Button.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCommonTradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBonded, "field 'btnBonded' and method 'onBtnBondedClicked'");
    target.btnBonded = Utils.castView(view, R.id.btnBonded, "field 'btnBonded'", Button.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBondedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCrossNation, "field 'btnCrossNation' and method 'onBtnCrossNationClicked'");
    target.btnCrossNation = Utils.castView(view, R.id.btnCrossNation, "field 'btnCrossNation'", Button.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCrossNationClicked();
      }
    });
    // Like parent, storeService gets no listener here; clicks on its items are wired through the
    // adapter in GoodsFilterFloat.init.
    target.storeService = Utils.findRequiredViewAsType(source, R.id.storeService, "field 'storeService'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsFilterFloat target = this.target;
    // A second call to unbind throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above fails on any later call.
    this.target = null;

    // Fields are nulled so the target no longer holds the views; handlers that use these fields
    // must not run after this point.
    target.etPriceFrom = null;
    target.etPriceTo = null;
    target.areaSelect = null;
    target.btnGift = null;
    target.btnGroupbuy = null;
    target.btnXianshi = null;
    target.btnOwnShop = null;
    target.btnReset = null;
    target.btnScreenSave = null;
    target.parent = null;
    target.btnCommonTrade = null;
    target.btnBonded = null;
    target.btnCrossNation = null;
    target.storeService = null;

    ((TextView) view2131297094).setOnEditorActionListener(null);
    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the target.
    view2131297094 = null;
    ((TextView) view2131297095).setOnEditorActionListener(null);
    view2131297095 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
