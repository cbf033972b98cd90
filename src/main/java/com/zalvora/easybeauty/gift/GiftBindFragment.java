/*
 * Dialog-fragment version of the gift-card bind form, shown full-screen through the style set in
 * onCreate. onCreateView inflates the form and wires the confirm and close buttons. It also keeps
 * the input field so getInputView can return it. Confirm requires exactly 16 characters, then
 * posts the password with the login key. A 200 status shows the server message and calls done()
 * then close() on the callback. The fragment never dismisses itself; both success and the close
 * button hand closing to Callback.close().
 */
package com.zalvora.easybeauty.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.widght.ClearWriteEditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBindFragment extends DialogFragment {

    public interface Callback{
        public void done();

        /**
         * Called after a successful bind and when the close button is tapped. The code here closes
         * the dialog only through this method.
         */
        public void close();
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Assigned in onCreateView, so getInputView returns null before the view has been created.
     */
    ClearWriteEditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate so the full-screen theme applies when the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_gift_bind,container,false);
        TextView sure=(TextView)v.findViewById(R.id.sure);
        input=(ClearWriteEditText)v.findViewById(R.id.input);
        TextView error=(TextView)v.findViewById(R.id.error);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code=input.getText().toString();
                // An empty entry or any length other than 16 shows a prompt and skips the request.
                if(ShopHelper.isEmpty(code)||code.length()!=16){
                    error.setText("请输入16位卡密码");
                    return;
                }
                HashMap<String,String> params=new HashMap<>();
                params.put("key", MainApplication.getInstance().getLoginKey());
                params.put("card_pwd",code);
                RemoteDataHandler.asyncPostDataString("https://shop.example/mapi/PromoCard/receiveCardByMember", params, new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        try {
                            JSONObject json=new JSONObject(data.getMessage());
                            if(data.getCode()==200){
                                error.setText("");
                                // The success text comes from the "msg" field of the "datas"
                                // object.
                                ShopHelper.showMessage(getContext(),json.optJSONObject("datas").optString("msg"));
                                if(callback!=null){
                                    callback.done();
                                    // done() always runs before close(), and neither runs when no
                                    // callback is set.
                                    callback.close();
                                }
                            }else{
                                // Any status other than 200 shows the server's "message" field.
                                // optString gives an empty string when that field is absent.
                                error.setText(json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that fails to parse is logged and reported in the error line.
                            // The dialog stays open.
                            error.setText("绑定失败，请稍后重试");
                        }
                    }
                });

            }
        });
        ImageView close=(ImageView)v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the close button has no effect, because the dialog is not
                // dismissed here.
                if(callback!=null){
                    callback.close();
                }
            }
        });

        return v;
    }

    public EditText getInputView(){
        return input;
    }
}
