/*
 * Lists the calls the goods detail screen makes: loading details, refreshing or claiming vouchers,
 * and fetching area hair info.
 */
package com.zalvora.easybeauty.goods;

interface Presenter {

    void loadingGoodsDetailsData(String url);

    void refreshCoupons(String goods_id, String key, String area_id);

    void loadingGoodsDetailsCouponsData(String url);

    void setAreaName(String url, String area_id, String area_info);

    void receiveCoupons(String key, String tid);
}
