/*
 * Shows a full-screen popup for passing a voucher to another member, who is identified by a typed
 * ID or phone number. The caller constructs it, may register a listener, then calls init with the
 * two ids; init stores them and wires the confirm and cancel buttons. Confirming sends an
 * asynchronous GET carrying the login key, both ids and the typed text. A 200 code notifies the
 * listener and dismisses the popup.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

public class CoupeZhuanFloat extends BaseFullScreenFloat {

    String t_id;
    String voucher_id;
    /**
     * Optional callback, fired with a null View after a successful transfer; when it is unset,
     * success only dismisses the popup.
     */
    View.OnClickListener listener;
    EditText editText;

    public CoupeZhuanFloat(Context context) {
        super(context);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_coupe_zhuan_float);
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener=listener;
    }

    /**
     * Looks up views in getContentView(), so the content view must already exist, and this must
     * run before the buttons can be used.
     */
    public void init(String t_id,String voucher_id) {
        View contentView = getContentView();
        this.t_id=t_id;
        this.voucher_id=voucher_id;
        editText=contentView.findViewById(R.id.secondTitle);

        View sure = contentView.findViewById(R.id.sure);
        View cancel = contentView.findViewById(R.id.cancel);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindCode(editText.getText().toString());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    void bindCode(String user){
        //异步加载请求数据
        if(ShopHelper.isEmpty(editText.getText().toString())){
            ShopHelper.showMessage(getContext(),"请输入对方会员ID或手机号！");
            return;
        }
        StringBuilder api_url = new StringBuilder();
        api_url.append("https://www.shop.example/mapi/voucher/voucherTurnAdd");
        api_url.append("?key="+ MainApplication.getInstance().getLoginKey());
        api_url.append("&t_id="+this.t_id);
        api_url.append("&from_client=android");
        // Uri.encode escapes the typed text so characters like & or spaces stay inside this one
        // parameter.
        api_url.append("&user="+Uri.encode(user));
        api_url.append("&voucher_id="+this.voucher_id);

        String url = api_url.toString();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Any other code leaves the popup open and shows the API error taken from the
                // response JSON.
                if (data.getCode() == 200) {
                    if(listener!=null){
                        listener.onClick(null);
                    }
                    dismiss();
                } else {
                    ShopHelper.showApiError(getContext(), data.getJson());
                }
            }
        });
    }
}
