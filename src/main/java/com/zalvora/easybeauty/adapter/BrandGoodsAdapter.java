/*
 * Binds HomeGoodsList items into brand_goods_item cells of a BaseQuickAdapter list, showing a
 * title, a currency-prefixed promotion price and an image loaded through Universal Image Loader.
 * Tapping the image opens the goods through ShopHelper.globalClick. When a TrackCallback has been
 * set, the tap is also reported, with a set of parameters that depends on the ifContain flag. Both
 * setters change fields that are read only at click time, so they affect later taps even on cells
 * already bound.
 */
package com.zalvora.easybeauty.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.HomeGoodsList;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.track.Statistics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BrandGoodsAdapter extends BaseQuickAdapter<HomeGoodsList, BaseViewHolder> {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * One listener instance is shared by every cell, and options is built once in the constructor
     * and reused for every image.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private Statistics.TrackCallback trackCallback;
    private boolean ifContain;

    public BrandGoodsAdapter(List<HomeGoodsList> datas) {
        super(R.layout.brand_goods_item, datas);
        options = SystemHelper.getDisplayImageOptions();
    }

    public void setTrackCallback(Statistics.TrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    public void setIfContain(boolean ifContain) {
        this.ifContain = ifContain;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeGoodsList item) {
        //描述字符为空显示名称
        String title = ShopHelper.isEmpty(item.getGoods_ad()) ? item.getGoods_name() : item.getGoods_ad();
        helper.setText(R.id.title, title);
        // The symbol from ShopHelper is put directly in front of the promotion price, with no
        // space between them.
        helper.setText(R.id.price, ShopHelper.getSymbol() + item.getGoods_promotion_price());
        imageLoader.displayImage(item.getGoods_image(), (ImageView) helper.getView(R.id.image), options, animateFirstListener);

        helper.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopHelper.globalClick(mContext, "goods", item.getGoods_id());
                if (null != trackCallback) {
                    // With ifContain true, eight parameters are sent: the goods id fills
                    // promoID_var, prodID_var and prodSKU_var, the goods name fills promoName_var
                    // and prodName_var, and prodCategory_var and storeID_var are empty strings.
                    // With it false, only the two promo fields are sent.
                    if (ifContain) {
                        trackCallback.track(Statistics.Instance.params()
                                .add("promoID_var", item.getGoods_id())
                                .add("promoName_var", item.getGoods_name())
                                .add("prodID_var", item.getGoods_id())
                                .add("prodName_var", item.getGoods_name())
                                .add("prodCategory_var", "")
                                .add("prodSKU_var", item.getGoods_id())
                                .add("storeID_var", "")
                                .get());
                    } else {
                        trackCallback.track(Statistics.Instance.params()
                                .add("promoID_var", item.getGoods_id())
                                .add("promoName_var", item.getGoods_name())
                                .get());
                    }
                }
            }
        });
    }
}
