/*
 * Lets the user choose how an order is invoiced, then returns the choice to the caller with result
 * code 4 and the extras inv_id, invoice_type and inv_context before finishing. onCreate reads the
 * caller's extras, sets up the views and requests the saved invoice entries. The response decides
 * whether the saved list or the new-entry form is shown. The confirm button reads the visibility
 * of fpType and the activated state of the two option views. From these it decides whether to
 * return the no-invoice values, save a new entry, or return the first saved entry. Saving reloads
 * the list instead of returning.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.InvoiceAdapter;
import com.zalvora.easybeauty.bean.InvoiceList;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.NCInvoicePopupWindow;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListActivity extends BaseActivity implements View.OnClickListener{

	@BindView(R.id.ll_danweicentent) LinearLayout ll_danweicentent; // 单位名称
	@BindView(R.id.ll_spnner) LinearLayout ll_spnner;
	@BindView(R.id.ll_price) LinearLayout ll_price; // 总价格
	@BindView(R.id.invoiceList) RecyclerView invoiceList; // 列表数据
	@BindView(R.id.fapiaotitle) TextView fapiaoTitle; //发票抬头
	@BindView(R.id.rl_list_person) LinearLayout rl_list_person; //个人头部
	@BindView(R.id.rl_list_company) LinearLayout rl_list_company; //公司头部
	@BindView(R.id.fp_type) RadioGroup fp_type;
	private EditText add_invoice_edit_danwei_name;
	private EditText add_invoice_edit_danwei_code;
	private TextView tv_button;
	@BindView(R.id.optionLayout) ViewGroup optionLayout;
	@BindView(R.id.fpType) TextView fpType;
	InvoiceAdapter mAdapter;
	/**
	 * The confirm button sends this back as inv_id when the no-invoice option is active. Nothing
	 * in this class sets it to any value other than "-1".
	 */
	private String inv_id = "-1";
	private String inv_context;
	@BindView(R.id.dianzifapiao) View dianzifapiao;
	@BindView(R.id.bukaifapiao) View bukaifapiao;
	@BindView(R.id.linvoice_price) TextView linvoice_price;
	@BindView(R.id.invoice_price) TextView invoice_price;
	@BindView(R.id.personName) TextView personName;
	Handler handler = new Handler();
	@OnClick(R.id.tv_tight)
	public void onTightClicked(){
		new NCInvoicePopupWindow(this).showPopupWindow();
	}
	@OnClick(R.id.bukaifapiao)
	public void bukaifapiao(){
		rl_list_person.setVisibility(View.GONE);
		rl_list_company.setVisibility(View.GONE);
		inv_id = "-1";
		inv_context = "不需要发票";
		invoice_type = "0";
		dianzifapiao.setActivated(false);
		bukaifapiao.setActivated(true);
		fp_type.setVisibility(View.GONE);
		fpType.setVisibility(View.GONE);
		optionLayout.setVisibility(View.VISIBLE);
		invoiceList.setVisibility(View.GONE);
	}
	@OnClick(R.id.dianzifapiao)
	public void dianzifapiao(){
		dianzifapiao.setActivated(true);
		bukaifapiao.setActivated(false);

		fp_type.setVisibility(View.VISIBLE);
		fpType.setVisibility(View.VISIBLE);
		optionLayout.setVisibility(View.VISIBLE);
		if(mAdapter.getData().isEmpty()){
			invoiceList.setVisibility(View.GONE);
		}else{
			invoiceList.setVisibility(View.VISIBLE);
		}

		rl_list_person.setVisibility(View.VISIBLE);
		rl_list_company.setVisibility(View.GONE);
	}

	private String can_pd_pay;
	/**
	 * Starts as the caller's "invoice_type" extra and is then overwritten by the user's choices:
	 * "0" for no invoice, "1" for person and "2" for company. Every result carries its current
	 * value.
	 */
	private String invoice_type;
	private InvoiceList carlist; 
	private MainApplication myApplication;
	String valueOfPrice;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_list_view);
		ButterKnife.bind(this);
		//	绑定异常处理机制
		MyExceptionHandler.getInstance().setContext(InvoiceListActivity.this);
		setCommonHeader("发票信息");
		can_pd_pay = getIntent().getStringExtra("can_pd_pay");
		invoice_type = getIntent().getStringExtra("invoice_type");
		myApplication=(MainApplication)InvoiceListActivity.this.getApplicationContext();
		valueOfPrice = getIntent().getStringExtra("price");
		linvoice_price.setText(valueOfPrice);
		invoice_price.setText(valueOfPrice);
		// The order matters. initViewID hides the form before initInvoiceData creates the adapter
		// and footer. loadingInvoiceListData runs last because its callback uses mAdapter and
		// footerView.
		initViewID();
		fullScreen(this);
		initInvoiceData();

		loadingInvoiceListData();
	}

	private void initInvoiceData() {
		mAdapter=new InvoiceAdapter(new ArrayList<InvoiceList>());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		invoiceList.setLayoutManager(linearLayoutManager);
		invoiceList.setAdapter(mAdapter);
		mAdapter.bindToRecyclerView(invoiceList);

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				InvoiceList data = mAdapter.getItem(position);
				// A null item means there is no row at that position, so the form is opened
				// instead of returning a result.
				if(data==null){
					fp_type.setVisibility(View.VISIBLE);
					fpType.setVisibility(View.VISIBLE);
					invoiceList.setVisibility(View.GONE);

					rl_list_person.setVisibility(View.VISIBLE);
					rl_list_company.setVisibility(View.GONE);
				}else{
					Intent intent = new Intent(InvoiceListActivity.this, BuyStep1Activity.class);
					intent.putExtra("inv_id", data.getInv_id());
					intent.putExtra("invoice_type", invoice_type);

					// inv_context joins the entry's content and title with a hyphen, so content
					// "C" and title "T" give "C-T".
					intent.putExtra("inv_context", data.getInv_content() + "-" + data.getInv_title());
					setResult(4, intent);
					finish();
				}
			}
		});
		footerView = getFooterView();
		mAdapter.setFooterView(footerView);
		mAdapter.setFooterViewAsFlow(true);
	}
	View footerView;
	/**
	 * The footer works as an add-entry button. Clicking it opens the form, keeps the list visible
	 * when it has entries, and hides the footer until the next list load shows it again.
	 */
	View getFooterView(){
		View  footerView=View.inflate(this, R.layout.view_invoice_footer_view, null);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fp_type.setVisibility(View.VISIBLE);
				fpType.setVisibility(View.VISIBLE);
				if(mAdapter.getData().isEmpty()){
					invoiceList.setVisibility(View.GONE);
				}else{
					invoiceList.setVisibility(View.VISIBLE);
				}
				rl_list_person.setVisibility(View.VISIBLE);
				rl_list_company.setVisibility(View.GONE);
				InvoiceListActivity.this.footerView.setVisibility(View.GONE);
			}
		});
		return footerView;
	}
	public void initViewID(){
		//发票信息的ID
		ll_spnner = (LinearLayout) findViewById(R.id.ll_spnner);
		add_invoice_edit_danwei_name = (EditText) findViewById(R.id.add_invoice_edit_danwei_name);
		add_invoice_edit_danwei_code = (EditText) findViewById(R.id.add_invoice_edit_danwei_code);

		// The invoice option starts active. The form stays hidden until the list load chooses
		// between showing the form and showing the list.
		dianzifapiao.setActivated(true);
		bukaifapiao.setActivated(false);

		fp_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Besides swapping the headers, this choice sets invoice_type and
				// inv_title_select. loadingSaveInvoiceData uses inv_title_select to decide which
				// fields to check and send.
				switch (checkedId) {
				case R.id.fp_person:	//个人
					rl_list_company.setVisibility(View.GONE);
					rl_list_person.setVisibility(View.VISIBLE);
					invoice_type = "1";			
					inv_title_select = "person";
					break;
				case R.id.fp_company:	//公司
					rl_list_company.setVisibility(View.VISIBLE);
					rl_list_person.setVisibility(View.GONE);
					invoice_type = "2";
					inv_title_select = "company";
					break;
				default:
					break;
				}
			}
		});

		tv_button = (TextView) findViewById(R.id.tv_button);
		tv_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There are three outcomes, checked in this order. The no-invoice option returns
				// its fixed values. A visible fpType means the form is open, so a new entry is
				// saved and nothing is returned yet. Otherwise the first saved entry is returned,
				// or load_error is shown when there are no entries.
				if(bukaifapiao.isActivated()){
					Intent intent = new Intent(InvoiceListActivity.this, BuyStep1Activity.class);
					intent.putExtra("inv_id", inv_id);
					intent.putExtra("invoice_type", invoice_type);
					intent.putExtra("inv_context", inv_context);
					setResult(4, intent);
					finish();
				}else {
					if(fpType.getVisibility()==View.VISIBLE){
						loadingSaveInvoiceData();
					}else {
						if(mAdapter.getData().isEmpty()){
							Toast.makeText(InvoiceListActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
							return;
						}
						InvoiceList data = mAdapter.getData().get(0);
						Intent intent = new Intent(InvoiceListActivity.this, BuyStep1Activity.class);
						//inv_id当inv_id=-1时，表示不开发票
						intent.putExtra("inv_id", data.getInv_id());
						intent.putExtra("invoice_type", invoice_type);

						intent.putExtra("inv_context", data.getInv_content() + "-" + data.getInv_title());
						setResult(4, intent);
						finish();
					}
				}
			}
		}) ;

		fp_type.setVisibility(View.GONE);
		fpType.setVisibility(View.GONE);
		rl_list_person.setVisibility(View.GONE);
		rl_list_company.setVisibility(View.GONE);
	}




	/**
	 * Fetches the saved entries for the login key and rebuilds the adapter from the "invoice_list"
	 * field. An empty result opens the form directly with a plain heading. A non-empty result
	 * shows the list with a 10dp top margin and hides the form, so confirming returns the first
	 * entry. Either way the footer is made visible again.
	 */
	public void loadingInvoiceListData(){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("key", myApplication.getLoginKey());

		RemoteDataHandler.asyncLoginPostDataString("https://api.shop.example/app/v1.6/index.php?act=member_invoice&op=invoice_list", params, myApplication, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				// A non-200 code or an unparsable body only shows load_error; the current list and
				// visibility stay unchanged.
				if(data.getCode() == 200){
					String json=data.getJson();
					try {
						JSONObject jobj=new JSONObject(json);
						String invoice_list_array=jobj.optString("invoice_list");
						List<InvoiceList> invoiceLists=JSON.parseArray(invoice_list_array,InvoiceList.class);
						mAdapter.setNewData(invoiceLists);
						mAdapter.notifyDataSetChanged();
						if(mAdapter.getData().isEmpty()){
							fpType.setText("*发票抬头");
							fp_type.setVisibility(View.VISIBLE);
							fpType.setVisibility(View.VISIBLE);
							fpType.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
							optionLayout.setVisibility(View.VISIBLE);
							invoiceList.setVisibility(View.GONE);
							rl_list_person.setVisibility(View.VISIBLE);
							rl_list_company.setVisibility(View.GONE);
						}else{
							invoiceList.setVisibility(View.VISIBLE);
							LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) invoiceList.getLayoutParams();
							layoutParams.topMargin=ShopHelper.dp2px(10.0f);
							invoiceList.setLayoutParams(layoutParams);
							fpType.setText("新增开票信息");
							fpType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nc_check_on,0,0,0);
							fp_type.setVisibility(View.GONE);
							fpType.setVisibility(View.GONE);
							optionLayout.setVisibility(View.VISIBLE);
							rl_list_person.setVisibility(View.GONE);
							rl_list_company.setVisibility(View.GONE);
						}
						if(footerView!=null)
							footerView.setVisibility(View.VISIBLE);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(InvoiceListActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(InvoiceListActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Removes one entry by id. After a 200 response the list reloads only when the body is exactly
	 * "1"; any other 200 body has no visible effect.
	 */
	public void invoiceDelete(String inv_id){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("key", myApplication.getLoginKey());
		params.put("inv_id", inv_id);
		RemoteDataHandler.asyncPostDataString("https://api.shop.example/app/v1.6/index.php?act=member_invoice&op=invoice_del", params, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json=data.getJson();
				if(data.getCode() == 200){
					if(json.equals("1")){
						Toast.makeText(InvoiceListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						loadingInvoiceListData();
					}
				}else{
					ShopHelper.showApiError(context, data.getJson());
				}
			}
		});
	}

	/**
	 * 保存发票信息
	 */
	public void loadingSaveInvoiceData(){
		// Validation stops before any request is sent. A company title needs both name and code,
		// and a person title needs personName. On failure a message is shown and the form stays
		// open.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("key", myApplication.getLoginKey());

		if(inv_title_select.equals("company")){	//单位
			String name = add_invoice_edit_danwei_name.getText().toString();
			String code = add_invoice_edit_danwei_code.getText().toString();
			if(ShopHelper.isEmpty(name)){
				ShopHelper.showMessage(InvoiceListActivity.this, "单位名称不能为空");
				return;
			}
			if(ShopHelper.isEmpty(code)){
				ShopHelper.showMessage(InvoiceListActivity.this, "纳税人识别号不能为空");
				return;
			}

			params.put("inv_title", name);
			params.put("company_code", code);

		}else{	//个人
			if(ShopHelper.isEmpty(personName.getText().toString())){
				ShopHelper.showMessage(InvoiceListActivity.this, "个人名称不能为空");
				return;
			}

			params.put("inv_title", personName.getText().toString());
		}

		// spnnerstring is never reassigned in this class, so every save sends the same
		// inv_content.
		params.put("inv_content", spnnerstring);

		RemoteDataHandler.asyncLoginPostDataString("https://api.shop.example/app/v1.6/index.php?act=member_invoice&op=invoice_add", params, myApplication, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json=data.getJson();
				// A successful save reloads the list instead of returning a result, so the user
				// confirms again from the refreshed screen. A 200 body that is not JSON skips the
				// reload.
				if(data.getCode() == 200){
					try {
						JSONObject jobj=new JSONObject(json);
						//刷新发票列表
						loadingInvoiceListData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					try {
						JSONObject errorJson = new JSONObject(json);
						// A body without "error" throws and lands in the catch, which shows a
						// generic message.
						String error = errorJson.getString("error");
						if(error != null) {
							Toast.makeText(InvoiceListActivity.this, error, Toast.LENGTH_SHORT).show();
							return;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(InvoiceListActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}


	private String spnnerstring = "明细";
	/**
	 * Defaults to person, so a save made before any radio change checks and sends the person name.
	 */
	private String inv_title_select="person";

	public void initSpinnerAdapter(){
	}
}
