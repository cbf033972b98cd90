/*
 * Hosts a CartFragment in R.id.container, passing it a fixed "data" value of 1 and an "index".
 */
package com.zalvora.easybeauty.ui.cart;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;

public class CartActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		fullScreen(this);
		init();
	}
	void init(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		CartFragment fragment = new CartFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("data",1);
		// "index" comes from the launching intent's "data" extra and defaults to 0 when the extra
		// is absent.
		bundle.putInt("index",getIntent().getIntExtra("data",0));
		fragment.setArguments(bundle);
		transaction.add(R.id.container,fragment);
		transaction.commit();
	}
}
