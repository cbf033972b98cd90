/*
 * Hosts three evaluation tabs, each an EvaluateListFragment whose "type" argument is "all_eval",
 * "no_eval" or "again_eval". initViews builds a pager adapter and links the tabs and the pager in
 * both directions. It then gives each tab a custom view whose title comes from the evaluateTabText
 * array and whose badge is hidden. The selected tab's title is drawn at 15sp and the other titles
 * at 13sp.
 */
package com.zalvora.easybeauty.ui.type;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * 评价列表
 */
public class EvaluateListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list);

        ButterKnife.bind(this);
        fullScreen(this);
        setCommonHeader("评价中心");

        initViews();
    }

    private void initViews() {
        // A new fragment is built on each request for a position; getCount is 3, so only positions
        // 0 to 2 are asked for.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                Fragment fragment = null;
                switch (i) {
                    case 0:
                        fragment = new EvaluateListFragment();
                        Bundle allEvalArgs = new Bundle();
                        allEvalArgs.putString("type","all_eval");
                        fragment.setArguments(allEvalArgs);
                        break;
                    case 1:
                        fragment = new EvaluateListFragment();
                        Bundle noEvalArgs = new Bundle();
                        noEvalArgs.putString("type","no_eval");
                        fragment.setArguments(noEvalArgs);
                        break;
                    case 2:
                        fragment = new EvaluateListFragment();
                        Bundle againEvalArgs = new Bundle();
                        againEvalArgs.putString("type","again_eval");
                        fragment.setArguments(againEvalArgs);
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read by position, so the evaluateTabText array needs at least three
                // entries.
                String[] array = getResources().getStringArray(R.array.evaluateTabText);
                return array[position];
            }

            @Override
            public int getCount() {
                return 3;
            }
        };

        // Both callbacks read the custom view that the loop at the end of initViews gives each
        // tab.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView main = tab.getCustomView().findViewById(R.id.main);
                if (main != null) main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Tapping a tab scrolls the pager, and the page-change listener added next selects
                // the tab when the user swipes, so the two stay in step.
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView main = tab.getCustomView().findViewById(R.id.main);
                if (main != null) main.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.mTabLayout));
        // Creates one tab per adapter page; the loop below then replaces the content of each tab
        // with a custom view.
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        mViewPager.setAdapter(mAdapter);
        // With a limit equal to the page count (3), all three fragments stay alive, so switching
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        int tabCount = mTabLayout.getTabCount();
        String[] mTabText = getResources().getStringArray(R.array.evaluateTabText);
        // tabCount equals the adapter's 3 pages; mTabText is indexed by i, so it must have at
        // least that many entries.
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            View tabView = View.inflate(this, R.layout.home_tab_item_view, null);
            TextView title = tabView.findViewById(R.id.main);
            title.setText(mTabText[i]);
            TextView badge = tabView.findViewById(R.id.badge);
            // The badge in the shared tab layout is hidden on every tab here.
            badge.setVisibility(View.GONE);
            tabAt.setCustomView(tabView);
        }
    }
}
