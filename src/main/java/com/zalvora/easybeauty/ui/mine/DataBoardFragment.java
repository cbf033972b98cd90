/*
 * Builds one page of a data dashboard: a list of labelled figures plus a pie chart with centred
 * text, both filled from a JSON string in the fragment arguments under "value", with "type"
 * choosing which keys, labels and icons are used. onCreateView inflates the layout, wires the left
 * and right images to an optional Callback, then passes the list container and chart to
 * initContent. initContent picks one branch per type, adds rows through getItemView (and a divider
 * through getLineView for the commission types), then calls setPie with the total, the centre
 * texts and the slice values. Any exception while reading arguments, parsing or building is caught
 * and printed, and views already added stay in place.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.widght.PieCharView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataBoardFragment extends BaseFragment {



    /**
     * Set through setCallback and may stay null. The click handlers read this field at click time,
     * so a callback set after the view is created still receives clicks.
     */
    Callback callback;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_data_board,container,false);
        ImageView left = ret.findViewById(R.id.left);
        PieCharView pieCharView = ret.findViewById(R.id.pieView);
        ImageView right = ret.findViewById(R.id.right);
        // Forwards a click on the left image to the callback. The click is ignored while no
        // callback is set.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.left();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.right();
                }
            }
        });
        LinearLayout linearLayout = ret.findViewById(R.id.content);

        // Needs the fragment arguments to be set before the view is created. If getArguments() is
        // null, the resulting exception is caught inside initContent, and the inflated layout is
        // returned unchanged.
        initContent(linearLayout,pieCharView);
        return ret;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private  void  initContent(LinearLayout linearLayout,PieCharView pieCharView){
        try {

            // Both strings must be non-empty by ShopHelper.isEmpty, or the method returns before
            // removeAllViews. The container then keeps whatever children the layout inflated.
            String type = getArguments().getString("type");
            String value = getArguments().getString("value");
            if (ShopHelper.isEmpty(type)|| ShopHelper.isEmpty(value)){
                return;
            }
            // Parsing happens before the container is cleared. A malformed value therefore throws
            // into the catch block and leaves the inflated children untouched.
            JSONObject valueJson = new JSONObject(value);
            linearLayout.removeAllViews();
            Context context = getActivity();
            // setPie reads these colours by slice index. A colour array needs at least as many
            // entries as the slice values passed with it, which is four here.
            int[] colors = {R.color.data_board_1,R.color.data_board_2,R.color.data_board_3,R.color.data_board_4};
            // Types are matched exactly. An unmatched type still clears the container and leaves
            // the chart without items.
            if (type.equals("today_turnover")){
              // optString returns an empty string for a missing key, so such a row shows the
              // symbol alone. The matching optDouble in setPie gives NaN for that slice.
              linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_1,"本人国内商品营业额", ShopHelper.getSymbol()+valueJson.optString("my_internal_turnover_total_today")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_2,"本人跨境商品营业额", ShopHelper.getSymbol()+valueJson.optString("my_cross_turnover_total_today")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_3,"团队国内商品营业额", ShopHelper.getSymbol()+valueJson.optString("group_internal_turnover_total_today")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_4,"团队跨境商品营业额", ShopHelper.getSymbol()+valueJson.optString("group_cross_turnover_total_today")));
                // A logo id of 0 means no logo is set. The centre title is built from the same key
                // as the total, and the four slices follow the same order as the rows and the
                // colours array.
                setPie(pieCharView,valueJson.optDouble("today_total_turnover"), 0,colors,ShopHelper.getSymbol()+valueJson.optString("today_total_turnover"),"当日营业总额",
                        valueJson.optDouble("my_internal_turnover_total_today"),valueJson.optDouble("my_cross_turnover_total_today"),
                        valueJson.optDouble("group_internal_turnover_total_today"),valueJson.optDouble("group_cross_turnover_total_today")
                        );

            }else if (type.equals("month_turnover")){
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_1,"本人国内商品营业额", ShopHelper.getSymbol()+valueJson.optString("my_internal_turnover_total_month")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_2,"本人跨境商品营业额", ShopHelper.getSymbol()+valueJson.optString("my_cross_turnover_total_month")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_3,"团队国内商品营业额", ShopHelper.getSymbol()+valueJson.optString("group_internal_turnover_total_month")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_4,"团队跨境商品营业额", ShopHelper.getSymbol()+valueJson.optString("group_cross_turnover_total_month")));
                setPie(pieCharView,valueJson.optDouble("month_total_turnover"), 0,colors,ShopHelper.getSymbol()+valueJson.optString("month_total_turnover"),"当月营业总额",
                        valueJson.optDouble("my_internal_turnover_total_month"),valueJson.optDouble("my_cross_turnover_total_month"),
                        valueJson.optDouble("group_internal_turnover_total_month"),valueJson.optDouble("group_cross_turnover_total_month")
                );
            }else if (type.equals("turnover")){
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_1,"本人国内商品营业额", ShopHelper.getSymbol()+valueJson.optString("my_internal_turnover_total")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_2,"本人跨境商品营业额", ShopHelper.getSymbol()+valueJson.optString("my_cross_turnover_total")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_3,"团队国内商品营业额", ShopHelper.getSymbol()+valueJson.optString("group_internal_turnover_total")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_4,"团队跨境商品营业额", ShopHelper.getSymbol()+valueJson.optString("group_cross_turnover_total")));
                setPie(pieCharView,valueJson.optDouble("total_turnover"), 0,colors,ShopHelper.getSymbol()+valueJson.optString("total_turnover"),"累计营业总额",
                        valueJson.optDouble("my_internal_turnover_total"),valueJson.optDouble("my_cross_turnover_total") ,
                        valueJson.optDouble("group_internal_turnover_total"),valueJson.optDouble("group_cross_turnover_total")
                );
            }else if (type.equals("order_count")){
                // Order counts get no currency symbol. Their centre title therefore does not start
                // with the symbol, and setPie adds no smaller prefix.
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_1,"本人国内商品订单数", valueJson.optString("my_internal_order_total")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_2,"本人跨境商品订单数", valueJson.optString("my_cross_order_total")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_3,"团队国内商品订单数", valueJson.optString("group_internal_order_total")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_4,"团队跨境商品订单数", valueJson.optString("group_cross_order_total")));
                // Passes the order icon as the chart logo, which setPie applies because the id is
                // positive.
                setPie(pieCharView,valueJson.optDouble("total_order_count"), R.mipmap.data_board_icon_order,colors,valueJson.optString("total_order_count"),"累计订单数",
                        valueJson.optDouble("my_internal_order_total"),valueJson.optDouble("my_cross_order_total"),
                        valueJson.optDouble("group_internal_order_total"),valueJson.optDouble("group_cross_order_total")
                );
            }else if (type.equals("customer_price")){
                linearLayout.addView(getItemView(context,0,"本人国内商品客单价", ShopHelper.getSymbol()+valueJson.optString("my_internal_customer_price")));
                linearLayout.addView(getItemView(context,0,"本人跨境商品客单价", ShopHelper.getSymbol()+valueJson.optString("my_cross_customer_price")));
                linearLayout.addView(getItemView(context,0,"团队国内商品客单价", ShopHelper.getSymbol()+valueJson.optString("group_internal_customer_price")));
                linearLayout.addView(getItemView(context,0,"团队跨境商品客单价", ShopHelper.getSymbol()+valueJson.optString("group_cross_customer_price")));
                // Passes a total of 0 and a single zero slice. The chart gets one item coloured
                // data_board_1 with value 0, so only the two centred texts carry figures here.
                setPie(pieCharView,0, 0,colors,ShopHelper.getSymbol()+valueJson.optString("total_customer_price"),"平均客单价",0);
            }else if (type.equals("member_order_count")){
                // Holds two colours in reversed order, but setPie receives only one slice value,
                // so only data_board_4 is read.
                int colors2[] = {R.color.data_board_4,R.color.data_board_3};
                // Rows with icon id 0 show no left drawable, because
                // setCompoundDrawablesWithIntrinsicBounds treats 0 as "no drawable".
                linearLayout.addView(getItemView(context,0,"团队国内商品下单人数", valueJson.optString("group_buy_member_count_internal")));
                linearLayout.addView(getItemView(context,0,"团队跨境商品下单人数", valueJson.optString("group_buy_member_count_cross")));
                setPie(pieCharView,0,R.mipmap.data_board_icon_person,colors2,valueJson.optString("group_buy_member_count_total"),"当月团队下单人数",0);
            }else if (type.equals("today_commossion")){
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_1,"本人国内预估收益", ShopHelper.getSymbol()+valueJson.optString("my_internal_today_commission")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_2,"本人跨境预估收益", ShopHelper.getSymbol()+valueJson.optString("my_cross_today_commission")));
                // The divider separates the two personal rows, which have icons, from the two team
                // rows, which have none.
                linearLayout.addView(getLineView(context));
                linearLayout.addView(getItemView(context,0,"团队国内商品预估收益", ShopHelper.getSymbol()+valueJson.optString("group_internal_today_commission")));
                linearLayout.addView(getItemView(context,0,"团队跨境商品预估收益", ShopHelper.getSymbol()+valueJson.optString("group_cross_today_commission")));
                // Only the two personal figures become slices, summed against my_today_commission.
                // The team figures are listed but not charted.
                setPie(pieCharView,valueJson.optDouble("my_today_commission"), 0,colors,ShopHelper.getSymbol()+valueJson.optString("my_today_commission"),"本人当日预估收益",
                        valueJson.optDouble("my_internal_today_commission"),valueJson.optDouble("my_cross_today_commission")
                       );
            }else if (type.equals("month_commossion")){
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_1,"本人国内预估收益", ShopHelper.getSymbol()+valueJson.optString("my_internal_month_commission")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_2,"本人跨境预估收益", ShopHelper.getSymbol()+valueJson.optString("my_cross_month_commission")));
                linearLayout.addView(getLineView(context));
                linearLayout.addView(getItemView(context,0,"团队国内商品预估收益", ShopHelper.getSymbol()+valueJson.optString("group_internal_month_commission")));
                linearLayout.addView(getItemView(context,0,"团队跨境商品预估收益", ShopHelper.getSymbol()+valueJson.optString("group_cross_month_commission")));
                setPie(pieCharView,valueJson.optDouble("my_month_total_commission"), 0,colors,ShopHelper.getSymbol()+valueJson.optString("my_month_total_commission"),"本人当月预估奖励",
                        valueJson.optDouble("my_internal_month_commission"),valueJson.optDouble("my_cross_month_commission")
                );
            }else if (type.equals("commossion")){
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_1,"本人国内预估收益", ShopHelper.getSymbol()+valueJson.optString("my_internal_commission")));
                linearLayout.addView(getItemView(context,R.mipmap.data_board_icon_2,"本人跨境预估收益", ShopHelper.getSymbol()+valueJson.optString("my_cross_commission")));
                linearLayout.addView(getLineView(context));
                linearLayout.addView(getItemView(context,0,"团队国内商品预估收益", ShopHelper.getSymbol()+valueJson.optString("group_internal_commission")));
                linearLayout.addView(getItemView(context,0,"团队跨境商品预估收益", ShopHelper.getSymbol()+valueJson.optString("group_cross_commission")));
                setPie(pieCharView,valueJson.optDouble("my_commission"), 0,colors,ShopHelper.getSymbol()+valueJson.optString("my_commission"),"本人累计预估奖励",
                        valueJson.optDouble("my_internal_commission"),valueJson.optDouble("my_cross_commission")
                );
            }
        }catch (Exception e){

            // The exception is swallowed after printing, so a partly built list can remain on
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * The row is inflated with a null parent, so the layout file's root params are not applied.
     * Fixed params are set instead: full width, 40dp tall, and left and vertically centred gravity
     * inside the LinearLayout.
     */
    private View getItemView(Context context, int drawableId,String lable,String value){
        View ret = View.inflate(context, R.layout.data_board_content_item,null);
        TextView lableV = ret.findViewById(R.id.lable);
        TextView valueV = ret.findViewById(R.id.value);
        lableV.setCompoundDrawablesWithIntrinsicBounds(drawableId,0,0,0);
        lableV.setText(lable);
        valueV.setText(value);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(40));
        layoutParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        ret.setLayoutParams(layoutParams);
        return  ret;
    }

    /**
     * Builds a 0.5dp divider in cl_dedede, inset 28.5dp on both sides, with 10dp above and below.
     */
    private View getLineView(Context context){
        View view = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ShopHelper.dp2px(0.5f));
        view.setBackgroundColor(ContextCompat.getColor(context,R.color.cl_dedede));
        layoutParams.leftMargin = ShopHelper.dp2px(28.5f);
        layoutParams.rightMargin = ShopHelper.dp2px(28.5f);
        layoutParams.topMargin= ShopHelper.dp2px(10);
        layoutParams.bottomMargin = ShopHelper.dp2px(10f);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Uses the total as the chart's reference value and casts each slice to float. Each slice is
     * paired with the colour at the same index in colors. The centre shows two lines: centerTitle
     * at 24dp and descTitle at 14dp, both in cl_333333. data is null only when a caller passes a
     * null array explicitly; calling with no slice values gives an empty array instead.
     */
    private void setPie(PieCharView view,double total,int drawableLogo,int[] colors,String centerTitle,String descTitle,double... data){
        if(data == null)
            return;

        view.setTotal((float)total);
        int len = data.length;
        List<PieCharView.Item> items = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            float sliceValue = (float) data[i];
            // Throws ArrayIndexOutOfBoundsException if colors is shorter than data. Needs the
            // fragment attached, since getContext() supplies the colour lookup.
            items.add(new PieCharView.Item(sliceValue,ContextCompat.getColor(getContext(),colors[i])));
        }
        view.setItems(items);
        // Only positive resource ids are applied as the logo. Passing 0 skips the call.
        if (drawableLogo>0)
        view.setPieLogo(drawableLogo);
        List<PieCharView.StringItem> stringItems = null;
        PieCharView.StringItem stringItem1 = new PieCharView.StringItem(centerTitle,ContextCompat.getColor(getContext(),R.color.cl_333333),ShopHelper.dp2px(24),true);
        // For a money title, the currency symbol is marked as a 14dp prefix so it draws smaller
        // than the 24dp number. For example, symbol+"120.5" gets this split, while "35" from
        // order_count does not.
        if (centerTitle.startsWith(ShopHelper.getSymbol())){
            stringItem1.setPre(ShopHelper.getSymbol());
            stringItem1.setPreSize(ShopHelper.dp2px(14));
        }
        PieCharView.StringItem stringItem2 = new PieCharView.StringItem(descTitle,ContextCompat.getColor(getContext(),R.color.cl_333333),ShopHelper.dp2px(14),true);

        stringItems = new ArrayList<>();
        stringItems.add(stringItem1);
        stringItems.add(stringItem2);
        view.setStringItems(stringItems);
        // postInvalidate requests a redraw after items, logo and texts have all been replaced.
        view.postInvalidate();
    }

    /**
     * Receives clicks on the left and right images. The fragment only forwards these clicks; what
     * the listener does with them is up to the listener.
     */
    public interface  Callback{

        void left();

        void right();
    }
}
