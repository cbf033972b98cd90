/*
 * Wires a promotions row holder to its views: the constructor looks up the text view and the tag
 * container in the given row view and stores them on the holder, and unbind sets both fields back
 * to null. Each lookup throws, naming the field, if its id is missing or the view has the wrong
 * type.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class ShowPromotionsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowPromotionsListAdapter.ViewHolder target;

  public ShowPromotionsListAdapter$ViewHolder_ViewBinding(ShowPromotionsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvPromotions = Utils.findRequiredViewAsType(source, R.id.tv_promotions, "field 'mTvPromotions'", TextView.class);
    target.mLlPromotions = Utils.findRequiredViewAsType(source, R.id.ll_promotions, "field 'mLlPromotions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShowPromotionsListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPromotions = null;
    target.mLlPromotions = null;
  }
}
