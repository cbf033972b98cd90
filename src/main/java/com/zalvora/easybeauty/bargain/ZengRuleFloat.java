/*
 * Shows a full-screen float with the gift balance rules. onCreateContentView supplies the
 * view_rule_float layout, and init fills that view's title and content and wires its close button.
 * init finds these views through getContentView, so the layout must hold the title, content and
 * close ids.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * The rules of the gift balance ("赠款") shown from its detail screen: a title, the rules text and
 * a close button.
 */
public class ZengRuleFloat extends BaseFullScreenFloat {

    public ZengRuleFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_rule_float);
    }

    public void init() {
        View view = getContentView();
        ((TextView) view.findViewById(R.id.title)).setText("赠款说明");
        TextView content = (TextView) view.findViewById(R.id.content);
        // Lets the rules text scroll inside the TextView when it is taller than the view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setText("1、赠款由平台发放，可在下单时抵扣订单金额。\n"
                + "2、赠款不可提现、不可转让。\n"
                + "3、使用赠款支付的订单取消或退款时，赠款将退回账户。\n"
                + "4、赠款的收入与支出明细可在本页查看。");
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the float; the title, text and listener are set again
                // each time init is called.
                dismiss();
            }
        });
    }
}
