/*
 * Shows a store's goods in two swipeable tabs, all goods and new goods, using the store_id extra
 * for both.
 */
package com.zalvora.easybeauty.ui.store;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.TabLayoutFragmentPageAdapter;
import com.zalvora.easybeauty.ui.type.GoodsGridFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The goods of a store ("store_id"): all its goods, and its new goods, in two tabs.
 */
public class StoreGoodsListFragmentManager extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_goods_list);
        fullScreen(this);
        setCommonHeader("店铺商品");
        String storeId = getIntent().getStringExtra("store_id");
        GoodsGridFragment all = new GoodsGridFragment();
        // Uri.encode escapes the id for the query; a missing id is sent as an empty store_id.
        all.url = "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_list&store_id=" + Uri.encode(storeId == null ? "" : storeId);
        // Tab order follows the order of the addFragment calls below.
        TabLayoutFragmentPageAdapter<Fragment> adapter = new TabLayoutFragmentPageAdapter<>(getSupportFragmentManager());
        adapter.addFragment("全部商品", all);
        adapter.addFragment("新品", StoreNewGoodsFragment.newInstance(storeId));
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(pager);
    }
}
