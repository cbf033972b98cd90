/*
 * Builds five tabbed pages of the same fragment, one per order state. Each page gets the same
 * filter extras from the launching intent plus its own type index. The pager keeps all pages
 * alive, and the tab strip follows the pager.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.TabLayoutFragmentPageAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Fan (reward) orders in tabs by state; each tab is a FunsOrderFragment given the extras that
 * choose the list: "data" (a fan's member id), "settlement_id", "isAllOrder", "saleType",
 * "commission" and "type_name".
 */
public class FunsOrderActivity extends BaseActivity {

    private static final String[] TITLES = {"全部", "待付款", "待发货", "已收货", "退款"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funs_order);
        setCommonHeader("奖励订单");
        fullScreen(this);

        TabLayoutFragmentPageAdapter<FunsOrderFragment> adapter = new TabLayoutFragmentPageAdapter<>(getSupportFragmentManager());
        // type is the tab's index into TITLES, so 0 is all orders and 4 is refunds. The fragment
        // receives the index, not the title.
        for (int type = 0; type < TITLES.length; type++) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putString("data", getIntent().getStringExtra("data"));
            args.putString("settlement_id", getIntent().getStringExtra("settlement_id"));
            args.putString("isAllOrder", getIntent().getStringExtra("isAllOrder"));
            // saleType defaults to 0 when the intent has no such extra; missing string and array
            // extras are passed on as null.
            args.putInt("saleType", getIntent().getIntExtra("saleType", 0));
            args.putStringArray("commission", getIntent().getStringArrayExtra("commission"));
            args.putString("type_name", getIntent().getStringExtra("type_name"));
            FunsOrderFragment fragment = new FunsOrderFragment();
            fragment.setArguments(args);
            adapter.addFragment(TITLES[type], fragment);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every tab's fragment alive, so switching tabs does
        // not destroy and recreate them.
        viewPager.setOffscreenPageLimit(TITLES.length);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
