/*
 * Implements the goods-detail presenter by issuing asynchronous HTTP requests through
 * RemoteDataHandler and turning each response into calls on the attached view.
 * loadingGoodsDetailsData is the main path: it parses the whole body into one GoodsDatasBean with
 * fastjson and fans its parts out to a fixed sequence of view methods. setAreaName parses with the
 * inherited pGson instead, and receiveCoupons posts form fields. Each callback checks pView for
 * null before touching it, since the response can arrive after the view is gone. A code other than
 * 200 sends the raw body to showApiError.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import com.alibaba.fastjson.JSON;
import com.zalvora.easybeauty.base.BaseFragmentPresenter;
import com.zalvora.easybeauty.bean.ContractDetail;
import com.zalvora.easybeauty.bean.goods.GoodsDatasBean;
import com.zalvora.easybeauty.bean.goods.hairinfo.GoodsHairInfoBean;
import com.zalvora.easybeauty.bean.goods.info.GoodsInfoBean;
import com.zalvora.easybeauty.bean.goods.store.StoreInfoBean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GoodsDetailPresenter extends BaseFragmentPresenter<GoodsDetailContract.View> implements GoodsDetailContract.Presenter {

    @Override
    public void loadingGoodsDetailsData(String url) {

        // Opens a loading dialog with empty text; the callback dismisses it before handling either
        // outcome.
        pView.showDialog("");
        Logger.d(url);
        long before = System.currentTimeMillis();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                if (pView != null) {
                    // Dismissed ahead of the status check, so the dialog closes for success and
                    // error responses alike.
                    pView.dissMissDialog();
                }
                String data = responseData.getJson();
                if (responseData.getCode() == 200) {
                    // fastjson fills GoodsDatasBean by matching JSON keys to bean properties, so
                    // renamed server fields silently come back null.
                    GoodsDatasBean item = JSON.parseObject(data, GoodsDatasBean.class);
                    GoodsInfoBean goods_info = item.getGoods_info();
                    if (pView == null) return;
                    pView.showGoodsInfo(goods_info, item.getGoods_image());
                    // is_favorate arrives as text, and only the exact string "true" counts: "1" or
                    // "TRUE" both give false.
                    pView.isFavorate("true".equals(item.getIs_favorate()));
                    // goods_image is a comma-separated list; for example, "a.jpg,b.jpg" becomes a
                    // two-element list for the image pager, passed along with the video path and
                    // the structured image list.
                    pView.imageLoad(Arrays.asList(item.getGoods_image().split(",")), item.getVideo_path(), item.getImage_list());
                    pView.showPromotion(goods_info, item.getMansong_info(), item.getGift_array());
                    pView.showHairInfo(item.getGoods_hair_info());
                    // The contract list inside goods_info is converted to ContractDetail objects
                    // for the service-guarantee row.
                    ArrayList<ContractDetail> list = ContractDetail.newInstanceList(item.getGoods_info().getContractlist());
                    pView.showServiceInfo(list);
                    pView.showStoreInfo(item.getStore_info());

                    pView.showGoodsEvaluateInfo(item.getGoods_evaluate_info(), item.getGoods_eval_list());
                    item.getGoods_commend_list();
                    // Spec setup runs last, after every other section has been handed its data.
                    pView.initSpec(goods_info, item.getSpec_list());
                } else {
                    if (pView == null) return;
                    pView.showApiError(data);
                }

            }
        });
    }

    @Override
    public void refreshCoupons(String goods_id, String key, String area_id) {
        // goods_id and key are concatenated into the query as given. area_id is appended only when
        // ShopHelper.isEmpty rejects it as empty.
        String url = "https://shop.example/app/v1.6/index.php?act=goods&op=goods_detail&goods_id=" + goods_id + "&key=" + key;
        if (!ShopHelper.isEmpty(area_id)) {
            url = url + "&area_id=" + area_id;
        }
        pView.showDialog("");
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // Returns before dismissing the dialog when the view is gone, so the dismiss call
                // is never made on a null view.
                if (pView == null) return;
                pView.dissMissDialog();
                String data = responseData.getJson();
                if (responseData.getCode() == 200) {

                    GoodsDatasBean item = JSON.parseObject(data, GoodsDatasBean.class);
                } else {
                    pView.showApiError(data);
                }

            }
        });
    }

    @Override
    public void setAreaName(String url, String area_id, String area_info) {
        pView.showDialog("");
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                if (pView == null) return;
                pView.dissMissDialog();
                String data = responseData.getJson();
                if (responseData.getCode() == 200) {
                    // The area response is parsed with Gson into a GoodsHairInfoBean. area_id and
                    // area_info come from the enclosing call's arguments, not from the response.
                    pView.showAreaName(pGson.fromJson(data, GoodsHairInfoBean.class), area_id, area_info);
                } else {
                    pView.showApiError(data);
                }

            }
        });
    }

    @Override
    public void receiveCoupons(String key, String tid) {
        // key and tid are posted as form fields rather than query parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("tid", tid);
        // Unlike the other requests, this one shows no loading dialog.
        RemoteDataHandler.asyncPostDataString("https://shop.example/app/v1.6/index.php?act=member_voucher&op=voucher_freeex", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                if (pView == null) return;
                String data = responseData.getJson();
                if (responseData.getCode() == 200) {
                    // On success the view gets a fixed message string; the server body is not
                    // shown.
                    pView.receiveCouponsSuccess("领取成功");
                } else {
                    pView.showApiError(data);
                }

            }
        });
    }
}
