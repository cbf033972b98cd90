/*
 * Wires the three views of FindGoodsListAdapter.ViewHolder from its item view and releases them
 * again. The constructor fills the holder's fields by id, and unbind drops the holder reference
 * and those fields; it may run only once per binding.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class FindGoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindGoodsListAdapter.ViewHolder target;

  public FindGoodsListAdapter$ViewHolder_ViewBinding(FindGoodsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view is not of the requested class.
    target.ImageViewImagePic01 = Utils.findRequiredViewAsType(source, R.id.ImageViewImagePic01, "field 'ImageViewImagePic01'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_promotion_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_promotion_price, "field 'tv_goods_promotion_price'", TextView.class);
  }

  @Override
  public void unbind() {
    FindGoodsListAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ImageViewImagePic01 = null;
    target.tv_goods_name = null;
    target.tv_goods_promotion_price = null;
  }
}
