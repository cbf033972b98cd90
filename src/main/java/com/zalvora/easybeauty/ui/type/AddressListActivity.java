/*
 * Shows the logged-in member's saved addresses in a swipe-menu list and lets the user set one as
 * default, delete one, edit one or add a new one. onCreate wires delete and edit callbacks into
 * the adapter, builds the two-item swipe menu and calls loadAddressList. That method posts the
 * login key and crosstype to the server, then either shows the empty-state layout or hands the
 * parsed addresses to the adapter. Setting a default, a confirmed delete and a return from the
 * add/edit screen with result code 5 all refresh the list through that same method. crosstype
 * comes from the "from" extra, defaults to "2", and is passed to the list request, the adapter and
 * the add/edit screens.
 */
package com.zalvora.easybeauty.ui.type;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.AddressListViewAdapter;
import com.zalvora.easybeauty.bean.AddressList;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ncinterface.INCOnDel;
import com.zalvora.easybeauty.ncinterface.INCOnEdit;
import com.zalvora.easybeauty.utils.IOSDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity {

	private SwipeMenuListView listViewID;
	private AddressListViewAdapter adapter;
	/**
	 * Handed to the adapter so its rows can request a delete; the delete still passes through the
	 * confirmation dialog in detAddress.
	 */
	private INCOnDel incOnDel;
	/**
	 * Opens AddressADDActivity for the given id with request code 3, so its result comes back
	 * through onActivityResult.
	 */
	private INCOnEdit incOnEdit;
	private LinearLayout llNoResult;
	private SwipeMenuCreator menuCreator;
	private MainApplication myApplication;
	/**
	 * Sent as "store_type" when listing and as "cross_type" to the adapter and add/edit screens.
	 */
	private String crosstype;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list_view);
		MyExceptionHandler.getInstance().setContext(this);
		setCommonHeader("收货地址");
		myApplication = (MainApplication) getApplicationContext();
		llNoResult = (LinearLayout) findViewById(R.id.llNoResult);

		incOnDel = new INCOnDel() {
			@Override
			public void onDel(String id) {
				detAddress(id);
			}
		};
		incOnEdit = new INCOnEdit() {
			@Override
			public void onEdit(String id) {
				Intent it = new Intent(AddressListActivity.this, AddressADDActivity.class);
				it.putExtra("address_id", id);
				it.putExtra("cross_type", crosstype);
				startActivityForResult(it,3);
			}
		};

		// Resolved before the adapter is built below, because the adapter receives the value when
		// it is constructed; the edit and add listeners read the field at click time.
		crosstype = getIntent().getStringExtra("from");
		if (crosstype == null){
			crosstype = "2";
		}

		creatSwipeListMenu();
		listViewID = (SwipeMenuListView) findViewById(R.id.listViewID);
		adapter = new AddressListViewAdapter(AddressListActivity.this, incOnDel, incOnEdit,crosstype);
		String addressFlag = getIntent().getStringExtra("addressFlag");
		// Any non-empty flag other than "0" turns on selection mode, so "1" enables it while a
		// missing flag or "0" leaves it off.
		if (addressFlag != null && !addressFlag.equals("") && !addressFlag.equals("0")){
			adapter.setAddressSelect(true);
		}
		setSecondTitle("新增");
		getTvCommonTitleBorder().setTextColor(ContextCompat.getColor(AddressListActivity.this,R.color.baiyanghong));
		getTvCommonTitleBorder().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AddressListActivity.this, AddressADDActivity.class);
				i.putExtra("cross_type", crosstype);
				startActivityForResult(i,3);
			}
		});
		listViewID.setAdapter(adapter);
		// menuCreator is already set here because creatSwipeListMenu runs earlier in onCreate.
		listViewID.setMenuCreator(menuCreator);
		listViewID.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				AddressList item = (AddressList) adapter.getItem(position);
				// index follows the order in which create adds the items: 0 is set-default, 1 is
				// delete, and any other value does nothing.
				switch (index) {
					case 0:
						// The edit endpoint is sent the row's full name, area, address and phone
						// together with is_default "1", so the record keeps its details and
						// becomes the default.
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("key", myApplication.getLoginKey());
						hashMap.put("address_id", item.getAddress_id());
						hashMap.put("is_default", "1");
						hashMap.put("true_name", item.getTrue_name());
						hashMap.put("area_id", item.getArea_id());
						hashMap.put("city_id", item.getCity_id());
						hashMap.put("area_info", item.getArea_info());
						hashMap.put("address", item.getAddress());
						hashMap.put("mob_phone",item.getMob_phone());
						editAddressRes(hashMap);
						break;
					case 1:
						detAddress(item.getAddress_id());
						break;
				}
				return false;
			}
		});
		loadAddressList();
		fullScreen(AddressListActivity.this);
	}
	private void editAddressRes(HashMap<String, String> hashMap) {
		String add_url = "https://www.shop.example/app/v1.6/index.php?act=member_address&op=address_edit";
		RemoteDataHandler.asyncLoginPostDataString(add_url, hashMap, myApplication, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				String data = responseData.getJson();
				// The list reloads only on a 200 response whose body is exactly "1"; any other 200
				// body is ignored without feedback.
				if (responseData.getCode() == 200) {
					if (data.equals("1")) {
						loadAddressList();
					}
				} else {
					ShopHelper.showApiError(AddressListActivity.this, data);
				}
			}
		});
	}

	/**
	 * Rebuilds menuCreator; it must run before the creator is given to the list view.
	 */
	private void creatSwipeListMenu() {
		menuCreator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackground(new ColorDrawable(context.getResources().getColor(R.color.nc_bg)));
				// Both items use the same width and title size, so the two buttons line up.
				openItem.setWidth(200);
				openItem.setTitle("设为默认");
				openItem.setTitleColor(context.getResources().getColor(R.color.nc_text));
				openItem.setTitleSize(14);
				menu.addMenuItem(openItem);
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(context.getResources().getColor(R.color.baiyanghong)));
				deleteItem.setWidth(200);
				deleteItem.setTitle("删除");
				deleteItem.setTitleColor(Color.parseColor("#ffffff"));
				deleteItem.setTitleSize(14);
				menu.addMenuItem(deleteItem);
			}
		};
	}

	/**
	 * Replaces the adapter's data with the server's current list; it is public and is also called
	 * after a default change, a delete or a result from the add/edit screen.
	 */
	public void loadAddressList() {
		String url = "https://www.shop.example/app/v1.6/index.php?act=member_address&op=address_list";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApplication.getLoginKey());
		params.put("store_type", crosstype);
		RemoteDataHandler.asyncLoginPostDataString(url, params, myApplication, new RemoteDataHandler.Callback() {
			public void dataLoaded(ResponseData responseData) {
				String result = responseData.getJson();
				if (responseData.getCode() == 200) {
					try {
						JSONObject json = new JSONObject(result);
						String dataJson = json.getString("address_list");
						// Emptiness is detected by comparing the raw string to "[]", so an empty
						// array that contains whitespace would still take the list branch.
						if (dataJson == null || dataJson.equals("[]")) {
							llNoResult.setVisibility(View.VISIBLE);
							listViewID.setVisibility(View.GONE);
						} else {
							llNoResult.setVisibility(View.GONE);
							listViewID.setVisibility(View.VISIBLE);

							ArrayList<AddressList> addresseList = AddressList.newInstanceList(dataJson);
							adapter.setAddressLists(addresseList);
							adapter.notifyDataSetChanged();
						}

					} catch (JSONException e) {
						// A parse failure is only logged; the views and the adapter keep whatever
						// they showed before.
						e.printStackTrace();
					}
				} else {
					ShopHelper.showApiError(AddressListActivity.this, result);
				}
			}
		});
	}

	public void detAddress(final String address_id) {
		// The delete request is sent only when the confirming button is clicked; the null listener
		// leaves the cancel button with no extra action.
		IOSDialog.showDialog(this, "删除地址?", "确认删除该地址?", "删除", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://www.shop.example/app/v1.6/index.php?act=member_address&op=address_del";
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("key", myApplication.getLoginKey());
				hashMap.put("address_id", address_id);
				RemoteDataHandler.asyncLoginPostDataString(url, hashMap, myApplication, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData responseData) {
						String data = responseData.getJson();
						if (responseData.getCode() == 200) {
							if (data.equals("1")) {
								Toast.makeText(AddressListActivity.this, "删除成功",Toast.LENGTH_SHORT).show();
								loadAddressList();
							}
						} else {
							ShopHelper.showApiError(AddressListActivity.this, data);
						}
					}
				});
			}
		}, null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 5 reloads, and requestCode is not checked, so both add and edit returns
		// qualify while any other result leaves the list unchanged.
		if (resultCode == 5){
			loadAddressList();
		}
	}
}
