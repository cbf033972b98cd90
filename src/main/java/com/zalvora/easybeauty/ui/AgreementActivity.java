/*
 * Lists agreement documents from the server and shows whether each is signed. The "business"
 * intent extra chooses between the general and business endpoints, and onResume fetches again
 * every time, putting the new rows into the adapter. onCreate binds the views and creates the
 * adapter before the first onResume, so the callback always has an adapter to fill. The adapter
 * chooses each row's title and tap action from its document_type and the business flag: it opens
 * ProtocolActivity with type 9, doc_id and status, or opens this activity again in business mode.
 */
package com.zalvora.easybeauty.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.ProtocolActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//服务协议
//业务协议
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.topLayout)
    FrameLayout topLayout;
    @BindView(R.id.dataView)
    RecyclerView dataView;
    @BindView(R.id.title)
    TextView title;
    AgreementAdapter agreementAdapter;
    /**
     * Read once in onCreate. It selects the endpoint, the toolbar title and the adapter branch
     * used for each row.
     */
    boolean business = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        // A missing extra gives false, the general agreement list.
        business = getIntent().getBooleanExtra("business", false);
        if (business) {
            title.setText("业务协议");
        }
        fullScreen(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataView.setLayoutManager(linearLayoutManager);
        agreementAdapter = new AgreementAdapter(new ArrayList<JSONObject>());
        dataView.setAdapter(agreementAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, and not only in onCreate, gets the statuses again each time the screen
        // comes back to the foreground.
        getData();
    }

    private void getData() {
        String url = "https://www.shop.example/mapi/member/document";
        if (business) {
            url = "https://www.shop.example/mapi/member/document/business";
        }
        // The login key is appended as a query parameter without URL encoding.
        url += "?key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // A non-200 code passes the response body to showApiError. A body that fails
                    // to parse is caught and only printed, so the previous list stays on screen.
                    if (data.getCode() == 200) {
                        JSONArray jsonArray = new JSONArray(data.getJson());
                        List<JSONObject> list = ShopHelper.jsonArray2List(jsonArray);
                        agreementAdapter.setNewData(list);
                        agreementAdapter.notifyDataSetChanged();
                    } else {
                        ShopHelper.showApiError(context, data.getJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.mBack)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Inner, not static, because it reads the activity's business flag and starts activities from
     * it.
     */
    class AgreementAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public AgreementAdapter(List<JSONObject> data) {
            super(R.layout.view_agreement_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JSONObject item) {
            String document_type = item.optString("document_type");
            // optString gives "" for a missing key, so document_type is never null and equals() is
            // fine. Example: in business mode an empty type skips this branch, fails the
            // member_document check and takes the business branch below.
            if (ShopHelper.isEmpty(document_type) && !business) {
                helper.setText(R.id.title, item.optString("doc_title"));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProtocolActivity.class);
                        intent.putExtra("type", 9);
                        // Untyped documents in normal mode always pass status "1", whatever
                        // doc_status the row has.
                        intent.putExtra("status", "1");
                        intent.putExtra("doc_id", item.optString("doc_id"));
                        startActivity(intent);
                    }
                });
            } else if (document_type.equals("member_document")) {
                helper.setText(R.id.title, "会员协议");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProtocolActivity.class);
                        intent.putExtra("type", 9);
                        intent.putExtra("status", item.optString("doc_status"));
                        intent.putExtra("doc_id", item.optString("doc_id"));
                        startActivity(intent);
                    }
                });
            } else {
                if (business) {
                    helper.setText(R.id.title, item.optString("doc_title"));
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ProtocolActivity.class);
                            intent.putExtra("type", 9);
                            intent.putExtra("status", item.optString("doc_status"));
                            intent.putExtra("doc_id", item.optString("doc_id"));
                            startActivity(intent);
                        }
                    });
                } else {
                    // In normal mode, a business_document row opens this activity again in
                    // business mode. Any other type shows its doc_title and has no click action.
                    if (document_type.equals("business_document")) {
                        helper.setText(R.id.title, "业务协议");
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, AgreementActivity.class);
                                intent.putExtra("business", true);
                                startActivity(intent);
                            }
                        });
                    } else {
                        helper.setText(R.id.title, item.optString("doc_title"));
                        // Clearing the listener matters because row views are reused and would
                        // otherwise keep a previous row's click action.
                        helper.itemView.setOnClickListener(null);
                    }
                }
            }

            // Status label: an empty value shows blank text, "1" shows the signed text in dark
            // grey, and any other value, for example "0", shows the to-sign text in amber.
            String doc_status = item.optString("doc_status");
            if (ShopHelper.isEmpty(doc_status)) {
                helper.setText(R.id.status, "");
            } else {
                if (!doc_status.equals("1")) {
                    helper.setTextColor(R.id.status, Color.parseColor("#FFB000"));
                    helper.setText(R.id.status, "待签署");
                } else {
                    helper.setTextColor(R.id.status, Color.parseColor("#333333"));
                    helper.setText(R.id.status, "已签署");
                }
            }
        }
    }
}
