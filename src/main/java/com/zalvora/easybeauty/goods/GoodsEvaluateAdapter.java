/*
 * Fills each listview_goods_evaluate_item row from an EvalListBean with the reviewer's name, the
 * review text and the avatar, plus the first review image if there is one.
 */
package com.zalvora.easybeauty.goods;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.goods.evallist.EvalListBean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsEvaluateAdapter extends BaseQuickAdapter<EvalListBean, BaseViewHolder> {

    public GoodsEvaluateAdapter(List<EvalListBean> data) {
        super(R.layout.listview_goods_evaluate_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvalListBean item) {
        helper.setText(R.id.title, item.getGeval_frommembername());
        helper.setText(R.id.content, item.getGeval_content());
        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.avator), item.getMember_avatar());
        // Only the first image is shown. The image view is shown or hidden on every bind because
        // rows are reused, and a reused row would otherwise keep the previous review's visibility
        // and picture.
        List<String> gevalImages = item.getGeval_image_1024();
        if(gevalImages != null && gevalImages.size() > 0){
            helper.getView(R.id.evaluateImage).setVisibility(View.VISIBLE);
            ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.evaluateImage), gevalImages.get(0));
        }else{
            helper.getView(R.id.evaluateImage).setVisibility(View.GONE);
        }
    }
}
