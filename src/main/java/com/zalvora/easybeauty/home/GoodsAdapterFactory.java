/*
 * Singleton that wraps a list of JSON goods objects in one of several goods adapters, chosen by an
 * integer type.
 */
package com.zalvora.easybeauty.home;

import com.zalvora.easybeauty.adapter.HomeGoodsAdapter;
import com.zalvora.easybeauty.adapter.HomeGoodsGrid3Adapter;
import com.zalvora.easybeauty.adapter.HomeGoodsGridAdapter;
import com.zalvora.easybeauty.adapter.HomeGoodsLeftAdapter;
import com.zalvora.easybeauty.adapter.HomeGoodsListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.json.JSONObject;

public class GoodsAdapterFactory {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final GoodsAdapterFactory ourInstance = new GoodsAdapterFactory();

    public static GoodsAdapterFactory getInstance() {
        return ourInstance;
    }

    private GoodsAdapterFactory() {
    }


    /**
     * 获取不同类型的Adapter
     * @param type
     * @param list
     * @return
     */
    public BaseQuickAdapter createAdapter(int type, List<JSONObject> list){
        BaseQuickAdapter adapter=null;
        // Types 0 to 4 each pick their own adapter. Any other value falls back to the same grid
        // adapter as 4, so the result is never null. For example, type 9 gives a
        // HomeGoodsGridAdapter.
        switch (type){
            case 0: adapter=new HomeGoodsAdapter(list);break;
            case 1: adapter=new HomeGoodsListAdapter(list);break;
            case 2:adapter=new HomeGoodsGrid3Adapter(list);break;
            case 3:adapter=new HomeGoodsLeftAdapter(list);break;
            case 4:adapter=new HomeGoodsGridAdapter(list);break;
            default:
                adapter=new HomeGoodsGridAdapter(list);
        }
        return adapter;
    }
}
