/*
 * Hosts the four-tab group-buy list. Each ViewPager page is a new GroupListFragment that learns
 * its tab index from the position argument. Two listeners keep the TabLayout and ViewPager in
 * step: tapping a tab moves the pager, and swiping moves the selected tab.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.google.android.material.tabs.TabLayout;

/**
 * 拼团列表
 */
public class GroupListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.dataView)
    ViewPager mContent;

    FragmentPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fightchannel);
        // Must follow setContentView so the bound views exist, and must come before initView,
        // which uses them.
        ButterKnife.bind(this);
        fullScreen(this);
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("我的拼团");
        initView();
    }

    private void initView(){
        // Titles by page index; getCount returns 4, so this array needs four entries for
        // getPageTitle.
        final String[] tabTexts = {"全部", "进行中", "成功","失败"};
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fragment reads its filter from this index in setArguments; for example,
                // position 2 selects the success filter.
                Fragment fragment = new GroupListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTexts[position];
            }

            @Override
            public int getCount() {
                return 4;
            }
        };
        mTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mContent.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);

        mContent.setAdapter(mPagerAdapter);
        // A limit of 4 exceeds the three neighbours any page can have, so all four fragments stay
        // created and keep their loaded lists while tabs switch.
        mContent.setOffscreenPageLimit(4);
    }

}
