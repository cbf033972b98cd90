package com.zalvora.easybeauty.ui.type;

import com.zalvora.easybeauty.common.ShopHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an order's e-invoice: "image_list" is the invoice picture URL (several are separated by
 * commas).
 */
public class ImageVoActivity extends ImageSwitchActivity {

    @Override
    protected List<String> images() {
        List<String> list = new ArrayList<>();
        String urls = getIntent().getStringExtra("image_list");
        if (!ShopHelper.isEmpty(urls)) {
            for (String url : urls.split(",")) {
                if (!url.trim().isEmpty()) {
                    list.add(url.trim());
                }
            }
        }
        if (list.isEmpty()) {
            ShopHelper.showMessage(this, "暂无电子发票");
        }
        return list;
    }
}
