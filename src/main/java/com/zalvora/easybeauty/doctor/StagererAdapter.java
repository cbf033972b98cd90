/*
 * Renders each JSONObject as a card: an image or a play icon depending on videoUrl, a title with
 * an optional colour, a like counter, read and comment counts, and a tap that opens
 * StagererDetailsActivity with the item's id. The like counter calls DoctorUtils.articleZan and
 * changes its state and number only after a code 8 reply. It then passes the new state and count
 * to DoctorUtils.saveAppraise.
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

public class StagererAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public StagererAdapter(List<JSONObject> data) {
        // Every row uses view_stagerer_item.
        super(R.layout.view_stagerer_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        String video = item.optString("videoUrl");
        ImageView play = helper.getView(R.id.play);
        // setGone's flag means visible: with no videoUrl the image shows and the play icon is
        // hidden; with a videoUrl it is the reverse, and no image is loaded.
        if(ShopHelper.isEmpty(video)){
            helper.setGone(R.id.image,true);
            helper.setGone(R.id.play,false);
            ShopHelper.loadImage(helper.getView(R.id.image),item.optString("image"));
        }else{
            helper.setGone(R.id.image,false);
            helper.setGone(R.id.play,true);
        }
        helper.setText(R.id.title, item.optString("title"));
        // The colour comes without a leading #, e.g. "ff3366" becomes "#ff3366"; Color.parseColor
        // throws on any other format.
        if(!ShopHelper.isEmpty(item.optString("color"))){
            helper.setTextColor(R.id.title, Color.parseColor("#"+item.optString("color")));
        }

        final TextView fav = helper.getView(R.id.fav);
        helper.setText(R.id.fav,item.optString("appraiseNum"));
        // The activated state mirrors the server's appraise flag, and the click handler uses it to
        // choose between removing and adding a like.
        fav.setActivated(item.optBoolean("appraise"));
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fav.isActivated()){
                    DoctorUtils.articleZan(item.optString("id"), false, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            if(data.getCode()==8){
                                fav.setActivated(false);
                                // The count is read back from the view's text, so that text must
                                // be a plain integer; anything else throws NumberFormatException.
                                int num = Integer.parseInt(fav.getText().toString());
                                // The count stops at zero: 5 becomes 4, and 0 stays 0.
                                if(num>0){
                                    fav.setText(String.valueOf(num-1));
                                }else{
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
                            if(data.getCode()==8){
                                fav.setActivated(true);
                                int num = Integer.parseInt(fav.getText().toString());
                                // Adding a like raises the shown number by one, e.g. 12 becomes
                                // 13, and that same number is saved.
                                fav.setText(String.valueOf(num+1));
                                DoctorUtils.saveAppraise(item, true, num+1);
                            }
                        }
                    });
                }
            }
        });

        // The hits and commentNum values are shown after fixed label prefixes.
        helper.setText(R.id.read, "阅读 "+item.optString("hits"));
        helper.setText(R.id.comment, "评论 "+item.optString("commentNum"));


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's id is the only value passed to the detail screen.
                Intent intent = new Intent(mContext,StagererDetailsActivity.class);
                intent.putExtra("id",item.optString("id"));
                mContext.startActivity(intent);
            }
        });
    }
}
