/*
 * Connects CreditsInputOrderActivity to its layout. The constructor finds ten views by id in a
 * source view and stores them into the activity's @BindView fields. unbind clears those fields and
 * the held activity, then lets the parent binding finish. The parent BaseActivity_ViewBinding is
 * built first and unbound last, and the activity's content view must be set before construction so
 * that the lookups succeed.
 */
package com.zalvora.easybeauty.ui.jifen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseActivity_ViewBinding;

public class CreditsInputOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreditsInputOrderActivity target;

  @UiThread
  public CreditsInputOrderActivity_ViewBinding(CreditsInputOrderActivity target) {
    // Defaults the lookup root to the window's decor view, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditsInputOrderActivity_ViewBinding(CreditsInputOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws here, and the quoted field name appears in the
    // message. Each id must therefore exist in activity_credits_input_order with the declared view
    // type.
    target.noAreaInfoID = Utils.findRequiredViewAsType(source, R.id.noAreaInfoID, "field 'noAreaInfoID'", TextView.class);
    target.areaInfoID = Utils.findRequiredViewAsType(source, R.id.areaInfoID, "field 'areaInfoID'", TextView.class);
    target.addressID = Utils.findRequiredViewAsType(source, R.id.addressID, "field 'addressID'", TextView.class);
    target.trueNameID = Utils.findRequiredViewAsType(source, R.id.trueNameID, "field 'trueNameID'", TextView.class);
    target.mobPhoneID = Utils.findRequiredViewAsType(source, R.id.mobPhoneID, "field 'mobPhoneID'", TextView.class);
    target.addressInFoLayoutID = Utils.findRequiredViewAsType(source, R.id.addressInFoLayoutID, "field 'addressInFoLayoutID'", RelativeLayout.class);
    target.recyclerCart = Utils.findRequiredViewAsType(source, R.id.recycler_cart, "field 'recyclerCart'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvAllPoints = Utils.findRequiredViewAsType(source, R.id.tv_all_points, "field 'tvAllPoints'", TextView.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
  }

  @Override
  public void unbind() {
    CreditsInputOrderActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noAreaInfoID = null;
    target.areaInfoID = null;
    target.addressID = null;
    target.trueNameID = null;
    target.mobPhoneID = null;
    target.addressInFoLayoutID = null;
    target.recyclerCart = null;
    target.etRemark = null;
    target.tvAllPoints = null;
    target.btnExchange = null;

    super.unbind();
  }
}
