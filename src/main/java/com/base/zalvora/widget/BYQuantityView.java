/*
 * Stepper control that shows a count between a lower and an upper bound, with minus and plus
 * buttons that move it by one. Most changes go through updateStatus. It first lets an optional
 * callback veto the candidate value, then clamps the value into the bounds, enables or disables
 * each button at its bound, and writes the count into the text view. The click handlers change the
 * count before asking and roll it back when updateStatus refuses. setStaticQuantity skips all of
 * this and only sets the field and the text.
 */
package com.base.zalvora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class BYQuantityView extends BaseLinearLayout {
    @BindView(R2.id.btnAppCommonMinus)
    TextView btnAppCommonMinus;
    @BindView(R2.id.tvAppCommonCount)
    TextView tvAppCommonCount;
    @BindView(R2.id.btnAppCommonAdd)
    TextView btnAppCommonAdd;

    /**
     * These initializers run only after the superclass constructor has called init. The first
     * updateStatus therefore sees all three as 0 and callback as null, so each constructor runs it
     * again.
     */
    int limit = Integer.MAX_VALUE;
    int quantity = 1;
    int minLimit = 1;

    Callback callback;

    public BYQuantityView(Context context) {
        super(context);
        updateStatus();
    }

    public BYQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateStatus();
    }

    public BYQuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateStatus();
    }

    public BYQuantityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updateStatus();
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        updateStatus();
    }
    public void setCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        ButterKnife.bind(this, inflate(context, R.layout.app_common_quantity_view, this));
        updateStatus();
    }

    public int getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(int minLimit) {
        // Unlike setLimit, this does not re-clamp the count or refresh the buttons. The new bound
        // applies at the next updateStatus.
        this.minLimit = minLimit;
    }

    private boolean updateStatus(){
        // The callback sees the unclamped candidate: setQuantity(99) with limit 10 asks about 99.
        // A false answer leaves the field at that candidate and the display unchanged, so callers
        // must restore the old value, as the click handlers do.
        if (callback != null && !callback.done(quantity)) return false;
        if (quantity < minLimit) quantity = minLimit;
        if (quantity > limit) quantity = limit;
        // Example: limit 5, minLimit 1 and quantity 5 disable plus and enable minus. Equal bounds
        // disable both buttons.
        if (quantity >= limit){
            btnAppCommonAdd.setEnabled(false);
        }else{
            btnAppCommonAdd.setEnabled(true);
        }
        if (quantity <= minLimit){
            btnAppCommonMinus.setEnabled(false);
        }else{
            btnAppCommonMinus.setEnabled(true);
        }
        tvAppCommonCount.setText(""+quantity, TextView.BufferType.EDITABLE);
        return true;
    }

    @OnClick(R2.id.btnAppCommonMinus)
    public void onMinusClicked(){
        // Example: quantity 3 becomes 2. If the callback rejects 2, the increment restores 3 and
        // the display keeps showing 3.
        --quantity;
        if (!updateStatus()) ++quantity;
    }

    @OnClick(R2.id.btnAppCommonAdd)
    public void onAddClicked(){
        ++quantity;
        if(!updateStatus()) --quantity;
    }

    public int getQuantity(){
        return quantity;
    }

    public String getQuantityString(){
        return "" + quantity;
    }

    public void setQuantity(int quantity){
        this.quantity = quantity;
        updateStatus();
    }
    public void setStaticQuantity(int quantity){
        this.quantity = quantity;
        tvAppCommonCount.setText(""+quantity);
    }

    public interface Callback{
        boolean done(int quantity);
    }
}
