/*
 * Feeds a RecyclerView of articles, each row showing a cover, title, short title, author avatar
 * and name, and a like count with an icon for the user's like state. Data arrives through
 * replaceAll or addlist, and every row uses OneViewHolder, whose cover is half the constructor
 * width. Tapping a row starts FindDetailsActivity with the article id, like state, count and
 * position. Tapping the like icon posts a like request and, on success, updates the row and its
 * bean in place.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.FindListBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.find.FindDetailsActivity;
import com.zalvora.easybeauty.widght.CircleImageViewNew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindRecyclerAdapter extends RecyclerView.Adapter<FindRecyclerAdapter.BaseViewHolder> {
    private ArrayList<FindListBean> dataList;
    private Context context;
    /**
     * This is the available width in pixels, passed in by the caller; each cover image is sized to
     * half of it.
     */
    private int width;
    private Handler mHandler;

    public FindRecyclerAdapter(Context context,int width,Handler handler){
        dataList = new ArrayList<FindListBean>();
        this.width = width;
        this.context = context;
        mHandler = handler;
    }

    public void replaceAll(ArrayList<FindListBean> list){
        dataList.clear();
        // The list is cleared first, so passing null or an empty list empties the adapter; a
        // single full refresh then redraws every row.
        if (list != null && list.size() > 0){
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addlist(ArrayList<FindListBean> list){
        // Null or empty input leaves the list unchanged.
        if (list != null && list.size() > 0){
            dataList.addAll(list);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_recyleritem, parent, false);
        return new OneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        holder.setData(dataList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
        /**
         * This base method does nothing; OneViewHolder overrides it, and onBindViewHolder calls it
         * with the row's bean and position.
         */
        void setData(Object data, int position) {
        }
    }

    private class OneViewHolder extends BaseViewHolder {
        private ImageView ivImage;
        private TextView tv_find_Name,tv_find_shape,tv_find_username,tv_find_diannumer;
        private CircleImageViewNew iv_find_userimage;
        private ImageView tv_find_dianimage;
        private LinearLayout ll_all;

        public OneViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_find_image);
            tv_find_Name = (TextView) itemView.findViewById(R.id.tv_find_Name);
            tv_find_shape = (TextView) itemView.findViewById(R.id.tv_find_shape);
            iv_find_userimage = (CircleImageViewNew) itemView.findViewById(R.id.iv_find_userimage);
            tv_find_username = (TextView) itemView.findViewById(R.id.tv_find_username);
            tv_find_diannumer = (TextView) itemView.findViewById(R.id.tv_find_diannumer);
            tv_find_dianimage = (ImageView) itemView.findViewById(R.id.tv_find_dianimage);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            ViewGroup.LayoutParams params = ivImage.getLayoutParams();
            // This runs once per created holder rather than on every bind; for example, a width of
            // 1080 gives covers 540 wide.
            params.width = width / 2;
            ivImage.setLayoutParams(params);
        }

        @Override
        void setData(Object data, final int postion) {
            // A null bean returns early, so a recycled row keeps whatever it showed before.
            if (data == null) {
                return;
            }
            final FindListBean listBean = (FindListBean) data;
            Glide.with(itemView.getContext()).load(listBean.getArticle_image()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImage);
            tv_find_Name.setText(listBean.getArticle_title());
            tv_find_shape.setText(listBean.getArticle_title_short());
            Glide.with(itemView.getContext()).load(listBean.getMember_avatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_find_userimage);
            tv_find_username.setText(listBean.getMember_name());
            tv_find_diannumer.setText(listBean.getArticle_up());
            // Only an ifup of 0 counts as not liked; any other value shows the liked icon.
            if (listBean.getIfup() == 0){
                tv_find_dianimage.setBackgroundResource(R.drawable.find_no);
            } else {
                tv_find_dianimage.setBackgroundResource(R.drawable.find_yes);
            }
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FindDetailsActivity.class);
                    intent.putExtra("article_id",listBean.getArticle_id());
                    // ifup and the position are sent as strings, so the receiving activity must
                    // read them as String extras.
                    intent.putExtra("ifup",String.valueOf(listBean.getIfup()));
                    intent.putExtra("article_up",listBean.getArticle_up());
                    intent.putExtra("postion",String.valueOf(postion));
                    context.startActivity(intent);
                }
            });
            // The request is posted on every tap, even when the icon already shows liked; the
            // server's answer decides whether the count changes.
            tv_find_dianimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞
                    HashMap<String,String> map = new HashMap<>();
                    map.put("article_id",listBean.getArticle_id());
                    // The login key comes from the application singleton and is sent with the
                    // article id as the two request parameters.
                    map.put("key",MainApplication.getInstance().getLoginKey());
                    RemoteDataHandler.asyncPostDataString("https://shop.example/app/v1.6/index.php?act=cms_article&op=article_up",map,new RemoteDataHandler.Callback(){
                        @Override
                        public void dataLoaded(ResponseData data) {
                            String json = data.getJson();
                            // Two checks apply: the code from RemoteDataHandler must be 200, and
                            // then the code field in the JSON body must also be 200. Any other
                            // body code shows the already-liked toast, while a response code other
                            // than 200 shows the raw json as a toast.
                            if(data.getCode()==200){
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (jsonObject.getInt("code") == 200){
                                        //点赞成功
                                        tv_find_dianimage.setBackgroundResource(R.drawable.find_yes);
                                        // The label and the bean are both set from the old count
                                        // plus one, so article_up "12" shows 13 and is stored as
                                        // "13". The count must be a decimal integer string for
                                        // Integer.valueOf to parse it.
                                        tv_find_diannumer.setText(String.valueOf((Integer.valueOf(listBean.getArticle_up()) + 1)));
                                        // Updating the bean keeps the liked state and count when
                                        // the row is rebound after scrolling, and changes what the
                                        // detail intent sends.
                                        listBean.setIfup(1);
                                        listBean.setArticle_up(String.valueOf((Integer.valueOf(listBean.getArticle_up()) + 1)));
                                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "赞过了", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // Unparseable JSON is only logged; the row stays as it was and
                                    // no toast appears.
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(context, json, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }
}
