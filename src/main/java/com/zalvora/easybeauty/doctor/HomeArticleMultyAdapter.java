/*
 * Binds article JSON objects to a card whose cover width is half the screen minus 20 pixels and
 * whose height follows the image's aspect ratio, falling back to a fixed 250dp height. Each
 * MultyLayoutBean carries a row type and the JSON item. Both registered types use the same layout,
 * so the type only labels rows. Apart from the cover sizing, binding, like toggling through
 * DoctorUtils.articleZan, and opening ArticleDetailsActivity work as in the single-layout article
 * adapter.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.widght.ScreenUtils;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

public class HomeArticleMultyAdapter extends BaseMultiItemQuickAdapter<MultyLayoutBean, BaseViewHolder> {
    /**
     * Both ONE and TWO map to view_home_article_item1, so every row inflates the same card
     * whatever its type.
     */
    public HomeArticleMultyAdapter(List<MultyLayoutBean> datas) {
        super(datas);
        addItemType(MultyLayoutBean.ONE, R.layout.view_home_article_item1);
        addItemType(MultyLayoutBean.TWO, R.layout.view_home_article_item1);

    }
    /**
     * Optional listener told about a like or unlike only after the request succeeds; null skips
     * notification.
     */
    Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void onZan(boolean zan);
    }
    @Override
    protected void convert(final BaseViewHolder holder, final MultyLayoutBean bean) {
        // The bean must already hold its JSON via setmData, since every field below is read from
        // it.
        final JSONObject item=bean.getmData();
        String videoUrl=item.optString("videoUrl");

        // With this library's setGone, true keeps the play marker visible and false removes it;
        // only articleType 1 shows it.
        if (item.optInt("articleType")==1){
            holder.setGone(R.id.play,true);
        }else{
            holder.setGone(R.id.play,false);
        }
        SimpleDraweeView drawee=(SimpleDraweeView) holder.getView(R.id.image);
        // Cards are half the screen width less 20 pixels: on a 1080-pixel screen, (1080-20)/2 =
        // 530.
        int width=(ScreenUtils.getScreenWidth(mContext)-20)/2;
        drawee.setImageURI(item.optString("image"));
        int imageWidth=item.optInt("imageWidth");
        int imageHeight=item.optInt("imageHeight");
        // The height scales the image's aspect ratio to the card width: an 800x1200 image at width
        // 530 gives 1.5*530 = 795. It is used only in the branch below where both sizes are
        // positive.
        int height=(int)(((float)imageHeight/(float)imageWidth)*(float)width);
        if (imageWidth>0&&imageHeight>0){
            ViewGroup.LayoutParams param=drawee.getLayoutParams();
            param.width=width;
            param.height=height;
            drawee.setLayoutParams(param);
        }else{
            ViewGroup.LayoutParams param=drawee.getLayoutParams();
            param.height= ShopHelper.dp2px(250);
            param.width=width;
            drawee.setLayoutParams(param);
        }
        holder.setText(R.id.title,item.optString("title"));
        // Color fields are hex digits without '#'; when empty, the layout's default color stays.
        if (!ShopHelper.isEmpty(item.optString("color"))) {
            holder.setTextColor(R.id.title, Color.parseColor("#"+item.optString("color")));
        }

        holder.setText(R.id.desc,item.optString("description"));
        ShopHelper.loadRoundImage(mContext,(ImageView)holder.getView(R.id.avator),item.optString("avatar"), ShopHelper.dp2px(10));
        holder.setText(R.id.name,item.optString("userName"));
        if (ShopHelper.isEmpty(item.optString("profession"))){
            holder.setGone(R.id.role,false);
        }else{
            holder.setGone(R.id.role,true);
            holder.setText(R.id.role,item.optString("profession"));
            if (!ShopHelper.isEmpty(item.optString("professionColor"))) {
                holder.setTextColor(R.id.role,Color.parseColor("#"+item.optString("professionColor")));
            }
            // A new rounded drawable per bind keeps recycled rows from sharing one background;
            // without professionBgColor it has no fill.
            GradientDrawable bgdrawable = new GradientDrawable();
            bgdrawable.setCornerRadius(ShopHelper.dp2px(8));
            if (!ShopHelper.isEmpty(item.optString("professionBgColor"))) {
                bgdrawable.setColor(Color.parseColor("#"+item.optString("professionBgColor")));
            }
            holder.getView(R.id.role).setBackground(bgdrawable);
        }
        final TextView fav=(TextView)holder.getView(R.id.fav);
        // Later clicks parse this text back as the current count, so appraiseNum is expected to be
        // an integer string.
        holder.setText(R.id.fav,""+item.optString("appraiseNum"));
        // The activated state records whether the user has liked this article and decides which
        // request a click sends.
        fav.setActivated(item.optBoolean("appraise"));
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fav.isActivated()){
                    DoctorUtils.articleZan(item.optString("id"),false,new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            // Only reply code 8 changes the counter; other codes leave the view
                            // and saved state as they were.
                            if (data.getCode()== 8){
                                fav.setActivated(false);
                                int num=Integer.parseInt(fav.getText().toString());
                                // The decrement stops at zero, e.g. "1" becomes "0" and "0" stays
                                // "0".
                                if (num>0){
                                    fav.setText(String.valueOf(num-1));
                                }else{
                                    fav.setText("0");
                                }
                                DoctorUtils.saveAppraise(item,false,Integer.parseInt(fav.getText().toString()));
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
                                // Incrementing reads the displayed count, e.g. "7" becomes "8",
                                // and saves that same value.
                                int num=Integer.parseInt(fav.getText().toString());
                                fav.setText(String.valueOf(num+1));
                                DoctorUtils.saveAppraise(item,true,num+1);
                                if (callback!=null){
                                    callback.onZan(true);
                                }
                            }
                        }
                    });
                }
            }
        });
        // Rebound on each convert, so a recycled card opens the article currently shown.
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
