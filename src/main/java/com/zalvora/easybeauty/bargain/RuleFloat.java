/*
 * Full-screen popup that shows the fixed bargain rules text. The host creates it and calls init to
 * set the title, the rules text and the close action. Closing only dismisses the popup and reports
 * nothing back.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * The bargain rules ("砍价规则") of the bargain screen: a title, the rules text and a close button.
 */
public class RuleFloat extends BaseFullScreenFloat {

    public RuleFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // The popup's content is the rules layout, which init then fills in.
        return createPopupById(R.layout.view_rule_float);
    }

    public void init() {
        View view = getContentView();
        ((TextView) view.findViewById(R.id.title)).setText(R.string.bargain_rule);
        TextView content = (TextView) view.findViewById(R.id.content);
        // Makes the TextView itself scroll, so the four rules fit in a fixed-height layout.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setText("1、发起砍价：在砍价商品页选择商品发起砍价，自己可先砍一刀。\n"
                + "2、好友帮砍：邀请好友帮砍，每位好友可为同一砍价帮砍一次，砍到底价即可购买。\n"
                + "3、购买：砍价有效期内可按当前砍后价格下单，砍价商品数量有限，先到先得。\n"
                + "4、砍价超时未购买将自动失效，已砍金额不予保留。");
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing just dismisses the popup, with no callback.
                dismiss();
            }
        });
    }
}
