/*
 * A full-screen popup that offers six search scopes for one keyword, one text row each. Callers
 * set the keyword, and optionally a callback, before calling init. init then builds each row's
 * label with getSpan and wires its click. A tap reports the row index to the callback and closes
 * the popup.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class OrderSearchFloat extends BaseFullScreenFloat {
    String keyWords;
    Callback callback;
    /**
     * Index order is shared by getSpan, the click indexes in init and Callback.done. Index 5 is
     * the order number, the only scope worded as an exact match.
     */
    String[] typeStrings = {"商品名称","收件人姓名","收件人地址","收件人电话","买家留言","订单编号"};
    public OrderSearchFloat(Context context) {
        super(context);
    }

    public void setKeyWords(String key){
        keyWords = key;
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_order_search_float);
    }

    /**
     * Needs keyWords already set, because every label is built from it here.
     */
    public void init() {
        View rootView = getContentView();
        TextView name = rootView.findViewById(R.id.name);
        TextView reciver = rootView.findViewById(R.id.reciver);
        TextView address = rootView.findViewById(R.id.address);
        TextView phone = rootView.findViewById(R.id.phone);
        TextView remark = rootView.findViewById(R.id.remark);
        TextView orderCode = rootView.findViewById(R.id.orderCode);
        name.setText(getSpan(0));
        reciver.setText(getSpan(1));
        address.setText(getSpan(2));
        phone.setText(getSpan(3));
        remark.setText(getSpan(4));
        orderCode.setText(getSpan(5));
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(0);
            }
        });
        reciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(1);
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(2);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(3);
            }
        });
        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(4);
            }
        });
        orderCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(5);
            }
        });
    }

    /**
     * The callback is optional; the popup is dismissed on every tap either way.
     */
    private void click(int index){
        if(callback != null){
            callback.done(index);
        }
        dismiss();
    }

    private SpannableString getSpan(int index){
        String type = typeStrings[index];
        String text = "";
        // Order number uses "为" (equals), while the other scopes use "中含有" (contains).
        if(index == 5){
            text = "搜索 "+type + " 为 " + keyWords +" 的订单";
        }else{
            text = "搜索 "+type + " 中含有 " + keyWords +" 的订单";
        }
        // The type name follows the three-character prefix "搜索 ", so typeStart is 3.
        int typeStart = text.indexOf(type);
        int typeLength = type.length();
        // The keyword is found by counting back from the end, past the four-character suffix, so a
        // keyword that also contains the type name is still marked correctly. Example: index 5
        // with keyword "123" gives a 17-character text, so keyStart = 17 - 4 - 3 = 10.
        int keyStart = text.length() - " 的订单".length() - keyWords.length();
        int keyLength = keyWords.length();
        SpannableString spannableString = new SpannableString(text);
        // The scope name is colored red and the keyword is made bold.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2323")), typeStart, typeStart+typeLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), keyStart, keyStart+keyLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * done receives the tapped row index, 0 to 5, matching typeStrings.
     */
    public interface Callback{
        public void done(int index);
    }
}
