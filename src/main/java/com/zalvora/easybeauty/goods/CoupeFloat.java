/*
 * Shows a read-only full-screen popup listing a store's promotions. init colors the first
 * character of the tip text, then inflates one row per PromoBean with its label and joined detail
 * lines. A row's extra button is shown only when the promo has a promo_flag, and tapping it opens
 * an app URL built from that row's details and the store_business_id.
 */
package com.zalvora.easybeauty.goods;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.goods.PromoBean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

import java.util.List;

public class CoupeFloat extends BaseFullScreenFloat {
    public CoupeFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_show_coupe_float);
    }

    public void init(List<PromoBean> list, final String store_business_id) {
        View view = getContentView();
        TextView tips = (TextView) view.findViewById(R.id.tip);
        String text = tips.getText().toString();
        SpannableString styledText = new SpannableString(text);
        // Colors characters 0 to 1, so the layout's tip text must hold at least one character or
        // setSpan throws.
        styledText.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tips.setText(styledText);

        ImageView closeView = (ImageView)view.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.addView);

        // A null or empty list leaves the container's existing children as they are. Otherwise the
        // container is cleared first, so calling init again does not duplicate rows.
        if (list != null && list.size() > 0) {
            linearLayout.removeAllViews();
            for (PromoBean pb : list) {
                View addView = View.inflate(getContext(), R.layout.view_show_promo_item, null);
                TextView tag = (TextView)addView.findViewById(R.id.promo_tag);
                TextView promo = (TextView)addView.findViewById(R.id.promo_text);
                TextView coudan = (TextView)addView.findViewById(R.id.coudan);
                tag.setText(pb.getPromo_label());
                StringBuffer sb = new StringBuffer();
                // i counts from 1, so a newline follows every entry except the last. For example
                // ["x","y","z"] gives "x\ny\nz".
                if (pb.getPromo_detail() != null && pb.getPromo_detail().size() > 0) {
                    int i = 0;
                    int size = pb.getPromo_detail().size();
                    for (String str : pb.getPromo_detail()) {
                        i++;
                        if (i == size) {
                            sb.append(str);
                        } else {
                            sb.append(str);
                            sb.append("\n");
                        }
                    }
                }
                final String promo_flag = pb.getPromo_flag();
                // Promotions without a flag get no button. The listener is still attached but
                // cannot be reached while the button is GONE.
                if (ShopHelper.isEmpty(promo_flag)) {
                    coudan.setVisibility(View.GONE);
                } else {
                    coudan.setVisibility(View.VISIBLE);
                }
                promo.setText(sb.toString());
                coudan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL carries the joined detail text, including its newlines, along
                        // with promo_flag and store_business_id, each concatenated as it is.
                        String url = "yimeiapp://gather?info=" + sb.toString() + "&promotion=" +promo_flag + "&business_id=" + store_business_id;
                        ShopHelper.showUrl(getContext(), url);
                    }
                });
                linearLayout.addView(addView);
            }
        }
    }
}
