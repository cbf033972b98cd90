/*
 * Shows the member's achievement and share screen. If a login key is present, it posts the member
 * ID to request achievement data; otherwise it sends the user to login. A share popup is built and
 * initialised in onCreate and is shown from the share button. The copy button puts the displayed
 * invite code on the clipboard. The data callback parses the response body as a JSONObject and
 * prints any parse error.
 */
package com.zalvora.easybeauty.ui.mine;

import android.os.Bundle;
import android.view.View;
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
import com.zalvora.easybeauty.upgrade.UserShareFloat;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAchievementAct extends BaseActivity {

    @BindView(R.id.avatorImg)
    SimpleDraweeView avatorImg;
    @BindView(R.id.inviteCode)
    TextView inviteCode;
    @BindView(R.id.storeName)
    TextView storeName;
    @BindView(R.id.copyCode)
    TextView copyCode;
    @BindView(R.id.qr)
    SimpleDraweeView qr;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.shareLayout)
    View shareLayout;
    /**
     * Assigned in onCreate after getData, so it is null only before then; onShareClicked checks
     * for null before showing it.
     */
    UserShareFloat userShareFloat;

    @OnClick(R.id.share)
    public void onShareClicked() {
        if (userShareFloat != null) {
            userShareFloat.showPopupWindow();
        }

    }

    @OnClick(R.id.copyCode)
    public void copyCode() {
        // Copies whatever text inviteCode currently displays, not a value kept in a field.
        ShopHelper.clipboard(this, inviteCode.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_achievement);
        fullScreen(this);
        // Here fullScreen runs before binding, unlike the logout screen; binding only needs
        // setContentView to have run first.
        ButterKnife.bind(this);

        // When the user is not logged in, getData returns after opening login, but onCreate still
        // goes on to build the share popup.
        getData();
        userShareFloat = new UserShareFloat(this);
        userShareFloat.init();
    }

    public void getData() {
        // The login key is only checked for emptiness; the request itself sends just member_id.
        if (ShopHelper.isEmpty(MainApplication.getInstance().getLoginKey())) {
            ShopHelper.goLogin(this);
            return;
        }
        String url = "https://www.shop.example/mapi" + "/member/getMemberAchievement";
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", MainApplication.getInstance().getMemberID());
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {

                try {
                    JSONObject jsonObject = new JSONObject(responseData.getJson());
                } catch (JSONException e) {
                    // A parse failure is only printed, and the user sees no message.
                    e.printStackTrace();
                }

            }
        });


    }


}
