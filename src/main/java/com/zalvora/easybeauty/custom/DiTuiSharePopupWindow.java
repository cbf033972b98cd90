/*
 * Shows the share sheet for a promotion web page at the bottom of the screen, with WeChat,
 * Moments, copy link and cancel. The constructor wires up the buttons, and the shared content is
 * read only when a button is tapped, so setShareContent can be called at any time before that.
 */
package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share sheet of the promotion web pages: WeChat, Moments or copy the link, and cancel. Each
 * choice closes the sheet.
 */
public class DiTuiSharePopupWindow extends BaseFullScreenFloat {
    /**
     * These stay null until setShareContent is called, and a tap before then shares or copies null
     * values.
     */
    private String text;
    private String title;
    private String url;
    private String icon;

    public DiTuiSharePopupWindow(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        View view = getContentView();
        view.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        view.findViewById(R.id.moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        view.findViewById(R.id.copyLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is copied, a short message says it was copied, and then the sheet
                // closes.
                ShopHelper.clipboard(getContext(), url);
                ShopHelper.showMessage(getContext(), "链接已复制");
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_ditui_share_float);
    }

    /** What is shared: the page's description, title, link and icon URL. */
    public void setShareContent(String text, String title, String url, String icon) {
        this.text = text;
        this.title = title;
        this.url = url;
        this.icon = icon;
    }

    private void share(SHARE_MEDIA platform) {
        // A single platform is passed, so the share goes straight to that app. The fifth argument
        // is always null here.
        ShopHelper.share(getContext(), text, title, url, null, icon, new SHARE_MEDIA[]{platform});
        dismiss();
    }
}
