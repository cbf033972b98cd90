/*
 * Weex image loader adapter that hands every image request to the app's shared ShopHelper image
 * loader, using the target view's own context and the given URL.
 */
package com.zalvora.easybeauty.adapter;

import android.widget.ImageView;

import com.zalvora.easybeauty.common.ShopHelper;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WeexImageAdapter implements IWXImgLoaderAdapter {
    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, WXImageStrategy strategy) {

        ShopHelper.loadImage(view.getContext(),view,url);
    }


}
