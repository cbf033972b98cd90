/*
 * Shows the logged-in user's invite page. The store name, invite code, avatar and invite QR image
 * are loaded from the server, and buttons copy the code or open a share popup. The title bar's
 * secondary text opens the invite record list. With no login key the page sends the user to login
 * instead of loading.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;

public class MineShareAct extends BaseActivity {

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


    @BindView(R.id.avatorImg)
    SimpleDraweeView avatorImg;
    /**
     * Created after getData in onCreate, so the share handler checks it for null before showing
     * it.
     */
    UserShareFloat userShareFloat;


    @OnClick(R.id.share)
    public void onShareClicked() {
        if (userShareFloat!=null){
            userShareFloat.showPopupWindow();
        }
    }

    @OnClick(R.id.copyCode)
    public void copyCode(){
        // Copies whatever the code view displays now, so before the response arrives this is the
        // layout's initial text.
        ShopHelper.clipboard(this,inviteCode.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_share);
        setCommonHeader("邀请好友");
        getTvCommonTitleBorder().setVisibility(View.VISIBLE);
        setSecondTitle("邀请记录");
        // The secondary title view works as a button that opens InviteListActivity.
        getTvCommonTitleBorder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,InviteListActivity.class);
                startActivity(intent);
            }
        });
        getTvCommonTitleBorder().setTextColor(Color.parseColor("#525252"));
        fullScreen(this);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout. getData below needs those fields to be set.
        ButterKnife.bind(this);
        getData();
        userShareFloat=new UserShareFloat(this);
        userShareFloat.init();
    }

    public void getData(){
        String key= MainApplication.getInstance().getLoginKey();
        // An empty key means no login, so the request is skipped entirely.
        if (ShopHelper.isEmpty(key)){
            ShopHelper.goLogin(this);
        }else {

            String url =  "https://www.shop.example/app/v1.6/index.php?act=connect&op=get_local_applet_invite_qrcode&key=" + key;

            RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {
                    try {
                        JSONObject jsonObject=new JSONObject(data.getJson());
                        // When the nickname is empty, the store name keeps its layout text.
                        if (!ShopHelper.isEmpty(jsonObject.optString("nickname"))){
                            storeName.setText(jsonObject.optString("nickname"));
                        }
                        inviteCode.setText(jsonObject.optString("invite_code"));
                        avatorImg.setImageURI(jsonObject.optString("member_avatar"));
                        // The qrcode value is a relative path that is appended to the server base
                        // address.
                        qr.setImageURI("https://www.shop.example/app/v1.6/"+jsonObject.optString("qrcode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(MineShareAct.this,"获取邀请码失败",Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }

    }
}
