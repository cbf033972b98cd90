package com.zalvora.easybeauty.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvora.easybeauty.R;

/**
 * Action bar with a left button, a title with the author's avatar, and a right button, drawn
 * over the top of a TranslucentScrollView that fades its background in.
 */
public class TranslucentActionBar extends LinearLayout {
    public TextView tvTitle;
    public ImageView iv_userimage;
    private View vStatusBar;
    private ImageView ivLeft, ivRight;
    private TextView tvLeft, tvRight;
    private View layLeft, layRight;

    public TranslucentActionBar(Context context) {
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.actionbar_trans, this);
        vStatusBar = findViewById(R.id.v_statusbar);
        layLeft = findViewById(R.id.lay_actionbar_left);
        ivLeft = findViewById(R.id.iv_actionbar_left);
        tvLeft = findViewById(R.id.tv_actionbar_left);
        tvTitle = findViewById(R.id.tv_actionbar_title);
        iv_userimage = findViewById(R.id.iv_userimage);
        layRight = findViewById(R.id.lay_actionbar_right);
        ivRight = findViewById(R.id.iv_actionbar_right);
        tvRight = findViewById(R.id.tv_actionbar_right);
    }

    /**
     * Fills the bar. An icon of 0 or a null text hides that part; a side with neither is hidden.
     */
    public void setData(String title, String userImage, int leftIcon, String leftText, int rightIcon,
                        String rightText, final ActionBarClickListener listener) {
        tvTitle.setText(title);
        if (userImage == null || userImage.length() == 0) {
            iv_userimage.setVisibility(GONE);
        } else {
            Glide.with(getContext()).load(userImage).into(iv_userimage);
        }
        setSide(layLeft, ivLeft, leftIcon, tvLeft, leftText);
        setSide(layRight, ivRight, rightIcon, tvRight, rightText);
        if (listener != null) {
            layLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
            layRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
        }
    }

    private void setSide(View layout, ImageView icon, int iconRes, TextView text, String textValue) {
        icon.setVisibility(iconRes == 0 ? GONE : VISIBLE);
        if (iconRes != 0) icon.setImageResource(iconRes);
        text.setVisibility(textValue == null ? GONE : VISIBLE);
        text.setText(textValue);
        layout.setVisibility(iconRes == 0 && textValue == null ? GONE : VISIBLE);
    }

    /**
     * The bar starts transparent and lies under the status bar, so the status bar spacer is
     * shown.
     */
    public void setNeedTranslucent() {
        setBackgroundColor(Color.TRANSPARENT);
        vStatusBar.setVisibility(VISIBLE);
    }

    public void setStatusBarHeight(int height) {
        vStatusBar.getLayoutParams().height = height;
        vStatusBar.requestLayout();
    }
}
