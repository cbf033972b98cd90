/*
 * Full-screen float where the user types a priority purchase coupon code; confirming a non-empty
 * code hands it to the optional Callback and closes the float, while the close icon only
 * dismisses. init must run after the content view exists, since it looks up the close, input and
 * ok views in it.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * Description: 优先购买券码输入弹窗
 */

public class IsotoneFloat extends BaseFullScreenFloat {
    /**
     * Assigned in init, so getEditText returns null before init runs.
     */
    EditText EditText;
    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public IsotoneFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_isotone_float);
    }

    public void init() {
        View view = getContentView();

        ((ImageView) view.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        EditText = view.findViewById(R.id.input);
        ((TextView) view.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = EditText.getText().toString();
                // An empty code shows a prompt and returns, leaving the float open and the
                // callback uncalled.
                if (ShopHelper.isEmpty(code)) {
                    ShopHelper.showMessage(getContext(), "请输入优先购买券码");
                    return;
                }
                // Without a callback, ok still closes the float and the typed code is dropped.
                if (callback != null) {
                    callback.done(code);
                }
                dismiss();
            }
        });
    }

    public android.widget.EditText getEditText() {
        return EditText;
    }

    public interface Callback {
        void done(String code);
    }
}
