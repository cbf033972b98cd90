/*
 * Shows the account-deletion request screen: the member ID from MainApplication and two status
 * icons filled from the server's deletion check. onCreate binds the views before init and
 * loadData, because both write into them. The perform button is enabled only when both checks
 * report 0, and it opens LogoutPerformActivity and closes this screen.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;

import org.json.JSONObject;

public class LogoutActivity extends BaseActivity {
    @BindView(R.id.memberID) TextView memberID;
    @BindView(R.id.perform) TextView perform;
    @BindView(R.id.status1) ImageView status1;
    @BindView(R.id.status2) ImageView status2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        ButterKnife.bind(this);
        fullScreen(this);
        setCommonHeader("账户注销");
        init();
        loadData();
    }

    @OnClick(R.id.perform) public void perform() {
        // 跳转到注销页面
        startActivity(new Intent(this, LogoutPerformActivity.class));
        finish();
    }

    // 初始化数据
    private void init() {
        // The ID comes from MainApplication, not from the check request.
        memberID.setText("• 您正在申请删除ID为 " + MainApplication.getInstance().getMemberID() + " 的账户");
    }

    // 校验账户注销状态 - 获取校验结果
    private void loadData() {
        // A GET with the login key in the query string; the reply drives both icons and the
        // perform button.
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=member_index&op=accountDestroyCheck" +
                "&key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                try {
                    if (responseData.getCode() == 200) {
                        JSONObject object = new JSONObject(responseData.getJson());
                        // optInt gives 0 for a missing key, so an absent field counts as met.
                        // Example: {"unfinished_order":2} shows cancel on status1 and ok on
                        // status2, and disables perform.
                        if (object.optInt("unfinished_order") == 0) {
                            status1.setImageResource(R.mipmap.icon_status_ok);
                        } else {
                            status1.setImageResource(R.mipmap.icon_status_cancel);
                        }
                        if (object.optInt("last_order_time_limit") == 0) {
                            status2.setImageResource(R.mipmap.icon_status_ok);
                        } else {
                            status2.setImageResource(R.mipmap.icon_status_cancel);
                        }

                        // Both values must be 0 at once; a single non-zero value keeps the button
                        // disabled with its "conditions not met" text.
                        if (object.optInt("unfinished_order") == 0 && object.optInt("last_order_time_limit") == 0) {
                            // 可以注销
                            perform.setEnabled(true);
                            perform.setText("已知晓，确认注销账号");
                        } else {
                            perform.setEnabled(false);
                            perform.setText("暂不满足注销条件");
                        }
                    } else {
                        // On a non-200 reply the icons and button keep whatever the layout set.
                        ShopHelper.showApiError(context, responseData.getJson());
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, leaving the screen unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
