// Stand-in for ultra-ptr (in.srain.cube.views.ptr) with the load-more fork, written from this project's calls.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** A PtrFrameLayout that comes with a plain text header and footer telling the pull's state. */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Plain TextViews serve as header and footer here, while the library's classic header also
        // shows a turning arrow, a progress spinner and the last update time.
        ClassicView header = new ClassicView(getContext(), true);
        ClassicView footer = new ClassicView(getContext(), false);
        setHeaderView(header);
        setFooterView(footer);
        addPtrUIHandler(header);
        addPtrUIHandler(footer);
    }

    private static class ClassicView extends TextView implements PtrUIHandler {
        private final boolean mHeader;

        ClassicView(Context context, boolean header) {
            super(context);
            mHeader = header;
            setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            onUIReset(null);
        }

        private boolean mine(PtrFrameLayout frame) {
            return frame == null || frame.isLoadingMore() != mHeader;
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText(mHeader ? "下拉刷新" : "上拉加载更多");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            onUIReset(frame);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            if (mine(frame)) {
                setText(mHeader ? "正在刷新..." : "正在加载...");
            }
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            if (mine(frame)) {
                setText(mHeader ? "刷新完成" : "加载完成");
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                PtrIndicator indicator) {
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch && mine(frame)) {
                boolean over = indicator.isOverOffsetToRefresh();
                setText(mHeader ? (over ? "释放立即刷新" : "下拉刷新") : (over ? "释放加载更多" : "上拉加载更多"));
            }
        }
    }
}
