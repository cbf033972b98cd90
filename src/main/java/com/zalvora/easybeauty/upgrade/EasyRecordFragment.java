/*
 * Shows one type of value-change record as a paged list, fetching each page from the server and
 * binding each JSON row through the inner Adapter. initRecyclerView builds the adapter, footer and
 * load-more handling, then requests page 1. Both the adapter's load-more callback and loadMore
 * advance pageno and call loadDatas, but only while hasmore is true. loadDatas replaces the list
 * on page 1, appends on later pages, and steps pageno back when a later page fails. The type
 * string must arrive through setArguments before initRecyclerView runs, because the request and
 * every row bind read it.
 */
package com.zalvora.easybeauty.upgrade;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.BaseRecyclerFragment;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.recycler.SwipRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EasyRecordFragment extends BaseRecyclerFragment implements
        SwipRecyclerView.LoadMoreListener {


    /**
     * Created in initRecyclerView; the loadDatas callback writes into it, so no request may start
     * before that method has run.
     */
    Adapter mAdapter;

    /**
     * Sent as the type query parameter, and compared with "4" in convert to choose the single-line
     * value layout.
     */
    String type;

    /**
     * pageno starts at 1 and goes back one when a later page fails. hasmore holds the flag from
     * the last successful response and is what allows a next page.
     */
    int pageno = 1;
    boolean hasmore = false;
    /**
     * Text view inside the footer layout; loadDatas shows it with a scroll-for-more prompt while
     * hasmore is true and hides it otherwise.
     */
    TextView footer;


    @Override
    public void initRecyclerView(SwipRecyclerView recyclerView) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts empty, so the empty view appears until the first page arrives.
        mAdapter = new Adapter(new ArrayList<JSONObject>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recyclerView);
        // Keeps the footer visible alongside the empty view and leaves any header hidden, so the
        // footer can still show on an empty list.
        mAdapter.setHeaderFooterEmpty(false, true);
        mAdapter.setEmptyView(ShopHelper.emptyListView(getContext(), "没有相关明细"));
        // All three load-more states point at the same text view in view_loadmore.
        mAdapter.setLoadMoreView(new LoadMoreView() {
            @Override public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override protected int getLoadEndViewId() {
                return R.id.text;
            }

            @Override protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override protected int getLoadingViewId() {
                return R.id.text;
            }
        });
        View footerView = View.inflate(getContext(), R.layout.view_footer_view, null);
        footer = footerView.findViewById(R.id.text);
        mAdapter.setFooterView(footerView);
        // When hasmore is false the request is ignored and pageno stays put, so no page past the
        // last one reported is fetched.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasmore) {
                    pageno++;
                    loadDatas();
                }
            }
        }, recyclerView);
        recyclerView.init();
        // This first request uses pageno 1, so its result replaces the empty list.
        loadDatas();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Captured here so the later request and row binding can read it; args must carry the key,
        // or type stays null.
        type = args.getString("type");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadDatas() {

        // The login key goes both into the query string and into the posted form map.
        String url = "https://www.shop.example/app/v1.6/index.php?act=yimei_upgrade&op=get_yimei_value_list"
                + "&key=" + MainApplication
                .getInstance().getLoginKey();
        url += "&curpage=" + pageno;
        url += "&type=" + type;
        HashMap<String, String> map = new HashMap<>();
        map.put("key", MainApplication
                .getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString(url, map, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Only the 200 branch touches the list; any other code on page 1 leaves the list
                // as it was.
                if (data.getCode() == 200) {
                    try {
                        // hasmore comes from the message payload, while the rows come from the
                        // list array in the json payload.
                        JSONObject message = new JSONObject(data.getMessage());
                        JSONObject json = new JSONObject(data.getJson());
                        hasmore = message.optBoolean("hasmore");
                        if (hasmore) {
                            footer.setVisibility(View.VISIBLE);
                            footer.setText("滑动加载更多");
                        } else {
                            footer.setVisibility(View.GONE);
                        }
                        JSONArray array = json.optJSONArray("list");

                        // Page 1 replaces the adapter data and any later page is appended, e.g.
                        // pageno 3 adds its rows after those of pages 1 and 2.
                        if (pageno == 1) {
                            mAdapter.setNewData(ShopHelper.jsonArray2List(array));
                        } else {
                            mAdapter.addData(ShopHelper.jsonArray2List(array));
                        }
                        // loadMoreComplete lets the adapter fire the next load-more request;
                        // loadMoreEnd shows the end state and stops further requests.
                        if (hasmore) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Undoing the increment makes a retry ask for the same page: pageno 3
                        // fails, drops to 2, and the next load-more raises it back to 3.
                        if (pageno > 1) {
                            pageno--;
                            mAdapter.loadMoreFail();
                        }
                    }
                } else if (pageno > 1) {
                    // A non-200 reply on a later page gets the same rollback as a parse failure.
                    pageno--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    class Adapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {


        public Adapter(List<JSONObject> data) {
            super(R.layout.view_easy_beauty_record_item, data);
        }

        /**
         * Builds a two-line value, with the change on the first line and the label plus the
         * resulting value on the second; only the second line is shrunk to 11dp and greyed.
         */
        private SpannableString getChangeString(String change, String changed) {
            String chg = "变更后";
            String t = change + "\n" + chg + changed;
            String r = chg + changed;
            SpannableString spannableString = new SpannableString(t);
            // For change "+5" and changed "20" the text is "+5\n" followed by the label and "20".
            // That makes index 3, just past the newline, and the spans cover the label and the
            // number.
            int index = t.indexOf(r);
            // The true flag makes 11 a dip size rather than pixels.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
            spannableString.setSpan(ass, index, index + r.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#979797"));
            spannableString.setSpan(fcs, index, index + r.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        /**
         * Binds one record in a fixed order: title, date and description first, then value text
         * and colour chosen by state, then the type-4 override, then desc and member visibility by
         * change_type_value.
         */
        @Override
        protected void convert(BaseViewHolder helper, final JSONObject item) {
            helper.setText(R.id.title, item.optString("change_type"));
            String changeValue = item.optString("change_value");
            String changedValue = item.optString("changed_value");
            helper.setText(R.id.date, item.optString("created_at"));
            int changeTypeValue = item.optInt("change_type_value");
            helper.setText(R.id.desc, item.optString("change_desc"));
            if (item.optInt("state") == 2) {//已过期
                helper.setGone(R.id.overdue, true);
                helper.setTextColor(R.id.title, ContextCompat.getColor(getContext(), R.color.cl_989898));
                // Expired rows show only the change, with a plus added when the value does not
                // start with a minus, and all of it in the grey colour.
                if (changeValue.startsWith("-")) {
                    helper.setTextColor(R.id.changeValue, ContextCompat.getColor(getContext(), R.color.cl_989898));
                    helper.setText(R.id.changeValue, item.optString("change_value"));
                } else {
                    helper.setTextColor(R.id.changeValue, ContextCompat.getColor(getContext(), R.color.cl_989898));
                    helper.setText(R.id.changeValue, "+" + item.optString("change_value"));
                }
            } else {
                // Active rows use the two-line form with the resulting value; gains get the
                // baiyanghong colour and losses the dark colour.
                helper.setGone(R.id.overdue, false);
                helper.setTextColor(R.id.title, ContextCompat.getColor(getContext(), R.color.cl_333333));
                if (changeValue.startsWith("-")) {
                    helper.setTextColor(R.id.changeValue, ContextCompat.getColor(getContext(), R.color.cl_333333));
                    helper.setText(R.id.changeValue, getChangeString(item.optString("change_value"), changedValue));
                } else {
                    helper.setTextColor(R.id.changeValue, ContextCompat.getColor(getContext(), R.color.baiyanghong));
                    helper.setText(R.id.changeValue, getChangeString("+" + item.optString("change_value"), changedValue));
                }
            }
            // Runs after the state branch and rewrites changeValue, so for type "4" the
            // single-line signed value and its colour win even on expired rows. ddddesc is shown
            // only for this type.
            if (type.equals("4")) {
                helper.setGone(R.id.ddddesc, true);
                if (changeValue.startsWith("-")) {
                    helper.setTextColor(R.id.changeValue, ContextCompat.getColor(getContext(), R.color.cl_333333));
                    helper.setText(R.id.changeValue, item.optString("change_value"));
                } else {
                    helper.setTextColor(R.id.changeValue, ContextCompat.getColor(getContext(), R.color.baiyanghong));
                    helper.setText(R.id.changeValue, "+" + item.optString("change_value"));
                }
            } else {
                helper.setGone(R.id.ddddesc, false);
            }

            //根据 change_type_value 显示描述或会员信息
            if (changeTypeValue == 1 || changeTypeValue == 11 || changeTypeValue == 9 || changeTypeValue == 13) {
                // For these codes desc shows unless change_desc is empty, and the member row is
                // hidden.
                helper.setGone(R.id.desc,true);
                helper.setGone(R.id.memberLayout, false);
                if (ShopHelper.isEmpty(item.optString("change_desc"))) {
                    helper.setGone(R.id.desc,false);
                }
            } else if(changeTypeValue == 2 || changeTypeValue == 5 || changeTypeValue == 6 || changeTypeValue == 10 || changeTypeValue == 12 | changeTypeValue == 14 | changeTypeValue == 16|changeTypeValue == 17|changeTypeValue == 18 | changeTypeValue == 15|changeTypeValue == 25){
                helper.setGone(R.id.desc,true);
                helper.setGone(R.id.memberLayout, false);
                if (ShopHelper.isEmpty(item.optString("change_desc"))) {
                    helper.setGone(R.id.desc,false);
                }
            } else if (changeTypeValue == 3) {
                // Code 3 hides both the description and the member row.
                helper.setGone(R.id.desc,false);
                helper.setGone(R.id.memberLayout, false);
            } else if (changeTypeValue == 4) {
                // Code 4 uses change_desc as the member name beside the member_avatar image,
                // instead of as a description.
                helper.setGone(R.id.desc,false);
                helper.setGone(R.id.memberLayout, true);
                helper.setText(R.id.name, item.optString("change_desc"));
                SimpleDraweeView view = (SimpleDraweeView) helper.getView(R.id.avator);
                view.setImageURI(item.optString("member_avatar"));
            } else if (changeTypeValue == 7) {
                // Codes 7 and 8 show desc even when change_desc is empty. Codes matched by no
                // branch leave desc and memberLayout as they were.
                helper.setGone(R.id.desc,true);
                helper.setGone(R.id.memberLayout, false);
            } else if (changeTypeValue == 8) {
                helper.setGone(R.id.desc,true);
                helper.setGone(R.id.memberLayout, false);
            }

        }
    }


    /**
     * Paging entry from SwipRecyclerView; it shows the current hasmore value in a toast, then
     * follows the same rule as the adapter's load-more listener.
     */
    @Override
    public void loadMore() {
        Toast.makeText(getContext(),"more--->"+hasmore,Toast.LENGTH_SHORT).show();

        if (hasmore) {
            pageno++;
            loadDatas();
        }
    }
}
