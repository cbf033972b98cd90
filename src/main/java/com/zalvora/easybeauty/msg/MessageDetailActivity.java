/*
 * Shows one category of member messages as a paged list. The intent's "type" int picks the title
 * and, through MessageAdapterFactory, the row adapter. Its "data" string is sent as message_type
 * in every server call. On creation the whole category is marked with an edit request of type "2",
 * the notice setting is fetched to show a mute icon on the title, and page 1 is loaded; later
 * pages load as the list scrolls. A long press offers a delete popup that sends a type "1" edit
 * for that one message and removes the row on success.
 */
package com.zalvora.easybeauty.msg;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TypefaceTextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.contentView)
    RecyclerView mContentView;
    MessageAdapter mAdapter;
    int per_page = 10;
    /**
     * current_page is the page last requested. hasmore is set from each successful response and
     * decides whether the load-more listener asks for the next page.
     */
    int current_page = 1;
    boolean hasmore = false;
    int type;
    String message_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        fullScreen(this);
        // An absent "type" extra gives 0. An absent "data" extra leaves message_type null, and it
        // is still put into the request params as it is.
        type = getIntent().getIntExtra("type", 0);
        message_type = getIntent().getStringExtra("data");
        initView();
        // Marks the whole category with readType "2". The null callback means the response is
        // ignored, whether it succeeds or not.
        setRead("message_type", message_type, "2", null);
        getNoticeSetting();
    }

    private void getNoticeSetting() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("member_id", MainApplication.getInstance().getMemberID());
        params.put("message_type", message_type);
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/member/message/control_by_type", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        JSONObject msg_jsonObject = new JSONObject(data.getJson());
                        int is_open = msg_jsonObject.optInt("is_open");
                        // The mute icon goes in the right drawable slot whenever is_open is
                        // anything but 1, including when the key is missing and optInt gives 0.
                        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, is_open==1?0:R.mipmap.icon_no_voice, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("member_id", MainApplication.getInstance().getMemberID());
        params.put("is_read", "");
        params.put("message_type", message_type);
        params.put("per_page", per_page + "");
        params.put("current_page", current_page + "");
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/member/message/list", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        JSONObject maJsonObject = new JSONObject(data.getJson());
                        JSONArray messagelist = maJsonObject.optJSONArray("data");
                        // Page 1 replaces the adapter's rows and later pages append to them. With
                        // per_page 10, if page 2 returns 10 rows, the list grows from 10 to 20.
                        if (current_page == 1) {
                            mAdapter.setNewData(ShopHelper.jsonArray2List(messagelist));
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.addData(ShopHelper.jsonArray2List(messagelist));
                            mAdapter.notifyDataSetChanged();
                        }
                        String nextLink = maJsonObject.optString("next_page_url");
                        // A non-empty next_page_url means more pages remain. In that case the
                        // load-more footer is set to complete so it can trigger again; otherwise
                        // it is set to its end state.
                        hasmore = !ShopHelper.isEmpty(nextLink);
                        if (hasmore) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // current_page was incremented before this request, so it is stepped back
                        // and the next load-more asks for the same page again. For example, a
                        // failed page 3 returns current_page to 2, and the retry increments it
                        // back to 3. Page 1 is never stepped back.
                        if (current_page > 1) current_page--;
                        mAdapter.loadMoreFail();
                        ShopHelper.showApiError(context, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        switch (type) {
            case 0:
                mTitle.setText("账户通知");
                break;
            case 1:
                mTitle.setText("物流助手");
                break;
            case 2:
                mTitle.setText("活动通知");
                break;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mContentView.setLayoutManager(layoutManager);
        // The adapter comes from the factory by the same type value that chose the title.
        mAdapter = MessageAdapterFactory.getInstance().instanceMessageAdapter(type);
        mContentView.setAdapter(mAdapter);
        mAdapter.setEmptyView(ShopHelper.emptyListView(this, "暂无消息"));
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // A new popup is built for each long press. position is the row index at the
                // moment of the press, and it is the row removed later.
                DeleteFkoat fkoat = new DeleteFkoat(context);
                fkoat.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The edit request names this one message (column message_id) with type
                        // "1". The row is removed locally only when the response code is 200.
                        setRead("message_id", mAdapter.getData().get(position).optString("message_id"), "1", new RemoteDataHandler.Callback() {
                            @Override
                            public void dataLoaded(ResponseData data) {
                                if (data.getCode() != 200) {
                                    ShopHelper.showApiError(context, data.getJson());
                                    return;
                                }
                                List<JSONObject> datas = mAdapter.getData();
                                // The row is removed from the adapter's list. Then the removal is
                                // signalled, along with a rebind of every row from position
                                // onward, so the shifted rows redraw at their new indices. For
                                // example, with getItemCount() of 5 after removal and position 1,
                                // rows 1 through 4 are rebound.
                                datas.remove(position);
                                mAdapter.setNewData(datas);
                                mAdapter.notifyItemRemoved(position);
                                mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount() - position);
                            }
                        });
                    }
                });
                fkoat.init();
                fkoat.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.CENTER);
                fkoat.showPopupWindow(view);
                return true;
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                           @Override
                                           public void onLoadMoreRequested() {
                                               // The adapter calls this when the footer is reached.
                                               // current_page is advanced and fetched only when the
                                               // last response reported a next page.
                                               if (hasmore) {
                                                   current_page++;
                                                   loadData();
                                               } else {
                                                   mAdapter.loadMoreEnd();
                                               }
                                           }
                                       }

                , mContentView);
        // The footer uses one layout whose single text view stands for the loading, failed and
        // ended states alike.
        mAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.text;
            }
        });
        // The first load runs after the listeners and footer are in place, with current_page still
        // 1, so its response replaces the list.
        loadData();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Posts an edit request that names a column, its value and the given type. The optional
     * callback receives the raw response; with a null callback the response is dropped.
     */
    private void setRead(final String column, final String value, final String readType, final RemoteDataHandler.Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MainApplication.getInstance().getLoginKey());
        params.put("member_id", MainApplication.getInstance().getMemberID());
        params.put("column", column);
        params.put("value", value);
        params.put("type", readType);
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/member/message/edit", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (callback != null)
                    callback.dataLoaded(data);
            }
        });
    }
}
