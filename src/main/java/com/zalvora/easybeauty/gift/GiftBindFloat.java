/*
 * Full-screen popup where a member types a 16-character card password to bind a gift card. init
 * must run after construction, because it looks up views in getContentView() and wires the confirm
 * and close buttons. The confirm button checks the length locally, then posts the password with
 * the login key. On a 200 status the server's message is shown, the popup is dismissed and the
 * optional Callback.done() runs. Any other status or a parse failure leaves the popup open and
 * shows the text in the error line.
 */
package com.zalvora.easybeauty.gift;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.widght.ClearWriteEditText;
import com.base.zalvora.widget.BaseFullScreenFloat;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBindFloat extends BaseFullScreenFloat {

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        public void done();
    }

    /**
     * Optional. It is null-checked before use and only notified after a successful bind.
     */
    Callback callback;


    public GiftBindFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_gift_bind_float);
    }

    public void init(){
        View v=getContentView();
        TextView sure=(TextView)v.findViewById(R.id.sure);
        ClearWriteEditText input=(ClearWriteEditText)v.findViewById(R.id.input);
        TextView error=(TextView)v.findViewById(R.id.error);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code=input.getText().toString();
                // Rejects empty input and any length other than 16, for example a 15-character
                // entry, without sending a request.
                if(ShopHelper.isEmpty(code)||code.length()!=16){
                    error.setText("请输入16位卡密码");
                    return;
                }
                HashMap<String,String> params=new HashMap<>();
                params.put("key", MainApplication.getInstance().getLoginKey());
                params.put("card_pwd",code);
                // The result arrives later in dataLoaded. Until then the popup stays open and the
                // error line keeps its previous text.
                RemoteDataHandler.asyncPostDataString("https://shop.example/mapi/PromoCard/receiveCardByMember", params, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        try {
                            // The body is parsed before the status check so both branches can read
                            // from it. A parse failure is logged and shown in the error line, and
                            // the popup stays open.
                            JSONObject json=new JSONObject(data.getMessage());
                            if(data.getCode()==200){
                                // Clears any earlier validation or server error before the popup
                                // closes.
                                error.setText("");
                                ShopHelper.showMessage(getContext(),json.optJSONObject("datas").optString("msg"));
                                // The popup is dismissed before done() runs, so the callback sees
                                // it already closed.
                                dismiss();
                                if(callback!=null){
                                    callback.done();
                                }
                            }else{
                                // On a non-200 status the server's "message" field becomes the
                                // error text, and optString gives an empty string when that field
                                // is absent.
                                error.setText(json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            error.setText("网络异常，请稍后重试");
                        }
                    }
                });

            }
        });
        ImageView close=(ImageView)v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks the view up again on each call rather than keeping a reference. It needs the content
     * view to exist, as init does.
     */
    public EditText getInputView(){
       return (EditText)getContentView().findViewById(R.id.input);
    }
}
