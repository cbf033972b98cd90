/*
 * Binds the replies under one top-level comment and is used as the nested adapter inside each
 * FindCommentRecyclerAdapter row. Each row shows the avatar, masked name, message, time, like
 * count and like icon, and a delete or reply label. When comment_quote contains a comma, the
 * message is prefixed with a styled " @name". Delete and reply taps send a Message with what 4 or
 * 3 and the bean to the shared Handler, and like taps post to comment_up. replaceAll and addlist
 * change the data without notifying, and the parent adapter calls notifyDataSetChanged after each.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.FindDetailsSubCommentBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.zalvora.easybeauty.widght.CircleImageViewNew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindCommentSubRecyclerAdapter extends RecyclerView.Adapter<FindCommentSubRecyclerAdapter.BaseViewHolder> {
    private ArrayList<FindDetailsSubCommentBean> dataList = new ArrayList<>();
    private Handler handler;
    private Context context;

    public FindCommentSubRecyclerAdapter(Context context, Handler handler, ArrayList<FindDetailsSubCommentBean> homePartBeanLists) {
        // The caller's list is kept as is, not copied, so replaceAll and addlist write into the
        // list the parent passed in.
        this.dataList = homePartBeanLists;
        this.handler = handler;
        this.context = context;
    }

    public void replaceAll(ArrayList<FindDetailsSubCommentBean> findListBeansList) {
        // The copy comes first because the argument can be dataList itself, which is what the
        // parent's collapse path passes. For example, with dataList and the argument both being
        // [a,b], the copy is [a,b], the clear empties the shared list, and addAll restores [a,b].
        // A null argument throws from addAll.
        ArrayList<FindDetailsSubCommentBean> copy = new ArrayList<FindDetailsSubCommentBean>();
        copy.addAll(findListBeansList);
        dataList.clear();
        if (copy.size() > 0) {
            dataList.addAll(copy);
        }
    }

    /**
     * Null or empty input is ignored. There is no notify here either, so the caller must call
     * notifyDataSetChanged.
     */
    public void addlist(ArrayList<FindDetailsSubCommentBean> findListBeansList) {
        if ((findListBeansList != null) && (findListBeansList.size() > 0)) {
            dataList.addAll(findListBeansList);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OneViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.find_comment_sub_recyleritem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        void setData(Object object, int position) {
        }
    }

    private class OneViewHolder extends BaseViewHolder {
        private CircleImageViewNew ivImage;
        private TextView tv_find_Name, tv_find_shape, tv_find_username, tv_find_diannumer, tv_find_hui;
        private ImageView tv_find_dianimage;

        public OneViewHolder(View itemView) {
            super(itemView);
            ivImage = (CircleImageViewNew) itemView.findViewById(R.id.iv_find_image);
            tv_find_Name = (TextView) itemView.findViewById(R.id.tv_find_Name);
            tv_find_shape = (TextView) itemView.findViewById(R.id.tv_find_shape);
            tv_find_username = (TextView) itemView.findViewById(R.id.tv_find_username);
            tv_find_diannumer = (TextView) itemView.findViewById(R.id.tv_find_diannumer);
            tv_find_dianimage = (ImageView) itemView.findViewById(R.id.tv_find_dianimage);
            tv_find_hui = (TextView) itemView.findViewById(R.id.tv_find_hui);
        }

        /**
         * Appends before, then styled in the given style, then after, behind what mText shows, so
         * the caller clears the view first.
         */
        public void color(String before, String after, String styled, TextView mText, int styleId) {
            // 构建一个 SpannableStringBuilder 对象
            SpannableStringBuilder builder = new SpannableStringBuilder(styled);

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading onto the text appended after
            // the styled part.
            builder.setSpan(new TextAppearanceSpan(context, styleId),
                    0,
                    styled.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mText.append(before);
            mText.append(builder);
            mText.append(after);
        }

        @Override
        void setData(Object object, int position) {
            if (object == null) {
                return;
            }
            final FindDetailsSubCommentBean findListBean = (FindDetailsSubCommentBean) object;
            Glide.with(itemView.getContext())
                    .load(findListBean.getMember_avatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_launcher)
                    .into(ivImage);
            // Same masking as the top level: the first two characters plus "****". Names shorter
            // than two characters are shown whole before the mask.
            String memberName = findListBean.getMember_name();
            tv_find_Name.setText(memberName.substring(0, Math.min(2, memberName.length()))+"****");
            // Cleared first because color appends to whatever the view shows, and a recycled row
            // would otherwise pile up the text of earlier replies.
            tv_find_shape.setText("");
            // For example, message "hi" with quote_name "Li" shows "回复 @Li  : hi", with only "
            // @Li" in chat_sub_comment_style.
            if (findListBean.getComment_quote().indexOf(",") != -1) {//是否有引用
                color("回复", "  : " + findListBean.getComment_message(), " @" + findListBean.getQuote_name(), tv_find_shape, R.style.chat_sub_comment_style);
            } else {
                tv_find_shape.setText(findListBean.getComment_message());
            }
            if (findListBean.getComment_time().indexOf("-") != -1) {//需要转换时间
                tv_find_username.setText(TimeUtil.timejie(findListBean.getComment_time()));
            } else {
                tv_find_username.setText(findListBean.getComment_time());
            }
            tv_find_diannumer.setText(findListBean.getComment_up());
            if (findListBean.getIfup() == 0) {//没点过赞
                tv_find_dianimage.setBackgroundResource(R.drawable.find_no);
            } else {
                tv_find_dianimage.setBackgroundResource(R.drawable.find_yes);
            }
            if (findListBean.getIshf() == 0) {//显示删除
                tv_find_hui.setText("·删除");
            } else {
                tv_find_hui.setText("·回复");
            }
            tv_find_hui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = Message.obtain();
                    message.obj = findListBean;
                    if (tv_find_hui.getText().toString().equals("·删除")) {
                        // Codes 4 for "·删除" and 3 for "·回复" differ from the 2 and 1 used by
                        // top-level rows, so one Handler can serve both adapters.
                        message.what = 4;
                    } else {
                        message.what = 3;
                    }
                    handler.sendMessage(message);
                }
            });
            //点赞
            tv_find_dianimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HashMap<String, String> map = new HashMap<String, String>();
                    map.put("comment_id", findListBean.getComment_id());
                    map.put("key", MainApplication.getInstance().getLoginKey());
                    RemoteDataHandler.asyncPostDataString("https://api.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_up", map, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) {
                            String responceData = data.getJson();
                            if (data.getCode() == 200) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responceData);
                                    // Both the HTTP code and the JSON "code" must be 200 for the
                                    // like to count. Any other inner code toasts "赞过了".
                                    int responseCode = jsonObject.getInt("code");
                                    if (responseCode == 200) {
                                        tv_find_dianimage.setBackgroundResource(R.drawable.find_yes);
                                        // Shows the stored count plus one, so "5" displays as "6".
                                        // comment_up must parse as an integer, or Integer.valueOf
                                        // throws NumberFormatException.
                                        tv_find_diannumer.setText(String.valueOf(Integer.valueOf(findListBean.getComment_up()) + 1));
                                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "赞过了", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(context, responceData, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }
}
