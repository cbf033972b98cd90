/*
 * Binds one bargain goods JSON object to a list row: prices, name and image, plus an option button
 * whose action depends on bargain_goods_id. Tapping the image opens the goods page. With a
 * non-empty bargain_goods_id the button reopens BargainFloat in continue mode; otherwise it starts
 * a bargain through ShopHelper.makeBargain, asks the owner to refresh through RefreshCallback and
 * then shows the result in a BargainFloat. In that start branch, goods whose storage status is not
 * 1 get a disabled button.
 */
package com.zalvora.easybeauty.bargain;

import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainListAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {
    /**
     * Set by the owning fragment; while null, refreshes are skipped.
     */
    RefreshCallback refreshCallback;

    public BargainListAdapter(List<JSONObject> data) {
        super(R.layout.bargain_list_item, data);
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JSONObject item) {
        helper.setText(R.id.price,ShopHelper.getSymbol()+item.optString("goods_floor_price"));
        helper.setText(R.id.originPrice,ShopHelper.getSymbol()+item.optString("goods_price"));
        helper.setText(R.id.title,item.optString("goods_name"));
        ImageView imageView=helper.getView(R.id.image);
        ShopHelper.loadImage(mContext,imageView,item.optString("goods_image"));
        helper.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopHelper.showGoods(mContext,item.optString("goods_id"));
            }
        });
        // The has() check together with the emptiness check means a missing key and an empty value
        // both fall through to the start branch.
        if(item.has("bargain_goods_id")&& !ShopHelper.isEmpty(item.optString("bargain_goods_id"))){
            helper.setText(R.id.option,R.string.goOnBargain);
            // Re-enabled explicitly because rows are recycled and this view may have been disabled
            // by a sold-out item bound earlier.
            helper.getView(R.id.option).setEnabled(true);
            helper.setOnClickListener(R.id.option, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BargainFloat bf=new BargainFloat(mContext);
                    JSONObject jsonObject=new JSONObject();
                    try{
                        jsonObject.put("goods_info",item);
                        // The popup receives the row's object under goods_info with continue set
                        // to true; BargainMineAdapter builds the same payload.
                        jsonObject.put("continue",true);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }

                    bf.init(jsonObject);
                    bf.showPopupWindow();
                }
            });
        }else{
            helper.setText(R.id.option,R.string.toBargain);
            helper.setOnClickListener(R.id.option, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String key=MainApplication.getInstance().getLoginKey();
                    // Without a login key the user is sent to log in and no bargain request is
                    // made.
                    if(ShopHelper.isEmpty(key)){
                        ShopHelper.goLogin(mContext);
                    }else{
                        ShopHelper.makeBargain(item.optString("id"), item.optString("bargain_act_id"), key, new DoneCallback() {
                            @Override
                            public void done(JSONObject jsonObject) {

                                // The list is refreshed as soon as the bargain is created, before
                                // the popup appears, so the row is reloaded behind it.
                                if(refreshCallback!=null){
                                    refreshCallback.onRefresh();
                                }

                                final BargainFloat bargainFloat=new BargainFloat(mContext);
                                bargainFloat.setDoneCallback(new DoneCallback() {
                                    @Override
                                    public void done(JSONObject jsonObject) {
                                        // Refreshes again when the popup reports done, since the
                                        // bargain may have changed while it was open.
                                        if(refreshCallback!=null){
                                            refreshCallback.onRefresh();
                                        }
                                        JSONObject goodsObject=jsonObject.optJSONObject("goods_info");

                                    }
                                });
                                bargainFloat.init(jsonObject);
                                bargainFloat.showPopupWindow();

                            }
                        });
                    }
                }
            });
            // Only goods_storage_status 1 keeps the start button enabled; any other value, such as
            // 0, disables it and replaces the label with a fixed text. This check sits only in the
            // start branch, so a row with a bargain under way stays enabled whatever its stock.
            if(item.optInt("goods_storage_status")==1){
                helper.getView(R.id.option).setEnabled(true);
            }else{
                helper.getView(R.id.option).setEnabled(false);
                helper.setText(R.id.option,"已砍光");
            }
        }

    }

}
