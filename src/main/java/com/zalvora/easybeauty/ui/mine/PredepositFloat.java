/*
 * A full-screen popup offering the two recharge routes, with view_predeposit_float as its content.
 * The listeners exist only after init() has run, and PredepositActivity calls it before
 * showPopupWindow. The close icon dismisses the popup, and each of the two text buttons starts its
 * own recharge activity and then dismisses.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class PredepositFloat extends BaseFullScreenFloat {

    public PredepositFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_predeposit_float);
    }

    public void init() {
        View content = getContentView();
        ImageView close = content.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView pay = content.findViewById(R.id.rechargeOnline);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed right after the activity starts, so returning from it
                // lands on the balance screen, whose onResume refreshes the amounts.
                Intent intent = new Intent(getContext(), RechargeOnlineActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
        TextView rechargeUnderline = content.findViewById(R.id.rechargeUnderline);
        rechargeUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RechargeUnderlineActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
