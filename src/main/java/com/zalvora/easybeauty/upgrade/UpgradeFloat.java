/*
 * Shows a full-screen float whose picture is fetched from the server. The constructor builds the
 * views, then starts an asynchronous request whose callback sets the image URL. Tapping either the
 * close icon or the picture dismisses the float.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;

public class UpgradeFloat extends BaseFullScreenFloat {
    SimpleDraweeView image;
    boolean vp;

    public UpgradeFloat(Context context,boolean vp) {
        super(context);
        this.vp = vp;
        // init must run before load, because the request callback writes to image, which init
        // assigns.
        init();
        load();
    }

    void load() {
        String url = "https://www.shop.example/mapi/mission/getUpgradeImage?key=" + MainApplication.getInstance().getLoginKey();
        // type is 2 when vp is true and 1 otherwise; the login key comes from the application
        // instance.
        RemoteDataHandler.asyncDataStringGet((url) + "&type=" + (vp?"2":"1"), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Only a 200 code updates the image. Other codes and parse errors leave the
                    // layout picture as it is, and errors only print a stack trace.
                    if (data.getCode() == 200) {
                        JSONObject object = new JSONObject(data.getJson());
                        image.setImageURI(object.optString("image_url"));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void init() {
        View v = getContentView();
        image = v.findViewById(R.id.image);
        ImageView close = v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_upgrade_float);
    }
}
