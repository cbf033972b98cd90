/*
 * Binds goods review records into list rows, each built from one fixed item layout. For each item,
 * convert fills the member's avatar, name and date, draws a five-icon score bar, and hands the
 * first and follow-up review images to showImage, which builds thumbnail rows that open
 * ImageSwitchActivity when tapped. Follow-up text and merchant replies each show their own section
 * only when present, with a fixed label. Two more buttons open a WhistleFloat popup for the
 * review's evaluation id when the user is logged in, and show a login prompt otherwise.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.GoodsEvaluateInfo;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.msg.WhistleFloat;
import com.zalvora.easybeauty.ui.type.ImageSwitchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateDetailListViewAdapter extends BaseQuickAdapter<GoodsEvaluateInfo, BaseViewHolder> {

    public GoodsEvaluateDetailListViewAdapter(List<GoodsEvaluateInfo> infoList) {
        // Every row uses the same item layout; the list goes to the base adapter, which calls
        // convert once for each bound position.
        super(R.layout.listview_goods_evaluate_detail_item, infoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsEvaluateInfo item) {
        ShopHelper.loadImage(mContext, (ImageView) helper.getView(R.id.ivMemberAvatar), item.getMemberAvatar());

        helper.setText(R.id.tvMemberName, item.getGevalFromMemberName());
        helper.setText(R.id.tvAddTime, item.getGevalAddtimeDate());

        // The score must be a decimal integer string, or parseInt throws. Scores above five fill
        // all five icons and scores of zero or less fill none; for example, a score of 3 gives the
        // star drawable at positions 0 to 2 and the other drawable at 3 and 4.
        int gevalScores = Integer.parseInt(item.getGevalScores());
        LinearLayout ll = helper.getView(R.id.llGoodsStar);
        // Rows are recycled, so the previous item's icons are cleared first; without this each
        // bind would append five more.
        ll.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShopHelper.dp2px(10), ShopHelper.dp2px(10));
            iv.setLayoutParams(layoutParams);
            if (i < gevalScores) {
                iv.setBackgroundResource(R.drawable.nc_icon_goods_star);
            } else {
                iv.setBackgroundResource(R.drawable.nc_icon_goods_class);
            }
            ll.addView(iv);
        }

        helper.setText(R.id.tvContent, item.getGevalContent());
        showImage((LinearLayout) helper.getView(R.id.llImage), item.getGevalImage240(), item.getGevalImage1024());

        // setGone with false hides the view and with true shows it, so the follow-up block and its
        // more button appear only when the follow-up text is non-empty.
        if (item.getGevalContentAgain().equals("")) {
            helper.getView(R.id.llAgain).setVisibility(View.GONE);
            helper.setGone(R.id.againMoreLayout, false);
        } else {
            helper.setGone(R.id.againMoreLayout, true);
            helper.getView(R.id.llAgain).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvAddTimeAgain, "追加评价");
            helper.setText(R.id.tvGevalContentAgain, item.getGevalContentAgain());
            showImage((LinearLayout) helper.getView(R.id.llImageAgain), item.getGevalImageAgain240(), item.getGevalImageAgain1024());
        }

        // Each merchant reply section depends on its own field, so a reply can show for the first
        // review, the follow-up, both or neither.
        if (ShopHelper.isEmpty(item.getGevalExplain())) {
            helper.setGone(R.id.replyLayout, false);
        } else {
            helper.setGone(R.id.replyLayout, true);
            helper.setText(R.id.replyContent, "商家回复：" + item.getGevalExplain());
        }

        if (ShopHelper.isEmpty(item.getGevalExplainAgain())) {
            helper.setGone(R.id.replyAgainLayout, false);
        } else {
            helper.setGone(R.id.replyAgainLayout, true);
            helper.setText(R.id.replyAgainContent, "商家回复：" + item.getGevalExplainAgain());
        }

        // Both buttons open the same popup for the same evaluation id. The listeners are set again
        // on each bind, so they capture the current item rather than the one a recycled row last
        // showed.
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShopHelper.isLogin()) {
                    WhistleFloat whistleFloat = new WhistleFloat(mContext);
                    whistleFloat.init(item.getEvaluation_id());
                    whistleFloat.showPopupWindow();
                } else {
                    ShopHelper.showMessage(mContext, "请登录");
                }
            }
        });

        helper.getView(R.id.moreAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShopHelper.isLogin()) {
                    WhistleFloat whistleFloat = new WhistleFloat(mContext);
                    whistleFloat.init(item.getEvaluation_id());
                    whistleFloat.showPopupWindow();
                } else {
                    ShopHelper.showMessage(mContext, "请登录");
                }
            }
        });
    }

    private void showImage(LinearLayout layout, final ArrayList<String> imageList, final ArrayList<String> bigImageList) {
        // Clearing first keeps a recycled row's thumbnails from piling up; a null or empty list
        // hides the whole container instead.
        layout.removeAllViews();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                final String imageUrl = imageList.get(i);
                layout.setVisibility(View.VISIBLE);
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ShopHelper.dp2px(70), ShopHelper.dp2px(70));
                // Each 70dp thumbnail gets a 10dp right margin to space the row.
                lp.setMargins(ShopHelper.dp2px(0), 0, ShopHelper.dp2px(10), 0);
                iv.setLayoutParams(lp);
                iv.setPadding(1, 1, 1, 1);
                ShopHelper.loadImage(mContext, iv, imageUrl);
                // The loop position is copied into a final local so a tap opens the viewer at that
                // thumbnail's position, passing the large-image list rather than the thumbnail
                // list.
                final int index = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImageSwitchActivity.class);
                        intent.putStringArrayListExtra("image_list", bigImageList);
                        intent.putExtra("image_index", index);
                        mContext.startActivity(intent);
                    }
                });
                layout.addView(iv);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

}
