package com.zalvora.easybeauty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Small UI helpers the tests share. */
public final class Ui {

    private Ui() {
    }

    /** Clicks, then idles the main looper (so ButterKnife takes the next click). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper first (ButterKnife's debouncer), then clicks. */
    public static void clickAfterIdle(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Clicks, waits for the requests it sent and idles the main looper. */
    public static void clickAndSettle(View view) throws Exception {
        view.performClick();
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity with the intent and waits for its first requests. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.settle();
        return activity;
    }

    /** The launcher screen with its last tab, 我的, chosen (sign in first). */
    public static MainFragmentManager mineTab() throws Exception {
        MainFragmentManager screen = open(MainFragmentManager.class, new Intent());
        screen.mTabLayout.getTabAt(screen.mTabLayout.getTabCount() - 1).getCustomView().performClick();
        TestServer.settle();
        return screen;
    }

    /** The icon of 我的's grid showing {@code text}, or null (the grid is laid out first). */
    public static TextView mineIcon(MainFragmentManager screen, String text) {
        return findText(laidOut(screen.findViewById(R.id.memberContent)), text);
    }

    /** Lays the view out 720 pixels wide and as high as it wants (up to 4000), so its rows exist. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return view;
    }

    /** The next activity started from {@code from}, checked to be {@code cls} (the latest toast says why not). */
    public static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? ShadowToast.getTextOfLatestToast() : intent.getComponent().getClassName());
        return intent;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The first TextView under {@code v} showing exactly {@code text}, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The first TextView under {@code v} whose text contains {@code text}, or null. */
    public static View findContaining(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findContaining(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the latest popup window. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The view last added to the activity's window manager (a dialog or popup). */
    public static View lastPopup(Activity activity) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }
}
