// Stand-in for BasePopup 2.x (razerdp.basepopup), written from this project's calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup whose content (onCreateContentView) shows over the activity on a dimmed full-window
 * layer: centred by default, or beside an anchor view. A tap outside the content or the back key
 * dismisses it unless turned off.
 */
public abstract class BasePopupWindow {
    public enum GravityMode {
        RELATIVE_TO_ANCHOR,
        ALIGN_TO_ANCHOR_SIDE
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    public interface OnBeforeShowCallback {
        boolean onBeforeShow(View popupRootView, View anchorView, boolean hasShowAnimation);
    }

    private static final int DIM_COLOR = 0x8f000000;

    private final Activity mContext;
    private final View mContentView;
    private final Layer mLayer;
    private final PopupWindow mPopupWindow;
    private final boolean mAnimate;

    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable;
    private boolean mBackPressEnable = true;
    private GravityMode mGravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int mGravity = Gravity.NO_GRAVITY;
    private View mAnchor;
    private boolean mDismissing;
    private OnDismissListener mOnDismissListener;
    private OnBeforeShowCallback mOnBeforeShowCallback;
    private EditText mAutoShowInput;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public BasePopupWindow(Context context, int width, int height) {
        this(context, width, height, true);
    }

    public BasePopupWindow(Context context, boolean hasAnimation) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, hasAnimation);
    }

    private BasePopupWindow(Context context, int width, int height, boolean hasAnimation) {
        mContext = findActivity(context);
        mAnimate = hasAnimation;
        mLayer = new Layer(mContext);
        mLayer.setBackgroundColor(DIM_COLOR);
        mContentView = onCreateContentView();
        ViewGroup.LayoutParams given = mContentView.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                given != null ? given.width : width, given != null ? given.height : height);
        if (given instanceof FrameLayout.LayoutParams) {
            lp.gravity = ((FrameLayout.LayoutParams) given).gravity;
        }
        if (given instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) given;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = Gravity.CENTER;
        }
        mLayer.addView(mContentView, lp);

        mPopupWindow = new PopupWindow(mLayer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        // An application context (PayPwdInputFloat, UpgradeFloat): the popup goes over the screen
        // in front, as the application tracks it.
        try {
            Context app = context.getApplicationContext();
            Object front = app.getClass().getMethod("getCurrentActivity").invoke(app);
            if (front instanceof Activity) {
                return (Activity) front;
            }
        } catch (ReflectiveOperationException e) {
            // no such tracking: falls through
        }
        throw new IllegalArgumentException("BasePopupWindow needs an Activity context");
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Key events reaching the popup; the default closes it on back when back press is enabled. */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mBackPressEnable) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return false;
    }

    /** Inflates a layout keeping its root's layout params (size, gravity, margins). */
    public View createPopupById(int layoutId) {
        FrameLayout parent = new FrameLayout(mContext);
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    public Activity getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
    }

    /** true lets touches outside the content go on to the activity behind (no dimmed layer). */
    public void setOutSideTouchable(boolean touchable) {
        mOutSideTouchable = touchable;
    }

    public void setBackPressEnable(boolean enable) {
        mBackPressEnable = enable;
    }

    public void setPopupWindowFullScreen(boolean fullScreen) {
        mPopupWindow.setClippingEnabled(!fullScreen);
    }

    public void setSoftInputMode(int mode) {
        mPopupWindow.setSoftInputMode(mode);
    }

    /** Whether the popup's window resizes above the soft keyboard. */
    public void setAdjustInputMethod(boolean adjust) {
        mPopupWindow.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /** On show, focuses the given field and opens the soft keyboard for it. */
    public void setAutoShowInputMethod(EditText editText, boolean autoShow) {
        mAutoShowInput = autoShow ? editText : null;
    }

    public void setPopupGravity(int gravity) {
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, gravity);
    }

    public void setPopupGravity(GravityMode mode, int gravity) {
        mGravityMode = mode;
        mGravity = gravity;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnBeforeShowCallback(OnBeforeShowCallback callback) {
        mOnBeforeShowCallback = callback;
    }

    public void showPopupWindow() {
        show(null);
    }

    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    private void show(View anchor) {
        if (isShowing() || mContext.isFinishing()) {
            return;
        }
        Animation showAnimation = mAnimate ? onCreateShowAnimation() : null;
        if (mOnBeforeShowCallback != null
                && !mOnBeforeShowCallback.onBeforeShow(mContentView, anchor, showAnimation != null)) {
            return;
        }
        mAnchor = anchor;
        if (mAnchor == null && mGravity != Gravity.NO_GRAVITY) {
            ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = mGravity;
        }
        mLayer.setBackgroundColor(mOutSideTouchable ? Color.TRANSPARENT : DIM_COLOR);
        mPopupWindow.setTouchable(true);
        View decor = mContext.getWindow().getDecorView();
        mPopupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        if (showAnimation != null) {
            mContentView.startAnimation(showAnimation);
        }
        if (mAutoShowInput != null) {
            final EditText input = mAutoShowInput;
            input.post(new Runnable() {
                @Override
                public void run() {
                    input.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    public void dismiss() {
        if (!isShowing() || mDismissing) {
            return;
        }
        Animation dismissAnimation = mAnimate ? onCreateDismissAnimation() : null;
        if (dismissAnimation == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(dismissAnimation);
    }

    /** The full-window layer: places the content (centred or by the anchor) and takes keys and outside taps. */
    private class Layer extends FrameLayout {
        Layer(Context context) {
            super(context);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (mAnchor == null) {
                return;
            }
            int[] anchorPos = new int[2];
            int[] layerPos = new int[2];
            mAnchor.getLocationOnScreen(anchorPos);
            getLocationOnScreen(layerPos);
            int ax = anchorPos[0] - layerPos[0];
            int ay = anchorPos[1] - layerPos[1];
            int w = mContentView.getMeasuredWidth();
            int h = mContentView.getMeasuredHeight();
            int x;
            int y;
            if (mGravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE) {
                x = ax + (mAnchor.getWidth() - w) / 2;
                y = ay + (mAnchor.getHeight() - h) / 2;
            } else {
                x = ax;
                y = ay + mAnchor.getHeight();
            }
            int hg = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (hg == Gravity.LEFT) {
                x = mGravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE ? ax : ax - w;
            } else if (hg == Gravity.RIGHT) {
                x = mGravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE ? ax + mAnchor.getWidth() - w : ax + mAnchor.getWidth();
            }
            if (vg == Gravity.TOP) {
                y = mGravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE ? ay : ay - h;
            } else if (vg == Gravity.BOTTOM) {
                y = mGravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE ? ay + mAnchor.getHeight() - h : ay + mAnchor.getHeight();
            }
            x = Math.max(0, Math.min(x, getWidth() - w));
            y = Math.max(0, Math.min(y, getHeight() - h));
            mContentView.layout(x, y, x + w, y + h);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (onDispatchKeyEvent(event)) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && mOutSideDismiss) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                boolean inside = x >= mContentView.getLeft() && x < mContentView.getRight()
                        && y >= mContentView.getTop() && y < mContentView.getBottom();
                if (!inside) {
                    dismiss();
                }
            }
            // Returning false here does not hand the touch to the activity, because the focusable
            // full-window popup still receives every touch in its bounds; in BasePopup, an
            // outside-touchable popup lets touches outside its content reach the activity behind.
            return !mOutSideTouchable;
        }
    }
}
