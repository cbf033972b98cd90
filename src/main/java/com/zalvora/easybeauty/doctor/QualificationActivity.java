/*
 * Fetches the current user's certification profile once on open and writes its fields into the
 * bound text views and avatar. Each entry of the certificate image array becomes a 104dp square
 * image with a 15dp right margin in certificateLayout. Any non-success code shows the server's
 * message and closes the screen.
 */
package com.zalvora.easybeauty.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDoctorDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualificationActivity extends BaseActivity{
    @BindView(R.id.doctorBack)
    ImageView doctorBack;
    @BindView(R.id.avator)
    SimpleDraweeView avator;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.identity)
    TypefaceTextView identity;
    @BindView(R.id.hospital)
    TypefaceTextView hospital;
    @BindView(R.id.profession)
    TypefaceTextView profession;
    @BindView(R.id.cureDomain)
    TypefaceTextView cureDomain;
    @BindView(R.id.eduSchool)
    TypefaceTextView eduSchool;
    @BindView(R.id.introduce)
    TypefaceTextView introduce;
    @BindView(R.id.certificateLable)
    TypefaceTextView certificateLable;
    @BindView(R.id.certificateLayout)
    LinearLayout certificateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification);
        ButterKnife.bind(this);
        fullScreen(this);

        loadData();
    }

    /**
     * The path carries a digest of a map holding only tel, and the query repeats tel.
     */
    private void loadData() {
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("tel",MainApplication.getInstance().getMobile());
        String url = "https://api.example/auth2/userInfo/getUserCert/" + DoctorUtils.getMD5String(params);
        url += "?tel="+MainApplication.getInstance().getMobile();
        RemoteDoctorDataHandler.asyncDataStringGet(url, new RemoteDoctorDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Code 8 is the only success code; missing keys read as empty strings, so
                    // those views are set to empty text rather than left as they were.
                    if (data.getCode() == 8) {
                        JSONObject object = new JSONObject(data.getJson());
                        name.setText(object.optString("userName"));
                        avator.setImageURI(object.optString("headurl"));
                        identity.setText(object.optString("idCard"));
                        hospital.setText(object.optString("hospitalName"));
                        profession.setText(object.optString("profession"));
                        cureDomain.setText(object.optString("cureDomain"));
                        eduSchool.setText(object.optString("eduSchool"));
                        introduce.setText(object.optString("introduce"));

                        JSONArray ja = object.optJSONArray("userCertImgs");
                        // When the array is absent, the container keeps whatever views it already
                        // has.
                        if(ja!=null){
                            // Cleared first, so a repeated load does not stack a second set of
                            // images.
                            certificateLayout.removeAllViews();
                            for (int i = 0,len=ja.length();i<len;i++){
                                JSONObject jo = ja.optJSONObject(i);
                                // optJSONObject gives null for a non-object entry; such entries
                                // are skipped.
                                if (jo == null) {
                                    continue;
                                }
                                // Inflated without a parent and cast, so the layout's root must be
                                // a SimpleDraweeView; otherwise this throws and the catch below
                                // stops the remaining entries.
                                SimpleDraweeView item = (SimpleDraweeView) View.inflate(context,R.layout.view_cert_image,null);
                                item.setImageURI(jo.optString("url"));
                                // dp2px converts dp to pixels, since LayoutParams take pixel
                                // sizes.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ShopHelper.dp2px(104),ShopHelper.dp2px(104));
                                params.rightMargin = ShopHelper.dp2px(15);
                                certificateLayout.addView(item,params);
                            }
                        }
                    } else {
                        // If the error body is not JSON, the raw message is shown instead.
                        String msg = data.getMessage();
                        try {
                            msg = new JSONObject(msg).optString("msg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ShopHelper.showMessage(context, msg);
                        // Any failed response closes the screen after the message.
                        finish();
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; views filled before the throw keep their new
                    // values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the screen; this is wired to the back view through the binding class.
     */
    @OnClick(R.id.doctorBack)
    public void onViewClicked() {
        finish();
    }
}
