/*
 * Shows a full-screen popup with the real-name authentication rules, built on BaseFullScreenFloat.
 * The constructor only sets up the base; init must then be called to wire the confirm button and
 * build the styled rule text. That text gets a red span on the customs sentence and a blue,
 * clickable span on the phone number. Tapping the number opens a confirmation dialog whose call
 * button starts the dialer with the number filled in.
 */
package com.zalvora.easybeauty.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.utils.IOSDialog;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class RealizeFloat extends BaseFullScreenFloat {

    public RealizeFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // The base class inflates this layout; init later looks up the sure and link views inside
        // it.
        return createPopupById(R.layout.view_realize_authentication_float);
    }

    /**
     * Each call replaces the button listener and rebuilds the spans, so calling it again is
     * harmless.
     */
    public void init(){
        View view=getContentView();
        TextView submit=(TextView)view.findViewById(R.id.sure);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final TextView link=(TextView)view.findViewById(R.id.link);
        String rule="· 根据海关要求，购买跨境商品需要对订购人进行实名认证，订购人与支付人不一致将导致无法正常清关。\n" +
                "·您的身份信息我们将加密保管，保证信息安全，绝不对外泄漏！\n" +
                "·请填写账号注册人的真实姓名和身份证号码，部分商品下单需提供收货人的实名信息，具体以下单时的提示为准。\n" +
                "·任何身份认证问题也可以联系我们：\n" +
                "400-000-0000  （周一至周日 8：30-17：00）\n";
        SpannableString spannableString=new SpannableString(rule);
        // Highlight the customs warning sentence in red
        ForegroundColorSpan redForeSpan=new ForegroundColorSpan(Color.RED);
        int start=rule.indexOf("订购人与支付人不一致将导致无法正常清关。");
        // The 20 is the length of the searched sentence, its final full stop included; changing
        // either one without the other shifts or breaks the red span.
        spannableString.setSpan(redForeSpan,start, start + 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The phone number is shown in blue and opens a dial prompt when tapped
        ForegroundColorSpan blueForeSpan=new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.nc_blue));
        int phoneStart=rule.indexOf("400-000-0000");
        // The 12 is the character length of the number string searched for, used again for the
        // clickable span.
        spannableString.setSpan(blueForeSpan, phoneStart, phoneStart+12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener passed is for the call button; the cancel side gets null.
                IOSDialog.showDialog(getContext(), "", "400-000-0000", "呼叫","取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed and the user still places the call.
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:400-000-0000"));
                        getContext().startActivity(intent);
                    }
                }, null).show();
            }
        };
        spannableString.setSpan(clickableSpan, phoneStart, phoneStart + 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        link.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        link.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
