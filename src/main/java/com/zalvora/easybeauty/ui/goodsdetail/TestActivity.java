/*
 * Builds a paged grid of fifteen sample recommended goods with a circle indicator tied to its
 * pages. onCreate looks up the views and attaches a RecommendFragmentAdapter to the
 * PagingGridView. It then fills the adapter with the sample beans and sets up the indicator last.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.goods.commendlist.CommendBean;
import com.zalvora.easybeauty.custom.MyGridView;
import com.zalvora.easybeauty.widght.PagingGridView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class TestActivity extends FragmentActivity {

    MagicIndicator mi_magicindicator;

    MyGridView gridViewCommend;
    PagingGridView vpRecommend;

    RecommendFragmentAdapter mRecommendFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_goods_detail_recommend);
        gridViewCommend = findViewById(R.id.gridViewCommend);
        mi_magicindicator = findViewById(R.id.mi_magicindicator);
        vpRecommend = findViewById(R.id.vpRecommend);

        mRecommendFragmentAdapter = new RecommendFragmentAdapter(getSupportFragmentManager());
        vpRecommend.setAdapter(mRecommendFragmentAdapter);


        ArrayList<CommendBean> mCommendBeanList = new ArrayList<>();
        // Each bean's name and price end with its index, so i = 3 gives a suffix of 3 on both; all
        // beans share one image URL.
        for (int i = 0; i < 15; i++) {
            CommendBean commendBean = new CommendBean();
            commendBean.setGoods_name("豆腐:" + i);
            commendBean.setGoods_price("价格：" + i);
            commendBean.setGoods_image_url("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1521548876&di=643e7c19db07d1aeb46843b7f596efd4&src=http://img5.xiazaizhijia.com/walls/20160708/1440x900_2f172c09d079701.jpg");
            mCommendBeanList.add(commendBean);
        }

        mRecommendFragmentAdapter.onRefresh(mCommendBeanList);

        // Called after onRefresh so that the adapter's count is read only once the sample list has
        // been handed to it.
        initMagicIndicator1();

    }

    private void initMagicIndicator1() {
        MagicIndicator magicIndicator = findViewById(R.id.mi_magicindicator);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // The circle count is taken once from the adapter here; the indicator is then bound to the
        // grid's inner ViewPager so the selected circle follows page scrolls.
        circleNavigator.setCircleCount(mRecommendFragmentAdapter.getCount());
        circleNavigator.setCircleColor(Color.BLUE);
        magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magicIndicator, vpRecommend.getViewPager());
    }

}
