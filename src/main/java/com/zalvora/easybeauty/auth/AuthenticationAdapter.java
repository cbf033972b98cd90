/*
 * Renders each Authentication record into the authentication_item layout, showing its name and its
 * ID number after a label.
 */
package com.zalvora.easybeauty.auth;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.Authentication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuthenticationAdapter extends BaseQuickAdapter<Authentication, BaseViewHolder>{

    public AuthenticationAdapter(List<Authentication> data) {
        super(R.layout.authentication_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Authentication item) {
        helper.setText(R.id.name,item.id_name);
        helper.setText(R.id.info,"身份证 "+item.id_number);
        // These five views become child-click targets, so taps on them reach the activity's
        // OnItemChildClickListener with the row position.
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.edit);
        helper.addOnClickListener(R.id.name);
        helper.addOnClickListener(R.id.info);
        helper.addOnClickListener(R.id.authentication);
    }
}
