/*
 * Shows one ordered item's store, name, spec, price, quantity and picture, all read as string
 * extras from the launching Intent, and offers two after-sale options. onCreate sets the layout,
 * then ininview reads the extras, binds the views, attaches click handlers and fills in the views.
 * Tapping the name opens GoodsDetailsActivity with goods_id and order_goods_id. Tapping rl_tuihuo
 * or rl_tuikuan opens OrderGoodsTuiGoodsActivity or OrderGoodsTuiMoneyActivity with order_id and
 * order_goods_id.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.bumptech.glide.Glide;

public class CustomerServiceTypeActivity extends BaseActivity implements View.OnClickListener {

	private MainApplication myApplication;
	private String GoodsName;
	private String order_id;
	private String GoodsSPec;
	private String GoodsPrice;
	private String GoodsNUM;
	private String GoodsPic;
	private String StoreName;
	private String Storeid;
	private TextView textOrderStoreName;
	private TextView textGoodsName;
	private TextView textGoodsSPec;
	private TextView textGoodsPrice;
	private TextView textGoodsNUM;
	private ImageView imageGoodsPic;
	private RelativeLayout rl_tuihuo;
	private RelativeLayout rl_tuikuan;
	private String order_goods_id;
	private String goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerservicetype);
		// Registers this activity as the current context on the shared MyExceptionHandler instance
		// before any views are set up.
		MyExceptionHandler.getInstance().setContext(this);
		myApplication = (MainApplication) getApplicationContext();
		setCommonHeader("选择售后类型");
		// Must run after setContentView, because findViewById returns null without the inflated
		// layout and the setOnClickListener calls would then throw.
		ininview();
		fullScreen(this);
	}

	private void ininview() {
		// getStringExtra returns null for any extra the caller left out, and those nulls are
		// passed on unchanged to the next activities.
		order_id = getIntent().getStringExtra("order_id");
		order_goods_id = getIntent().getStringExtra("order_goods_id");
		StoreName = getIntent().getStringExtra("StoreName");
		Storeid = getIntent().getStringExtra("Storeid");
		GoodsPic = getIntent().getStringExtra("GoodsPic");
		GoodsName = getIntent().getStringExtra("GoodsName");
		GoodsSPec = getIntent().getStringExtra("GoodsSPec");
		GoodsPrice = getIntent().getStringExtra("GoodsPrice");
		GoodsNUM = getIntent().getStringExtra("GoodsNUM");
		goods_id = getIntent().getStringExtra("goods_id");

		textOrderStoreName = (TextView) findViewById(R.id.textOrderStoreName);
		textGoodsName = (TextView) findViewById(R.id.textGoodsName);
		textGoodsName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CustomerServiceTypeActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("goods_id", goods_id);
				intent.putExtra("order_goods_id", order_goods_id);
				startActivity(intent);
			}
		});
		textGoodsSPec = (TextView) findViewById(R.id.textGoodsSPec);
		textGoodsPrice = (TextView) findViewById(R.id.textGoodsPrice);

		textGoodsNUM = (TextView) findViewById(R.id.textGoodsNUM);


		imageGoodsPic = (ImageView) findViewById(R.id.imageGoodsPic);
		rl_tuihuo = (RelativeLayout) findViewById(R.id.rl_tuihuo);
		rl_tuihuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CustomerServiceTypeActivity.this, OrderGoodsTuiGoodsActivity.class);
				intent.putExtra("order_id", order_id);
				intent.putExtra("order_goods_id", order_goods_id);
				startActivity(intent);
			}
		});
		rl_tuikuan = (RelativeLayout) findViewById(R.id.rl_tuikuan);
		rl_tuikuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CustomerServiceTypeActivity.this, OrderGoodsTuiMoneyActivity.class);
				intent.putExtra("order_id", order_id);
				intent.putExtra("order_goods_id", order_goods_id);
				startActivity(intent);
			}
		});

		// Uses the application context, so the image load is not tied to this activity's
		// lifecycle.
		Glide.with(MainApplication.getInstance().getApplicationContext())
				.load(GoodsPic).into(imageGoodsPic);
		// String concatenation turns a missing count into "×null"; a count of "2" shows "×2". The
		// price line below behaves the same way.
		textGoodsNUM.setText("×" + GoodsNUM);
		textOrderStoreName.setText(StoreName);
		textGoodsName.setText(GoodsName);
		// Hides the view only when the extra is absent; an empty spec string leaves a visible,
		// empty view.
		if (GoodsSPec == null) {
			textGoodsSPec.setVisibility(View.GONE);
		} else {
			textGoodsSPec.setText(GoodsSPec);
		}
		textGoodsPrice.setText("实付金额:¥ " + GoodsPrice);

	}


	@Override
	public void onClick(View v) {

	}

}
