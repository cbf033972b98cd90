/*
 * A layout inflated from view_no_network. Its refresh button checks the connection: when online it
 * hides the view and calls NetworkCallback.onConnected, and when offline it keeps the view visible
 * and shows a loading popup for about 500 ms. A back button, hidden until setBack(true), calls
 * onBackPressed on the host Activity. refresh() only sets visibility and calls no callback.
 */
package com.zalvora.easybeauty.widght;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.custom.dialog.LoadingFloat;
import com.zalvora.easybeauty.utils.NetWorkUtils;

public class NoNetworkView extends LinearLayout {

    /**
     * Bound to the thread that builds the view; it runs the delayed dismissal of the loading
     * popup.
     */
    Handler handler = new Handler();


    public NoNetworkView(Context context) {
        super(context);
        init();

    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public NoNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Created on the first offline refresh click and reused after that.
     */
    LoadingFloat loadingFloat;

    View backView;


    /**
     * Optional; only the refresh button's click reports onConnected, not refresh().
     */
    NetworkCallback networkCallback;

    public NetworkCallback getNetworkCallback() {
        return networkCallback;
    }

    public void setNetworkCallback(NetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    private void init() {
        // With this as root the layout is attached to this LinearLayout and this view is returned,
        // so rootView below is this view.
        View rootView = View.inflate(getContext(), R.layout.view_no_network, this);
        rootView.findViewById(R.id.refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetworkConnected(getContext())) {
                    setVisibility(GONE);
                    if(networkCallback != null){
                        networkCallback.onConnected();
                    }

                } else {
                    setVisibility(VISIBLE);
                    if (loadingFloat == null) {
                        loadingFloat = new LoadingFloat(getContext());
                        loadingFloat.setPopupGravity(Gravity.CENTER);
                    }
                    // The isShowing check stops a second show, but every offline click still posts
                    // its own dismissal 500 ms later.
                    if (!loadingFloat.isShowing())
                        loadingFloat.showPopupWindow();
                    // 短暂显示加载框后关闭
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because an earlier posted dismissal may already have
                            // closed the popup.
                            if (null != loadingFloat && loadingFloat.isShowing()) {
                                loadingFloat.dismiss();
                            }
                        }
                    }, 500);

                }

            }
        });
        // 拦截点击，避免穿透到下层视图
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backView = rootView.findViewById(R.id.back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed runs only when the view was built with an Activity context;
                // otherwise the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        backView.setVisibility(GONE);

    }

    /**
     * backView is set by init in each constructor, so this works any time after construction.
     */
    public void setBack(boolean isBack) {
        if (isBack) {
            backView.setVisibility(VISIBLE);
        } else {
            backView.setVisibility(GONE);


        }
    }

    /**
     * Sets visibility from the current connection only, without the loading popup or the callback.
     */
    public void refresh() {
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            setVisibility(GONE);

        } else {
            setVisibility(VISIBLE);
        }


    }

    /**
     * Called by the refresh button when it finds a connection.
     */
    public interface NetworkCallback {
        void onConnected();
    }
}
