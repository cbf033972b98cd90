/*
 * Declares the two-sided contract for the goods-detail screen. The Presenter side takes request
 * inputs (a URL, goods and area ids, a key, a tid) and starts one network operation per call. The
 * View side receives the results to render each section of the page, as parsed beans, raw org.json
 * objects and arrays, or plain strings. Results always travel from Presenter back to View through
 * these callbacks once a response arrives. showGoodsInfo and showPromotion are each overloaded, so
 * a view can be fed from typed beans or from JSON and list data.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import com.zalvora.easybeauty.base.BasePresenter;
import com.zalvora.easybeauty.base.BaseView;
import com.zalvora.easybeauty.bean.ContractDetail;
import com.zalvora.easybeauty.bean.goods.PromoBean;
import com.zalvora.easybeauty.bean.goods.evallist.EvalListBean;
import com.zalvora.easybeauty.bean.goods.evaluateinfo.GoodsEvaluateInfoBean;
import com.zalvora.easybeauty.bean.goods.hairinfo.GoodsHairInfoBean;
import com.zalvora.easybeauty.bean.goods.imagelist.ImageBean;
import com.zalvora.easybeauty.bean.goods.info.GoodsInfoBean;
import com.zalvora.easybeauty.bean.goods.store.StoreInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface GoodsDetailContract {

    /**
     * Bound to View through the BasePresenter type parameter. Each method here returns nothing and
     * reports its outcome only through View callbacks.
     */
    interface Presenter extends BasePresenter<View> {
        void loadingGoodsDetailsData(String url);
        void refreshCoupons(String goods_id,String key,String area_id);
        /**
         * The caller supplies the complete request URL. area_id and area_info are not sent
         * anywhere and are only handed back to showAreaName.
         */
        void setAreaName(String url,String area_id,String area_info);
        void receiveCoupons(String key,String tid);
    }

    interface View extends BaseView {
        /**
         * Bean-based overload, given the goods bean plus its raw image string; the JSONObject
         * overload below serves callers holding unparsed data.
         */
        void showGoodsInfo(GoodsInfoBean goods_info, String goods_image);
        void showGoodsInfo(JSONObject data);
        void imageLoad(List<String> imageList, String video_path, List<ImageBean> image_list);
        void initSpec(GoodsInfoBean goods_info, String spec_list);
        void showPromotion(GoodsInfoBean goods_info, String mansong_info, String gift_array);
        void showBrand(JSONObject brand_info);
        void showHairInfo(GoodsHairInfoBean goods_hair_info);
        void showStoreInfo(StoreInfoBean store_info);
        void isFavorate(boolean is_favorate);
        void showImageAndText(JSONArray goods_jingle);
        void showAdv(JSONObject adv);
        void showTemplate(String goods_squares, String sole_recommend);
        void showBargain(JSONObject goods_info);
        void showCommendList(JSONArray goods_commend_list, JSONArray goods_recome_list);
        void showShare(boolean is_favorate);
        /**
         * area_id and area_info are the same values that were passed to setAreaName, echoed back
         * so the view can label the new delivery area.
         */
        void showAreaName(GoodsHairInfoBean goods_hair_info,String area_id,String area_info);
        void showGoodsEvaluateInfo(GoodsEvaluateInfoBean goods_evaluate_info, List<EvalListBean> evalList);
        void setBanViews(ArrayList<String> datas);
        /**
         * msg is display-ready text, not a server payload.
         */
        void receiveCouponsSuccess(String msg);
        void initStoreVoucher(List<JSONObject> datas, List<JSONObject> fdatas);
        void showServiceInfo(ArrayList<ContractDetail> datas);
        void showPromotion(List<PromoBean> promotion);
        void setSpec(GoodsInfoBean item, String spec_list);
    }

}
