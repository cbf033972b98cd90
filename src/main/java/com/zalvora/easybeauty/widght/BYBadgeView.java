/*
 * A BadgeView that tells an optional OnShowListener when its text changes while the badge is
 * visible. setText keeps the last text in currentString, so setting the same text again fires
 * nothing. hide and show only defer to BadgeView.
 */
package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

public class BYBadgeView extends BadgeView {

    /**
     * Last text given to setText, with null stored as the empty string.
     */
    String currentString = "";

    public BYBadgeView(Context context) {
        super(context);
    }

    public BYBadgeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BYBadgeView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public BYBadgeView(Context context, AttributeSet attributeSet, int defStyle, View view, int tabIndex) {
        super(context, attributeSet, defStyle, view, tabIndex);
    }

    public BYBadgeView(Context context, View view) {
        super(context, view);
    }

    public BYBadgeView(Context context, TabWidget tabWidget, int index) {
        super(context, tabWidget, index);
    }

    /**
     * setText only ever passes true here.
     */
    public interface OnShowListener{
        public void onShow(boolean show);
    }

    private OnShowListener listener;

    public void setOnShowListener(OnShowListener listener){
        this.listener = listener;
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        final String newString = text == null ? "" : text.toString();
        // onShow fires only for a real change while VISIBLE, yet currentString is updated below
        // either way, so a change made while hidden is never reported later.
        if(!newString.equals(currentString)){
            if(getVisibility()==VISIBLE){
                if(listener != null){
                    listener.onShow(true);
                }
            }
        }
        currentString= newString;
    }

    @Override
    public void hide() {
        super.hide();


    }

    @Override
    public void show() {
        super.show();


    }
}
