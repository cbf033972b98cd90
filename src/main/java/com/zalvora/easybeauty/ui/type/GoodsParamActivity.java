/*
 * Shows a goods item's parameters as one text row per entry. onCreate sets up the list with
 * pull-to-load and pull-to-refresh both off and makes the back image call finish(). It then passes
 * the "goods_attr" extra to getData, which expects a JSON object whose values are themselves JSON
 * objects and gives the joined strings to the adapter.
 */
package com.zalvora.easybeauty.ui.type;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.GoodsParamListViewAdapter;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.custom.XListView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsParamActivity extends Activity implements View.OnClickListener{
	
private GoodsParamListViewAdapter adapter;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_param_view);
		
		//	绑定异常处理机制
				MyExceptionHandler.getInstance().setContext(GoodsParamActivity.this);
		
		String goods_attr = getIntent().getStringExtra("goods_attr");
		XListView list_general_param = (XListView) findViewById(R.id.listViewID);
		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		
		adapter = new GoodsParamListViewAdapter(GoodsParamActivity.this);
		list_general_param.setAdapter(adapter);
		list_general_param.setPullLoadEnable(false);
		list_general_param.setPullRefreshEnable(false);
		
		imageBack.setOnClickListener(this);
		
		getData(goods_attr);
	}
	
	public void getData(String goods_attr) {
		// Null, empty or the literal text "null" leaves the adapter with no rows.
		if(goods_attr == null || goods_attr.equals("") || goods_attr.equals("null")) {
			
		} else {
			try { 
				JSONObject outer = new JSONObject(goods_attr);
				Iterator<?> it = outer.keys();
				ArrayList<String> params = new ArrayList<String>();
				while (it.hasNext()) {
					
					String key = it.next().toString();
					String value = outer.getString(key);
					
					// Each outer value must hold a JSON object. Otherwise a JSONException ends the
					// loop before setLists runs, so no rows are shown at all.
					JSONObject inner = new JSONObject(value);
					Iterator<?> innerKeys = inner.keys();
					
					ArrayList<String> att = new ArrayList<String>();
					
					while (innerKeys.hasNext()) {
						String innerKey = innerKeys.next().toString();
						String innerValue = inner.getString(innerKey);
						att.add(innerValue);
					}
					
					String string = "";
					
					// Joins the inner values from last to first, each preceded by a full-width
					// colon. Values [A, B] give "：B：A", which the replaceFirst below trims to
					// "B：A". An empty inner object adds an empty row.
					for (int j = att.size() - 1; j >= 0; j--) {
						string = string + "：" + att.get(j);
					}
					string = string.replaceFirst("：", "");
					params.add(string);
				}
				
				adapter.setLists(params);
				adapter.notifyDataSetChanged();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageBack:
			finish();
			break;

		}
	}
}
