/*
 * Fills the view fields of a CreditsCartActivity from its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view; unbind nulls the fields,
 * then defers to the base binding.
 */
package com.zalvora.easybeauty.ui.jifen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseActivity_ViewBinding;

public class CreditsCartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreditsCartActivity target;

  /**
   * The decor view is the search root, so the activity's content view must already be set.
   */
  public CreditsCartActivity_ViewBinding(CreditsCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditsCartActivity_ViewBinding(CreditsCartActivity target, View source) {
    // The base class binds its own views before this class assigns any fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class; the quoted
    // text names the field in that error.
    target.cartRecycler = Utils.findRequiredViewAsType(source, R.id.cart_recycler, "field 'cartRecycler'", RecyclerView.class);
    target.tvAllPoints = Utils.findRequiredViewAsType(source, R.id.tv_all_points, "field 'tvAllPoints'", TextView.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.ivListEmpty = Utils.findRequiredViewAsType(source, R.id.ivListEmpty, "field 'ivListEmpty'", ImageView.class);
    target.goShoppingID = Utils.findRequiredViewAsType(source, R.id.goShoppingID, "field 'goShoppingID'", Button.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditsCartActivity target = this.target;
    // A second unbind fails here instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartRecycler = null;
    target.tvAllPoints = null;
    target.btnExchange = null;
    target.layoutBottom = null;
    target.ivListEmpty = null;
    target.goShoppingID = null;
    target.llNoData = null;

    super.unbind();
  }
}
