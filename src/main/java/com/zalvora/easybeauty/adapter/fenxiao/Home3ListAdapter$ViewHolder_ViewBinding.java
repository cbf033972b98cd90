/*
 * Binds and clears the three views of a Home3ListAdapter row holder with Butter Knife: the
 * constructor finds each required view by id in the source view and assigns it to the holder's
 * field, and unbind nulls those fields once.
 */
package com.zalvora.easybeauty.adapter.fenxiao;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;

public class Home3ListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private Home3ListAdapter.ViewHolder target;

    public Home3ListAdapter$ViewHolder_ViewBinding(Home3ListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent from source or
        // the view has another type.
        target.ImageViewImagePic01 = Utils.findRequiredViewAsType(source, R.id.ImageViewImagePic01, "field 'ImageViewImagePic01'", ImageView.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    }

    @Override
    public void unbind() {
        Home3ListAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ImageViewImagePic01 = null;
        target.tv_top = null;
        target.tv_bottom = null;
    }
}
