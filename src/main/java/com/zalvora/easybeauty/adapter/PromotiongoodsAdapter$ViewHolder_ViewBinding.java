/*
 * Binds the three views of a promotion goods row to the holder's fields and clears them again on
 * unbind. The constructor looks up each id in the given source view and casts the result to the
 * field's type. unbind nulls the fields and the stored target, so the holder no longer keeps those
 * views.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class PromotiongoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotiongoodsAdapter.ViewHolder target;

  public PromotiongoodsAdapter$ViewHolder_ViewBinding(PromotiongoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ImageViewImagePic01 = Utils.findRequiredViewAsType(source, R.id.ImageViewImagePic01, "field 'ImageViewImagePic01'", ImageView.class);
    target.tv_privce = Utils.findRequiredViewAsType(source, R.id.tv_privce, "field 'tv_privce'", TextView.class);
    target.rl_centent = Utils.findRequiredViewAsType(source, R.id.rl_centent, "field 'rl_centent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PromotiongoodsAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ImageViewImagePic01 = null;
    target.tv_privce = null;
    target.rl_centent = null;
  }
}
