/*
 * Shows a dialog anchored to the bottom that lists promotions. The constructor inflates the layout
 * and sizes it to full width and two thirds of the display height. It then hands the caller's
 * adapter and item listener to its ListView. The close icon is the one view wired to onClick,
 * which dismisses the dialog, and touches outside do not cancel it.
 */
package com.zalvora.easybeauty.ui.goodsdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalvora.easybeauty.R;

public class ShowPromotionsListDiaLog extends Dialog implements View.OnClickListener {

    public ShowPromotionsListDiaLog(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
        getWindow().setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(context).inflate(R.layout.fragmnet_goods_detail_dialog_promotions, null);
        // Integer division: a 1920 px display gives 1920 - 640 = 1280, and a 1000 px one gives
        // 1000 - 333 = 667.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height - height / 3)));
        view.findViewById(R.id.iv_shut_down).setOnClickListener(this);
        ListView mLvPromotions = view.findViewById(R.id.lv_promotions);
        mLvPromotions.setAdapter(adapter);
        mLvPromotions.setOnItemClickListener(onItemClickListener);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so this width, height and transparent background are applied on
        // every show.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        //去掉dialog的系统默认背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
