/*
 * Shows a paged, vertically scrolling list of users fetched from the remote doctor service for the
 * mobile number held by MainApplication. onCreate binds views, sets up the adapter with its
 * load-more footer, then requests page 1. When the adapter asks for more and hasmore is true,
 * curPage is bumped and loadData runs again. hasmore and curPage are shared between the load-more
 * listener and the response callback, and the callback decides whether page data replaces or
 * extends the list.
 */
package com.zalvora.easybeauty.doctor;

import android.os.Bundle;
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
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class AttentionListActivity extends BaseActivity {


  @BindView(R.id.doctorBack)
  ImageView doctorBack;
  @BindView(R.id.dataView)
  RecyclerView dataView;

  AttentionsAdapter attentionsAdapter;

  /**
   * hasmore starts false, so no further page is requested until a first response sets it.
   */
  boolean hasmore = false;
  int curPage = 1;
  final int size = 10;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_attention_list);
    ButterKnife.bind(this);
    initViews();
    loadData();
    fullScreen(this);
  }

  private void initViews() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    dataView.setLayoutManager(layoutManager);
    attentionsAdapter = new AttentionsAdapter(new ArrayList<JSONObject>());
    dataView.setAdapter(attentionsAdapter);
    dataView.addOnScrollListener(new BaseRecyclerListener(this,layoutManager));
    // The load-more footer uses one text view for both the loading and the failed state, and a
    // separate end view once no pages remain.
    attentionsAdapter.setLoadMoreView(new LoadMoreView() {
      @Override
      public int getLayoutId() {
        return R.layout.view_doctor_loadmore;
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
        return R.id.end;
      }
    });
    attentionsAdapter.setEmptyView(DoctorUtils.articleCommentEmptyView(this));
    // When the empty view is showing, the footer stays visible under it but the header does not.
    attentionsAdapter.setHeaderFooterEmpty(false, true);
    attentionsAdapter.setFooterView(ShopHelper.footerView(this, "- THE END -"));
    //设置加载更多监听
    attentionsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        if (hasmore) {
          curPage = curPage + 1;
          loadData();
        }
      }
    }, dataView);
  }

  private void loadData() {
    // Entries go in as tel, size, curPage, and the MD5 key is computed from this map, so the order
    // and values must match the query string built below.
    LinkedHashMap<String, String> maps = new LinkedHashMap();
    maps.put("tel", MainApplication.getInstance().getMobile());
    maps.put("size", "" + size);
    maps.put("curPage", "" + curPage);
    final String key = DoctorUtils.getMD5String(maps);
    String url = "https://doctor-api.example/auth2/attention/getAttentionUsers/" + key;
    url = url + "?tel=" + MainApplication.getInstance().getMobile();
    url = url + "&size=" + size;
    url = url + "&curPage=" + curPage;

    RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
      @Override
      public void dataLoaded(ResponseData data) {
        try {
          // Code 8 marks success; any other code has its message parsed as JSON and the msg field
          // shown.
          if (data.getCode() == 8) {
            attentionsAdapter.loadMoreComplete();
            if (data.getCode() == 8) {

              JSONObject jsonObject = new JSONObject(data.getJson());
              // Example: currentPage 2 and pageSize 5 gives hasmore true and load-more stays
              // enabled; currentPage 5 with pageSize 5 gives false, which ends loading.
              int curpage = jsonObject.optInt("currentPage");
              if (curpage < jsonObject.optInt("pageSize"))
                hasmore = true;
              else
                hasmore = false;
              if (!hasmore)
                attentionsAdapter.loadMoreEnd();
              attentionsAdapter.setEnableLoadMore(hasmore);
              // The page number from the response, not curPage, decides between replacing and
              // appending: page 1 replaces the list and later pages are added to it.
              if (curpage == 1) {
                attentionsAdapter.setNewData(ShopHelper.jsonArray2List(jsonObject.optJSONArray("list")));
                attentionsAdapter.notifyDataSetChanged();
              } else {
                attentionsAdapter.addData(ShopHelper.jsonArray2List(jsonObject.optJSONArray("list")));
                attentionsAdapter.notifyDataSetChanged();
              }
            }
          } else {
            JSONObject jsonObject = new JSONObject(data.getMessage());
            ShopHelper.showMessage(context, jsonObject.optString("msg"));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @OnClick(R.id.doctorBack)
  public void onViewClicked() {
    finish();
  }
}
