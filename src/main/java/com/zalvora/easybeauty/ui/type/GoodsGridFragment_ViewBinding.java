/*
 * Binds a GoodsGridFragment's recycler view and top button from a source view, and sends button
 * clicks to topBtnClicked. Call unbind once afterwards to clear them.
 */
package com.zalvora.easybeauty.ui.type;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

public class GoodsGridFragment_ViewBinding implements Unbinder {
  private GoodsGridFragment target;

  private View topBtnView;

  public GoodsGridFragment_ViewBinding(final GoodsGridFragment target, View source) {
    this.target = target;

    target.mGoodsData = Utils.findRequiredViewAsType(source, R.id.goodsData, "field 'mGoodsData'", SwipRecyclerView.class);
    View view;
    // The button is kept as a plain View so that unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'topBtn' and method 'topBtnClicked'");
    target.topBtn = Utils.castView(view, R.id.top_btn, "field 'topBtn'", Button.class);
    topBtnView = view;
    // The debouncing listener filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.topBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsGridFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsData = null;
    target.topBtn = null;

    topBtnView.setOnClickListener(null);
    topBtnView = null;
  }
}
