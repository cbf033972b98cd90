/*
 * Top-level holder of a goods detail answer. It nests the goods, store, delivery and review beans
 * and keeps several parts as raw text for callers to parse later. Every getter returns the held
 * reference and every setter stores the given one, with no copying or checks.
 */
package com.zalvora.easybeauty.bean.goods;

import com.zalvora.easybeauty.bean.goods.commendlist.CommendBean;
import com.zalvora.easybeauty.bean.goods.evallist.EvalListBean;
import com.zalvora.easybeauty.bean.goods.evaluateinfo.GoodsEvaluateInfoBean;
import com.zalvora.easybeauty.bean.goods.hairinfo.GoodsHairInfoBean;
import com.zalvora.easybeauty.bean.goods.imagelist.ImageBean;
import com.zalvora.easybeauty.bean.goods.info.GoodsInfoBean;
import com.zalvora.easybeauty.bean.goods.store.StoreInfoBean;

import java.util.List;

/**
 * The whole goods detail answer. goods_image is a comma-separated list of image URLs;
 * spec_list, mansong_info and gift_array keep the JSON text of those parts.
 */
public class GoodsDatasBean {

    private GoodsInfoBean goods_info;
    /**
     * Splitting "a.jpg,b.jpg" on "," gives two URLs, but String.split on an empty string still
     * yields one empty entry, so check for it.
     */
    private String goods_image;
    /**
     * A typed image list held apart from goods_image; nothing here keeps the two in step.
     */
    private List<ImageBean> image_list;
    private String video_path;
    /**
     * Each of these three holds text that the caller must parse, because this class never reads
     * it.
     */
    private String spec_list;
    private String mansong_info;
    private String gift_array;
    /**
     * Lists are stored and handed out by reference, so a caller that changes one changes it for
     * every other reader of this bean.
     */
    private List<PromoBean> promo_panel;
    /**
     * The delivery, store and rating parts are nested beans and stay null until set.
     */
    private GoodsHairInfoBean goods_hair_info;
    private StoreInfoBean store_info;
    private GoodsEvaluateInfoBean goods_evaluate_info;
    /**
     * Reviews and recommendations use their own bean lists, and an unset list stays null, not
     * empty.
     */
    private List<EvalListBean> goods_eval_list;
    private List<CommendBean> goods_commend_list;
    /**
     * A text flag, so compare it as a string rather than parsing it to a boolean.
     */
    private String is_favorate;

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public List<ImageBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ImageBean> image_list) {
        this.image_list = image_list;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(String spec_list) {
        this.spec_list = spec_list;
    }

    public String getMansong_info() {
        return mansong_info;
    }

    public void setMansong_info(String mansong_info) {
        this.mansong_info = mansong_info;
    }

    public String getGift_array() {
        return gift_array;
    }

    public void setGift_array(String gift_array) {
        this.gift_array = gift_array;
    }

    public List<PromoBean> getPromo_panel() {
        return promo_panel;
    }

    public void setPromo_panel(List<PromoBean> promo_panel) {
        this.promo_panel = promo_panel;
    }

    public GoodsHairInfoBean getGoods_hair_info() {
        return goods_hair_info;
    }

    public void setGoods_hair_info(GoodsHairInfoBean goods_hair_info) {
        this.goods_hair_info = goods_hair_info;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(StoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public GoodsEvaluateInfoBean getGoods_evaluate_info() {
        return goods_evaluate_info;
    }

    public void setGoods_evaluate_info(GoodsEvaluateInfoBean goods_evaluate_info) {
        this.goods_evaluate_info = goods_evaluate_info;
    }

    public List<EvalListBean> getGoods_eval_list() {
        return goods_eval_list;
    }

    public void setGoods_eval_list(List<EvalListBean> goods_eval_list) {
        this.goods_eval_list = goods_eval_list;
    }

    public List<CommendBean> getGoods_commend_list() {
        return goods_commend_list;
    }

    public void setGoods_commend_list(List<CommendBean> goods_commend_list) {
        this.goods_commend_list = goods_commend_list;
    }

    public String getIs_favorate() {
        return is_favorate;
    }

    public void setIs_favorate(String is_favorate) {
        this.is_favorate = is_favorate;
    }
}
