/*
 * Splits a flat list of recommended goods into pages of at most six and serves one
 * ShowRecommendedProductsFragment per page to a ViewPager. onRefresh rebuilds the page map and
 * notifies the pager. instantiateItem pushes the current page list into any fragment the
 * FragmentManager reuses. Returning POSITION_NONE makes the pager rebind every page after each
 * refresh, so stale page contents do not remain.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvora.easybeauty.bean.goods.commendlist.CommendBean;
import com.zalvora.easybeauty.common.LogHelper;
import com.zalvora.easybeauty.utils.CommonUtils;

import java.util.ArrayList;

public class RecommendFragmentAdapter extends FragmentPagerAdapter {
    String TAG = getClass().getSimpleName();
    /**
     * Page index to that page's goods. Keys run 0..n-1 with no gaps, so the map size is the page
     * count.
     */
    private SparseArray<ArrayList<CommendBean>> mIntegerListMap;
    private FragmentManager mFragmentManager;

    public RecommendFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentManager = fm;
        mIntegerListMap = new SparseArray<>();
    }


    public void onRefresh(ArrayList<CommendBean> datas) {
        LogHelper.e("TAG:RecommendFragmentAdapter", "RecommendFragmentAdapter:" + datas.toString());
        mIntegerListMap.clear();
        // 每页最多 6 个商品
        for (int i = 0, j = 0; i < datas.size(); i += 6, j++) {
            if (datas.size() > i + 6) {
                mIntegerListMap.put(j, CommonUtils.subListExtended(datas, i, i + 6));
            } else {
                mIntegerListMap.put(j, CommonUtils.subListExtended(datas, i, datas.size()));
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        // Only called when no fragment exists yet for this position; the new fragment receives its
        // page list at creation.
        return ShowRecommendedProductsFragment.newInstance(mIntegerListMap.get(position));
    }

    @Override
    public int getCount() {
        return mIntegerListMap.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment reused from an earlier bind, so it is refreshed here with
        // this position's current list.
        ShowRecommendedProductsFragment fragment = (ShowRecommendedProductsFragment) super.instantiateItem(container, position);
        if (fragment != null) {
            fragment.onRefresh(mIntegerListMap.get(position));
        }
        return fragment;
    }

    private void removeALlFragments() {
    }

    //防止页面更新数据错乱
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
