/*
 * Connects MyLableActivity's annotated fields and click method to the views of its layout, and
 * disconnects them in unbind. The constructor finds each view by id under a root view, casts it to
 * the field's type and assigns it. The back and edit views also get debouncing listeners that
 * forward to onViewClicked. The two View fields keep those clickable views so unbind can detach
 * their listeners.
 */
package com.zalvora.easybeauty.ui.find;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.flexbox.FlexboxLayout;

public class MyLableActivity_ViewBinding implements Unbinder {
    private MyLableActivity target;

    private View view7f090112;
    private View view7f090325;

    public MyLableActivity_ViewBinding(MyLableActivity target) {
        // Uses the window's decor view as the root, so it must run after setContentView, as
        // onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public MyLableActivity_ViewBinding(final MyLableActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        view7f090112 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'onViewClicked'");
        target.mEdit = Utils.castView(view, R.id.edit, "field 'mEdit'", TypefaceTextView.class);
        view7f090325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lable = Utils.findRequiredViewAsType(source, R.id.lable, "field 'lable'", TypefaceTextView.class);
        target.lableLayout = Utils.findRequiredViewAsType(source, R.id.lableLayout, "field 'lableLayout'", FlexboxLayout.class);
        target.allLable = Utils.findRequiredViewAsType(source, R.id.allLable, "field 'allLable'", TypefaceTextView.class);
        target.allLableLayout = Utils.findRequiredViewAsType(source, R.id.allLableLayout, "field 'allLableLayout'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        MyLableActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mEdit = null;
        target.lable = null;
        target.lableLayout = null;
        target.allLable = null;
        target.allLableLayout = null;

        view7f090112.setOnClickListener(null);
        view7f090112 = null;
        view7f090325.setOnClickListener(null);
        view7f090325 = null;
    }
}
