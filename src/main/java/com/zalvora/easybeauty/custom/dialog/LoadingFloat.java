/*
 * Full-screen loading indicator the user cannot close: outside taps neither dismiss it nor pass
 * through, and the back key is swallowed, so the code that shows it has to dismiss it.
 */
package com.zalvora.easybeauty.custom.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Description: 显示正在加载，不可关闭
 */

public class LoadingFloat extends BaseFullScreenFloat {
    public LoadingFloat(Context context) {
        super(context);
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.view_loading_float, null);

        ImageView img = (ImageView) view.findViewById(R.id.image);
        Glide.with(getContext()).load(R.drawable.loadding).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
        return view;
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Returning true marks back as consumed so the base handling never sees it; every other
        // key goes to the base class.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onDispatchKeyEvent(event);
    }
}
