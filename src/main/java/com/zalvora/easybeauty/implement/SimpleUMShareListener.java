package com.zalvora.easybeauty.implement;

import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.track.Statistics;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * Share listener that reports a finished share of a goods item: it tracks the share and posts the
 * "share_success" event, which completes the share task. Error and cancel do nothing unless
 * overridden.
 */
public abstract class SimpleUMShareListener implements UMShareListener {

    /**
     * The shared goods item, or null/empty when the share is not about one.
     */
    public abstract String getGoodsID();

    @Override
    public void onResult(SHARE_MEDIA platform) {
        String goodsId = getGoodsID();
        if (!ShopHelper.isEmpty(goodsId)) {
            Statistics.Instance.track("shareGoods", Statistics.Instance.params()
                    .add("prodID_var", goodsId)
                    .add("shareChannel_var", String.valueOf(platform))
                    .get());
            EventBus.getDefault().post("share_success");
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
