/*
 * Singleton that picks the adapter class for a goods list from a numeric display style, each
 * adapter receiving the caller's goods list.
 */
package com.zalvora.easybeauty.special;

import com.zalvora.easybeauty.adapter.SpecialGoodsListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.json.JSONObject;

public class SpecialGoodsAdapterFactory {
    private static final SpecialGoodsAdapterFactory ourInstance = new SpecialGoodsAdapterFactory();

    public static SpecialGoodsAdapterFactory getInstance() {
        return ourInstance;
    }

    private SpecialGoodsAdapterFactory() {
    }

    /**
     * Styles 0 to 3 map in turn to SpecialGoodsAdapter, SpecialGoodsListAdapter,
     * SpecialGoodsGrid3Adapter and SpecialGoodsLeftAdapter; any other value, negative included,
     * falls back to SpecialGoodsGridAdapter.
     */
    public BaseQuickAdapter createAdapter(int showStyle, List<JSONObject> goodsList) {
        switch (showStyle){
            case 0:{
                //大图模式
                return new SpecialGoodsAdapter(goodsList);
            }
            case 1:{
                //列表模式
                return new SpecialGoodsListAdapter(goodsList);
            }
            case 2:{
                //小图模式
                return new SpecialGoodsGrid3Adapter(goodsList);
            }
            case 3:{
                //列表模式
                return new SpecialGoodsLeftAdapter(goodsList);
            }
            default:{
                //小图模式
                return new SpecialGoodsGridAdapter(goodsList);
            }
        }
    }
}
