/*
 * Pops up a full-screen choice among up to three item rows, each showing its count, and reports
 * the result to a Handler as a Message code: 1, 2 or 9 for the selected row, 3 for cancel,
 * backdrop tap or any other dismissal. The reported flag links the button handlers to the dismiss
 * listener so each showing sends one message: buttons set it before dismissing, and the dismiss
 * listener sends 3 only when nothing was sent yet.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ncinterface.INCOnDialogConfirm;

public class CartypeDialog {
    Context context;
    PopupWindow mPopupWindow;
    View popupView;

    ImageButton btnSelect, btnSelect2, btnSelect3;
    TextView btnCancel, btnConfirm, tv1, tv2, tv3;
    INCOnDialogConfirm incOnDialogConfirm;
    RelativeLayout rl_type1, rl_type2, rl_type3;
    boolean reported;

    /**
     * count1..count3 are counts shown as "N件". A zero count hides that row. Every outcome is
     * reported through handler, not the confirm interface.
     */
    public CartypeDialog(Context context, int count1, int count2, int count3, Handler handler) {
        this.context = context;

        popupView = LayoutInflater.from(context).inflate(R.layout.cartype_dialog, null);
        // The last argument makes the popup focusable, so it receives the back key, which
        // dismisses it and ends in the dismiss listener.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow的触摸设置
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background drawable still lets the PopupWindow handle outside touches and back
        // presses while drawing nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        // A backdrop tap counts as a cancel; reported is set before dismiss so the dismiss
        // listener does not send a second 3.
        FrameLayout flBack = popupView.findViewById(R.id.flBack);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
                reported = true;
                mPopupWindow.dismiss();
            }
        });
        rl_type1 = popupView.findViewById(R.id.rl_type1);
        rl_type2 = popupView.findViewById(R.id.rl_type2);
        rl_type3 = popupView.findViewById(R.id.rl_type3);
        // A hidden row cannot be tapped. Example: counts 0,0,0 hide every row, yet btnSelect still
        // starts selected, so confirm sends 1.
        if (count1 == 0) {
            rl_type1.setVisibility(View.GONE);
        }
        if (count2 == 0) {
            rl_type2.setVisibility(View.GONE);
        }
        if (count3 == 0) {
            rl_type3.setVisibility(View.GONE);
        }

        // The first visible row starts selected; row 1 if every row is hidden.
        btnSelect = popupView.findViewById(R.id.btnSelect);
        btnSelect.setSelected(count1 != 0 || (count2 == 0 && count3 == 0));
        // btnSelect2 and btnSelect3 are assigned further down; this listener only reads them at
        // click time, after the constructor has finished.
        rl_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSelect.setSelected(true);
                btnSelect2.setSelected(false);
                btnSelect3.setSelected(false);
            }
        });
        rl_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSelect3.setSelected(true);
                btnSelect2.setSelected(false);
                btnSelect.setSelected(false);
            }
        });
        btnSelect2 = popupView.findViewById(R.id.btnSelect2);
        btnSelect3 = popupView.findViewById(R.id.btnSelect3);
        // Example: counts 0,5,2 leave btnSelect off, so btnSelect2 is selected and btnSelect3,
        // which needs both others off, is not; counts 0,0,2 select btnSelect3.
        btnSelect2.setSelected(!btnSelect.isSelected() && count2 != 0);
        btnSelect3.setSelected(!btnSelect.isSelected() && !btnSelect2.isSelected());
        rl_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSelect.setSelected(false);
                btnSelect3.setSelected(false);
                btnSelect2.setSelected(true);
            }
        });
        tv1 = popupView.findViewById(R.id.tv_sum1);
        tv1.setText(String.valueOf(count1) + "件");
        tv3 = popupView.findViewById(R.id.tv_sum3);
        tv3.setText(String.valueOf(count3) + "件");
        tv2 = popupView.findViewById(R.id.tv_sum2);
        tv2.setText(String.valueOf(count2) + "件");

        // Same cancel path as the backdrop.
        btnCancel = popupView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
                reported = true;
                mPopupWindow.dismiss();
            }
        });

        // Exactly one button is always selected: one row starts that way and each row click selects
        // only its own. So what is always 1, 2 or 9.
        btnConfirm = popupView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third row maps to 9, since 3 is used by the cancel paths.
                Message msg = Message.obtain();
                if (btnSelect.isSelected()) {
                    msg.what = 1;
                } else if (btnSelect2.isSelected()) {
                    msg.what = 2;
                } else if (btnSelect3.isSelected()) {
                    msg.what = 9;
                }
                handler.sendMessage(msg);
                reported = true;
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Message msg = Message.obtain();
                msg.what = 3;
                if (!reported) {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void setOnDialogConfirm(INCOnDialogConfirm incOnDialogConfirm) {
        this.incOnDialogConfirm = incOnDialogConfirm;
    }

    /**
     * Overwrites the "N件" label that the constructor wrote for row 1.
     */
    public void setText1(String content) {
        tv1.setText(content);
    }

    public void setText2(String content) {
        tv2.setText(content);
    }

    /**
     * context must be an Activity, because its decor view anchors the popup and the cast fails
     * otherwise. Clearing reported lets a reused dialog report a cancel again.
     */
    public void showPopupWindow() {
        reported = false;
        mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
