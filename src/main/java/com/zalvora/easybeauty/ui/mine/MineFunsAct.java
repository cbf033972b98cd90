/*
 * Shows the signed-in member's fans list with a total count, a row of level filter tabs, a keyword
 * search and a buyer count for a picked year and month. onCreate sets up the list, then starts
 * loadFirstPage, which builds the tabs and the first page, and loadMonthData, without waiting on
 * either. Later changes of level tab, search keyword or page go through loadData. The fields page,
 * member_level, key and hasmore are shared between the listeners and loadData: callers reset page
 * to 1 and hasmore to false before a fresh reload, and load-more raises page only while hasmore is
 * true.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.CustomDivider;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SoftKeyboardUtil;
import com.base.zalvora.widget.TypefaceTextView;
import com.base.zalvora.widget.recycler.SwipRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的粉丝
 */
public class MineFunsAct extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
	@BindView(R.id.content)
	TextView mContent;
	@BindView(R.id.funsView)
	SwipRecyclerView mFunsView;
	@BindView(R.id.selectDate)
	TextView selectDate;
	@BindView(R.id.selectDateCount)
	TextView selectDateCount;
	@BindView(R.id.relationLayout)
	LinearLayout relationLayout;
	@BindView(R.id.searchInput)
	EditText searchInput;
	@BindView(R.id.searchCancel)
	TextView searchCancel;
	/**
	 * Holds the fan rows as JSONObjects; it is replaced when page is 1 and appended to on later
	 * pages.
	 */
	MineFunsAdapter mAdapter;
	/**
	 * Sent as the date query of loadMonthData; initFuns builds it from the year, a hyphen and the
	 * 1-based month without padding.
	 */
	String monthString;
	/**
	 * Level filter; when empty, no member_level parameter is sent. A tapped tab sets it to that
	 * tab's member_level.
	 */
	String member_level = "";
	/**
	 * Search keyword; when empty, no keyword parameter is sent.
	 */
	String key = "";
    /**
     * True while a search is applied, which makes the searchCancel button act as cancel on its
     * next tap.
     */
    boolean search = false;
	/**
	 * 1-based page number sent as curpage; 1 means the response replaces the list, and a higher
	 * value means it is appended.
	 */
	int page = 1;
	/**
	 * The server's hasmore flag from the latest handled response; it gates both load-more hooks.
	 */
	boolean hasmore = false;
	/**
	 * The level tab currently highlighted. It stays null until loadFirstPage builds tabs from a
	 * non-empty fans_level_data.
	 */
	TextView currentSelectView = null;
	/**
	 * Opens a year-month picker bounded from 2020/5 up to the current month; picking a month
	 * updates monthString and the label and refetches only the monthly count, not the fans list.
	 */
	@OnClick(R.id.selectDate)
	public void selectDate(){
		Calendar calendar = Calendar.getInstance();
		DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
		picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		picker.setRangeStart(2020, 5);
		// Calendar.MONTH is 0-based, so 1 is added to match the picker's 1-based months; for
		// example a MONTH value of 0 becomes 1.
		picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
		picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
		picker.setCancelText("关闭");
		picker.setCancelTextColor(ContextCompat.getColor(this, R.color.baiyanghong));
		picker.setCancelTextSize(14);
		picker.setSubmitText("完成");
		picker.setSubmitTextColor(ContextCompat.getColor(this, R.color.baiyanghong));
		picker.setSubmitTextSize(14);
		picker.setSelectedTextColor(ContextCompat.getColor(this, R.color.cl_333333));
		picker.setUnSelectedTextColor(ContextCompat.getColor(this, R.color.cl_999999));
		picker.setCanLinkage(true);
		picker.setCanLoop(false);
		picker.setLabel("年", "月", "日");
		picker.setOnlyCenterLabel(false);
		picker.setWeightEnable(false);
		picker.setOuterLabelEnable(true);
		picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
			@Override
			public void onDatePicked(String year, String month) {
				monthString = year + "-" + month;
				selectDate.setText(monthString);
				loadMonthData();
			}
		});
		picker.show();
	}
	/**
	 * Toggles search. With a search active it clears the key and the input and reloads without a
	 * keyword; otherwise it takes the input text as the key, reloads and hides the keyboard. The
	 * button label flips to name the next action, and the level filter is kept in both cases.
	 */
	@OnClick(R.id.searchCancel)
    public void onSearchCancel(){
        if(search) {
            key = "";
            searchInput.setText("");
            // Resetting page and hasmore before loadData makes the response replace the list and
            // keeps load-more off until the server answers.
            page = 1;
            hasmore = false;
            loadData();
            searchCancel.setText("搜索");
            search = false;
        }else{
            key = searchInput.getText().toString();
            page = 1;
            hasmore = false;
            loadData();
            searchCancel.setText("取消");
            SoftKeyboardUtil.hideSoftKeyboard(this,searchInput);
            search = true;
        }
    }
	@Override
	protected void onCreate(Bundle onSave) {
		// ButterKnife.bind must come after setContentView so the ids resolve, and before initFuns,
		// which uses the bound views.
		super.onCreate(onSave);
		setContentView(R.layout.activity_mine_funs);
		ButterKnife.bind(this);
		fullScreen(this);
		setCommonHeader("我的好友");
		initFuns();
		loadFirstPage();
		loadMonthData();
		// The IME search action, or an Enter key event, applies the input as the keyword like the
		// search button does, but leaves the button label and the search flag unchanged.
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					key = searchInput.getText().toString();
					page = 1;
					hasmore = false;
					loadData();
					SoftKeyboardUtil.hideSoftKeyboard(MineFunsAct.this,searchInput);
					return true;
				}
				return false;
			}
		});
		// The header's border title view is made visible and, on click, opens FunsUpgradeActivity.
		getTvCommonTitleBorder().setVisibility(View.VISIBLE);
		setSecondTitle("升级记录");
		getTvCommonTitleBorder().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, FunsUpgradeActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Starts the adapter empty with load-more off, because hasmore stays false until a response
	 * arrives. Tapping a row opens MyTeamActivity with that member's id, its order count and the
	 * relation value directly.
	 */
	private void initFuns() {
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mFunsView.setLayoutManager(mLayoutManager);
		CustomDivider mCustomDivider = new CustomDivider(0, 0, 0, 1);
		mFunsView.addItemDecoration(mCustomDivider);
		List<JSONObject> data = new ArrayList<>();
		mAdapter = new MineFunsAdapter(this, data);
		mFunsView.setAdapter(mAdapter);
		mAdapter.setEnableLoadMore(hasmore);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				JSONObject model = (JSONObject) adapter.getItem(position);
				Intent intent = new Intent(context,MyTeamActivity.class);
				intent.putExtra("data",model.optString("member_id"));
				intent.putExtra("order_count",model.optString("order_add_count"));
				intent.putExtra("relation","directly");
				context.startActivity(intent);
			}
		});
		mFunsView.setLoadMoreEnable(hasmore);
		// The list's own load-more hook; like onLoadMoreRequested, it raises page only while the
		// last response reported more rows.
		mFunsView.setLoadMoreListener(new SwipRecyclerView.LoadMoreListener(){
			@Override
			public void loadMore() {
                if(hasmore) {
                    page++;
                    loadData();
                }
			}
		});
		mFunsView.init();
		// The default month for loadMonthData is the current year and 1-based month.
		Calendar calendar = Calendar.getInstance();
		monthString = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH)+1);
		selectDate.setText(monthString);
	}
	/**
	 * Fetches the buyer count for monthString and shows it followed by a suffix, passing the
	 * number to getColorSpan as the part to colour. If parsing fails, the trace is printed and the
	 * old text stays.
	 */
	public void loadMonthData(){
		RemoteDataHandler.asyncDataStringGet("https://api.mall.example/mapi/Settlement/getMonthBuyers?key=" + MainApplication.getInstance().getLoginKey() + "&date=" + monthString, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				try {
					JSONObject jsonObject = new JSONObject(data.getJson());
					String count = jsonObject.optString("buyer_num");
					String showCount = count + "人";
					selectDateCount.setText(getColorSpan(showCount,count, ContextCompat.getColor(MineFunsAct.this,R.color.baiyanghong)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * First load with no level or keyword filter. It builds the level tabs, fills the list and
	 * reads hasmore to enable load-more.
	 */
	public void loadFirstPage() {
		// Builds the request without member_level or keyword, whatever those fields hold, using
		// the current page.
		String url = "https://api.mall.example/app/v1.6/index.php?act=member_index&op=member_fans_list" + "&api_type=by_em";
		url += "&key=" + MainApplication.getInstance().getLoginKey();
		url += "&curpage=" + page;
		url += "&channel_id="+2;
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				// Called first so the list's loading state ends even when parsing fails.
				mFunsView.loadMoreFinish();
				try {
					JSONObject jsonObject = new JSONObject(data.getJson());
					JSONObject info = jsonObject.optJSONObject("member_info");
					// If member_info is absent, optJSONObject returns null and this call throws;
					// the catch below prints it and the list is left unchanged.
					hasmore = info.optBoolean("hasmore");
					mFunsView.setLoadMoreEnable(hasmore);
					String count = info.optString("invite_count");
					String totalText = "我的好友总人数\n" + count;
					// The count is handed to getSizeSpan as the part to size at 21, shown on the
					// line after the label.
					mContent.setText(getSizeSpan(totalText,count,21));
					JSONArray typeArray = info.optJSONArray("fans_level_data");
					// Tabs are rebuilt only for a non-empty level array; otherwise the old tabs
					// stay and currentSelectView keeps its value.
					if(typeArray != null && typeArray.length() > 0){
						int length = typeArray.length();
                        // Clearing first keeps repeated calls from stacking duplicate tabs.
                        relationLayout.removeAllViews();
						for (int i = 0; i < length; i++) {
							JSONObject model = typeArray.optJSONObject(i);
							TypefaceTextView textView = new TypefaceTextView(getBaseContext());
							// Zero width with weight 1 splits the row equally, so three levels
							// give each tab a third of the width left after the dividers.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
							lp.weight = 1.0f;
							textView.setGravity(Gravity.CENTER);
							textView.setText(model.optString("member_levels") + " (" + model.optString("count") + ")");
							textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
							textView.setBackgroundResource(R.drawable.tab_selector_border);
							relationLayout.addView(textView,lp);
							// Dividers go only between tabs, so n tabs get n-1 dividers.
							if(i < length - 1) {
								View divider = new View(getBaseContext());
								LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(ShopHelper.dp2px(0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
								dlp.topMargin = ShopHelper.dp2px(10f);
                                dlp.bottomMargin = ShopHelper.dp2px(10f);
								divider.setBackgroundResource(R.color.cl_dedede);
								relationLayout.addView(divider,dlp);
							}
							// The first tab starts highlighted and becomes currentSelectView; all
							// the others start in the unselected colour.
							if(i==0){
								currentSelectView = textView;
								currentSelectView.setActivated(true);
								textView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.baiyanghong));
							}else{
								textView.setActivated(false);
								textView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.cl_333333));
							}
							// Tapping a different tab moves the highlight, resets paging and
							// reloads with that tab's member_level; tapping the current tab does
							// nothing. textView and model are captured separately for each
							// iteration.
							textView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if(textView != currentSelectView){
										currentSelectView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.cl_333333));
										currentSelectView.setActivated(false);
										page = 1;
										hasmore = false;
										textView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.baiyanghong));
										textView.setActivated(true);
										currentSelectView = textView;
										member_level = model.optString("member_level");
										loadData();
									}
								}
							});
                        }
					}
					JSONArray funsData = jsonObject.optJSONArray("fans_list");
					// page decides the merge: 1 replaces the list, and any higher value appends
					// the rows.
					if(page == 1){
						mAdapter.setNewData(ShopHelper.jsonArray2List(funsData));
					}else{
						mAdapter.addData(ShopHelper.jsonArray2List(funsData));
					}
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Loads one page with the current level and keyword filters, which callers set beforehand. The
	 * values used are captured so the callback can tell whether they changed while the request was
	 * in flight.
	 */
	public void loadData() {
		String url = "https://api.mall.example/app/v1.6/index.php?act=member_index&op=member_fans_list" + "&api_type=by_em";
		if(!ShopHelper.isEmpty(member_level)){
			url += "&member_level="+member_level;
		}
		if(!ShopHelper.isEmpty(key)){
			// The keyword is URL-encoded because it is free user text; the level value is appended
			// as it is.
			url += "&keyword="+Uri.encode(key);
		}
		url += "&key=" + MainApplication.getInstance().getLoginKey();
		url += "&curpage=" + page;
		url += "&channel_id="+2;
		final int requestPage = page;
		final String requestLevel = member_level;
		final String requestKey = key;
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				mFunsView.loadMoreFinish();
				// A response whose page, level or key no longer match the current state is
				// dropped, so an older request cannot overwrite or extend a newer list. For
				// example, a page 2 reply that arrives after a tab tap reset page to 1 is ignored,
				// while loadMoreFinish above still runs.
				if(requestPage != page || !requestLevel.equals(member_level) || !requestKey.equals(key)){
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(data.getJson());
					JSONObject info = jsonObject.optJSONObject("member_info");
					hasmore = info.optBoolean("hasmore");
					mFunsView.setLoadMoreEnable(hasmore);
					JSONArray funsData = jsonObject.optJSONArray("fans_list");
					if(page == 1){
						mAdapter.setNewData(ShopHelper.jsonArray2List(funsData));
					}else{
						mAdapter.addData(ShopHelper.jsonArray2List(funsData));
					}
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// When a later page fails to parse, the counter steps back, so the next
					// load-more asks for the same page again: page 3 fails, page returns to 2, and
					// the next request is for 3 again.
					if(page > 1){
						page--;
					}
				}
			}
		});
	}
	/**
	 * Adapter load-more hook; it raises page and reloads only when the last response reported
	 * hasmore.
	 */
	@Override
	public void onLoadMoreRequested() {
		if(hasmore) {
			page++;
			loadData();
		}
	}
}
