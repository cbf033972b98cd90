/*
 * A full-screen popup for editing a fan's remark name. init fills the text box from the Done
 * object, keeps a length counter in step with typing, and posts the name to the server on save.
 * The Done object supplies the fan id and the current name. When the server answers with code 200,
 * Done receives the saved name through done() and the popup closes. setDone must be called before
 * init, because init reads done's fields directly.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

import java.util.HashMap;

public class UserMarkFloat extends BaseFullScreenFloat {
    /**
     * Holds the fan id and name used by init and the request, plus the callback run after a
     * successful save; it is set through setDone.
     */
    Done done;

    public void setDone(Done done) {
        this.done = done;
    }

    public UserMarkFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_usermark_float);
    }

    /**
     * Call after setDone and once the content view exists, since it reads done.fans_name and looks
     * up views in getContentView().
     */
    public void init() {
        View view = getContentView();
        EditText userMark = view.findViewById(R.id.userMark);
        TextView number = view.findViewById(R.id.number);
        TextView save = view.findViewById(R.id.save);
        // Prefills only a non-empty name; otherwise the field and counter keep the layout's
        // initial text. For a four-character name the counter reads 4/16.
        if(!ShopHelper.isEmpty(done.fans_name)) {
            userMark.setText(done.fans_name);
            number.setText(done.fans_name.length()+"/16");
        }
        view.<ImageView>findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input shows a message and sends no request.
                if(ShopHelper.isEmpty(userMark.getText().toString())){
                    ShopHelper.showMessage(getContext(),"备注名称不能为空");
                } else {
                    setMark(userMark.getText().toString());
                }
            }
        });
        userMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Recomputes the counter from the whole new text on each change, so seven
                // characters gives 7/16.
                number.setText(charSequence.length()+"/16");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        
    }

    /**
     * Posts the login key, fan id and new remark. On code 200 the Done callback gets the same
     * string that was sent; otherwise the server's JSON is shown as an error and the popup stays
     * open.
     */
    private void setMark(String mark) {
        HashMap<String,String> param = new HashMap<>();
        param.put("key", MainApplication.getInstance().getLoginKey());
        param.put("fans_id",done.fans_id);
        param.put("remark_name",mark);
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_index&op=edit_fans_remark_name", param, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                if (data.getCode() == 200) {
                    if(done!=null)
                        done.done(mark);
                    dismiss();
                } else {
                    ShopHelper.showApiError(getContext(),data.getJson());
                }
            }
        });
    }

    public EditText getEdit(){
        return getContentView().findViewById(R.id.userMark);
    }
    /**
     * Subclasses supply done(), which receives the saved remark; the constructor's id and name
     * feed the request and the prefilled text.
     */
    public abstract static class Done {
       String fans_id;
       String fans_name;

        public Done(String fansId,String name) {
            fans_id = fansId;
            this.fans_name = name;
        }

        protected abstract void done(String mark);
    }
}
