package com.zalvora.easybeauty.custom;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.zalvora.widget.bean.Version;
import com.zalvora.easybeauty.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * App-update prompt: shows the new version and its notes with an update button. The button
 * hands the download to the done listener and stays disabled while it runs; setProgress shows
 * how far it got. Call order: delayInit(), setVersion(), setDoneListener(), init(), then show.
 */
public class UpdateView extends BasePopupWindow {
    private TextView mVersionText;
    private TextView mInfo;
    private ProgressBar mProgress;
    private TextView mUpdate;
    private View mClose;
    private Version mVersion;
    private View.OnClickListener mDoneListener;

    public UpdateView(Context context, boolean hasAnimation) {
        super(context, hasAnimation);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_update);
    }

    /**
     * Finds the prompt's views; must run before init().
     */
    public void delayInit() {
        View view = getContentView();
        mVersionText = view.findViewById(R.id.updateVersion);
        mInfo = view.findViewById(R.id.updateInfo);
        mProgress = view.findViewById(R.id.updateProgress);
        mUpdate = view.findViewById(R.id.updateButton);
        mClose = view.findViewById(R.id.updateClose);
    }

    public void setVersion(Version version) {
        mVersion = version;
    }

    /** Called when the update button is tapped; it starts the download. */
    public void setDoneListener(View.OnClickListener listener) {
        mDoneListener = listener;
    }

    public void init() {
        if (mVersion != null) {
            mVersionText.setText("发现新版本 V" + mVersion.getVersion());
            mInfo.setText(mVersion.getUpdate_info());
        }
        mProgress.setMax(100);
        mProgress.setVisibility(View.GONE);
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpdateEnable(false);
                mProgress.setVisibility(View.VISIBLE);
                setProgress(0);
                if (mDoneListener != null) {
                    mDoneListener.onClick(v);
                }
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A compulsory update (back press disabled) has no close button either.
     */
    @Override
    public void setBackPressEnable(boolean enable) {
        super.setBackPressEnable(enable);
        mClose.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-enables the button once a download ended or failed. May be called from the download
     * thread, so the change is posted to the button.
     */
    public void setUpdateEnable(final boolean enable) {
        mUpdate.post(new Runnable() {
            @Override
            public void run() {
                mUpdate.setEnabled(enable);
                if (enable) {
                    mUpdate.setText("立即更新");
                }
            }
        });
    }

    /** Download progress in percent. */
    public void setProgress(int progress) {
        mProgress.setProgress(progress);
        if (!mUpdate.isEnabled()) {
            mUpdate.setText("正在下载 " + progress + "%");
        }
    }
}
