/*
 * Shows each JSON object as an anchor item with a title from "image_title" and an image from
 * "image", keeps at most one item activated, and passes the clicked item's "data" string to an
 * optional listener. The selection is held twice: as a layout position in pos and as the view
 * currently drawn activated in tempView. convert rebuilds each row's activated state from pos,
 * because rows are recycled. The click handler moves the activated state from the old view to the
 * clicked one before calling the listener.
 */
package com.zalvora.easybeauty.home;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class AnchorAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {


    AnchorListener anchorListener;

    /**
     * -1 matches no layout position, so no row is activated until the first click.
     */
    int pos=-1;

    public interface AnchorListener{
        void goAnchorById(String data);
    }

    public AnchorAdapter(List<JSONObject> data) {
        super(R.layout.view_anchor_item, data);
    }

    ColorStateList backgroundTint;

    public AnchorAdapter(List<JSONObject> data,ColorStateList backgroundTint) {
        super(R.layout.view_anchor_item, data);
        this.backgroundTint=backgroundTint;
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // The tint is applied only when the second constructor was given one; otherwise the
        // layout's own background is kept.
        if(backgroundTint!=null) {
            helper.itemView.setBackgroundTintList(backgroundTint);
        }
        // A recycled view may now show a different row, so its state is set from pos on every
        // bind. Dropping tempView when it no longer shows the selected row keeps a later click
        // from deactivating the wrong row.
        boolean selected = helper.getLayoutPosition() == pos;
        helper.itemView.setActivated(selected);
        if (selected) {
            tempView = helper.itemView;
        } else if (tempView == helper.itemView) {
            tempView = null;
        }
        helper.setText(R.id.text, item.optString("image_title"));
        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.icon), item.optString("image"));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is updated before the views, so rows bound later still match the click.
                pos = helper.getLayoutPosition();
                if (tempView != null) {
                    if (tempView != helper.itemView) {
                        tempView.setActivated(false);
                        tempView = helper.itemView;
                        tempView.setActivated(true);
                    }

                } else {
                    tempView = helper.itemView;
                    tempView.setActivated(true);
                }
                // With no listener set, a click still moves the selection.
                if (anchorListener != null)
                    anchorListener.goAnchorById(item.optString("data"));
            }
        });
    }


    View tempView = null;


    public void setAnchorListener(AnchorListener anchorListener){
        this.anchorListener=anchorListener;
    }
}
