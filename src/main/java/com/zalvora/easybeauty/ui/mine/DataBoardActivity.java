/*
 * Shows a member dashboard with a header styled by the user's level, two swipeable boards of
 * figures and a row of sales totals, filled from one network response. onCreate binds views,
 * styles the header from locally held user data, then starts the request. When the response
 * arrives with code 200, the same JSON object feeds both pagers and the sales row. Each pager
 * pairs a key array with a string-array of tab titles, builds one fragment per key, and keeps its
 * tabs and pages in step in both directions, while each fragment's left/right callbacks move its
 * own pager by one page.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

public class DataBoardActivity extends BaseActivity {

    @BindView(R.id.title)
    TypefaceTextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.avator)
    SimpleDraweeView avator;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.role)
    TypefaceTextView role;
    @BindView(R.id.dataBoardTop)
    RelativeLayout dataBoardTop;
    @BindView(R.id.dataBoardIcon)
    ImageView dataBoardIcon;
    @BindView(R.id.dataTabLayout)
    TabLayout dataTabLayout;
    @BindView(R.id.dataViewPager)
    ViewPager dataViewPager;
    @BindView(R.id.earingBoardIcon)
    ImageView earingBoardIcon;
    @BindView(R.id.earingTabLayout)
    TabLayout earingTabLayout;
    @BindView(R.id.earingViewPager)
    ViewPager earingViewPager;
    @BindView(R.id.dataBoardSalerIcon)
    ImageView dataBoardSalerIcon;
    @BindView(R.id.salerByDay)
    TypefaceTextView salerByDay;
    @BindView(R.id.salerByMonth)
    TypefaceTextView salerByMonth;
    @BindView(R.id.salerByAll)
    TypefaceTextView salerByAll;
    @BindView(R.id.salerOrders)
    TypefaceTextView salerOrders;
    @BindView(R.id.salerOrderAverage)
    TypefaceTextView salerOrderAverage;

    /**
     * Keys read from the top level of the response, one page per key in array order; getPageTitle
     * indexes R.array.dataBoardTab with the same position, so the two arrays must line up by
     * index.
     */
    String[] dataBoardKeys = {"today_turnover", "month_turnover", "turnover", "order_count", "customer_price", "member_order_count"};
    /**
     * Same role as dataBoardKeys for the earnings pager, paired by index with
     * R.array.dataBoardEaringTab.
     */
    String[] earingBoradKeys = {"today_commossion", "month_commossion", "commossion"};

    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_board);
        // Binding must follow setContentView because it looks up views in the inflated layout, and
        // initView and loadData then rely on those fields being set.
        ButterKnife.bind(this);
        fullScreen(this);
        initView();
        // Runs after initView, so the header shows local user data before the request completes.
        loadData();
    }

    private void initView() {
        // Only levels 1 and 2 restyle the header; any other value keeps the layout's own
        // background, icons and role text, while name and avatar below are set for every level.
        int level = MainApplication.getInstance().getUserlevel();
        if (level == 1) {
            dataBoardTop.setBackgroundResource(R.mipmap.data_board_vip_top_bg);
            dataBoardIcon.setImageResource(R.mipmap.data_board_icon_vip);
            earingBoardIcon.setImageResource(R.mipmap.earing_board_vip);
            dataBoardSalerIcon.setImageResource(R.mipmap.data_board_saler_vip);
            role.setTextColor(ContextCompat.getColor(this, R.color.app_white));
            role.setText("VIP 会员");
        } else if (level == 2) {
            dataBoardTop.setBackgroundResource(R.mipmap.data_board_vp_top_bg);
            dataBoardIcon.setImageResource(R.mipmap.data_board_icon_vp);
            earingBoardIcon.setImageResource(R.mipmap.earing_board_vp);
            dataBoardSalerIcon.setImageResource(R.mipmap.data_board_saler_vp);
            role.setTextColor(ContextCompat.getColor(this, R.color.cl_E3CC99));
            role.setText("VP 会员");
        }
        name.setText(MainApplication.getInstance().getNick());
        avator.setImageURI(MainApplication.getInstance().getAvator());
    }

    private void initDataBoard(@NonNull final JSONObject object) {
        // Each getItem call builds a new fragment carrying its key as "type" and the response
        // value as "value"; a key absent from the response gives an empty string through
        // optString.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                String key = dataBoardKeys[position];
                String value = object.optString(key);
                bundle.putString("type", key);
                bundle.putString("value", value);
                DataBoardFragment fragment = new DataBoardFragment();
                fragment.setArguments(bundle);
                // The position is captured per page, so each fragment's arrows move relative to
                // its own index; the bounds checks stop at the ends, e.g. with 6 keys, left on
                // page 0 and right on page 5 do nothing.
                fragment.setCallback(new DataBoardFragment.Callback() {
                    @Override
                    public void left() {
                        if (position > 0) {
                            dataViewPager.setCurrentItem(position - 1, true);
                        }
                    }

                    @Override
                    public void right() {
                        if (position < dataBoardKeys.length -1) {
                            dataViewPager.setCurrentItem(position + 1, true);
                        }
                    }
                });
                return fragment;
            }

            @Override
            public int getCount() {
                return dataBoardKeys.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getStringArray(R.array.dataBoardTab)[position];
            }
        };
        // Tab taps drive the pager here, while the page-change listener added below moves the tab
        // indicator on swipes, so the two stay in step either way.
        dataTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                dataViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        dataViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(dataTabLayout));
        // Tabs are created from the adapter's page titles, so the title array needs at least as
        // many entries as there are keys.
        dataTabLayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        dataViewPager.setAdapter(fragmentPagerAdapter);
        // With 6 pages, a limit of 6 keeps every page's fragment alive once created, so swiping
        // back does not rebuild it.
        dataViewPager.setOffscreenPageLimit(6);
    }

    /**
     * Same structure as initDataBoard, applied to the three earning keys, the earning title array
     * and the second pager; a change to one usually needs mirroring in the other.
     */
    private void initEaringBoard(@NonNull final JSONObject object) {
        FragmentPagerAdapter eaingFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                String key = earingBoradKeys[position];
                String value = object.optString(key);
                bundle.putString("type", key);
                bundle.putString("value", value);
                DataBoardFragment fragment = new DataBoardFragment();
                fragment.setArguments(bundle);
                fragment.setCallback(new DataBoardFragment.Callback() {
                    @Override
                    public void left() {
                        if (position > 0) {
                            earingViewPager.setCurrentItem(position - 1, true);
                        }
                    }

                    @Override
                    public void right() {
                        if (position < earingBoradKeys.length -1) {
                            earingViewPager.setCurrentItem(position + 1, true);
                        }
                    }
                });
                return fragment;
            }

            @Override
            public int getCount() {
                return earingBoradKeys.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getStringArray(R.array.dataBoardEaringTab)[position];
            }
        };
        earingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                earingViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        earingViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(earingTabLayout));
        earingTabLayout.setTabsFromPagerAdapter(eaingFragmentPagerAdapter);
        earingViewPager.setAdapter(eaingFragmentPagerAdapter);
        // A limit of 3 with 3 pages likewise keeps every earning page alive.
        earingViewPager.setOffscreenPageLimit(3);
    }

    private void loadData() {
        // The request carries the stored login key as a query parameter; the response must hold
        // the board keys at top level and a nested "sales" object.
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_index&op=getMemberBoard&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Any other code leaves both pagers without an adapter and the sales row at its
                // layout text.
                if (data.getCode() == 200) {
                    try {
                        // Any exception in this block is caught below and only logged; whatever
                        // was set before the failing step stays on screen.
                        JSONObject object = new JSONObject(data.getJson());
                        initDataBoard(object);
                        initEaringBoard(object);
                        JSONObject sales = object.optJSONObject("sales");
                        // Each money figure gets ShopHelper's symbol as a prefix, while the order
                        // count below gets two leading spaces and no symbol.
                        salerByDay.setText(ShopHelper.getSymbol()+sales.optString("my_today_sales"));
                        salerByMonth.setText(ShopHelper.getSymbol()+sales.optString("my_month_sales"));
                        salerByAll.setText(ShopHelper.getSymbol()+sales.optString("my_sales"));
                        salerOrders.setText("  "+sales.optString("my_order_total"));
                        salerOrderAverage.setText(ShopHelper.getSymbol()+sales.optString("my_customer_price"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
