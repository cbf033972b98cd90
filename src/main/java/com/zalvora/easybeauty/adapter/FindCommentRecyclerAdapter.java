/*
 * Binds the top-level comments of a detail screen into a RecyclerView. Each row shows the avatar,
 * masked name, message, time, like count and like icon, and a delete or reply label. A nested
 * RecyclerView, backed by FindCommentSubRecyclerAdapter, shows the replies. When a comment has
 * more than two replies, only the first two are shown, and a toggle row either pages further
 * replies from comment_sublist through CommentSubmore or collapses them through downSubCommnent.
 * The per-comment paging state lives in the pages and ups maps, keyed by comment id. Delete and
 * reply taps send a Message carrying the bean to the given Handler, and like taps post to
 * comment_up and update the bean and the views when the server accepts.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.FindDetailsCommentBean;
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

public class FindCommentRecyclerAdapter extends RecyclerView.Adapter<FindCommentRecyclerAdapter.BaseViewHolder> {
    private ArrayList<FindDetailsCommentBean> dataList = new ArrayList<>();
    private Handler handler;
    private Context context;
    /**
     * Paging state for expanding replies, kept per comment id so each row pages on its own. pages
     * starts at 10 and grows by 10 per loaded batch. ups true means the next tap loads more, and
     * false means it collapses.
     */
    private HashMap<String, Integer> pages = new HashMap<>();
    private HashMap<String, Boolean> ups = new HashMap<>();
    public FindCommentRecyclerAdapter(Context context, Handler handler, ArrayList<FindDetailsCommentBean> homePartBeanLists) {
        // Keeps the caller's list itself rather than a copy, so replaceAll and addlist also change
        // the list the caller holds.
        this.dataList = homePartBeanLists;
        this.handler = handler;
        this.context = context;
    }
    /**
     * A null or empty argument leaves the adapter empty, and the clear still runs. Unlike addlist,
     * this notifies on its own.
     */
    public void replaceAll(ArrayList<FindDetailsCommentBean> findListBeansList) {
        dataList.clear();
        if ((findListBeansList != null) && (findListBeansList.size() > 0)) {
            dataList.addAll(findListBeansList);
        }
        notifyDataSetChanged();
    }
    /**
     * Does not notify, so the caller calls notifyDataSetChanged afterwards.
     */
    public void addlist(ArrayList<FindDetailsCommentBean> findListBeansList) {
        if ((findListBeansList != null) && (findListBeansList.size() > 0)) {
            dataList.addAll(findListBeansList);
        }
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // There is one view type, so every row is an OneViewHolder.
        return new OneViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.find_comment_recyleritem, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(dataList.get(position), position);
    }
    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Its setData does nothing, and onBindViewHolder dispatches through it so OneViewHolder can
     * override it with the real binding.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
        void setData(Object object, int position) {
        }
    }
    /**
     * Collapses replies back to the first two and resets paging to its start (pages 10, ups true),
     * so the next tap fetches from the first batch again.
     */
    private void downSubCommnent(ArrayList<FindDetailsSubCommentBean>findListBeansList,FindDetailsCommentBean findListBean,FindCommentSubRecyclerAdapter adapterComment,TextView tv_sub_number,ImageView iv_sub_up){
        // The argument is the same list object that backs adapterComment. replaceAll copies it
        // before clearing, which keeps the two replies the listener just rebuilt.
        adapterComment.replaceAll(findListBeansList);
        adapterComment.notifyDataSetChanged();
        // The count comes from the bean's full embedded reply list, not from what the server has
        // paged in.
        tv_sub_number.setText("查看全部"+String.valueOf(findListBean.getFindDetailsSubCommentBeans().size())+"条回复");
        iv_sub_up.setBackgroundResource(R.drawable.qb_ad_coll);
        ups.put(findListBean.getComment_id(), Boolean.TRUE);
        pages.put(findListBean.getComment_id(), 10);
    }
    /**
     * Posts comment_id, the login key and page to comment_sublist. A 200 answer has its "list"
     * parsed, the replies already shown dropped, and the rest appended to the sub adapter. A
     * non-200 answer is shown raw in a toast. A JSONException is only printed, leaving the rows
     * and the paging state unchanged.
     */
    private void  CommentSubmore(final String comment_id, final int page,final LinearLayout linearLayout, final FindCommentSubRecyclerAdapter adapterComment, final TextView tv_sub_number, final ImageView iv_sub_up){
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("comment_id", comment_id);
        map.put("key", MainApplication.getInstance().getLoginKey());
        map.put("page", String.valueOf(page));
        RemoteDataHandler.asyncPostDataString("https://api.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_sublist", map, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String responceData = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responceData);
                        String list = jsonObject.getString("list");
                        ArrayList<FindDetailsSubCommentBean> findListBeansList = FindDetailsSubCommentBean.newInstanceList(list);
                        // The answer holds the first page replies, so those already shown are
                        // removed: with page 10 the first 2, with 20 the first 10, and with 30
                        // the first 20. The rest are then appended.
                        int shown = page > 10 ? page - 10 : 2;
                        // This expects the answer to hold at least shown items, because each
                        // remove(0) drops the current head.
                        for (int i=0;i<shown;i++){
                            findListBeansList.remove(0);
                        }
                        adapterComment.addlist(findListBeansList);
                        adapterComment.notifyDataSetChanged();
                        if (data.isHasMore()){//是否有更多
                            linearLayout.setVisibility(View.VISIBLE);
                            // Advances by 10, so the next tap asks for the next larger batch and
                            // trims by the new amount. For example, 10 becomes 20, and the next
                            // answer then drops its first 10.
                            pages.put(comment_id, page+10);//翻页
                        }else{
                            // With nothing more to load, ups is set to false, so the next tap on
                            // ll_subcomment takes the collapse path instead of fetching.
                            ups.put(comment_id, Boolean.FALSE);
                            tv_sub_number.setText("收起全部评论");
                            iv_sub_up.setBackgroundResource(R.drawable.qb_ad_expand);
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

    private class OneViewHolder extends BaseViewHolder {
        private CircleImageViewNew ivImage;
        private TextView tv_find_Name, tv_find_shape, tv_find_username, tv_find_diannumer, tv_find_hui;
        private ImageView tv_find_dianimage;
        private RecyclerView  recylerview;
        private LinearLayout ll_subcomment,ll_sub_list;
        private TextView tv_sub_number;
        private ImageView iv_sub_up;


        public OneViewHolder(View itemView) {
            super(itemView);
            ivImage = (CircleImageViewNew) itemView.findViewById(R.id.iv_find_image);
            tv_find_Name = (TextView) itemView.findViewById(R.id.tv_find_Name);
            tv_find_shape = (TextView) itemView.findViewById(R.id.tv_find_shape);
            tv_find_username = (TextView) itemView.findViewById(R.id.tv_find_username);
            tv_find_diannumer = (TextView) itemView.findViewById(R.id.tv_find_diannumer);
            tv_find_dianimage = (ImageView) itemView.findViewById(R.id.tv_find_dianimage);
            tv_find_hui = (TextView) itemView.findViewById(R.id.tv_find_hui);
            recylerview = (RecyclerView) itemView.findViewById(R.id.recylerview);
            ll_subcomment = (LinearLayout) itemView.findViewById(R.id.ll_subcomment);
            tv_sub_number=itemView.findViewById(R.id.tv_sub_number);
            iv_sub_up=itemView.findViewById(R.id.iv_sub_up);
            ll_sub_list=itemView.findViewById(R.id.ll_sub_list);
        }
        @Override
        void setData(Object object, final int position) {
            if (object == null) {
                return;
            }
            // The object always comes from dataList, so the cast holds for every row this adapter
            // binds.
            final FindDetailsCommentBean findListBean = (FindDetailsCommentBean) object;
            Glide.with(itemView.getContext())
                    .load(findListBean.getMember_avatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_launcher)
                    .centerCrop()
                    .into(ivImage);
            // Masks the name to its first two characters plus "****", e.g. "zhangsan" becomes
            // "zh****". A name shorter than two characters is kept whole.
            tv_find_Name.setText(findListBean.getMember_name().substring(0,Math.min(2,findListBean.getMember_name().length()))+"****");
            tv_find_shape.setText(findListBean.getComment_message());
            // A time holding "-" is passed through TimeUtil.timejie, and any other value is shown
            // unchanged.
            if (findListBean.getComment_time().indexOf("-") != -1) {//需要转换时间
                tv_find_username.setText(TimeUtil.timejie(findListBean.getComment_time()));
            } else {
                tv_find_username.setText(findListBean.getComment_time());
            }
            // comment_up is a String, so setText shows it as text rather than treating it as a
            // resource id.
            tv_find_diannumer.setText(findListBean.getComment_up());
            if (findListBean.getIfup() == 0) {//没点过赞
                tv_find_dianimage.setBackgroundResource(R.drawable.find_no);
            }else {
                tv_find_dianimage.setBackgroundResource(R.drawable.find_yes);
            }
            // An ishf of 0 labels the action "·删除" and any other value labels it "·回复". The tap
            // handler below reads this label to pick the message code.
            if (findListBean.getIshf() == 0) {//显示删除
                tv_find_hui.setText("·删除");
            }else{
                tv_find_hui.setText("·回复");
            }
            // The nested list appears only when the bean has at least one reply. The layout
            // manager is created again on every bind because the row may be recycled.
            if (findListBean.getFindDetailsSubCommentBeans()!=null&&findListBean.getFindDetailsSubCommentBeans().size()>0){
                ll_sub_list.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recylerview.setLayoutManager(layoutManager);
                FindCommentSubRecyclerAdapter adapterComment;
                if (findListBean.getFindDetailsSubCommentBeans().size()>2){
                    ll_subcomment.setVisibility(View.VISIBLE);
                    tv_sub_number.setText("查看全部"+String.valueOf(findListBean.getFindDetailsSubCommentBeans().size())+"条回复");
                    // This list becomes the sub adapter's own data, so CommentSubmore appends into
                    // it and the collapse path clears and refills it.
                    final ArrayList<FindDetailsSubCommentBean>findListBeansList=new ArrayList<FindDetailsSubCommentBean>();
                    for (int i=0;i<2;i++){
                        findListBeansList.add(findListBean.getFindDetailsSubCommentBeans().get(i));
                    }
                     adapterComment = new FindCommentSubRecyclerAdapter(context, handler, findListBeansList);
                    final FindCommentSubRecyclerAdapter finalAdapterComment = adapterComment;
                    // Paging is reset on every bind, so scrolling a row away and back shows two
                    // replies again and restarts at page 10.
                    pages.put(findListBean.getComment_id(), 10);
                    ups.put(findListBean.getComment_id(), Boolean.TRUE);
                    ll_subcomment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry for this comment id is put just above during the bind, so
                            // the unboxing of ups.get has a value whenever this listener fires.
                            if (ups.get(findListBean.getComment_id())){
                                CommentSubmore(findListBean.getComment_id(),pages.get(findListBean.getComment_id()),ll_subcomment,finalAdapterComment,tv_sub_number,iv_sub_up);
                            }else{
                                // The collapse path rebuilds the first two replies from the bean's
                                // full embedded list, then hands the same list to downSubCommnent
                                // to reset the view and the paging.
                                findListBeansList.clear();
                                for (int i=0;i<2;i++){
                                    findListBeansList.add(findListBean.getFindDetailsSubCommentBeans().get(i));
                                }
                                downSubCommnent(findListBeansList,findListBean,finalAdapterComment,tv_sub_number,iv_sub_up);
                            }
                        }
                    });
                }else{
                    // With one or two replies, the bean's own list backs the sub adapter directly
                    // and the toggle row stays hidden.
                    ll_subcomment.setVisibility(View.GONE);
                    adapterComment = new FindCommentSubRecyclerAdapter(context, handler, findListBean.getFindDetailsSubCommentBeans());
                }
                recylerview.setAdapter(adapterComment);
            }else{
                ll_sub_list.setVisibility(View.GONE);
            }
            //删除或回复
            tv_find_hui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = Message.obtain();
                    message.obj = findListBean;
                    // The code is chosen from the label set during binding: what 2 for "·删除" and 1
                    // for "·回复". The bean travels as obj for the Handler to act on.
                    if (tv_find_hui.getText().toString().equals("·删除")) {
                        message.what = 2;
                    } else {
                        message.what = 1;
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
                                    // Both the HTTP code and the "code" inside the JSON body must
                                    // be 200. Any other inner code counts as already liked and
                                    // shows "赞过了".
                                    int responseCode = jsonObject.getInt("code");
                                    if (responseCode == 200) {
                                        tv_find_dianimage.setBackgroundResource(R.drawable.find_yes);
                                        // comment_up must hold an integer string. The bean keeps
                                        // it plus one, e.g. "5" becomes "6", so a rebind shows it.
                                        findListBean.setIfup(1);
                                        findListBean.setComment_up(String.valueOf(Integer.valueOf(findListBean.getComment_up()) + 1));
                                        tv_find_diannumer.setText(findListBean.getComment_up());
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
