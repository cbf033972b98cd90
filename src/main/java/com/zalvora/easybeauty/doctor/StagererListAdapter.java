/*
 * Fills each row of a list from one JSONObject: a cover image and optional play icon, a title with
 * an optional colour, the creation date, read and comment counts, and a like counter the user can
 * toggle. Toggling asks DoctorUtils.articleZan to change the state on the server. Only a reply
 * whose code is 8 flips the view and saves the new count back into the item through saveAppraise.
 * Tapping the row opens StagererDetailsActivity with the item's id.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class StagererListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public StagererListAdapter(List<JSONObject> data) {
        super(R.layout.view_stagerer_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        String video = item.optString("videoUrl");
        final ImageView play = helper.getView(R.id.play);
        // With BaseQuickAdapter's setGone, true makes a view visible, so the image shows in both
        // branches and the play icon shows only when videoUrl is non-empty.
        if (ShopHelper.isEmpty(video)) {
            helper.setGone(R.id.image, true);
            helper.setGone(R.id.play, false);
            ShopHelper.loadImage((ImageView) helper.getView(R.id.image), item.optString("image"));
        } else {
            helper.setGone(R.id.image, true);
            helper.setGone(R.id.play, true);
            ShopHelper.loadImage((ImageView) helper.getView(R.id.image), item.optString("image"));
        }
        helper.setText(R.id.title, item.optString("title"));
        if (!ShopHelper.isEmpty(item.optString("color"))) {
            // The colour field must be hex digits without a leading #; for example, ff3300 becomes
            // #ff3300.
            helper.setTextColor(R.id.title, Color.parseColor("#" + item.optString("color")));
        }
        helper.setText(R.id.time, item.optString("createDate"));
        final TextView fav = helper.getView(R.id.fav);
        helper.setText(R.id.fav, item.optString("appraiseNum"));
        //点赞
        fav.setActivated(item.optBoolean("appraise"));
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fav.isActivated()) {
                    DoctorUtils.articleZan(item.optString("id"), false, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            if (data.getCode() == 8) {
                                fav.setActivated(false);
                                // The count is read back from the view's text, so that text must
                                // hold a plain integer. It is lowered by one but held at zero: for
                                // example, 1 becomes 0 and 0 stays 0.
                                int count = Integer.parseInt(fav.getText().toString());
                                if (count > 0) {
                                    fav.setText(String.valueOf(count - 1));
                                } else {
                                    fav.setText("0");
                                }
                                DoctorUtils.saveAppraise(item, false, Integer.parseInt(fav.getText().toString()));
                            }
                        }
                    });

                }else{
                    DoctorUtils.articleZan(item.optString("id"), true, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            if (data.getCode() == 8) {
                                fav.setActivated(true);
                                int count = Integer.parseInt(fav.getText().toString());
                                // For example, a shown count of 4 becomes 5, and 5 is what
                                // saveAppraise stores together with the liked flag.
                                fav.setText(String.valueOf(count + 1));
                                DoctorUtils.saveAppraise(item, true, count + 1);
                            }
                        }
                    });
                }
            }
        });
        helper.setText(R.id.read, "阅读 " + item.optString("hits"));
        helper.setText(R.id.comment, "评论 " + item.optString("commentNum"));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id goes into the intent, under the key id.
                Intent intent = new Intent(mContext, StagererDetailsActivity.class);
                intent.putExtra("id", item.optString("id"));
                mContext.startActivity(intent);
            }
        });

    }
}
