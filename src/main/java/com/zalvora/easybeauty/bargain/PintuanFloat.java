/*
 * Shows a full-screen popup whose close text dismisses it. When init is asked to show rules, it
 * replaces the content text with a fixed four-point description of opening, sharing, succeeding
 * and failing a group purchase within 24 hours.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class PintuanFloat extends BaseFullScreenFloat {

    public PintuanFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pintuan_float);
    }

    public void init(boolean showRules){
        View ui = getContentView();
        TextView close = (TextView) ui.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        TextView content = ui.findViewById(R.id.content);
        // With showRules false the content view keeps whatever text the layout defines.
        if(showRules) {
            String text = "1、开团：在拼团商品页，点击“立即开团”无需支付即可开团。\n2、分享好友团购价：开团后分享好友，您的好友即可享受团购价哦\n" +
                    "3、拼团成功：开团24小时内，您开的团达到规定的参团人数，即拼团成功，系统进入发货流程。好友收货后，您即可获得奖励金\n" +
                    "4、拼团失败：若24小时内您开的团未达到规定的参团人数，则拼团失败。";
            content.setText(text);
        }
    }

}
