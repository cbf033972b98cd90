/*
 * Connects a ClickBigImageDialog to its views: it looks up the image cycle view into the dialog's
 * icvImg field and routes taps on tvOut to the dialog's onClick, and unbind undoes both.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.circlelibrary.ImageCycleView;

public class ClickBigImageDialog_ViewBinding implements Unbinder {
    private ClickBigImageDialog target;

    private View tvOut;

    public ClickBigImageDialog_ViewBinding(ClickBigImageDialog target){
        // Searches the dialog's whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ClickBigImageDialog_ViewBinding(final ClickBigImageDialog target, View source) {
        this.target = target;

        target.icvImg = Utils.findRequiredViewAsType(source, R.id.icvImg, "field 'icvImg'", ImageCycleView.class);

        View view = Utils.findRequiredView(source, R.id.tvOut, "method 'onClick'");
        tvOut = view;
        // Butter Knife's debouncing listener ignores a tap that arrives while an earlier one is
        // still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(){
        ClickBigImageDialog target = this.target;
        // A second unbind throws, since the first one nulls target.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.icvImg = null;

        tvOut.setOnClickListener(null);
        tvOut = null;
    }
}
