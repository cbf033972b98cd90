/*
 * Binds one of the user's own bargains to a row: goods details, how much has been cut from the
 * price, a countdown while the bargain can still run, and a status button. The row takes one of
 * two branches: an active one with countdown and continue button, or a finished one that hides
 * both and shows an outcome label; finishState records which ran. The status button's text comes
 * from the bargainStatus array indexed by status, and its click opens checkout, first confirms
 * through BargainPerformFloat, or opens the order details.
 */
package com.zalvora.easybeauty.bargain;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.base.zalvora.widget.TimeCountView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainMineAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {

    public BargainMineAdapter(List<JSONObject> data) {
        super(R.layout.bargain_mine_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper,final JSONObject item) {
        ImageView img = (ImageView) helper.getView(R.id.image);
        ShopHelper.loadImage(mContext, img, item.optString("goods_image"));
        helper.setText(R.id.title, item.optString("goods_name"));
        helper.setText(R.id.originPrice, mContext.getString(R.string.originPrice) + ShopHelper.getSymbol() + item.optString("goods_price"));

        // The amount cut is the original price minus the current price, e.g. 99.00 - 59.50 =
        // 39.50, shown with two decimals.
        double bargainPrice=item.optDouble("goods_price")-item.optDouble("real_time_price");
        helper.setText(R.id.bargainPrice,ShopHelper.getSymbol()+String.format("%.2f",bargainPrice));
        // The current price is shown as the server's raw string, unformatted.
        helper.setText(R.id.nowPrice,ShopHelper.getSymbol()+item.optString("real_time_price"));

        final TimeCountView timeCountView=(TimeCountView)helper.getView(R.id.timeCountView);

        final int status=item.optInt("status");
        final boolean finishState;
        // A bargain counts as active only if its finish time has not passed, left_able_num is
        // non-zero and status is none of 1, 2 or 3; with finish 1000 and now 400, the countdown
        // starts at 600, in the same units as the two times.
        if(item.optLong("str_finish_time")>=item.optLong("str_now_time") && item.optInt("left_able_num")!=0 && status!=1 && status!=2 && status!=3){
            timeCountView.setTime(item.optLong("str_finish_time")-item.optLong("str_now_time"));
            timeCountView.setVisibility(View.VISIBLE);
            // The tag ties the view to this item so the finish callback can tell whether the row
            // has since been rebound.
            timeCountView.setTag(item);
            timeCountView.setCallback(new TimeCountView.Callback() {
                @Override
                public void finish() {
                    // Identity comparison: if the recycled view now shows a different item, or the
                    // finished branch cleared the tag, the stale countdown must not rewrite that
                    // row's labels.
                    if(timeCountView.getTag()!=item){
                        return;
                    }
                    timeCountView.setVisibility(View.GONE);
                    final TextView labelTextView=((TextView) helper.getView(R.id.label));
                    labelTextView.setActivated(false);
                    helper.setText(R.id.label,"已结束");
                    // Gives the row the finished branch's label and button text without waiting
                    // for a rebind.
                    helper.setText(R.id.bargainOption,"查看进度");
                }
            });
            timeCountView.start();

            helper.getView(R.id.label).setActivated(true);
            helper.setText(R.id.label,"后结束");
            helper.setText(R.id.bargainOption,"继续砍价");
            // setGone with true makes the continue button visible; the finished branch passes
            // false to hide it.
            helper.setGone(R.id.bargainOption,true);
            helper.setOnClickListener(R.id.bargainOption, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BargainFloat bargainFloat=new BargainFloat(mContext);

                    JSONObject jsonObject=new JSONObject();
                    try{
                        jsonObject.put("goods_info",item);
                        // Same payload as the goods list's continue button: the row's object under
                        // goods_info and continue set to true.
                        jsonObject.put("continue",true);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }

                    bargainFloat.init(jsonObject);
                    bargainFloat.showPopupWindow();
                }
            });

            finishState=false;
        }else{
            timeCountView.setVisibility(View.GONE);
            // Clearing the tag makes any countdown still running on this recycled view ignore its
            // finish.
            timeCountView.setTag(null);
            helper.getView(R.id.label).setActivated(false);

            // left_able_num 0 or status 1 shows the success label; every other finished case, such
            // as an expired time, shows the ended label.
            if(item.optInt("left_able_num")==0 || status==1){
                helper.setText(R.id.label,"砍价成功");
            }else{
                helper.setText(R.id.label,"已结束");
            }

            helper.setText(R.id.bargainOption,"查看进度");
            helper.setGone(R.id.bargainOption,false);
            helper.setOnClickListener(R.id.bargainOption, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BargainFloat bargainFloat=new BargainFloat(mContext);

                    JSONObject jsonObject=new JSONObject();
                    try{
                        // Unlike the active branch, no continue flag is sent, so the popup gets
                        // only the goods object.
                        jsonObject.put("goods_info",item);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }

                    bargainFloat.init(jsonObject);
                    bargainFloat.showPopupWindow();
                }
            });
            finishState=true;
        }

        final TextView statusView=((TextView)helper.getView(R.id.statusOption));
        String[] statusTexts=mContext.getResources().getStringArray(R.array.bargainStatus);

        // Status 3 leaves the button enabled but not activated, status 2 activated but disabled,
        // and every other status both activated and enabled.
        if(status==3){
            statusView.setActivated(false);
            statusView.setEnabled(true);

        }else if(status==2){
            statusView.setActivated(true);
            statusView.setEnabled(false);

        }else{
            statusView.setActivated(true);
            statusView.setEnabled(true);
        }
        // Status must be a valid index into bargainStatus; status 0 selects the first entry.
        statusView.setText(statusTexts[status]);

        helper.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopHelper.showGoods(mContext,item.optString("goods_id"));
            }
        });
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status captured at bind time decides the action.
                switch(status){
                    case 0:
                        // For status 0, a finished bargain goes straight to checkout, while an
                        // active one first shows BargainPerformFloat with the current price and
                        // checks out only when the user confirms there.
                        if(finishState){//已完成
                            Intent intent=new Intent(mContext, BuyStep1Activity.class);
                            intent.putExtra("is_fcode",false);
                            intent.putExtra("ifcart",0);
                            intent.putExtra("goods_id",item.optString("goods_id"));
                            intent.putExtra("bargain_goods_id",item.optString("bargain_goods_id"));
                            intent.putExtra("g_crosstype",item.optString("g_crosstype"));
                            // cart_id joins the goods id with |1, so goods 123 becomes 123|1.
                            intent.putExtra("cart_id",item.optString("goods_id")+"|1");
                            mContext.startActivity(intent);
                        }else{
                            BargainPerformFloat bpf=new BargainPerformFloat(mContext);
                            bpf.setDoneCallback(new DoneCallback() {
                                @Override
                                public void done(JSONObject jsonObject) {
                                    Intent intent=new Intent(mContext, BuyStep1Activity.class);
                                    intent.putExtra("is_fcode",false);
                                    intent.putExtra("ifcart",0);
                                    intent.putExtra("goods_id",item.optString("goods_id"));
                                    intent.putExtra("bargain_goods_id",item.optString("bargain_goods_id"));
                                    intent.putExtra("g_crosstype",item.optString("g_crosstype"));
                                    intent.putExtra("cart_id",item.optString("goods_id")+"|1");
                                    mContext.startActivity(intent);
                                }
                            });
                            bpf.init(item.optString("real_time_price"));
                            bpf.showPopupWindow();
                        }
                        break;
                    case 1:
                        Intent intent=new Intent(mContext, BuyStep1Activity.class);
                        intent.putExtra("is_fcode",false);
                        intent.putExtra("ifcart",0);
                        intent.putExtra("goods_id",item.optString("goods_id"));
                        intent.putExtra("bargain_goods_id",item.optString("bargain_goods_id"));
                        intent.putExtra("g_crosstype",item.optString("g_crosstype"));
                        intent.putExtra("cart_id",item.optString("goods_id")+"|1");
                        mContext.startActivity(intent);
                        break;
                    // Any other status, such as 2 or 3, opens the order details for order_id.
                    default:
                        Intent intent2=new Intent(mContext, OrderDetailsActivity.class);
                        intent2.putExtra("order_id",item.optString("order_id"));
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });

    }
}
