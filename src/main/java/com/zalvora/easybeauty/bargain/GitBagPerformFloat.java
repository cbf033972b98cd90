/*
 * Full-screen confirmation popup shown before a gift-bag purchase. The host creates it, sets a
 * callback and calls init with the target grade. Both buttons go through report, which tells the
 * callback the choice and then dismisses the popup.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * Gift-bag notice: buying the bag raises the member to the given grade (1 VIP, 2 VP). Confirm
 * reports done(true), cancel done(false); both close it.
 */
public class GitBagPerformFloat extends BaseFullScreenFloat {

    public interface Callback {
        void done(boolean done);
    }

    /**
     * Read when a button is tapped, so it can be set before or after init. If it is null, a tap
     * only closes the popup.
     */
    private Callback callback;

    public GitBagPerformFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        // The popup's content is the gift-bag layout, which init then fills in.
        return createPopupById(R.layout.view_gift_bag_perform_float);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void init(int grade) {
        View view = getContentView();
        // Only grade 2 maps to "VP"; every other value, including 1, shows "VIP".
        String level = grade == 2 ? "VP" : "VIP";
        ((TextView) view.findViewById(R.id.text)).setText(
                "购买礼包并完成支付后，您将升级为" + level + "会员，享受" + level + "会员权益。确认提交吗？");
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(true);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(false);
            }
        });
    }

    /**
     * The callback runs before dismiss, so the host learns the choice while the popup is still
     * attached.
     */
    private void report(boolean done) {
        if (callback != null) {
            callback.done(done);
        }
        dismiss();
    }
}
