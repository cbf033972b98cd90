/*
 * Fills one package's tracking page from a Deliverinfo bean. onCreateView inflates the layout and
 * runs initViewID, which finds the views and attaches an OrderDeliverListViewAdapter to the list
 * with pull actions turned off. onViewCreated then fills the goods image, item count, carrier,
 * tracking number, order number and trace list from the bean, and the copy label puts the tracking
 * number on the clipboard. loadingDeliverData is a separate request by order id that reads
 * deliver_info as a single object and updates only the carrier and tracking number texts.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.OrderDeliverListViewAdapter;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.item.Deliverinfo;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.XListView;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one package: the carrier, the tracking number, the order number and the tracking list.
 * setDeliverInfo must be called before the view is created, because onViewCreated reads
 * deliverInfo without a null check.
 */
public class OrderDeliverDetailsFrament extends BaseFragment{
    private XListView listViewID; //全部物流信息
    private TextView deliverNameID; //物流公司
    private TextView deliverCodeID; //物流单号
    private ImageView iv_goodsimage; //商品图片
    private TextView iv_goodsnum; //数量
    /**
     * Created in initViewID and given the package's trace list in onViewCreated.
     */
    private OrderDeliverListViewAdapter adapter;
    /**
     * Assigned only inside loadingDeliverData.
     */
    private MainApplication myApplication;
    private Deliverinfo deliverInfo; //包裹信息
    private TextView tvNoResult;
    private TextView orderSn;
    /**
     * Tapping it copies the current package's tracking number.
     */
    TextView copy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.order_deliver_view_frament, container, false);
        //初始化空间
        MyExceptionHandler.getInstance().setContext(getActivity());
        // The view fields are looked up here, before onViewCreated reads them.
        initViewID(view);
        return view;
    }

    //初始化数据
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView,savedInstanceState);
        // deliverInfo comes from setDeliverInfo. If it is null, this line throws
        // NullPointerException.
        final String goods_image_url = deliverInfo.getGoods_image_url();
        // With no image URL, both the image and the count are hidden, so the count appears only
        // next to an image.
        if (ShopHelper.isEmpty(goods_image_url)) {
            iv_goodsimage.setVisibility(View.GONE);
            iv_goodsnum.setVisibility(View.GONE);
        } else {
            iv_goodsimage.setVisibility(View.VISIBLE);
            // Glide is given the application context, so the load follows the application's
            // lifecycle rather than this fragment's.
            Glide.with(MainApplication.getInstance().getApplicationContext()).load(goods_image_url).into(iv_goodsimage) ;

            final String goodsNumber = deliverInfo.getGoods_number();
            if (!ShopHelper.isEmpty(goodsNumber)) {
                iv_goodsnum.setVisibility(View.VISIBLE);
                // A goods number of "3" shows as "3件商品".
                iv_goodsnum.setText(deliverInfo.getGoods_number() + "件商品");
            } else {
                iv_goodsnum.setVisibility(View.GONE);
            }
        }

        final String shippingCode = deliverInfo.getShipping_code();
        final String expressName = deliverInfo.getExpress_name();
        // A null carrier name leaves only the label prefix and never shows the word "null".
        deliverNameID.setText("物流公司："
                + (expressName == null ? "" : deliverInfo
                .getExpress_name()));
        deliverCodeID.setText("物流单号："
                + (shippingCode == null ? "" : deliverInfo
                .getShipping_code()));

        //复制到粘贴板
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read at click time, so the copy uses whatever deliverInfo holds when
                // the tap happens.
                ShopHelper.clipboard(getActivity(), deliverInfo.getShipping_code());
            }
        });

        // A null order number becomes an empty string, so only the prefix is shown.
        final String toOrderSn = "订单编号：" +(deliverInfo.getOrder_sn()==null? "": deliverInfo.getOrder_sn());
        // The order number part is drawn at 12 dip. For order number "123" the prefix is 5
        // characters long, so the span covers characters 5 to 8. An empty number gives indexOf 0
        // and a zero-length span.
        orderSn.setText(getSizeSpan(toOrderSn, deliverInfo.getOrder_sn()==null? "": deliverInfo.getOrder_sn(), 12));
        // A null or empty trace list shows the no-result text in place of the list.
        if (deliverInfo.getContext_list() == null || deliverInfo.getContext_list().size() == 0) {
            tvNoResult.setVisibility(View.VISIBLE);
            listViewID.setVisibility(View.GONE);
        } else {
            // notifyDataSetChanged follows setTraceList so the list redraws with the new rows.
            adapter.setTraceList(deliverInfo.getContext_list());
            adapter.notifyDataSetChanged();
            tvNoResult.setVisibility(View.GONE);
            listViewID.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置某个字符串中的某个字的大小
     *
     * @param msgString 原字符串
     * @param part 需要改变的字符串
     * @param size 字号
     */
    private SpannableString getSizeSpan(String msgString, String part, int size) {
        // Sizes only the first occurrence of part, which the caller always takes from msgString
        // itself. A part not present would give start -1, which setSpan rejects.
        SpannableString spannableString = new SpannableString(msgString);
        int start = msgString.indexOf(part);
        int end = start + part.length();
        // true means size is read as dip, not pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);//字号
        // INCLUSIVE_EXCLUSIVE: text inserted at the span's start takes the size, text inserted at
        // its end does not.
        spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //初始化空间
    public void initViewID(View view){
        getActivity().getIntent().getStringExtra("order_id");

        iv_goodsimage = (ImageView) view.findViewById(R.id.iv_goodsimage);
        listViewID = (XListView) view.findViewById(R.id.listViewID);
        copy = (TextView) view.findViewById(R.id.copy);
        deliverCodeID = (TextView) view.findViewById(R.id.deliverCodeID);
        tvNoResult = (TextView) view.findViewById(R.id.tvNoResult);
        deliverNameID = (TextView) view.findViewById(R.id.deliverNameID);
        iv_goodsnum = (TextView) view.findViewById(R.id.iv_goodsnum);
        // The adapter starts with no rows until onViewCreated supplies the trace list.
        adapter = new OrderDeliverListViewAdapter(getContext());

        orderSn = (TextView) view.findViewById(R.id.deliverOrderSn);
        listViewID.setAdapter(adapter);
        // Both pull gestures are off because the whole trace list comes from the bean and there is
        // nothing to page or refresh.
        listViewID.setPullLoadEnable(false); //上拉加载
        listViewID.setPullRefreshEnable(false); //刷新

    }


    //外部类得到参数
    public void setDeliverInfo(Deliverinfo deliverInfo){
        // Stores the bean reference. Call this before the view is created, because onViewCreated
        // reads it at once.
        this.deliverInfo = deliverInfo;
    }

    public void loadingDeliverData(String order_id){
        myApplication = MainApplication.getInstance();
        HashMap<String, String> map =new HashMap<String,String>();
        map.put("key", myApplication.getLoginKey());
        map.put("order_id", order_id);
        // Asynchronous: the callback writes to view fields, so it relies on initViewID having
        // already run.
        RemoteDataHandler.asyncLoginPostDataString("https://api.example/app/v1.6/index.php?act=member_order&op=search_deliver", map, myApplication, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                String res = responseData.getJson();
                JSONObject jsonObject;
                if (responseData.getCode() == 200){
                    try {
                        jsonObject = new JSONObject(res);
                        String deliver_info = jsonObject.getString("deliver_info");
                        // deliver_info is parsed as one object here. If it is not a JSON object,
                        // the constructor throws, the catch only logs, and the texts stay as they
                        // were.
                        JSONObject deliver = new JSONObject(deliver_info);
                        String express_name = deliver.getString("express_name");
                        String shipping_code = deliver.getString("shipping_code");
                        deliverNameID.setText("物流公司："+(express_name == null?"":express_name));
                        deliverCodeID.setText("物流编号："+(shipping_code == null?"":shipping_code));

                        // Redraws the list, though this response does not change the adapter's
                        // data.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else{
                    // A non-200 body is read for an "error" message shown as a short toast. A body
                    // that is not JSON, or has no "error" key, is only logged.
                    try {
                        jsonObject = new JSONObject(res);
                        String error = jsonObject.getString("error");
                         if (error != null){
                             Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                         }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
