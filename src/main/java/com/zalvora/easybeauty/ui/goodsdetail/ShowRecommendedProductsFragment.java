/*
 * Shows recommended goods in a grid and opens the detail screen for the item tapped. newInstance
 * stores the list in the arguments bundle. onViewCreated creates the adapter and fills it from
 * that bundle, and onRefresh later swaps in new data. Tapping an item starts GoodsDetailsActivity
 * with that item's goods_id and finishes the current activity.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.goods.commendlist.CommendBean;
import com.zalvora.easybeauty.common.LogHelper;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品fragment
 */

public class ShowRecommendedProductsFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    GridView mGvRecommendedProducts;
    RecommendedProductsAdapter mRecommendedProductsAdapter;

    /**
     * The list is stored as Serializable, so its CommendBean items must be serializable when the
     * bundle is written out.
     */
    public static ShowRecommendedProductsFragment newInstance(ArrayList<CommendBean> commendList) {
        LogHelper.e("TAG:ShowRecommendedProductsFragment", "ShowRecommendedProductsFragment");

        Bundle args = new Bundle();
        args.putSerializable("RecommendedGoods", commendList);
        ShowRecommendedProductsFragment fragment = new ShowRecommendedProductsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_detail_recommended_products, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogHelper.e("TAG:ShowRecommendedProductsFragment", "onViewCreated");

        mGvRecommendedProducts = view.findViewById(R.id.gv_recommended_products);
        mRecommendedProductsAdapter = new RecommendedProductsAdapter(getContext());
        mGvRecommendedProducts.setAdapter(mRecommendedProductsAdapter);
        // Reads back the list put in by newInstance; a fragment created without newInstance has no
        // arguments, and getArguments returns null here.
        mRecommendedProductsAdapter.onRefresh((ArrayList<CommendBean>) getArguments().getSerializable("RecommendedGoods"));

        mGvRecommendedProducts.setOnItemClickListener(this);
    }

    public void onRefresh(List<CommendBean> commendList) {
        LogHelper.e("TAG:ShowRecommendedProductsFragment", "onRefresh");

        // Before onViewCreated the adapter is null and the call is dropped, so data passed that
        // early is lost unless it also went through newInstance.
        if (null != mRecommendedProductsAdapter) {
            mRecommendedProductsAdapter.onRefresh(commendList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goods_id", mRecommendedProductsAdapter.getItem(position).getGoods_id());
        context.startActivity(intent);
        // Finishing the current activity makes the new detail screen replace this one rather than
        // stack on top of it.
        getActivity().finish();
    }
}
