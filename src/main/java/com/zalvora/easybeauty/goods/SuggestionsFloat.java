/*
 * Full-screen float that shows a single price text. setContent stores the text, and init must run
 * afterwards to put it into the laid-out views and make the ok button dismiss the float.
 */
package com.zalvora.easybeauty.goods;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

//价格说明
public class SuggestionsFloat extends BaseFullScreenFloat {

    String content;

    public SuggestionsFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_suggestions_float);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void init() {
        View content_view = getContentView();

        TextView price = content_view.findViewById(R.id.price);
        View lable = content_view.findViewById(R.id.lable);

        TextView ok = content_view.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // When ShopHelper.isEmpty reports the content as empty, the label is hidden and a fixed
        // placeholder is shown. Otherwise the currency symbol is prefixed, so "99" shows as that
        // symbol followed by 99.
        if (ShopHelper.isEmpty(content)) {
            lable.setVisibility(View.GONE);
            price.setText("无");
        } else {
            lable.setVisibility(View.VISIBLE);
            price.setText(ShopHelper.getSymbol() + content);
        }
    }

}
