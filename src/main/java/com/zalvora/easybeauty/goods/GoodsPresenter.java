/*
 * Loads a goods detail page from the server and pushes each part of the reply into a
 * GoodsDetailContract.View. The detail reply is parsed twice: first with fastjson into
 * GoodsDatasBean for the typed sections, then with org.json for keys read straight from the raw
 * JSON, such as sharing, brand, recommendations and the image-and-text body. The other methods
 * fetch vouchers, look up hair info for an area and claim a voucher, each through
 * RemoteDataHandler with an anonymous callback. The view is the only shared state and every
 * callback calls into it; three of the methods open a dialog before the request and close it in
 * the callback.
 */
package com.zalvora.easybeauty.goods;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalvora.easybeauty.bean.ContractDetail;
import com.zalvora.easybeauty.bean.goods.GoodsDatasBean;
import com.zalvora.easybeauty.bean.goods.hairinfo.GoodsHairInfoBean;
import com.zalvora.easybeauty.bean.goods.imagelist.ImageBean;
import com.zalvora.easybeauty.bean.goods.info.GoodsInfoBean;
import com.zalvora.easybeauty.bean.goods.store.StoreInfoBean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.goodsdetail.GoodsDetailContract;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPresenter implements Presenter {

    /**
     * Set once in the constructor and never replaced; only the callback in loadingGoodsDetailsData
     * checks it for null before use.
     */
    GoodsDetailContract.View pView;

    public GoodsPresenter(GoodsDetailContract.View view) {
        this.pView = view;
    }


    @Override
    public void loadingGoodsDetailsData(String url) {

        // Opened here and closed at the start of the callback, whatever the response code turns
        // out to be.
        pView.showDialog("");

        Logger.d(url);


        Log.i("transform", "view--->start:" + System.currentTimeMillis());

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData pData) {

                Log.i("transform", "view--->end:" + System.currentTimeMillis());

                if (pView != null) {
                    pView.dissMissDialog();
                }


                String json = pData.getJson();

                // Only a 200 code is parsed. A 404 produces no view call at all, and every other
                // code hands the raw body to showApiError.
                if (pData.getCode() == 200) {

                    Log.i("transform", json);
                    // fastjson maps the typed sections here; the same json string is parsed again
                    // below with org.json.
                    GoodsDatasBean bean = JSON.parseObject(json, GoodsDatasBean.class);

                    GoodsInfoBean goods_info = bean.getGoods_info();

                    // Checked after parsing, so a missing view skips every show call that follows,
                    // including the org.json pass.
                    if (pView == null) return;

                    pView.showPromotion(bean.getPromo_panel());
                    pView.showGoodsInfo(goods_info, bean.getGoods_image());

                    pView.showHairInfo(bean.getGoods_hair_info());

                    // Converts the contract list held on goods_info into ContractDetail items
                    // before handing them to showServiceInfo.
                    ArrayList<ContractDetail> temps = ContractDetail.newInstanceList(bean.getGoods_info().getContractlist());
                    pView.showServiceInfo(temps);


                    StoreInfoBean store_info = bean.getStore_info();
                    pView.showStoreInfo(store_info);

                    pView.showGoodsEvaluateInfo(bean.getGoods_evaluate_info(), bean.getGoods_eval_list());

                    pView.setSpec(goods_info, bean.getSpec_list());

                    try {
                        //拿一下没绑定的
                        JSONObject jsonObject = new JSONObject(json);
                        pView.showShare(jsonObject.optInt("is_show_share_button") == 1);

                        if (jsonObject.has("brand")) {
                            JSONObject brand_objet = jsonObject.optJSONObject("brand");
                            pView.showBrand(brand_objet);
                        }
                        pView.isFavorate(jsonObject.optBoolean("is_favorate"));

                        // Recommendations are shown only when both hot and goods_commend_list are
                        // present; either key on its own is ignored.
                        if (jsonObject.has("hot") && jsonObject.has("goods_commend_list")) {
                            pView.showCommendList(jsonObject.optJSONArray("goods_commend_list"), jsonObject.optJSONArray("hot"));
                        }

                        // Bargain handling is skipped entirely when is_prescription_drug is "1".
                        // Otherwise showBargain is always called, with null when the reply has no
                        // bargain_info.
                        if (!"1".equals(goods_info.getIs_prescription_drug())) {
                            if (jsonObject.has("bargain_info")) {
                                JSONObject temp = jsonObject.optJSONObject("bargain_info");
                                pView.showBargain(temp);
                            } else {
                                pView.showBargain(null);
                            }
                        }

                        // The image-and-text list is built only when mobile_body exists. It joins
                        // top_template, mobile_body and bottom_template in that order, so 1 top, 3
                        // body and 2 bottom entries give a 6-entry array. Without mobile_body the
                        // templates are not shown.
                        if (jsonObject.has("mobile_body")) {
                            JSONArray mobile_body = jsonObject.optJSONArray("mobile_body");

                            JSONArray array = new JSONArray();
                            if (jsonObject.has("top_template")) {
                                JSONArray top_template = jsonObject.optJSONArray("top_template");
                                if (top_template != null) {

                                    for (int i = 0, j = top_template.length(); i < j; i++) {
                                        JSONObject temp = top_template.optJSONObject(i);
                                        array.put(temp);
                                    }
                                }
                            }

                            if (mobile_body != null) {
                                for (int i = 0, j = mobile_body.length(); i < j; i++) {
                                    JSONObject temp = mobile_body.optJSONObject(i);
                                    array.put(temp);
                                }
                            }


                            if (jsonObject.has("bottom_template")) {
                                JSONArray bottom_template = jsonObject.optJSONArray("bottom_template");
                                if (bottom_template != null) {

                                    for (int i = 0, j = bottom_template.length(); i < j; i++) {

                                        JSONObject temp = bottom_template.optJSONObject(i);
                                        array.put(temp);
                                    }
                                }
                            }

                            pView.showImageAndText(array);
                        }

                        if (jsonObject.has("adv_list")) {
                            JSONObject advJson = jsonObject.optJSONObject("adv_list");
                            pView.showAdv(advJson);
                        }

                        // goods_info is sent again as raw JSON. Its coverurl and MediaUrl then
                        // decide which of the two imageLoad forms below is used.
                        if (jsonObject.has("goods_info")) {

                            JSONObject goods_json = jsonObject.optJSONObject("goods_info");
                            pView.showGoodsInfo(goods_json);
                            String cover = goods_json.optString("coverurl");
                            String mediaUrl = goods_json.optString("MediaUrl");

                            boolean isHasMedia = !ShopHelper.isEmpty(mediaUrl);

                            // Without a MediaUrl the gallery gets goods_image split on commas, no
                            // cover and the bean's image_list. For example, "a.jpg,b.jpg" becomes
                            // two entries.
                            if (!isHasMedia) {

                                pView.imageLoad(Arrays.asList(bean.getGoods_image().split(",")), null, bean.getImage_list());
                            } else {

                                // With a MediaUrl, the third argument becomes a one-item list
                                // whose _mid holds the media URL, in place of image_list.
                                List<ImageBean> images = new ArrayList<>();
                                ImageBean temp = new ImageBean();
                                temp.set_mid(mediaUrl);
                                images.add(temp);

                                //是否定义封面
                                if (ShopHelper.isEmpty(cover)) {
                                    // A coverurl that ShopHelper.isEmpty reports as empty is
                                    // replaced with "1" before imageLoad is called.
                                    cover = "1";
                                }

                                pView.imageLoad(Arrays.asList(bean.getGoods_image().split(",")), cover, images);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (pData.getCode() == 404) {

                } else {
                    if (pView == null) return;
                    pView.showApiError(pData.getJson());
                }
            }
        });
    }

    @Override
    public void refreshCoupons(String goods_id, String key, String area_id) {

        // Rebuilds the goods detail request from the id and key. area_id is appended only when
        // ShopHelper.isEmpty says it is set.
        String url = "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_detail&goods_id=" + goods_id + "&key=" + key;

        if (!ShopHelper.isEmpty(area_id)) {
            url += "&area_id=" + area_id;
        }

        pView.showDialog("");

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData pData) {

                // Dismissed before the code check, so the dialog also closes on error replies.
                pView.dissMissDialog();
                String json = pData.getJson();
                if (pData.getCode() == 200) {

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optJSONArray returns null when a key is missing or is not an array, and
                        // that value goes straight to ShopHelper.jsonArray2List.
                        JSONArray voucher = jsonObject.optJSONArray("voucher");
                        JSONArray voucher_use = jsonObject.optJSONArray("voucher_use");
                        pView.initStoreVoucher(ShopHelper.jsonArray2List(voucher), ShopHelper.jsonArray2List(voucher_use));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pView.showApiError(json);
                }
            }
        });

    }

    @Override
    public void loadingGoodsDetailsCouponsData(String url) {

        // No dialog is shown and no response code is checked. Whatever body arrives is parsed, and
        // any exception from parsing or from the view call is only printed.
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData pData) {

                try {

                    JSONObject jsonObject = new JSONObject(pData.getJson());
                    JSONArray voucher = jsonObject.optJSONArray("voucher");
                    JSONArray voucher_use = jsonObject.optJSONArray("voucher_use");
                    pView.initStoreVoucher(ShopHelper.jsonArray2List(voucher), ShopHelper.jsonArray2List(voucher_use));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setAreaName(String url, String area_id, String area_info) {

        pView.showDialog("");

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData pData) {
                pView.dissMissDialog();
                String json=pData.getJson();
                if (pData.getCode() == 200) {
                    // Gson maps the reply into GoodsHairInfoBean. area_id and area_info are not
                    // added to the request here; they reach showAreaName exactly as the caller
                    // passed them.
                    GoodsHairInfoBean goodsHairInfoBean = new Gson().fromJson(json, GoodsHairInfoBean.class);
                    pView.showAreaName(goodsHairInfoBean, area_id, area_info);
                } else {
                    pView.showApiError(pData.getJson());
                }
            }
        });

    }

    @Override
    public void receiveCoupons(String key, String tid) {

        // key and tid become the two form fields of the POST body.
        HashMap<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("tid", tid);

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_voucher&op=voucher_freeex", map, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData pData) {

                String json=pData.getJson();
                // A 200 code counts as success without reading the body, and the view gets a fixed
                // success message. Any other code hands the body to showApiError.
                if (pData.getCode() == 200) {
                    pView.receiveCouponsSuccess("领取成功");
                } else {
                    pView.showApiError(pData.getJson());
                }
            }
        });
    }
}
