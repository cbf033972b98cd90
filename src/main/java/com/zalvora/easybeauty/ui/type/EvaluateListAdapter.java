/*
 * Binds each JSON object of the evaluation list to a row showing the goods name, the goods image
 * and an operation button. The button's text, colors and the status it passes on depend on the
 * item's "eval_status". Clicking the button opens EvaluateNewActivity with the item's order, goods
 * and evaluation ids plus that status.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class EvaluateListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public EvaluateListAdapter(List<JSONObject> data) {
        super(R.layout.fm_evaluate_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        helper.setText(R.id.goodsName, item.optString("goods_name"));
        ShopHelper.loadImage((ImageView) helper.getView(R.id.image), item.optString("goods_image_url"));
        // optInt returns 0 when the key is missing or not a number, so such an item is shown as
        // not yet evaluated.
        int eval_status = item.optInt("eval_status");
        //0：未评价   1：追加评价   2：已评价
        int status = EvaluateNewActivity.STATUS_ADD;
        switch (eval_status) {
            case 0:
                status = EvaluateNewActivity.STATUS_ADD;
                helper.setText(R.id.operation, "评价晒单");
                helper.setTextColor(R.id.operation, ContextCompat.getColor(mContext, R.color.app_white));
                helper.setBackgroundRes(R.id.operation, R.drawable.shape_red_corner_18);
                break;
            case 1:
                status = EvaluateNewActivity.STATUS_AGAIN;
                helper.setText(R.id.operation, "追加评价");
                helper.setBackgroundRes(R.id.operation, R.drawable.shape_gray_border);
                helper.setTextColor(R.id.operation, ContextCompat.getColor(mContext, R.color.cl_1b1b1b));
                break;
            case 2:
                status = EvaluateNewActivity.STATUS_COMPLETE;
                helper.setText(R.id.operation, "已评价");
                helper.setBackgroundRes(R.id.operation, R.drawable.shape_gray_border);
                helper.setTextColor(R.id.operation, ContextCompat.getColor(mContext, R.color.cl_1b1b1b));
                break;
        }

        // The anonymous listener can only capture an effectively final local, and status is
        // reassigned in the switch, so it is copied here.
        final int finalStatus = status;
        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        helper.getView(R.id.operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EvaluateNewActivity.class);
                // optString returns an empty string for a missing key, so these extras are never
                // null.
                intent.putExtra("order_id",item.optString("order_id"));
                intent.putExtra("goods_id",item.optString("goods_id"));
                intent.putExtra("geval_id",item.optString("geval_id"));
                intent.putExtra("status", finalStatus);
                mContext.startActivity(intent);
            }
        });
    }
}
