/*
 * Shows the fixed invoice notice, four numbered points in Chinese, in a text view that scrolls
 * inside itself, and a close button that closes the popup.
 */
package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * The invoice notice ("发票须知") of the invoice screens: a scrolling text and a close button.
 */
public class NCInvoicePopupWindow extends BaseFullScreenFloat {

    public NCInvoicePopupWindow(Context context) {
        super(context);
        View view = getContentView();
        TextView content = (TextView) view.findViewById(R.id.content);
        // ScrollingMovementMethod lets the text scroll inside the view when it is taller than the
        // view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setText("1、电子发票与纸质发票具有同等法律效力，可作为用户维权、报销的有效凭据。\n"
                + "2、开具个人发票时抬头为个人姓名；开具单位发票时须填写单位名称及纳税人识别号。\n"
                + "3、发票金额为实际支付金额，不含优惠券、积分等抵扣部分。\n"
                + "4、订单完成后开具发票，如需修改发票信息请联系客服。");
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_invoice_notice_float);
    }
}
