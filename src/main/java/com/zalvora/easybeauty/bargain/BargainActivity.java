/*
 * Shows a two-page bargain screen. onCreate takes an activity id and an optional start page, from
 * the query of a VIEW intent's URI or from an extra. initBargainTab then builds a pager, and each
 * page gets that id in its arguments. The tabs and the pager keep each other in step through
 * listeners. Selecting a tab sets the header and the rule link, and on the second page it sends
 * the user to login when no login key is stored. ButterKnife.bind must run before initBargainTab,
 * which reads the bound views.
 */
package com.zalvora.easybeauty.bargain;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.NoScrollViewPager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.TypefaceTextView;
import com.google.android.material.tabs.TabLayout;

public class BargainActivity extends BaseActivity {


    @BindView(R.id.title)
    TypefaceTextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.rightDesc)
    TypefaceTextView mRightDesc;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;


    int index = 0;


    /**
     * Id passed to both pages. It stays null when neither the URI nor the extra supplies it.
     */
    String act_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain);
        fullScreen(this);
        ButterKnife.bind(this);
        String action = getIntent().getAction();
        // A VIEW action means a link opened the screen, so act_id and index come from the URI
        // query. Otherwise only the act_id extra is read, and index stays 0.
        if (!ShopHelper.isEmpty(action) && "android.intent.action.VIEW".equals(action)){
            Uri data = getIntent().getData();
            act_id = data.getQueryParameter("act_id");
            String index = data.getQueryParameter("index");
            if (!ShopHelper.isEmpty(index)){
                // A non-numeric value such as "abc" is logged and ignored, so index keeps 0.
                try {
                    this.index = Integer.parseInt(index);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            act_id = getIntent().getStringExtra("act_id");
        }

        initBargainTab();

    }

    private void initBargainTab(){
        // Position 0 builds BargainFragment and position 1 builds BargainMineFragment. Any other
        // position returns null, but with getCount at 2 no other position is requested.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position){
                    case 0:
                        Fragment bargainFragment = new BargainFragment();
                        Bundle args = new Bundle();
                        args.putString("act_id",act_id);
                        bargainFragment.setArguments(args);
                        return bargainFragment;
                    case 1:
                        Fragment bargainMineFragment = new BargainMineFragment();
                        Bundle args2 = new Bundle();
                        args2.putString("act_id",act_id);
                        bargainMineFragment.setArguments(args2);
                        return bargainMineFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String[] tabTitles = getResources().getStringArray(R.array.homeTabText);
                return tabTitles[position];
            }
        };


        // A tab tap moves the pager with a smooth scroll. The page-change listener added below
        // reports swipes back to the tabs.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                mViewPager.setCurrentItem(pos,true);
                switch (pos){
                    case 0:
                        mTitle.setText(R.string.bargain);
                        mRightDesc.setText(R.string.bargain_rule);
                        mRightDesc.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mTitle.setText(R.string.bargain_center);
                        mRightDesc.setText("");
                        mRightDesc.setVisibility(View.GONE);
                        // The login prompt appears each time the second tab is selected while the
                        // login key is empty.
                        if(ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {
                            ShopHelper.goLogin(BargainActivity.this);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Tabs are built from the adapter here, so getTabCount below sees both pages.
        mTabLayout.setTabsFromPagerAdapter(adapter);
        mViewPager.setAdapter(adapter);

        int tabCount = mTabLayout.getTabCount();
        String[] tabTexts = {"砍价商品","我的砍价"};
        int[] tabIcons = {  R.drawable.bargain_selector,
                R.drawable.bargain_mine_selector };
        // Each tab gets a custom view with its label and a left selector icon. tabTexts and
        // tabIcons hold two entries each, one per page.
        for (int i=0;i<tabCount;i++){
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View view = View.inflate(this, R.layout.bargain_tab_item_view, null);
            TextView text = view.findViewById(R.id.text);
            text.setText(tabTexts[i]);
            text.setCompoundDrawablesWithIntrinsicBounds(tabIcons[i],0,0,0);
            tab.setCustomView(view);
        }

        if (index < 0 || index >= tabCount) index = 0;
        // The clamp above keeps index inside [0, tabCount), so getTabAt never returns null here.
        mTabLayout.getTabAt(index).select();
    }


    @OnClick(R.id.back)
    public void onMBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.rightDesc)
    public void onMRightDescClicked() {
        // Each click builds a new rule popup and shows it.
        RuleFloat rf = new RuleFloat(this);
        rf.init();
        rf.showPopupWindow();
    }
}
