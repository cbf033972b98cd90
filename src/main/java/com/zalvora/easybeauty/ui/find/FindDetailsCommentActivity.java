/*
 * Shows the comments of one article and lets the user post a comment, reply to a comment or a
 * sub-comment, or delete one. onCreate reads article_id and article_comment_count from the intent,
 * wires the views and calls loadCommentData. That method fetches comments and sub-comments and
 * passes the JSON to showComment and then showSubComment, in that order. Taps inside the list
 * arrive as messages on commentHandler, which records a reply target or starts a delete. sendSave
 * and deletComment post to the server and, on code 200, reload the list.
 */
package com.zalvora.easybeauty.ui.find;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.FindCommentRecyclerAdapter;
import com.zalvora.easybeauty.bean.FindDetailsCommentBean;
import com.zalvora.easybeauty.bean.FindDetailsSubCommentBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.dialog.MyDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindDetailsCommentActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_comment_recylerview;
    private TextView tv_comment_more_button;
    private ArrayList<FindDetailsCommentBean> findListBeansList;
    private String article_id;
    private String article_comment_count;
    /**
     * Sent as the page parameter; it starts at 10 and grows by 10 after each load that reports
     * more data, so the second request asks for 20.
     */
    private int page=10;
    /**
     * True until the first load that reports more data; while true, showSubComment builds a new
     * layout manager and adapter, and once false it swaps data into the existing adapter.
     */
    private boolean isHasMore=true;
    private TextView tv_send;
    private FindDetailsCommentBean findDetailsCommentBean;
    private FindDetailsSubCommentBean findDetailsSubCommentBean;
    private EditText tvSearchD;
    /**
     * True means the next send posts a top-level comment; commentHandler sets it false when a
     * reply target is picked, and a successful send sets it back to true.
     */
    private boolean iftype=true;
    //是否回复子评论
    private boolean isSub=false;
    /**
     * Size of the list before a later load replaced it; after the adapter gets the new data the
     * list scrolls to this index.
     */
    private int scrollPosition;
    private FindCommentRecyclerAdapter adapterComment;
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_finddetail_commnet);
        MyExceptionHandler.getInstance().setContext(this);
        article_id=getIntent().getStringExtra("article_id");
        article_comment_count=getIntent().getStringExtra("article_comment_count");
        // The header is the intent's count followed by 条评论, e.g. 5条评论; a missing extra gives
        // null条评论.
        setCommonHeader(article_comment_count+"条评论");
        initViewID();
        loadCommentData(article_id);

    }

    private void loadCommentData(String article_id) {
        dialog=MyDialog.showDialog(FindDetailsCommentActivity.this, 2);
        dialog.show();
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_list&comment_object_id=" + article_id + "&key=" + MainApplication.getInstance().getLoginKey()+"&type=article&page="+page, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        // showComment must run before showSubComment, because the latter walks
                        // findListBeansList, which showComment replaces.
                        String list = jsonObject.getString("list");
                        showComment(list);
                        String subList = jsonObject.getString("sublist");
                        showSubComment(subList);
                        // With more data, the button offers the rest and the next request asks for
                        // ten more items; without it, the button shows the end text and is
                        // disabled.
                        if (data.isHasMore()) {
                            tv_comment_more_button.setText("查看全部" + article_comment_count + "条评论>");
                            page = page + 10;
                            isHasMore=false;
                        } else {
                            tv_comment_more_button.setText("我是有底线的");
                            tv_comment_more_button.setEnabled(false);
                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FindDetailsCommentActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    dialog.dismiss();
                    Toast.makeText(FindDetailsCommentActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Attaches each sub-comment list to its parent by looking up the parent's comment_id as a key
     * in the sublist object, then either creates the adapter or replaces its data, depending on
     * isHasMore.
     */
    private void showSubComment(String subComment) throws JSONException {
        // The literal [] is tested as a string because new JSONObject throws on array text.
        if (!subComment.equals("[]")) {
            JSONObject jsonObjects = new JSONObject(subComment);
            for (int i = 0; i < findListBeansList.size(); i++) {

                // Parents without a key, or with a JSON null under it, are left as parsed.
                if (!jsonObjects.isNull(findListBeansList.get(i).getComment_id())) {
                    ArrayList<FindDetailsSubCommentBean> findDetailsSubCommentBeans = FindDetailsSubCommentBean.newInstanceList(jsonObjects.getString(findListBeansList.get(i).getComment_id()));
                    findListBeansList.get(i).setFindDetailsSubCommentBeans(findDetailsSubCommentBeans);
                }

            }
        }
         //首次加载
        if (isHasMore){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_comment_recylerview.setLayoutManager(layoutManager);
            // The adapter gets commentHandler, which is how reply and delete taps in the list
            // reach this activity.
            adapterComment = new FindCommentRecyclerAdapter(context, commentHandler,findListBeansList);
            rv_comment_recylerview.setAdapter(adapterComment);
        }else {
            // Keeps the view near the first new item; e.g. with 10 old items the list jumps to
            // index 10.
            adapterComment.replaceAll(findListBeansList);
            rv_comment_recylerview.scrollToPosition(scrollPosition);
        }


    }

    /**
     * Replaces the list wholesale with the parsed comments; on later loads it first records the
     * old size as the scroll target.
     */
    private void showComment(String list) {
        //首次加载
        if (isHasMore){
            findListBeansList=FindDetailsCommentBean.newInstanceList(list);
        }else {
            scrollPosition = findListBeansList.size();
            findListBeansList=FindDetailsCommentBean.newInstanceList(list);
        }



    }

    public void initViewID() {
        rv_comment_recylerview = findViewById(R.id.rv_comment_recylerview);
        tv_comment_more_button = findViewById(R.id.tv_comment_more_button);
        tv_comment_more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCommentData(article_id);
            }
        });
        tvSearchD = (EditText) findViewById(R.id.tvSearchD);
        tv_send = findViewById(R.id.tv_send);

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The equals check covers the empty string and ShopHelper.isEmpty covers whatever
                // else it treats as empty; either way the empty-comment toast shows and nothing is
                // sent.
                if (tvSearchD.getText().toString().equals("")||ShopHelper.isEmpty(tvSearchD.getText().toString())){
                    Toast.makeText(context,"评论不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    sendSave();
                }
            }
        });
    }

    /**
     * What 1 and 3 pick a top-level comment or a sub-comment as the reply target and show its
     * member name in the hint. What 2 and 4 delete the comment carried in obj, through locals that
     * shadow the fields, so the stored reply target stays unchanged.
     */
    Handler commentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //回复评论
                case 1:
                    findDetailsCommentBean = (FindDetailsCommentBean) msg.obj;
                    tvSearchD.setHint("回复 ：@" + findDetailsCommentBean.getMember_name());
                    iftype = false;
                    isSub=false;
                    break;
                //回复对回复
                case 3:
                    findDetailsSubCommentBean = (FindDetailsSubCommentBean) msg.obj;
                    tvSearchD.setHint("回复 ：@" + findDetailsSubCommentBean.getMember_name());
                    iftype = false;
                    isSub=true;
                    break;
                //删除评论
                case 2:
                    FindDetailsCommentBean  findDetailsCommentBean = (FindDetailsCommentBean) msg.obj;
                    String comment_id = findDetailsCommentBean.getComment_id();
                    deletComment(comment_id);
                    break;
                //删除子评论
                case 4:
                    FindDetailsSubCommentBean  findDetailsSubCommentBean = (FindDetailsSubCommentBean) msg.obj;
                    deletComment(findDetailsSubCommentBean.getComment_id());
                    break;

            }
        }
    };


    @Override
    public void onClick(View v) {

    }


    /**
     * Adds comment_id of the stored reply target only when iftype is false, taking the sub-comment
     * if isSub is set. On code 200 it clears the list and input, returns to top-level mode and
     * reloads; otherwise the raw response body is toasted.
     */
    private void sendSave(){
        final HashMap<String, String> postMap = new HashMap<>();
        postMap.put("comment_object_id",article_id);
        postMap.put("comment_type","article");
        postMap.put("comment_message",tvSearchD.getText().toString());
        if (!iftype){
            if (isSub){
                postMap.put("comment_id", findDetailsSubCommentBean.getComment_id());
            }else {
                postMap.put("comment_id", findDetailsCommentBean.getComment_id());
            }
        }
        postMap.put("key",MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_save", postMap, new RemoteDataHandler.Callback() {
            @Override

            public void dataLoaded(ResponseData data) {
                String msg=data.getJson();
                    if (data.getCode() == 200) {
                        // The list exists only after a successful load, hence the null check.
                        if (findListBeansList != null) {
                            findListBeansList.clear();
                        }
                        tvSearchD.setText("");
                        tvSearchD.setHint(null);
                        // isSub is left as it is; the next what 1 or 3 message sets it again
                        // before it is read.
                        iftype = true;
                        loadCommentData(article_id);
                    }else {
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    }

                }

        });
    }
    /**
     * Posts a drop request for one comment id; both outcomes toast the raw response text, and only
     * code 200 reloads the list.
     */
    private void deletComment(String comment_id){
        final HashMap<String, String> postMap = new HashMap<>();
        postMap.put("comment_type","article");
        postMap.put("comment_id",comment_id);
        postMap.put("key",MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=cms_comment&op=comment_drop", postMap, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                String msg=data.getJson();
                if (data.getCode() == 200) {
                    // The reload uses the current page value, which may already have grown from
                    // earlier loads.
                    loadCommentData(article_id);
                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


}
