/*
 * Stops the shared video player once the row that is playing scrolls off screen. On each scroll it
 * reads the first and last visible positions from the given LinearLayoutManager and compares them
 * with GSYVideoManager's play position. If a video with play tag "transform" falls outside that
 * range and the player is not in full-screen state, it releases all videos and has the adapter
 * rebind that row.
 */
package com.zalvora.easybeauty.doctor;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class BaseRecyclerListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager manager;
    Activity context;

    /**
     * Visible-position window, refreshed on every onScrolled call.
     */
    int firstVisibleItem, lastVisibleItem;
    public BaseRecyclerListener(Activity context, LinearLayoutManager manager){
        super();
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        firstVisibleItem = manager.findFirstVisibleItemPosition();
        lastVisibleItem = manager.findLastVisibleItemPosition();

        // A negative play position skips the check. Otherwise, with rows 4 to 9 visible and
        // position 2 playing, 2 < 4 triggers the release.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的位置
            int position = GSYVideoManager.instance().getPlayPosition();
            //对应的播放列表TAG
            if (GSYVideoManager.instance().getPlayTag().equals("transform")
                    && (position < firstVisibleItem || position > lastVisibleItem)
                    && !GSYVideoManager.isFullState(context)) {

                //滑出屏幕上方或下方时释放视频
                GSYVideoManager.releaseAllVideos();
                // Rebinds the row whose video was just released so it is drawn again.
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }

        firstVisibleItem = manager.findFirstVisibleItemPosition();
        lastVisibleItem = manager.findLastVisibleItemPosition();

    }
}
