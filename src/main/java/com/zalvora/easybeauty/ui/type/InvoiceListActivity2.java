/*
 * Lets the user choose an invoice option for an order and hands the choice back to the calling
 * screen as result code 4, with the extras inv_id, invoice_type and inv_context. onCreate reads
 * the can_pd_pay and invoice_type extras, then initViewID wires every view and loads the saved
 * invoices from the server; the list always ends with an extra "add" row. Picking that row, or
 * handler message 3, swaps the list for an add form whose spinner is filled from a second request.
 * tv_button then does one of three things: saves a new invoice with loadingSaveInvoiceData (which
 * returns only once the server answers), returns the selected row, or returns the no-invoice
 * choice. The views and callbacks share their state through fields: list, selectedInvoice,
 * spnnerstring, inv_title_select, inv_id, inv_context and invoice_type.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.InvoiceAddSpinnerAdapter;
import com.zalvora.easybeauty.adapter.InvoiceListViewAdapter;
import com.zalvora.easybeauty.bean.CityList;
import com.zalvora.easybeauty.bean.InvoiceList;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.NCInvoicePopupWindow;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListActivity2  extends BaseActivity implements View.OnClickListener {
 	/**
 	 * Either "person" or "company", written by onClick for btncentent1 and btncentent2;
 	 * loadingSaveInvoiceData uses it to choose the title parameters and the text it returns.
 	 */
 	private String inv_title_select="person";
	/**
	 * Taken from the intent; the null, "null" and "" checks applied to it come down to
	 * equals("true"), and only that value enables tv_futype1 instead of tv_futype2.
	 */
	private String can_pd_pay;
	private TextView tv_tight;
	private TextView tv_futype1;
	private TextView tv_futype2;
	private TextView tv_futype3;
	private TextView tv_button;
	/**
	 * Must arrive as an intent extra because initViewID calls equals on it; the tv_futype handlers
	 * overwrite it with "0", "1" or "2" and it is passed back as a result extra.
	 */
	private String invoice_type;
 	

	private MainApplication myApplication;

	private LinearLayout ll_spnner;
	private ImageButton btncentent1;
	private ImageButton btncentent2;
	 

	private EditText add_invoice_edit_danwei_code;
	private EditText add_invoice_edit_danwei_name;
 	private Spinner add_invoice_spinner_context;
	private LinearLayout ll_danweicentent;
	private ListView listView;
	private LinearLayout ll_cententaddpiao;
	/**
	 * Server rows followed by one placeholder row added in loadingInvoiceListData, so the last
	 * index is always the add row.
	 */
	private ArrayList<InvoiceList> list;
 	/**
 	 * Reset to null on each list reload and set by a row click or by handler message 1; tv_button
 	 * ignores the click while it is null.
 	 */
 	private InvoiceList selectedInvoice;
	/**
	 * Rebuilt by each getInvoiceContextData call; each content string is wrapped as a CityList
	 * with id "-1", and its area name carries the text.
	 */
	private ArrayList<CityList> invoiceContents; 	
	
	private InvoiceAddSpinnerAdapter invoiceAddSpinnerAdapter;
	private InvoiceListViewAdapter aListViewAdapter;
	/**
	 * Null until the spinner reports a selection; sent as inv_content and used in the returned
	 * text.
	 */
	private String spnnerstring;
	
	/**
	 * Set to "-1" by tv_futype3 and overwritten with the server id after a save; tv_button returns
	 * it only when both the list and the add form are hidden.
	 */
	private String inv_id;
	private String inv_context;

	/**
	 * The extras must be read before initViewID, because its styling and enabled state depend on
	 * can_pd_pay and invoice_type.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.invoice_list_view);
		MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("发票信息");
        
        Intent intent= this.getIntent();
        can_pd_pay=intent.getStringExtra("can_pd_pay");
        invoice_type=intent.getStringExtra("invoice_type");
        
        // Supplies the login key sent as "key" with every request in this class.
        myApplication=(MainApplication) getApplicationContext(); 
        initViewID();

	}
	public void initViewID(){
		ll_spnner=(LinearLayout)findViewById(R.id.ll_spnner);
		ll_danweicentent=(LinearLayout)findViewById(R.id.ll_danweicentent);
		ll_cententaddpiao=(LinearLayout)findViewById(R.id.ll_cententaddpiao);
		
		add_invoice_edit_danwei_name=(EditText)findViewById(R.id.add_invoice_edit_danwei_name);
		add_invoice_edit_danwei_code=(EditText)findViewById(R.id.add_invoice_edit_danwei_code);
		add_invoice_spinner_context=(Spinner)findViewById(R.id.add_invoice_spinner_context);
    	add_invoice_spinner_context.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
		        // spnnerstring is only written here, so it holds the last selected entry of
		        // invoiceContents, the content list filled by getInvoiceContextData.
		        spnnerstring=invoiceContents.get(position).getArea_name();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		btncentent1=(ImageButton)findViewById(R.id.btncentent1);
		btncentent2=(ImageButton)findViewById(R.id.btncentent2);
		btncentent1.setOnClickListener(this);
		btncentent2.setOnClickListener(this);
		// Starts selected to match the default inv_title_select of "person".
		btncentent1.setSelected(true);
    	  
		listView=(ListView)findViewById(R.id.listViewID);
		tv_tight=(TextView)findViewById(R.id.tv_tight);
		tv_futype1=(TextView)findViewById(R.id.tv_futype1);
		tv_futype2=(TextView)findViewById(R.id.tv_futype2);
		tv_futype3=(TextView)findViewById(R.id.tv_futype3);
		tv_button=(TextView)findViewById(R.id.tv_button);
		tv_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With the add form showing, a personal title saves at once, while a company title
				// needs both the name and the code to be non-blank after trimming.
				if(ll_cententaddpiao.getVisibility()==View.VISIBLE){ 
				
					if (btncentent1.isSelected()){
					loadingSaveInvoiceData();
					}else{
						if(add_invoice_edit_danwei_name.getText().toString().trim().equals("")||add_invoice_edit_danwei_code.getText().toString().trim().equals(""))
						{
							ShopHelper.showMessage(getApplicationContext(), "请填写信息后再新增");			
						}else{
						loadingSaveInvoiceData();
						}
		
					}
				}else{
					// When the list is showing, the row stored in selectedInvoice is returned. Null
					// title or content becomes "", and the two are joined with three spaces.
					if (listView.getVisibility()==View.VISIBLE){
					if (selectedInvoice==null) return;
                 	Intent intent = new Intent(InvoiceListActivity2.this,BuyStep1Activity.class);
                	intent.putExtra("inv_id", selectedInvoice.getInv_id());
                	intent.putExtra("invoice_type",invoice_type);
                	intent.putExtra("inv_context", (selectedInvoice.getInv_title()==null?"":selectedInvoice.getInv_title())+"   "+(selectedInvoice.getInv_content()==null?"":selectedInvoice.getInv_content()));
                	// Every return path in this class uses result code 4, so the caller can match
                	// on that one code.
                	InvoiceListActivity2.this.setResult(4,intent);  
                	InvoiceListActivity2.this.finish();
					}else if(!ShopHelper.isEmpty(inv_id)&&!ShopHelper.isEmpty(inv_context)){  
                 	Intent intent = new Intent(InvoiceListActivity2.this,BuyStep1Activity.class);
                	intent.putExtra("inv_id", inv_id);
                	intent.putExtra("invoice_type","0");
                	intent.putExtra("inv_context", inv_context);
                	InvoiceListActivity2.this.setResult(4,intent);  
                	InvoiceListActivity2.this.finish();
					} 
				}
			}
		});
		// Only one of tv_futype1 and tv_futype2 is enabled (see the can_pd_pay check at the end of
		// initViewID), so this handler and the next reset only tv_futype3's style before showing
		// and reloading the list.
		tv_futype2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv_futype2.setBackgroundResource(R.drawable.btn_sure);
				tv_futype2.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.baiyanghong));
				tv_futype3.setBackgroundResource(R.drawable.btn_cancle);
				tv_futype3.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.nc_black));
				listView.setVisibility(View.VISIBLE);
				ll_cententaddpiao.setVisibility(View.GONE);
				ll_danweicentent.setVisibility(View.GONE);
				ll_spnner.setVisibility(View.GONE);
 				loadingInvoiceListData();
 				invoice_type="2";

			}
		});
		
		tv_futype1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv_futype1.setBackgroundResource(R.drawable.btn_sure);
				tv_futype1.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.baiyanghong));
				tv_futype3.setBackgroundResource(R.drawable.btn_cancle);
				tv_futype3.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.nc_black));
				listView.setVisibility(View.VISIBLE);
				ll_cententaddpiao.setVisibility(View.GONE);
				ll_danweicentent.setVisibility(View.GONE);
				ll_spnner.setVisibility(View.GONE);
 				loadingInvoiceListData();
 				invoice_type="1";

			}
		});
		
		// The same can_pd_pay test decides which of tv_futype1 and tv_futype2 is currently
		// enabled, and that one gets its style reset.
		tv_futype3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (can_pd_pay!=null&&!can_pd_pay.equals("null")&&
						!can_pd_pay.equals("")&&can_pd_pay.equals("true")){
					tv_futype1.setBackgroundResource(R.drawable.btn_cancle);
					tv_futype1.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.nc_black));
 				} else {
					tv_futype2.setBackgroundResource(R.drawable.btn_cancle);
					tv_futype2.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.nc_black));
				}  
				tv_futype3.setBackgroundResource(R.drawable.btn_sure);
				tv_futype3.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.baiyanghong));
				// These two values are what tv_button returns when neither the list nor the form
				// is visible.
				inv_id="-1";
				inv_context="不需要发票";
				listView.setVisibility(View.GONE);
				invoice_type="0";
			}
		});
		// Opens a popup window; nothing here reads a result from it.
		tv_tight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NCInvoicePopupWindow aNcInvoicePopupWindow=new NCInvoicePopupWindow(InvoiceListActivity2.this);
				aNcInvoicePopupWindow.showPopupWindow();			
			}
		});
		aListViewAdapter=new InvoiceListViewAdapter(this);
		invoiceAddSpinnerAdapter=new InvoiceAddSpinnerAdapter(this);
		listView.setAdapter(aListViewAdapter);
		// The request is asynchronous, so the adapter is already attached when the callback fills
		// it.
		loadingInvoiceListData(); 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add row is the last one. For example, with 3 saved invoices plus the
                // placeholder, size is 4: positions 0–2 mark a row checked and select it, and
                // position 3 opens the add form.
                if (list.size()!=(position+1)){
                	aListViewAdapter.setCheckedPosition(position);
                	aListViewAdapter.notifyDataSetChanged();  
                	selectedInvoice=list.get(position);

                }else//增加
                {
    				listView.setVisibility(View.GONE);
    				ll_cententaddpiao.setVisibility(View.VISIBLE);
    				ll_spnner.setVisibility(View.VISIBLE);
     				getInvoiceContextData(add_invoice_spinner_context);
                }
            }
        });
		// Only the exact text "true" enables tv_futype1 and disables tv_futype2; any other value,
		// null included, does the reverse.
		if (can_pd_pay!=null&&!can_pd_pay.equals("null")&&
				!can_pd_pay.equals("")&&can_pd_pay.equals("true")){
			tv_futype1.setBackgroundResource(R.drawable.btn_cancle);
			tv_futype1.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.nc_black));
			tv_futype2.setEnabled(false);
 		} else {
			tv_futype2.setBackgroundResource(R.drawable.btn_cancle);
			tv_futype2.setTextColor(InvoiceListActivity2.this.getResources().getColor(R.color.nc_black));
			tv_futype1.setEnabled(false);
		}  

		// The initial highlight follows the incoming invoice_type: "0" highlights tv_futype3 and
		// hides the list, "1" highlights tv_futype1, and any other value highlights tv_futype2.
		if (invoice_type.equals("0")){
			tv_futype3.setBackgroundResource(R.drawable.btn_sure);
			tv_futype3.setTextColor(ContextCompat.getColor(context,R.color.baiyanghong));
			listView.setVisibility(View.GONE);
		}else if(invoice_type.equals("1")){
			tv_futype1.setBackgroundResource(R.drawable.btn_sure);
			tv_futype1.setTextColor(ContextCompat.getColor(context,R.color.baiyanghong));
		}else{
			tv_futype2.setBackgroundResource(R.drawable.btn_sure);
			tv_futype2.setTextColor(ContextCompat.getColor(context,R.color.baiyanghong));
		}
	}	
	
	/**
	 * Posts the login key. On code 200 it parses "invoice_list", clears the selection, appends the
	 * add row and gives the list and commentHandler to the adapter. A JSONException is only
	 * printed, so the adapter keeps its previous rows; any other code shows the API error.
	 */
	public void loadingInvoiceListData() {

        String url = "https://www.shop.example/app/v1.6/index.php?act=member_invoice&op=invoice_list";
		HashMap<String, String> rawParams = new HashMap<String, String>();
  	   	rawParams.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, rawParams, myApplication, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode()== 200) {
					String json=data.getJson();

					String strInvoice="";
					try {
 						strInvoice=new JSONObject(json).getString("invoice_list");
						list= InvoiceList.newInstanceList(strInvoice);
						selectedInvoice=null;
		 				// The placeholder has only a title and no inv_id; it is told apart by
		 				// position alone.
		 				InvoiceList aInvoiceList=new InvoiceList();
		 				aInvoiceList.setInv_title("新增发票内容");
		 				list.add(aInvoiceList);
		 				for (int i=0;i<list.size();i++){
		 					// Clears the check flag on every row, so no row shows as checked after
		 					// a reload, matching selectedInvoice being null.
		 					list.get(i).setIscheck(false);
		 				}
		 				
		 				aListViewAdapter.setInvoiceList(list,commentHandler);
		 				aListViewAdapter.notifyDataSetChanged();
 					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}else{
					ShopHelper.showApiError(getApplicationContext(),data.getJson());
				}
			}
		});
	}
	/**
	 * On code 200 it reads "invoice_content_list" as a JSON array, replaces invoiceContents,
	 * attaches the adapter to the given spinner and selects the first entry; a JSONException is
	 * only printed.
	 */
	public void getInvoiceContextData(final Spinner spinner) {
		
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_invoice&op=invoice_content_list";
		HashMap<String, String> rawParams = new HashMap<String, String>();
  	   	rawParams.put("key", myApplication.getLoginKey());
		RemoteDataHandler.asyncLoginPostDataString(url, rawParams, myApplication, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode()== 200) {
					String json=data.getJson();

					String strInvoice="";
					try {
 						strInvoice=new JSONObject(json).getString("invoice_content_list");
 						JSONArray jsonArray=new JSONArray(strInvoice);
 						invoiceContents=new ArrayList<CityList>();
 						 int length = jsonArray.length();  
 						    for(int i = 0;i < length;i++)
 						    {
 						    	// Each element's string form becomes the visible text; the "-1" id
 						    	// is not read anywhere in this class.
 						    	invoiceContents.add(new CityList("-1", jsonArray.get(i).toString()));
 						    }
 		 				invoiceAddSpinnerAdapter.setDatas(invoiceContents);
			        	spinner.setAdapter(invoiceAddSpinnerAdapter);
			        	invoiceAddSpinnerAdapter.notifyDataSetChanged();
			        	spinner.setSelection(0,true);	
					} catch (JSONException e) {
						e.printStackTrace();
					}	
	
				}else{
					ShopHelper.showApiError(getApplicationContext(),data.getJson());
				}
			}
		});
	}
	/**
	 * The parameter hides the field of the same name, so the field inv_id is left unchanged.
	 */
	public void invoiceDelete(String inv_id) {

        String url = "https://www.shop.example/app/v1.6/index.php?act=member_invoice&op=invoice_del";
		HashMap<String, String> rawParams = new HashMap<String, String>();
  	   	rawParams.put("key", myApplication.getLoginKey());
  	   	rawParams.put("inv_id", inv_id);

		RemoteDataHandler.asyncLoginPostDataString(url, rawParams, myApplication, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json=data.getJson();

				if (data.getCode()== 200) {	
 					// A delete counts as successful only when the body is exactly "1"; any other
 					// body with code 200 produces no message and no reload.
 					if(json.equals("1")){
 						ShopHelper.showMessage(getApplicationContext(), "删除成功");
 						loadingInvoiceListData();//重新加载
 					}
				}else{
					ShopHelper.showApiError(getApplicationContext(),json);
				}
			}
		});
	}	public void loadingSaveInvoiceData() { 

			// Company titles send the typed name and code, personal titles send a fixed text, and
			// spnnerstring goes as inv_content. Whichever title is used, the server's reply
			// decides whether the screen closes.
			String url = "https://www.shop.example/app/v1.6/index.php?act=member_invoice&op=invoice_add";
			HashMap<String, String> rawParams = new HashMap<String, String>();
	  	   	rawParams.put("key", myApplication.getLoginKey());
	  	    if (inv_title_select.equals("company"))
	  	    {
	  	        rawParams.put("inv_title", add_invoice_edit_danwei_name.getText().toString());
                rawParams.put("company_code", add_invoice_edit_danwei_code.getText().toString());
	  	    }
	  	    else
	  	    {
	  	        rawParams.put("inv_title", "个人");      
	  	    }
	  	    rawParams.put("inv_content", spnnerstring);     
	        
			RemoteDataHandler.asyncLoginPostDataString(url, rawParams, myApplication, new RemoteDataHandler.Callback() {

					@Override
					public void dataLoaded(ResponseData data) {
						  String json=data.getJson();

						if (data.getCode()== 200) {	
		 					 try {
		 						JSONObject object = new JSONObject(json);    
	 		                	// Stores the new id in the field as well as in the result intent.
	 		                	inv_id = object.getString("inv_id");
		 		             	Intent intent = new Intent(InvoiceListActivity2.this,BuyStep1Activity.class);
			                	intent.putExtra("inv_id", inv_id);
			                	intent.putExtra("invoice_type",invoice_type);
			                	// The personal result joins with two spaces and the company result
			                	// with three, for example "name" and "content" give "name
			                	// content".
			                	if (inv_title_select.equals("person")){
			                	intent.putExtra("inv_context", "个人" + "  "+spnnerstring);
			                	}else{
			                	intent.putExtra("inv_context", add_invoice_edit_danwei_name.getText().toString()+"   "+spnnerstring);	
			                	}

			                	InvoiceListActivity2.this.setResult(4,intent);  
			                	InvoiceListActivity2.this.finish();
 		                	
		 					} catch (JSONException e) {
		 						e.printStackTrace();
 		 					}     
						}else{
							ShopHelper.showApiError(getApplicationContext(),json);
						}
					}
				});
 	   }	
	/**
	 * btncentent1 and btncentent2 act as a two-way switch: both branches of each if set the same
	 * final state, so one click always leaves exactly that button selected, whatever its previous
	 * state.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()){
		case R.id.btncentent1:// personal invoice title
			ll_danweicentent.setVisibility(View.GONE);
			if(btncentent1.isSelected()){
				btncentent1.setSelected(true);
				btncentent2.setSelected(false);
			}else{
				btncentent1.setSelected(true);
				btncentent2.setSelected(false);
			}
			inv_title_select="person";
			break;
		case R.id.btncentent2:
			// Shows the company name and code fields; tv_button checks these only while the
			// company title is chosen.
			ll_danweicentent.setVisibility(View.VISIBLE);
			if(btncentent2.isSelected()){
				btncentent2.setSelected(true);
				btncentent1.setSelected(false);
			}else{
				btncentent2.setSelected(true);
				btncentent1.setSelected(false);
			}
			inv_title_select="company";
			break;
			
		
		case R.id.add_invoice_spinner_context:
			getInvoiceContextData(add_invoice_spinner_context);
			break;
		
			
		}
		
	}
	
	/**
	 * Receives row actions from InvoiceListViewAdapter: 1 selects a row, 2 deletes it on the
	 * server, and 3 opens the add form.
	 */
	Handler commentHandler=new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Sets only the field; the adapter's checked position is left as the adapter set
				// it.
				selectedInvoice=(InvoiceList)msg.obj;
 				break;
			case 2:
				// The deleted row does not become selectedInvoice.
				invoiceDelete(((InvoiceList)msg.obj).getInv_id());
				break;
			case 3:
   				 // Does the same as clicking the last list row: hides the list, shows the form and
   				 // fetches the content options.
   				 listView.setVisibility(View.GONE);
   				 ll_cententaddpiao.setVisibility(View.VISIBLE);
   				 ll_spnner.setVisibility(View.VISIBLE);
   				 getInvoiceContextData(add_invoice_spinner_context);
				break;
			}
		}
	};
}
