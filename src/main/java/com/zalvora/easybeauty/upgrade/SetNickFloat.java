/*
 * Popup editor for the member's nickname. init binds the field, opens the keyboard for it and
 * wires cancel and save. save trims the text, rejects an empty name locally and posts the name to
 * updateMemberNickname with the login key in the query. The float dismisses itself only on a 200
 * answer; any other code shows the server's error and keeps the typed name for another try.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;

import java.util.HashMap;

/**
 * Nickname editor: save sends the new nickname and closes on success (the server's error is shown
 * otherwise); cancel closes. The caller reloads its data when the float closes.
 */
public class SetNickFloat extends BaseFullScreenFloat {
    private EditText nickname;

    public SetNickFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_set_nick_float);
    }

    /**
     * Looks up its views from getContentView, so the content view must exist first. save depends
     * on nickname being set here.
     */
    public void init() {
        View view = getContentView();
        nickname = (EditText) view.findViewById(R.id.nickname);
        setAutoShowInputMethod(nickname, true);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = nickname.getText().toString().trim();
        // A name of only spaces trims to empty and is rejected before any request.
        if (ShopHelper.isEmpty(name)) {
            ShopHelper.showMessage(getContext(), "请输入昵称");
            return;
        }
        String url = "https://app.example/app/v1.6/index.php?act=member_account&op=updateMemberNickname&key="
                + MainApplication.getInstance().getLoginKey();
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", name);
        // The nickname goes in the posted parameters, while the login key is in the URL.
        RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    dismiss();
                } else {
                    ShopHelper.showApiError(getContext(), data.getJson());
                }
            }
        });
    }
}
