/*
 * Connects CreditsDetailActivity to its layout. The constructor looks up eleven views by id inside
 * a source view and writes them into the activity's fields. unbind nulls those same fields and the
 * held activity, then hands off to the parent binding. The parent BaseActivity_ViewBinding is
 * constructed first and unbound last, so its work brackets this class's. Construction has to come
 * after the activity's content view is set, because every lookup reads from the window's view
 * tree.
 */
package com.zalvora.easybeauty.ui.jifen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseActivity_ViewBinding;

public class CreditsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreditsDetailActivity target;

  @UiThread
  public CreditsDetailActivity_ViewBinding(CreditsDetailActivity target) {
    // Uses the window's decor view as the lookup root, so each id below is searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditsDetailActivity_ViewBinding(CreditsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted string
    // names the field in the message. A renamed layout id therefore fails here, at construction,
    // rather than later when the field is used.
    target.ivDetailPict = Utils.findRequiredViewAsType(source, R.id.iv_detail_pict, "field 'ivDetailPict'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreditsNum = Utils.findRequiredViewAsType(source, R.id.tv_credits_num, "field 'tvCreditsNum'", TextView.class);
    target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_left_num, "field 'tvLeftNum'", TextView.class);
    target.tvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_guide_price, "field 'tvGuidePrice'", TextView.class);
    target.tvGoodsNo = Utils.findRequiredViewAsType(source, R.id.tv_goods_no, "field 'tvGoodsNo'", TextView.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
    target.tvBrowseNum = Utils.findRequiredViewAsType(source, R.id.tv_browse_num, "field 'tvBrowseNum'", TextView.class);
    target.tvExchangeCart = Utils.findRequiredViewAsType(source, R.id.tv_exchange_cart, "field 'tvExchangeCart'", TextView.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
    target.recyclerRecordList = Utils.findRequiredViewAsType(source, R.id.recycler_record_list, "field 'recyclerRecordList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreditsDetailActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailPict = null;
    target.tvName = null;
    target.tvCreditsNum = null;
    target.tvLeftNum = null;
    target.tvGuidePrice = null;
    target.tvGoodsNo = null;
    target.tvAddTime = null;
    target.tvBrowseNum = null;
    target.tvExchangeCart = null;
    target.btnExchange = null;
    target.recyclerRecordList = null;

    super.unbind();
  }
}
