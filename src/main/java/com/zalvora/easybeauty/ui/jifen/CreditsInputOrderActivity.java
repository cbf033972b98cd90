/*
 * Runs a two-request points-exchange checkout. On creation it posts op pointcart_step1 to the
 * member_points endpoint, fills the total, the delivery address and the cart list from the reply,
 * and only then wires the exchange button. The button posts op pointcart_step2 with the address id
 * held in addressOptions and the remark text. A reply carrying an order id leads to a dialog and
 * then to the credits log screen. addressOptions is the state shared across these steps: the
 * step-one reply sets it, and each address pick that returns result code 6 replaces it, so the
 * latest of these wins.
 */
package com.zalvora.easybeauty.ui.jifen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.base.BaseActivity;
import com.zalvora.easybeauty.bean.CreditsStep1Bean;
import com.zalvora.easybeauty.bean.CreditsStep2Bean;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.type.AddressListActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 填写确认收货人资料
 */
public class CreditsInputOrderActivity extends BaseActivity {

    @BindView(R.id.addressID)
    TextView addressID;
    @BindView(R.id.trueNameID)
    TextView trueNameID;
    @BindView(R.id.mobPhoneID)
    TextView mobPhoneID;
    @BindView(R.id.addressInFoLayoutID)
    RelativeLayout addressInFoLayoutID;
    @BindView(R.id.recycler_cart)
    RecyclerView recyclerCart;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    @BindView(R.id.noAreaInfoID)
    TextView noAreaInfoID;
    @BindView(R.id.areaInfoID)
    TextView areaInfoID;
    @BindView(R.id.tv_all_points)
    TextView tvAllPoints;

    /**
     * Holds the address id that step two sends as address_options. It starts empty and is
     * overwritten by step one and by each address pick.
     */
    private String addressOptions = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBtnMoreVisible();
        setCommonHeader("确认收货人资料");
        // Fetched once per creation. Until its reply arrives with code 200, the exchange button
        // has no listener, so tapping it does nothing.
        pointCartSetp1();

    }

    @Override
    protected void setView() {
        // Supplies the layout that must contain every id bound by the @BindView fields above.
        setContentView(R.layout.activity_credits_input_order);
    }

    public void pointCartSetp1() {
        HashMap<String, String> params = new HashMap<>();
        // The op value selects the server action. Step two posts to the same URL with a different
        // op.
        params.put("op", "pointcart_step1");
        params.put("key", application.getLoginKey());

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_points", params, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {
                String result = data.getJson();
                // Only code 200 is parsed. Any other code passes the raw body to the API error
                // display and leaves the screen unfilled.
                if (data.getCode() == 200) {
                    CreditsStep1Bean creditsStep1Bean = new Gson().fromJson(result, CreditsStep1Bean.class);
                    // Prefixing an empty string makes the argument a String, so the total is shown
                    // as text whatever its numeric type.
                    tvAllPoints.setText("" + creditsStep1Bean.getPointprod_arr().getPgoods_pointall());

                    // Stored before the null check, so with no saved address addressOptions
                    // becomes null until the user picks one.
                    addressOptions = creditsStep1Bean.getAddress_info().getAddress_id();

                    // A null address id selects the empty-address prompt; otherwise the address
                    // block is filled. Both branches open the address list with addressFlag 2
                    // under request code 5, and the pick comes back through onActivityResult.
                    if (creditsStep1Bean.getAddress_info().getAddress_id() == null) {
                        noAreaInfoID.setVisibility(View.VISIBLE);
                        addressInFoLayoutID.setVisibility(View.GONE);
                        noAreaInfoID.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CreditsInputOrderActivity.this, AddressListActivity.class);
                                intent.putExtra("addressFlag", "2");
                                startActivityForResult(intent, 5);
                            }
                        });
                    } else {
                        noAreaInfoID.setVisibility(View.GONE);
                        addressInFoLayoutID.setVisibility(View.VISIBLE);
                        // Area text and street text are joined with no separator, the same form
                        // onActivityResult uses.
                        addressID.setText(creditsStep1Bean.getAddress_info().getArea_info() + creditsStep1Bean.getAddress_info().getAddress());
                        trueNameID.setText(creditsStep1Bean.getAddress_info().getTrue_name());
                        mobPhoneID.setText(creditsStep1Bean.getAddress_info().getMob_phone());
                        addressInFoLayoutID.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CreditsInputOrderActivity.this, AddressListActivity.class);
                                intent.putExtra("addressFlag", "2");
                                startActivityForResult(intent, 5);
                            }
                        });
                    }

                    // The remark is read at click time, so edits made after the list loads are
                    // included. An empty field sends an empty pcart_message.
                    btnExchange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pointCartStep2(etRemark.getText().toString());
                        }
                    });

                    // With canScrollVertically returning false, the list never scrolls itself, and
                    // vertical drags on it are not consumed by it.
                    recyclerCart.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // Each item of pointprod_list becomes one adapter_credits_step1 row, filled by
                    // PointCartAdapter.convert.
                    PointCartAdapter creditsStep1Adapter = new PointCartAdapter(context,
                            R.layout.adapter_credits_step1, creditsStep1Bean.getPointprod_arr().getPointprod_list());
                    recyclerCart.setAdapter(creditsStep1Adapter);

                } else {
                    ShopHelper.showApiError(CreditsInputOrderActivity.this,result);
                }
            }
        });
    }


    /**
     * Sends only op, key, address id and message. No cart item data goes from this screen.
     */
    public void pointCartStep2(String message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("op", "pointcart_step2");
        params.put("key", application.getLoginKey());
        params.put("address_options", addressOptions);
        params.put("pcart_message", message);

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_points", params, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    String result = data.getJson();
                    CreditsStep2Bean creditsStep2Bean = new Gson().fromJson(result, CreditsStep2Bean.class);
                    // Only a response carrying an order id shows the dialog. Any other response,
                    // including a non-200 code, shows the API error.
                    if (creditsStep2Bean.getPoint_orderid() != null) {
                        // The dialog shows point_allpoint from the reply. Its button closes the
                        // dialog and opens CreditsLogActivity; this activity is not finished, so
                        // it stays beneath.
                        new AlertDialog.Builder(context)
                                .setMessage("您的兑换订单已成功生产 兑换积分：" + creditsStep2Bean.getPoint_allpoint())
                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(context, CreditsLogActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .create().show();
                    } else {
                        ShopHelper.showApiError(CreditsInputOrderActivity.this, result);
                    }
                } else {
                    ShopHelper.showApiError(CreditsInputOrderActivity.this, data.getJson());
                }
            }
        });
    }

    // 获取地址List 返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request that returns result code 6 is taken as an address pick, whatever its request
        // code. The extras are read by these exact key names.
        if (resultCode == 6) {
            // This local addressID holds the picked id and shadows the TextView field of the same
            // name. That is why the view is reached through this.addressID below.
            String addressID = data.getStringExtra("address_id");
            String cityID = data.getStringExtra("city_id");
            String areaID = data.getStringExtra("area_id");
            String tureName = data.getStringExtra("tureName");
            String addressInFo = data.getStringExtra("addressInFo");
            String address = data.getStringExtra("address");
            String mobPhone = data.getStringExtra("mobPhone");

            noAreaInfoID.setVisibility(View.GONE);
            addressInFoLayoutID.setVisibility(View.VISIBLE);
            this.addressID.setText(addressInFo + address);
            trueNameID.setText(tureName);
            mobPhoneID.setText(mobPhone);
            // Replaces the id from step one, so step two sends the address picked last.
            addressOptions = addressID;
        }

    }

    /**
     * Binds one cart row per item: the image from pgoods_image, the name, the required points
     * after a label, and the quantity.
     */
    public class PointCartAdapter extends CommonAdapter<CreditsStep1Bean.PointprodArrBean.PointprodListBean> {

        public PointCartAdapter(Context context, int layoutId, List<CreditsStep1Bean.PointprodArrBean.PointprodListBean> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, CreditsStep1Bean.PointprodArrBean.PointprodListBean pointprodListBean, int position) {
            ImageView ivPict = holder.getView(R.id.iv_pict);
            // Glide loads the image asynchronously, so it can appear after the text fields are
            // already set.
            Glide.with(context).load(pointprodListBean.getPgoods_image()).into(ivPict);

            holder.setText(R.id.tv_credits_name, pointprodListBean.getPgoods_name());
            holder.setText(R.id.tv_need_credits, "所需积分" + pointprodListBean.getPgoods_points());
            holder.setText(R.id.tv_exchange_num, pointprodListBean.getQuantity());
        }
    }
}
