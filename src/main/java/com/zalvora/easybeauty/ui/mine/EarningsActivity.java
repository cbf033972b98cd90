/*
 * Shows the signed-in user's reward earnings: a summary of settled and outstanding amounts, a
 * monthly line chart, and a paged list of settlement records that a tab switches between "handle"
 * (in progress) and "history". Each of the four remote loads fills its own part of the screen
 * through an asynchronous callback. Shared state ties them together: type and page steer the list
 * loads, handleData and historyData collect their pages, and xySeries and renderer hold the chart
 * the callbacks redraw. Views must be bound and the chart built before the loads start, because
 * the callbacks write straight into them. Clicks open FunsOrderActivity with a saleType code
 * chosen by the clicked area and current tab.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.zalvora.easybeauty.ui.type.EaringMeasureDescFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;

public class EarningsActivity extends BaseActivity {

	@BindView(R.id.earning_already)
	TextView earningAlready;
	@BindView(R.id.tabLayout)
	TabLayout tabLayout;
	@BindView(R.id.earningsHistory)
	RecyclerView earningsHistory;
	@BindView(R.id.earning_alreading)
	TextView earningAlreading;

	/**
	 * One adapter serves both tabs; each list load hands it either handleData or historyData as
	 * its backing list.
	 */
	CommissionAdapter commissionAdapter;
	@BindView(R.id.earningDirectly)
	TextView earningDirectly;
	@BindView(R.id.earningUnDirectly)
	TextView earningUnDirectly;
	@BindView(R.id.afterDeducting)
	TextView afterDeducting;
	@BindView(R.id.earning_unready)
	TextView earningUnready;

	/**
	 * Outstanding breakdown strings, each prefixed with the currency symbol by loadData; they stay
	 * null until that response arrives, and onWeijiesuanLayoutClicked forwards whatever they hold
	 * at click time.
	 */
	String unearningDirectly;
	String unearningUnDirectly;
	@BindView(R.id.weijiesuanLayout)
	View weijiesuanLayout;
	@BindView(R.id.chartLayout)
	FrameLayout chartLayout;
	String unafterDeducting;
	String unreferralBonuses;

	GraphicalView chartView;
	/**
	 * Page number shared by both list loads: load-more increments it, while a tab change or an
	 * account result resets it to 1 so the next response clears the list.
	 */
	int page = 1;
	int limit = 10;
	String store_id = "2";

	/**
	 * Accumulated history rows; a page-1 response replaces the contents and later pages append to
	 * them.
	 */
	List<JSONObject> historyData = new ArrayList<>();

	/**
	 * Accumulated in-progress rows, kept the same way as historyData.
	 */
	List<JSONObject> handleData = new ArrayList<>();
	@OnClick(R.id.weijietuanlable)
	public void earningLable() {
		EaringMeasureDescFloat emdf = new EaringMeasureDescFloat(EarningsActivity.this);
		emdf.init("该结算奖励展示包含处理中和历史结算单");
		emdf.showPopupWindow();

	}
	/**
	 * Opens the order screen for unsettled rewards with settlement_id "-1", saleType 4 and four
	 * strings in fixed order: the outstanding total text, first commission, second commission and
	 * deduction.
	 */
	@OnClick(R.id.weijiesuanLayout)
	public void onWeijiesuanLayoutClicked() {
		Intent intent = new Intent(EarningsActivity.this,FunsOrderActivity.class);
		intent.putExtra("settlement_id","-1");
		intent.putExtra("commission",new String[]{
				earningUnready.getText().toString(),
				unearningDirectly,
				unearningUnDirectly,
				unafterDeducting,
				});
		intent.putExtra("saleType",4);
		startActivity(intent);
	}
	/**
	 * Opens the order screen with saleType 3 and no settlement extras.
	 */
	@OnClick(R.id.earningLayout)
	public void onEaringLayoutClicked() {
		Intent intent = new Intent(EarningsActivity.this,FunsOrderActivity.class);
		intent.putExtra("saleType",3);
		startActivity(intent);

	}

	@OnClick(R.id.earning_already_lable)
	public void earning_already_lable() {
		EaringMeasureDescFloat emdf = new EaringMeasureDescFloat(EarningsActivity.this);
		emdf.init("已发奖励金和待结算奖励金额为税前金额展示，实发金额请以结算单税后实发金额为准。");
		emdf.showPopupWindow();
	}

	@OnClick(R.id.earning_alreading_lable)
	public void earning_alreading_lable() {
		EaringMeasureDescFloat emdf = new EaringMeasureDescFloat(EarningsActivity.this);
		emdf.init("已经生成结算单且等待财务核算确认、付款的结算单奖励金总额。");
		emdf.showPopupWindow();
	}
	@OnClick(R.id.earning_unready_lable)
	public void earning_unready_lable() {
		EaringMeasureDescFloat emdf = new EaringMeasureDescFloat(EarningsActivity.this);
		emdf.init("未结奖励金指的是不符合当期结算周期要求的订单状态，或仍在售后期内的订单产生的奖励金，将计入下次结算单周期进行结算。");
		emdf.showPopupWindow();
	}

	/**
	 * ButterKnife.bind must precede init and initChart, which use the bound views, and initChart
	 * must precede loadChartData, whose callback fills xySeries and redraws chartView. Both list
	 * loads start with page 1; while type is 0 the history response only updates its tab title, so
	 * the handle rows fill the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earnings);
		ButterKnife.bind(this);
		setCommonHeader("我的奖励");
		super.fullScreen(this);
		init();
		initChart();
		loadData();
		loadHandleData();
		loadChartData();
		loadHistoryData();
	}

	private void initChart() {
		initRender();
		// getDataSet creates xySeries here, and the chart view keeps that dataset, so points added
		// to xySeries later appear on the next redraw.
		chartView = ChartFactory.getLineChartView(EarningsActivity.this, getDataSet(), renderer);
		chartLayout.addView(chartView);
	}

	/**
	 * The chart's single series, created empty by getDataSet and refilled by loadChartData.
	 */
	XYSeries xySeries;

	public XYMultipleSeriesDataset getDataSet() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		xySeries = new XYSeries("");
		dataset.addSeries(xySeries);
		return dataset;
	}

	XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

	/**
	 * Sets the chart's defaults: y runs from 0 to 15000 with 5 labels, x runs up to 12, and
	 * setXLabels(0) suppresses numeric x labels so only the text labels show. Panning, zooming and
	 * clicks are all disabled. loadChartData replaces the axis limits and labels once data
	 * arrives.
	 */
	public void initRender() {


		renderer.setAxisTitleTextSize(30);//轴文字大小
		renderer.setChartTitle("月收益走势");//表的标题
		renderer.setChartTitleTextSize(30);//表的标题
		renderer.setLabelsTextSize(18);//轴数据字体大小
		renderer.setLegendTextSize(30);//图例文字大小
		renderer.setPointSize(10f);//曲线点尺寸

		renderer.setYLabelsAlign(Paint.Align.LEFT);
		renderer.setYLabelsPadding(30);
		renderer.setYAxisMin(0);//y轴最小值
		renderer.setYAxisMax(15000);//y轴最大值
		renderer.setYLabels(5);
		renderer.setXLabels(0);
		renderer.setXAxisMax(12);
		renderer.setShowGrid(true);//显示网格

		renderer.setApplyBackgroundColor(true);//设置背景色
		renderer.setBackgroundColor(ContextCompat.getColor(EarningsActivity.this, R.color.baiyanghong));//表格背景色
		renderer.setMarginsColor(ContextCompat.getColor(EarningsActivity.this, R.color.baiyanghong));//外框背景色
		renderer.setLabelsColor(ContextCompat.getColor(EarningsActivity.this, R.color.app_white));//轴标签颜色
		renderer.setXLabelsColor(ContextCompat.getColor(EarningsActivity.this, R.color.app_white));//X轴标签颜色
		renderer.setYLabelsColor(0, ContextCompat.getColor(EarningsActivity.this, R.color.app_white));//y轴值颜色
		renderer.setAxesColor(ContextCompat.getColor(EarningsActivity.this, R.color.app_white));//坐标轴颜色

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.WHITE);
		r.setLineWidth(2f);
		r.setPointStrokeWidth(2f);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(true);//显示值
		r.setChartValuesTextAlign(Paint.Align.RIGHT);
		r.setChartValuesSpacing(10);
		r.setChartValuesTextSize(30);
		renderer.addSeriesRenderer(r);

		// Month labels sit at half-integer positions, between integer ticks; loadChartData clears
		// them and places its own labels on integers instead.
		renderer.addXTextLabel(0.5, "1月");
		renderer.addXTextLabel(1.5, "2月");
		renderer.addXTextLabel(2.5, "3月");
		renderer.addXTextLabel(3.5, "4月");
		renderer.addXTextLabel(4.5, "5月");
		renderer.addXTextLabel(5.5, "6月");
		renderer.addXTextLabel(6.5, "7月");
		renderer.addXTextLabel(7.5, "8月");
		renderer.addXTextLabel(8.5, "9月");
		renderer.addXTextLabel(9.5, "10月");
		renderer.addXTextLabel(10.5, "11月");
		renderer.addXTextLabel(11.5, "12月");
		renderer.setPanEnabled(false,false);//图型水平移动
		renderer.setZoomEnabled(false,false);//比例缩放控制。
		renderer.setExternalZoomEnabled(false);
		renderer.setClickEnabled(false);

	}


	private void init() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false; //禁止滑动
			}
		};
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);	// 设置 recyclerview 布局方式为竖直布局
		earningsHistory.setLayoutManager(linearLayoutManager);
		commissionAdapter = new CommissionAdapter(new ArrayList<>());
		earningsHistory.setAdapter(commissionAdapter);
		// Attaching the adapter to the view is what lets its load-more listener fire. The listener
		// increments page before loading, so the request asks for the next page and the response
		// appends rather than clears.
		commissionAdapter.bindToRecyclerView(earningsHistory);
		commissionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				page++;
				if(type==0) {//处理中
					loadHandleData();
				}else{
					loadHistoryData();
				}
			}
		});
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tab position 0 is the in-progress list and 1 is history; type is also read by
				// the history callback, by the row colours and by the row click's saleType.
				int position = tab.getPosition();
				type = position;
				page = 1;
				if(type==0) {//处理中
					loadHandleData();
				}else{
					loadHistoryData();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * 加载历史结算单
	 */
	private void loadHistoryData() {
		// Requests one page of history settlements for the logged-in key, with limit rows per
		// page.
		String url = "https://www.mall.example/mapi/Settlement/getSettlementInfo?key=" + MainApplication.getInstance().getLoginKey()+"&page="+page+"&limit="+limit+"&type=history";
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				try {
					if (responseData.getCode() == 200) {
						String json = responseData.getJson();
						JSONObject object = new JSONObject(json);
						int count = object.optInt("count");
						// The count labels tab 1 on every history response, whichever tab is
						// selected.
						tabLayout.getTabAt(1).setText("历史结算单("+count+")");
						JSONArray data = object.optJSONArray("data");
						// While the in-progress tab is selected the rows are left untouched, so a
						// history response cannot replace the in-progress list.
						if (type == 0) {//处理中
						}else{
							if (page == 1) {
								historyData.clear();
								historyData.addAll(ShopHelper.jsonArray2List(data));
							} else {
								historyData.addAll(ShopHelper.jsonArray2List(data));
							}
							// loadMoreComplete is followed by loadMoreEnd, which in
							// BaseQuickAdapter marks that no further page exists.
							commissionAdapter.setNewData(historyData);
							commissionAdapter.notifyDataSetChanged();
							commissionAdapter.loadMoreComplete();
							commissionAdapter.loadMoreEnd();
						}

					} else {
						ShopHelper.showApiError(EarningsActivity.this, responseData.getJson());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * 加载处理中
	 */
	private void loadHandleData() {
		// Same endpoint as loadHistoryData but with type=handle, sharing the same page and limit
		// values.
		String url = "https://www.mall.example/mapi/Settlement/getSettlementInfo?key=" + MainApplication.getInstance().getLoginKey()+"&page="+page+"&limit="+limit+"&type=handle";
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				try {
					if (responseData.getCode() == 200) {
						String json = responseData.getJson();
						JSONObject object = new JSONObject(json);
						object.optInt("count");
						JSONArray data = object.optJSONArray("data");
						if (page == 1) {
							handleData.clear();
							handleData.addAll(ShopHelper.jsonArray2List(data));
						} else {
							handleData.addAll(ShopHelper.jsonArray2List(data));
						}
						commissionAdapter.setNewData(handleData);
						commissionAdapter.notifyDataSetChanged();
						commissionAdapter.loadMoreComplete();
						commissionAdapter.loadMoreEnd();
					} else {
						ShopHelper.showApiError(EarningsActivity.this, responseData.getJson());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Fetches monthly earnings and rebuilds the chart from them; the array is read from the
	 * response message rather than its JSON body. An absent or empty "datas" array returns early
	 * and leaves initRender's defaults in place.
	 */
	public void loadChartData() {
		String url = "https://www.mall.example/mapi/Settlement/getCommissionChart?key=" + MainApplication.getInstance().getLoginKey();
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				try {
					if (responseData.getCode() == 200) {
						String message = responseData.getMessage();
						JSONObject object = new JSONObject(message);
						JSONArray datas = object.optJSONArray("datas");
						if(datas ==null ||datas.length()<=0){
							return;
						}
						double max = 0;
						int length = datas.length();
						xySeries.clear();
						renderer.clearXTextLabels();
						renderer.setShowLegend(false);
						// The x axis is sized to the number of points rather than a fixed 12
						// months.
						renderer.setXAxisMax(length);

						// Point i is plotted at x = i and labelled "(i+1)月". Since the y maximum
						// is reset inside the loop, only the value after the last pass counts: it
						// equals the running max plus a tenth. For datas [200, 800, 500], the
						// points are (0,200), (1,800) and (2,500), the x max is 3 and the y max is
						// 880; if every value is 0, the y max becomes 0.
						for (int i =0;i<length;i++){
							double value = datas.optDouble(i);
							max = max<value?value:max;
							xySeries.add(i,value);

							renderer.addXTextLabel(i,(i+1)+"月");
							renderer.setYAxisMax(max+max/10);
							renderer.setYLabels(4);
						}
						// The existing view reads the same series and renderer objects, so a
						// redraw is enough and no new chart view is built.
						chartView.postInvalidate();
					} else {
						ShopHelper.showApiError(EarningsActivity.this, responseData.getJson());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void setData(int i, float range) {
	}

	/**
	 * An inner class, so it can read the activity's type and start activities; it binds one
	 * settlement JSON object per row.
	 */
	class CommissionAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder>{

		public CommissionAdapter(@Nullable List<JSONObject> data) {
			super(R.layout.view_commission_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, JSONObject item) {
			helper.setText(R.id.date,item.optString("month"));
			helper.setText(R.id.result,getSpan("结算周期  "+item.optString("settlement_time"),"结算周期"));
			helper.setText(R.id.type,getSpan("类       型  "+item.optString("type_name"),"类       型"));
			helper.setText(R.id.earning,getSpan("奖励金额  "+ ShopHelper.getSymbol()+item.optString("settlement_amount")
			,"奖励金额"));
			helper.setText(R.id.state,item.optString("settlement_state"));
			// The after-tax amount goes through optDouble and String.valueOf, so "10" shows as
			// "10.0" and a missing field shows as "NaN", unlike the other fields, which are shown
			// as text.
			helper.setText(R.id.earningAfterTax,getSpan("税后实发  "+ ShopHelper.getSymbol()+ String.valueOf(item.optDouble("after_tax_settlement_amount")),"税后实发"));
			// In BaseQuickAdapter setGone(id, true) makes the view visible, so the account button
			// shows only when need_receive_account is true.
			if(item.optBoolean("need_receive_account")){
				helper.setGone(R.id.need_receive_account,true);
			}else{
				helper.setGone(R.id.need_receive_account,false);
			}
			helper.setText(R.id.id,"ID:"+item.optString("settlement_id"));
			// Listeners are set again on every bind because holders are recycled; each closure
			// captures this row's item. The account screen is opened with request code 100, which
			// onActivityResult watches.
			helper.getView(R.id.need_receive_account).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),AccountActivity.class);
					intent.putExtra("inuse",item.optString("settlement_id"));
					startActivityForResult(intent,100);
				}
			});
			helper.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),FunsOrderActivity.class);
					intent.putExtra("settlement_id",item.optString("settlement_id"));
					intent.putExtra("commission",new String[]{item.optString("settlement_time"),item.optString("settlement_amount"),item.optString("after_tax_settlement_amount")});
					intent.putExtra("type_name",item.optString("type_name"));
					// saleType 5 marks a row opened from the in-progress tab and 6 one opened from
					// history.
					if(type == 0){
						intent.putExtra("saleType",5);
					}else{
						intent.putExtra("saleType",6);
					}
					startActivity(intent);
				}
			});
			// Both branches set every colour, so a recycled holder never keeps a colour from the
			// other tab.
			if(type == 0){
				helper.setTextColor(R.id.earning,ContextCompat.getColor(EarningsActivity.this, R.color.baiyanghong));
				helper.setTextColor(R.id.earningAfterTax,ContextCompat.getColor(EarningsActivity.this, R.color.baiyanghong));
				helper.setTextColor(R.id.state,ContextCompat.getColor(EarningsActivity.this, R.color.baiyanghong));
			}else{
				helper.setTextColor(R.id.earning,ContextCompat.getColor(EarningsActivity.this, R.color.cl_333333));
				helper.setTextColor(R.id.earningAfterTax,ContextCompat.getColor(EarningsActivity.this, R.color.cl_333333));
				helper.setTextColor(R.id.state,ContextCompat.getColor(EarningsActivity.this, R.color.cl_333333));
			}

		}

		/**
		 * Greys exactly the label's characters at its first match. Callers build all so that it
		 * begins with label, so start is 0.
		 */
		public SpannableString getSpan(String all,String label){

			SpannableString sp = new SpannableString(all);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF999999);

			int start = all.indexOf(label);
			sp.setSpan(colorSpan, start, start+label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			return sp;

		}


	}


	/**
	 * Loads the summary for channel 2. The settled figures ("close") are shown directly, while the
	 * outstanding breakdown is stored in fields for the unsettled-order click. If "close" or
	 * "outstanding" is absent, optJSONObject returns null, and the resulting exception is caught,
	 * leaving the later views unset.
	 */
	private void loadData() {
		String url = "https://www.mall.example/mapi/Settlement/getUserCommissionInfo?channel_id=2&key=" + MainApplication.getInstance().getLoginKey();
		RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				try {
					if (responseData.getCode() == 200) {
						String json = responseData.getJson();
						JSONObject object = new JSONObject(json);
						JSONObject close = object.optJSONObject("close");
						JSONObject outstanding = object.optJSONObject("outstanding");
						earningAlready.setText(getSpan(ShopHelper.getSymbol()+close.optString("close_total")));
						earningDirectly.setText(ShopHelper.getSymbol() +close.optString("close_first_commission"));
						earningUnDirectly.setText(ShopHelper.getSymbol() +close.optString("close_second_commission"));
						afterDeducting.setText(ShopHelper.getSymbol() +close.optString("close_commission_deduct"));

						earningUnready.setText(getSpan(ShopHelper.getSymbol()+outstanding.optString("outstanding_total")));
						unearningDirectly = ShopHelper.getSymbol() + outstanding.optString("outstanding_first_commission");
						unearningUnDirectly = ShopHelper.getSymbol() + outstanding.optString("outstanding_second_commission");
						unreferralBonuses = ShopHelper.getSymbol() + outstanding.optString("outstanding_recommend_commission");
						unafterDeducting = ShopHelper.getSymbol() + outstanding.optString("outstanding_commission_deduct");
						earningAlreading.setText(ShopHelper.getSymbol()+object.optString("under_way_commission"));
					} else {
						ShopHelper.showApiError(EarningsActivity.this, responseData.getJson());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Sets only the first character, the currency symbol, to 15dp while the rest keeps the
	 * TextView's size; for "¥128.00" only "¥" changes. Strings of one character or fewer get no
	 * span.
	 */
	public SpannableString getSpan(String rmb) {

		SpannableString sp = new SpannableString(rmb);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);

		if(rmb.length()>1)
			sp.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return sp;

	}
	/**
	 * Everything from the first match of label to the end of the text is greyed and set to 10dp. The
	 * adapter calls its own two-argument getSpan, not this one.
	 */
	public SpannableString getSpan(String total,String label) {

		SpannableString sp = new SpannableString(total);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff999999);
		int start = total.indexOf(label);
		sp.setSpan(colorSpan, start, total.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		sp.setSpan(new AbsoluteSizeSpan(10, true), start, total.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return sp;

	}

	/**
	 * List mode: 0 is the in-progress tab and 1 is history; tab selection writes it.
	 */
	int type = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the account screen opened from a row uses request code 100. When it also returns
		// result code 100, the current tab reloads from page 1, which clears its list before
		// refilling it.
		if(requestCode == 100&&resultCode==100){
			page = 1;
			if(type==0) {//处理中
				loadHandleData();
			}else{
				loadHistoryData();
			}
		}
	}
}
