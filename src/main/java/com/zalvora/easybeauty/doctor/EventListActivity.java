/*
 * Shows a paged list of big-event articles in a RecyclerView through StagererListAdapter. loadData
 * sends a signed GET for the page in curPage, and its callback uses the server's page fields to
 * update curPage and hasmore, then replaces the list for page 1 or appends later pages. Reaching
 * the end of the list calls loadData again only while hasmore is true, and onResume restarts from
 * page 1. When a response cannot be parsed, curPage is stepped back so the same page can be
 * requested again.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class EventListActivity extends BaseActivity {

	@BindView(R.id.doctorBack)
	ImageView doctorBack;
	@BindView(R.id.dataView)
	RecyclerView dataView;
	StagererListAdapter stagererListAdapter;
	/**
	 * Rows requested per page, sent as size.
	 */
	int pageSize = 20;
	/**
	 * 1-based page number; after each successful response it is replaced by the server's
	 * currentPage.
	 */
	int curPage = 1;
	/**
	 * True while the server reports pages after currentPage; it gates load-more.
	 */
	boolean hasmore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_list);
		ButterKnife.bind(this);
		initViews();
		loadData();
		fullScreen(this);
	}

	private void initViews() {
		LinearLayoutManager layoutManager=new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		dataView.setLayoutManager(layoutManager);

		stagererListAdapter=new StagererListAdapter(new ArrayList<>());
		stagererListAdapter.setEmptyView(DoctorUtils.articleCommentEmptyView(this));
		stagererListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// With no more pages the request is ignored and curPage is not advanced.
				if(hasmore) {
					curPage++;
					loadData();
				}
			}
		}, dataView);
		stagererListAdapter.setFooterView(ShopHelper.footerView(this,"- THE END -"));
		stagererListAdapter.setEnableLoadMore(hasmore);
		stagererListAdapter.setLoadMoreView(new LoadMoreView() {
			@Override
			public int getLayoutId() {
				return R.layout.view_doctor_loadmore;
			}

			@Override
			protected int getLoadEndViewId() {
				return R.id.end;
			}

			@Override
			protected int getLoadFailViewId() {
				return R.id.text;
			}

			@Override
			protected int getLoadingViewId() {
				return R.id.text;
			}
		});
		dataView.setAdapter(stagererListAdapter);
		dataView.setNestedScrollingEnabled(false);
	}

	private void loadData(){

		LinkedHashMap<String, Object> linkedMap = new LinkedHashMap<>();
		linkedMap.put("tel", MainApplication.getInstance().getMobile());
		linkedMap.put("curPage",""+curPage);
		linkedMap.put("size",""+pageSize);
		String targetUrl = "https://dr.example/auth2/article/getBigEventList/"+DoctorUtils.getMD5String(linkedMap);
		
		// The same tel, curPage and size also go into the query string, since the GET call takes
		// only a URL; the hash in the path is computed over them.
		targetUrl+="?tel="+ MainApplication.getInstance().getMobile();
		targetUrl+="&curPage="+curPage;
		targetUrl+="&size="+pageSize;
		// Captured so the error path rolls back from the page this request asked for, even if
		// curPage changes in the meantime.
		final int requestedPage=curPage;
		RemoteDoctorDataHandler.asyncDataStringGet(targetUrl, new RemoteDoctorDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				try {
					JSONObject resultObject=new JSONObject(data.getJson());
					stagererListAdapter.loadMoreComplete();

					if(data.getCode()==8) {
						// The response's pageSize is read as the page count: currentPage 2 of 5
						// keeps hasmore true, while currentPage 5 of 5 ends loading.
						int pageCount=resultObject.optInt("pageSize");
						resultObject.optInt("total");
						curPage=resultObject.optInt("currentPage");

						if(curPage<pageCount) {
							hasmore=true;
						}else {
							hasmore=false;
						}
						stagererListAdapter.setEnableLoadMore(hasmore);
						JSONArray jsonArray = resultObject.optJSONArray("list");
						// Page 1 replaces the list, so a reload from onResume does not duplicate
						// rows; later pages are appended.
						if(curPage==1) {
							stagererListAdapter.setNewData(ShopHelper.jsonArray2List(jsonArray));
							stagererListAdapter.notifyDataSetChanged();
						}else {
							stagererListAdapter.addData(ShopHelper.jsonArray2List(jsonArray));
							stagererListAdapter.notifyDataSetChanged();
						}
					}else{
						ShopHelper.showMessage(context,resultObject.optString("msg"));

					}
				}catch (Exception e){
					e.printStackTrace();
					// A failed page 3 sets curPage to 2, so the next load-more asks for page 3
					// again; a failed page 1 stays at 1.
					curPage=Math.max(1,requestedPage-1);
					stagererListAdapter.loadMoreFail();
					ShopHelper.showMessage(context,getString(R.string.load_error));
				}

			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen reloads the list from the first page.
		curPage = 1;
		hasmore = false;
		loadData();
	}

	@OnClick(R.id.doctorBack)
	public void onViewClicked() {
		finish();
	}
}
