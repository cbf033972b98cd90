/*
 * Full-screen tip popup with scrollable text and a checkbox that reports the checkbox state
 * through its Callback when the user taps OK. The checkbox starts as the inverse of the stored
 * userConfigShowTip flag, which defaults to true, so it starts unchecked unless the flag is false.
 * Tapping outside the content dismisses without calling back, and the float never writes the flag
 * itself. init must run after construction to bind these views.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.utils.SPUtils;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class CrossPerformFloat extends BaseFullScreenFloat {
    Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public CrossPerformFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_cross_perform_float);
    }

    public void init() {
        View view=getContentView();
        final TextView textView=(TextView)view.findViewById(R.id.text);
        View contentLayout=view.findViewById(R.id.contentLayout);
        final CheckedTextView checkedTextView=(CheckedTextView)view.findViewById(R.id.checkedView);
        checkedTextView.setChecked(!(Boolean)SPUtils.getParam(getContext(),"userConfigShowTip",true));
        TextView ok=(TextView)view.findViewById(R.id.ok);
        View root=view.findViewById(R.id.root);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null){
                    callback.done(checkedTextView.isChecked());
                }
                dismiss();
            }
        });
        // Lets long tip text scroll within its view.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself on click, so the state is flipped here.
                checkedTextView.setChecked(!checkedTextView.isChecked());
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Consumes clicks on the content so they don't reach the root and dismiss the float
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public interface Callback{
        /**
         * userChecked is the checkbox state at the moment OK was tapped.
         */
        public void done(boolean userChecked);
    }
}
