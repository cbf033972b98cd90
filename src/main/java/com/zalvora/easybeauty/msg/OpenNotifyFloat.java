/*
 * A full-screen popup asking the user to turn on notifications. Its close view dismisses it; its
 * open view calls ShopHelper.goToSetNotifycation with the popup's context and then dismisses it.
 */
package com.zalvora.easybeauty.msg;

import android.content.Context;
import android.view.View;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class OpenNotifyFloat extends BaseFullScreenFloat {

  public OpenNotifyFloat(Context context) {
    super(context);
  }

  @Override public View onCreateContentView() {
    return createPopupById(R.layout.view_open_notify_float);
  }

  /**
   * Must be called after construction and before showing, or neither view has a click listener.
   */
  public void init() {
    View view = getContentView();

    View close = view.findViewById(R.id.close);
    View openClick = view.findViewById(R.id.open);

    close.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });

    openClick.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        ShopHelper.goToSetNotifycation(getContext());
        dismiss();
      }
    });
  }
}
