/*
 * Binds one comment or reply JSON object to each row of the article comment list, filling in the
 * author, their role badge, their place of work, the text or media and the counters. It also wires
 * the row's buttons to DoctorUtils calls for deleting and liking. Each successful server reply
 * (code 8) updates the item JSON and rebinds just that row. The comment flag decides whether a row
 * shows its reply count and opens the details screen when tapped.
 */
package com.zalvora.easybeauty.doctor;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.IOSDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

public class ArticleCommentAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * When true, the reply counter is hidden and rows get no click handler of their own; the
     * details screen sets it so that its own item-click listener handles taps instead.
     */
    boolean comment;
    public ArticleCommentAdapter(List<JSONObject> data) {
        super(R.layout.view_article_comment_item, data);
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    /**
     * Runs for every bind and rebind, including recycled holders, so each branch sets both states
     * of each view it touches rather than relying on what a previous item left behind.
     */
    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        SimpleDraweeView mAvator=helper.getView(R.id._avator);
        if(ShopHelper.isEmpty(item.optString("avatar"))){
            mAvator.setImageResource(R.mipmap.icon_doctor_mine);
        }else{
            mAvator.setImageURI(item.optString("avatar"));
        }
        helper.setText(R.id._name,item.optString("userName"));
        TextView role=helper.getView(R.id._role);
        // The badge's layout background and text colours are stored in the view's tag on its first
        // bind. Items without custom colours can then put them back after a recycled view showed
        // another item's colours.
        Object[] roleDefaults=(Object[])role.getTag(R.id._role);
        if(roleDefaults==null){
            roleDefaults=new Object[]{role.getBackground(),role.getTextColors()};
            role.setTag(R.id._role,roleDefaults);
        }
        if(ShopHelper.isEmpty(item.optString("profession"))){
            role.setVisibility(View.GONE);
        }else{
            role.setVisibility(View.VISIBLE);
            role.setText(item.optString("profession"));
        }
        // setGone shows the view when passed true, so the delete button appears only on comments
        // whose ymUserId matches the signed-in member.
        if(item.optString("ymUserId").equals(MainApplication.getInstance().getMemberID())){
            helper.setGone(R.id.del,true);
        }else{
            helper.setGone(R.id.del,false);
        }
        View del=helper.getView(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm listener sends the delete; the cancel action is null, so cancelling
                // just closes the dialog.
                IOSDialog.showDialog(mContext, "删除评论?", "确认删除评论吗?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Response code 8 is the only result treated as success in these
                        // callbacks. On success the item's text is replaced and its row bound
                        // again, so a recycled holder shows no other comment's text.
                        DoctorUtils.commentDel(item.optInt("id"), new RemoteDoctorDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                try {
                                    if(data.getCode()==8){
                                        item.put("comment","该评论已经被删除");
                                        notifyItemChanged(getData().indexOf(item)+getHeaderLayoutCount());
                                        ShopHelper.showMessage(mContext,"删除成功！");
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, null).show();
            }
        });
        //设置背景颜色和文字颜色
        if(!ShopHelper.isEmpty(item.optString("professionBgColor"))) {
            GradientDrawable shape = new GradientDrawable();
            // Colour values arrive without the leading hash, so one is added before parsing; a
            // value such as "FF8800" becomes "#FF8800".
            shape.setCornerRadius(ShopHelper.dp2px(8));
            shape.setColor(Color.parseColor("#"+item.optString("professionBgColor")));
            role.setBackground(shape);
        }else{
            role.setBackground((Drawable)roleDefaults[0]);
        }
        if(!ShopHelper.isEmpty(item.optString("professionColor"))) {
            role.setTextColor(Color.parseColor("#"+item.optString("professionColor")));
        }else{
            role.setTextColor((ColorStateList)roleDefaults[1]);
        }
        // The address line shows when either field is present. With both it reads "Hospital |
        // Domain", and with only the hospital it reads the hospital alone.
        if(!ShopHelper.isEmpty(item.optString("hospitalName"))||!ShopHelper.isEmpty(item.optString("cureDomain"))){
            helper.setGone(R.id.address,true);
            if(ShopHelper.isEmpty(item.optString("cureDomain"))){
                helper.setText(R.id.address,item.optString("hospitalName"));
            }else{
                helper.setText(R.id.address,item.optString("hospitalName")+" | "+item.optString("cureDomain"));
            }
        }else{
            helper.setGone(R.id.address,false);
        }
        helper.getView(R.id.attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoctorMoreFloat doctorMoreFloat = new DoctorMoreFloat(mContext);
                // Opens the report-and-more popup for this comment's id, the same popup the
                // details screen opens from its warn button.
                doctorMoreFloat.init(false, item.optString("id"));
                doctorMoreFloat.showPopupWindow();
            }
        });
        int commentType=item.optInt("commentType");
        //回复内容
        if(ShopHelper.isEmpty(item.optString("toUserName"))){
            helper.setText(R.id.comment,item.optString("comment"));
        }else {
            SpannableString spannableString;
            String text="回复"+item.optString("toUserName")+":"+item.optString("comment");
            String matchText=item.optString("toUserName")+":";
            spannableString = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#6BAAFF"));
            // The text always starts with the two-character reply prefix, so for toUserName "Ann"
            // the text is "回复Ann:hi", start is 2, and the blue span covers indexes 2 to 6, which
            // is "Ann:".
            int start=text.indexOf(matchText);
            spannableString.setSpan(span, start, start+matchText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.comment,spannableString);
        }
        //文本 图片 视频
        if(commentType==0){
            //文本
            helper.setGone(R.id.imageLayout,false);
        }else if(commentType==1){
            //图片
            helper.setGone(R.id.imageLayout,true);
            helper.setGone(R.id.image,true);
            helper.setGone(R.id.play,false);
            // Image comments show the picture without the play icon; video comments show the cover
            // frame (videoImage) with the play icon laid over it.
            ImageView imageView=helper.getView(R.id.image);
            ShopHelper.loadImage(imageView,item.optString("fileUrl"));
        }else if(commentType==2){
            //视频
            int adapterPosition=helper.getAdapterPosition();
            helper.setGone(R.id.imageLayout,true);
            helper.setGone(R.id.image,true);
            helper.setGone(R.id.play,true);
            ImageView imageView=helper.getView(R.id.image);
            ShopHelper.loadImage(imageView,item.optString("videoImage"));
        }
        helper.setText(R.id.time,item.optString("createTime"));
        // An empty appraiseNum shows as "0" rather than a blank counter.
        helper.setText(R.id.fav, ShopHelper.isEmpty(item.optString("appraiseNum"))?"0":item.optString("appraiseNum"));
        TextView fav=helper.getView(R.id.fav);
        fav.setActivated(item.optBoolean("isAppraise"));
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's activated state decides whether this tap removes or adds the like,
                // not the item JSON. It flips only after a code-8 reply, when the row is bound again.
                if(fav.isActivated()){
                    DoctorUtils.commentZan(item.optInt("id"), false, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                // The message is parsed and shown before the code is checked, so
                                // the server's text appears whether or not the unlike succeeded. A
                                // message that is not JSON throws, and then nothing changes.
                                JSONObject jsonObject = new JSONObject(data.getMessage());
                                ShopHelper.showMessage(mContext, jsonObject.optString("msg"));
                                if(data.getCode()==8){
                                    int count = item.optInt("appraiseNum");
                                    // The new count comes from the item and never drops below 0.
                                    // The item's row is bound again, so a recycled holder shows
                                    // no other comment's like.
                                    item.put("isAppraise",false).put("appraiseNum",count<=0?0:count-1);
                                    notifyItemChanged(getData().indexOf(item)+getHeaderLayoutCount());
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }else{
                    DoctorUtils.commentZan(item.optInt("id"), true, new RemoteDoctorDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data.getMessage());
                                ShopHelper.showMessage(mContext, jsonObject.optString("msg"));
                                if(data.getCode()==8){
                                    int count = item.optInt("appraiseNum");
                                    // The like count goes up by one from the item's stored value,
                                    // and the row rebind turns the button's activated state on.
                                    item.put("isAppraise",true).put("appraiseNum",count+1);
                                    notifyItemChanged(getData().indexOf(item)+getHeaderLayoutCount());
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        helper.setText(R.id.cmt,ShopHelper.isEmpty(item.optString("appendCommentNum"))?"0":item.optString("appendCommentNum"));
        // Tied to the same flag as the click handler below, so the reply counter and row
        // navigation appear or disappear together.
        helper.setGone(R.id.cmt,!comment);
        if(!comment){
            //评论
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext,ArticleCommentDetailsActivity.class);
                    // The id is passed as a string extra, and the details screen parses it back to
                    // an int.
                    intent.putExtra("id",item.optString("id"));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
