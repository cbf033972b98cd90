/*
 * Shows the user's vouchers in three tabs, each a CoupeFragment told its list by a type argument
 * of 1, 2 or 3. An input row, shown only on the first tab, lets the user redeem a code. onCreate
 * binds views with ButterKnife, then init builds the pager adapter and links the tab bar and pager
 * in both directions. A successful redemption clears the input and runs init again to rebuild the
 * pages. Other code can call setTabText to append a count to a tab title.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.coupe.CoupeFragment;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class VoucherListActivity extends BaseActivity {

    /**
     * Replaced with a new adapter on every init call.
     */
    FragmentPagerAdapter adapter;
    /**
     * Kept so that a rerun of init can detach the previous listener before adding a new one.
     */
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.contentView)
    NoScrollViewPager mScrollViewPager;
    @BindView(R.id.exchangeLayout)
    View exchangeLayout;
    @BindView(R.id.exchangeInput)
    EditText exchangeInput;
    @BindView(R.id.exchange)
    TextView exchange;
    /**
     * Bound to the exchange button's click; an empty code shows a prompt and returns before any
     * request is made.
     */
    @OnClick(R.id.exchange)
    public void onExchange(){
        if(ShopHelper.isEmpty(exchangeInput.getText().toString())){
            ShopHelper.showMessage(this,"请输入兑换码");
            return;
        }
        HashMap<String,String> param = new HashMap<>();
        param.put("key", MainApplication.getInstance().getLoginKey());
        param.put("voucher_code",exchangeInput.getText().toString());
        // Sends the login key and the typed code; the reply arrives in dataLoaded.
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/voucher/receiveByPerson", param, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                // Any exception thrown while handling the reply is printed and otherwise ignored.
                try {

                    if (data.getCode() == 200) {

                        ShopHelper.showMessage(VoucherListActivity.this,"兑换成功");
                        exchangeInput.setText("");
                        // Rebuilds the adapter and the tab wiring so the tabs are set up afresh
                        // after a redemption.
                        init();
                    } else {
                        ShopHelper.showApiError(VoucherListActivity.this,data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_list);
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("我的优惠券");
        // init uses the views bound by ButterKnife, so it must run after bind.
        init();
        fullScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init(){
        adapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Positions 0 to 2 map to types 1 to 3. Because getCount returns 3, the pager
                // never asks for a position that reaches the trailing null.
                switch (i) {
                    case 0:{
                        CoupeFragment fragment = new CoupeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",1);
                        fragment.setArguments(bundle);
                        return fragment;
                    }
                    case 1:{
                        CoupeFragment fragment = new CoupeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",2);
                        fragment.setArguments(bundle);
                        return fragment;
                    }
                    case 2:{
                        CoupeFragment fragment = new CoupeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",3);
                        fragment.setArguments(bundle);
                        return fragment;
                    }
                }
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the coupeTabText array by position, so that array needs at
                // least three entries.
                return getResources().getStringArray(R.array.coupeTabText)[position];
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        // Tab clicks drive the pager with a smooth scroll. The redeem row is visible only while
        // the first tab is selected.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                mScrollViewPager.setCurrentItem(tab.getPosition(), true);
                if (tab.getPosition() == 0) {
                    exchangeLayout.setVisibility(View.VISIBLE);
                }else{
                    exchangeLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Without this removal, each init call would leave one more listener on the pager, and
        // every page change would update the tab bar several times.
        if (pageChangeListener != null) {
            mScrollViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
        mScrollViewPager.addOnPageChangeListener(pageChangeListener);
        // Tabs are created from the adapter's count and titles before the adapter is set on the
        // pager.
        mTabLayout.setTabsFromPagerAdapter(adapter);
        mScrollViewPager.setAdapter(adapter);
        // With three pages, a limit of three keeps every page alive beside the current one, so
        // switching tabs does not destroy fragments.
        mScrollViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Appends a count in brackets to a tab's base title; for index 1 and number 5, the second
     * array entry is followed by (5). An index at or above the tab count, or a call before
     * binding, does nothing.
     */
    public void setTabText(int index,int number){
        if(mTabLayout!=null && mTabLayout.getTabCount()>index)
        mTabLayout.getTabAt(index).setText(getResources().getStringArray(R.array.coupeTabText)[index]+"("+number+")");
    }
}
