/*
 * Binds article JSON objects to one fixed card layout: cover image, title, description, author
 * avatar and name, an optional colored profession badge, and a like counter. Tapping the counter
 * calls DoctorUtils.articleZan to like or unlike, depending on the counter's activated state. Only
 * when the reply code is 8 does it update the counter, hand the item and new count to
 * DoctorUtils.saveAppraise, and notify the optional Callback. Tapping anywhere else on the card
 * opens ArticleDetailsActivity with the article id.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

public class HomeArticleAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {
    /**
     * Every row is inflated from view_home_article_item; the list passed in is the adapter's
     * backing data.
     */
    public HomeArticleAdapter(List<JSONObject> datas) {
        super(R.layout.view_home_article_item,datas);
    }
    /**
     * Optional listener; while null, like changes are still sent and shown, only nobody is
     * notified.
     */
    Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    public interface Callback{
        void onZan(boolean zan);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final JSONObject item) {
        String videoUrl=item.optString("videoUrl");

        // As used here, setGone's second argument true keeps the view visible and false removes
        // it, so the play marker shows only for articleType 1.
        if (item.optInt("articleType")==1){
            holder.setGone(R.id.play,true);
        }else{
            holder.setGone(R.id.play,false);
        }
        ShopHelper.loadImage((ImageView)holder.getView(R.id.image),item.optString("image"));

        holder.setText(R.id.title,item.optString("title"));
        // The color fields hold hex digits without the leading '#', which is prepended before
        // parsing; an empty field leaves the layout's own color.
        if (!ShopHelper.isEmpty(item.optString("color"))) {
            holder.setTextColor(R.id.title, Color.parseColor("#"+item.optString("color")));
        }

        holder.setText(R.id.desc,item.optString("description"));
        ShopHelper.loadRoundImage(mContext,(ImageView)holder.getView(R.id.avator),item.optString("avatar"), ShopHelper.dp2px(10));
        holder.setText(R.id.name,item.optString("userName"));
        // An empty profession hides the badge, so its text, color and background are set only when
        // there is something to show.
        if (ShopHelper.isEmpty(item.optString("profession"))){
            holder.setGone(R.id.role,false);
        }else{
            holder.setGone(R.id.role,true);
            holder.setText(R.id.role,item.optString("profession"));
            if (!ShopHelper.isEmpty(item.optString("professionColor"))) {
                holder.setTextColor(R.id.role,Color.parseColor("#"+item.optString("professionColor")));
            }
            // A fresh drawable is made on each bind so recycled rows never share a background;
            // without professionBgColor it has rounded corners but no fill.
            GradientDrawable bgdrawable = new GradientDrawable();
            bgdrawable.setCornerRadius(ShopHelper.dp2px(8));
            if (!ShopHelper.isEmpty(item.optString("professionBgColor"))) {
                bgdrawable.setColor(Color.parseColor("#"+item.optString("professionBgColor")));
            }
            holder.getView(R.id.role).setBackground(bgdrawable);
        }
        final TextView fav=(TextView)holder.getView(R.id.fav);
        // The counter's text is the source of truth for later clicks, so it must hold a plain
        // integer.
        holder.setText(R.id.fav,""+item.optString("appraiseNum"));
        // Activated means the current user has already liked this article, so a click on an
        // activated counter unlikes.
        fav.setActivated(item.optBoolean("appraise"));
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fav.isActivated()){
                    DoctorUtils.articleZan(item.optString("id"),false,new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            // The view changes only on reply code 8; any other reply leaves the
                            // counter and its state untouched.
                            if (data.getCode()== 8){
                                fav.setActivated(false);
                                int num=Integer.parseInt(fav.getText().toString());
                                // The count is clamped at zero: "3" becomes "2", but "0" stays
                                // "0".
                                if (num>0){
                                    fav.setText(String.valueOf(num-1));
                                }else{
                                    fav.setText("0");
                                }
                                // The clamped value is read back from the text so the saved count
                                // matches what is displayed.
                                DoctorUtils.saveAppraise(item, false, Integer.parseInt(fav.getText().toString()));
                                if (callback!=null){
                                    callback.onZan(false);
                                }
                            }
                        }
                    });
                }else{
                    DoctorUtils.articleZan(item.optString("id"),true,new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            if (data.getCode()== 8){
                                fav.setActivated(true);
                                int num=Integer.parseInt(fav.getText().toString());
                                // The count is read before incrementing, e.g. "4" becomes "5", and
                                // that same num+1 is saved.
                                fav.setText(String.valueOf(num+1));
                                DoctorUtils.saveAppraise(item, true, num+1);
                                if (callback!=null){
                                    callback.onZan(true);
                                }
                            }
                        }
                    });
                }
            }
        });
        // The listener is set again on each bind, so a recycled view opens the article it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ArticleDetailsActivity.class);
                intent.putExtra("id",item.optString("id"));
                mContext.startActivity(intent);
            }
        });
    }
}
