package com.zalvora.easybeauty.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "more" menu of a screen's header: home, search and messages.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    public static PopupWindow initPopupWindow(final Activity activity) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        // ARGB colour: the high byte gives the dark grey a slight transparency.
        menu.setBackgroundColor(0xEE333333);
        // The popup is 120dp wide and as tall as its rows. The true flag makes it focusable, so
        // the back key dismisses it.
        final PopupWindow popupWindow = new PopupWindow(menu, ShopHelper.dp2px(120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions, so a transparent one is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        menu.addView(item(activity, popupWindow, "首页", new Runnable() {
            @Override
            public void run() {
                // The same "9" broadcast, sent before the main screen starts, that
                // ShopHelper.emptyMineView sends.
                activity.sendBroadcast(new Intent("9"));
                activity.startActivity(ShopHelper.screen(activity, ShopHelper.MAIN));
            }
        }));
        menu.addView(item(activity, popupWindow, "搜索", new Runnable() {
            @Override
            public void run() {
                // The search host maps to the search screen in ShopHelper.appLink.
                ShopHelper.showUrl(activity, ShopHelper.SCHEME + "://search");
            }
        }));
        menu.addView(item(activity, popupWindow, "消息", new Runnable() {
            @Override
            public void run() {
                ShopHelper.showUrl(activity, ShopHelper.SCHEME + "://messageCenter");
            }
        }));
        // Returned unshown: the caller chooses where to anchor it.
        return popupWindow;
    }

    private static TextView item(Activity activity, final PopupWindow popupWindow, String text, final Runnable action) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(ShopHelper.dp2px(16), 0, ShopHelper.dp2px(16), 0);
        // Each row is 44dp tall; its text is centred vertically with 16dp side padding.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(44)));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the action runs, so the popup does not stay over the screen the
                // action opens.
                popupWindow.dismiss();
                action.run();
            }
        });
        return tv;
    }
}
