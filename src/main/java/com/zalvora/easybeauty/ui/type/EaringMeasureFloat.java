/*
 * A full-screen popup that lists three tiers of estimated earnings (normal, VIP, VP) taken from a
 * nine-element string array. The caller builds it, sets the array with setContent and optionally
 * crossType and duty_free, then calls init, which reads those fields once and fills the layout
 * views. Changing them after init does not update the text unless init runs again. The VP figures
 * are shown only when the application's user level is 2 and are masked with "***" otherwise.
 * styleable greys and shrinks the part of each tier heading that follows its first newline.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class EaringMeasureFloat extends BaseFullScreenFloat {

    /**
     * Defaults to 1, which takes the first branch in init; any other value makes init consult
     * duty_free.
     */
    int crossType = 1;


    public int getCrossType() {
        return crossType;
    }

    public void setCrossType(int crossType) {
        this.crossType = crossType;
    }

    /**
     * Defaults to 1 and is read only when crossType is not 1.
     */
    int duty_free = 1;

    public int getDuty_free() {
        return duty_free;
    }

    public void setDuty_free(int duty_free) {
        this.duty_free = duty_free;
    }

    public EaringMeasureFloat(Context context) {
        super(context);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_earingmeasure_float);
    }

    String[] content;

    /**
     * Varargs, so callers may pass nine separate strings or one array; the reference is kept as
     * given, and init needs exactly nine entries.
     */
    public void setContent(String... content) {
        this.content = content;
    }

    /**
     * Must run after the content view exists, since it looks up every child view through
     * getContentView.
     */
    public void init() {

        View view = getContentView();
        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        view.findViewById(R.id.tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new description popup is built on every tap, so repeated taps each open their
                // own instance.
                EaringMeasureDescFloat mEaringMeasureDescFloat = new EaringMeasureDescFloat(getContext());
                mEaringMeasureDescFloat.showPopupWindow();
            }
        });


        TextView normal,normalEaring,VIP,VIPEaring,VP,VPEaring;
        normal = view.findViewById(R.id.normal);
        normalEaring = view.findViewById(R.id.normalEaring);

        VIP = view.findViewById(R.id.VIP);
        VIPEaring = view.findViewById(R.id.VIPEaring);

        VP = view.findViewById(R.id.VP);
        VPEaring = view.findViewById(R.id.VPEaring);

        // Whichever of crossType and duty_free apply, each branch reads the same indices into the
        // same views: 0, 3 and 6 go to the tier headings, and 2, 5 and 8 go to the earnings lines;
        // 1, 4 and 7 are not read.
        if (crossType==1){
            // With a null array or any length other than 9, no text is set, so the views keep
            // whatever the layout defines.
            if (content!=null && content.length==9) {
                normal.setText(styleable(String.format(getContext().getString(R.string.earingNormal_), ShopHelper.getSymbol()+content[0])));
                normalEaring.setText("预估收益：" + ShopHelper.getSymbol() + content[2]);
                VIP.setText(styleable(String.format(getContext().getString(R.string.earingVIP_), ShopHelper.getSymbol()+content[3])));
                VIPEaring.setText("预估收益：" + ShopHelper.getSymbol() + content[5]);
                // Only level 2 sees the real VP amounts; every other level gets the heading
                // formatted with "***" in place of the currency symbol and amount.
                if(MainApplication.getInstance().getUserlevel()==2) {
                    VP.setText(styleable(String.format(getContext().getString(R.string.earingVP_), ShopHelper.getSymbol()+content[6])));
                    VPEaring.setText("预估收益：" + ShopHelper.getSymbol()+content[8]);
                } else {
                    VP.setText(styleable(String.format(getContext().getString(R.string.earingVP_), "***")));
                    VPEaring.setText("预估收益：***");
                }
            }
        } else {
           if (duty_free==1){
               if (content!=null && content.length==9) {
                   normal.setText(styleable(String.format(getContext().getString(R.string.earingNormal_), ShopHelper.getSymbol()+content[0])));
                   normalEaring.setText("预估收益：" + ShopHelper.getSymbol() + content[2]);
                   VIP.setText(styleable(String.format(getContext().getString(R.string.earingVIP_), ShopHelper.getSymbol()+content[3])));
                   VIPEaring.setText("预估收益：" + ShopHelper.getSymbol() + content[5]);
                   if(MainApplication.getInstance().getUserlevel()==2) {
                       VP.setText(styleable(String.format(getContext().getString(R.string.earingVP_), ShopHelper.getSymbol()+content[6])));
                       VPEaring.setText("预估收益：" + ShopHelper.getSymbol()+content[8]);
                   } else {
                       VP.setText(styleable(String.format(getContext().getString(R.string.earingVP_), "***")));
                       VPEaring.setText("预估收益：***");
                   }
               }
           } else {
               if (content!=null && content.length==9) {
                   normal.setText(styleable(String.format(getContext().getString(R.string.earingNormal_), ShopHelper.getSymbol()+content[0])));
                   normalEaring.setText("预估收益：" + ShopHelper.getSymbol() + content[2]);
                   VIP.setText(styleable(String.format(getContext().getString(R.string.earingVIP_), ShopHelper.getSymbol()+content[3])));
                   VIPEaring.setText("预估收益：" + ShopHelper.getSymbol() + content[5]);
                   if(MainApplication.getInstance().getUserlevel()==2) {
                       VP.setText(styleable(String.format(getContext().getString(R.string.earingVP_), ShopHelper.getSymbol()+content[6])));
                       VPEaring.setText("预估收益：" + ShopHelper.getSymbol()+content[8]);
                   } else {
                       VP.setText(styleable(String.format(getContext().getString(R.string.earingVP_), "***")));
                       VPEaring.setText("预估收益：***");
                   }
               }
           }
        }

    }

    /**
     * Styling starts at the first newline only; for "ab\ncd" the newline is at index 2, so
     * characters 2 to 5 (the newline and "cd") are coloured and sized, and "ab" keeps the
     * TextView's own style.
     */
    private SpannableString styleable(String str) {
        SpannableString spannableString = new SpannableString(str);
        // Without a newline the string is returned with no spans, so its text appears in the
        // view's default style.
        if (str.contains("\n")) {
            int strat = str.indexOf("\n");
            //索引 从多少到多少，字体的颜色，字体大小
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cl_9a9a9a));
            spannableString.setSpan(colorSpan, strat, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The true flag makes 11 a density-independent size rather than raw pixels.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11, true);
            // Both spans share the same range; INCLUSIVE_EXCLUSIVE means text later inserted at
            // the start of the range would take the styling.
            spannableString.setSpan(absoluteSizeSpan, strat, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
