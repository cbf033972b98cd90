/*
 * Binds the image field of OrderGoodsAdapter.ViewHolder to the child view with id
 * ImageViewImagePic01, and clears that field again in unbind.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class OrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderGoodsAdapter.ViewHolder target;

  public OrderGoodsAdapter$ViewHolder_ViewBinding(OrderGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ImageViewImagePic01 = Utils.findRequiredViewAsType(source, R.id.ImageViewImagePic01, "field 'ImageViewImagePic01'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderGoodsAdapter.ViewHolder target = this.target;
    // The target is nulled before its field, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ImageViewImagePic01 = null;
  }
}
