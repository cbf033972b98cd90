// Stand-in for the addapp pickers library (cn.addapp.pickers.picker.DatePicker), written from this project's calls.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * A year/month picker shown as a dialog: a bar with cancel and submit, and two wheels. Submit
 * hands the chosen year ("2021") and month ("05") to the OnYearMonthPickListener.
 */
public class DatePicker {
    public static final int YEAR_MONTH = 1;

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    private final Activity mActivity;
    /**
     * The mode is kept but never read: this stub always builds a year wheel and a month wheel,
     * while the library's DatePicker also offers modes with a day wheel.
     */
    private final int mMode;
    private OnYearMonthPickListener mListener;
    private int mStartYear = 2000;
    private int mStartMonth = 1;
    private int mEndYear = 2050;
    private int mEndMonth = 12;
    private int mSelectedYear;
    private int mSelectedMonth;
    private String mYearLabel = "";
    private String mMonthLabel = "";
    private boolean mCanLoop = true;
    private boolean mCanLinkage = true;
    private boolean mWeightEnable;
    private boolean mOuterLabelEnable;
    private boolean mOnlyCenterLabel = true;
    private int mGravity = Gravity.BOTTOM;
    private int mSelectedTextColor = Color.BLACK;
    /**
     * In this stub the unselected colour only tints outer labels, whereas the library uses it for
     * the unselected items on the wheels.
     */
    private int mUnSelectedTextColor = Color.GRAY;
    private int mCancelTextColor = Color.BLACK;
    private int mSubmitTextColor = Color.BLACK;
    private String mCancelText = "取消";
    private String mSubmitText = "确定";
    private int mCancelTextSize = 14;
    private int mSubmitTextSize = 14;

    public DatePicker(Activity activity, int mode) {
        mActivity = activity;
        mMode = mode;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        mListener = listener;
    }

    public void setRangeStart(int startYear, int startMonth) {
        mStartYear = startYear;
        mStartMonth = startMonth;
    }

    public void setRangeEnd(int endYear, int endMonth) {
        mEndYear = endYear;
        mEndMonth = endMonth;
    }

    public void setSelectedItem(int year, int month) {
        mSelectedYear = year;
        mSelectedMonth = month;
    }

    /** Labels after the year, month and day values (the day one is not used by YEAR_MONTH). */
    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        mYearLabel = yearLabel == null ? "" : yearLabel;
        mMonthLabel = monthLabel == null ? "" : monthLabel;
    }

    /** Whether a wheel runs on from its last value to its first. */
    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    /** Whether the month range follows the year (start and end years are cut to the range's months). */
    public void setCanLinkage(boolean canLinkage) {
        mCanLinkage = canLinkage;
    }

    /** Whether the wheels share the width equally. */
    public void setWeightEnable(boolean weightEnable) {
        mWeightEnable = weightEnable;
    }

    /** Whether labels stand beside the wheels instead of after each value. */
    public void setOuterLabelEnable(boolean outerLabelEnable) {
        mOuterLabelEnable = outerLabelEnable;
    }

    /** With labels inside the wheels: only the selected value carries its label. */
    public void setOnlyCenterLabel(boolean onlyCenterLabel) {
        mOnlyCenterLabel = onlyCenterLabel;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        mUnSelectedTextColor = color;
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    public void setCancelText(String text) {
        mCancelText = text;
    }

    public void setSubmitText(String text) {
        mSubmitText = text;
    }

    /** In sp. */
    public void setCancelTextSize(int size) {
        mCancelTextSize = size;
    }

    /** In sp. */
    public void setSubmitTextSize(int size) {
        mSubmitTextSize = size;
    }

    public void show() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mActivity);
        TextView cancel = barButton(mCancelText, mCancelTextColor, mCancelTextSize);
        TextView submit = barButton(mSubmitText, mSubmitTextColor, mSubmitTextSize);
        bar.addView(cancel);
        bar.addView(new View(mActivity), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker year = wheel();
        final NumberPicker month = wheel();
        addWheel(wheels, year, mYearLabel);
        addWheel(wheels, month, mMonthLabel);
        root.addView(wheels);

        int startYear = Math.min(mStartYear, mEndYear);
        int endYear = Math.max(mStartYear, mEndYear);
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setFormatter(labelFormatter(year, mYearLabel, "%d"));
        year.setValue(clamp(mSelectedYear == 0 ? endYear : mSelectedYear, startYear, endYear));
        updateMonths(year.getValue(), month, mSelectedMonth == 0 ? 1 : mSelectedMonth);
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths(newVal, month, month.getValue());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onDatePicked(String.valueOf(year.getValue()),
                            String.format(Locale.US, "%02d", month.getValue()));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(mGravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void updateMonths(int year, NumberPicker month, int wanted) {
        int min = 1;
        int max = 12;
        if (mCanLinkage) {
            if (year == Math.min(mStartYear, mEndYear)) {
                min = mStartMonth;
            }
            if (year == Math.max(mStartYear, mEndYear)) {
                max = mEndMonth;
            }
        }
        min = clamp(min, 1, 12);
        max = clamp(max, min, 12);
        month.setMinValue(min);
        month.setMaxValue(max);
        month.setWrapSelectorWheel(mCanLoop);
        month.setFormatter(labelFormatter(month, mMonthLabel, "%02d"));
        month.setValue(clamp(wanted, min, max));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private NumberPicker.Formatter labelFormatter(final NumberPicker picker, final String label,
            final String format) {
        return new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String text = String.format(Locale.US, format, value);
                boolean withLabel = !mOuterLabelEnable && (!mOnlyCenterLabel || value == picker.getValue());
                return withLabel ? text + label : text;
            }
        };
    }

    private NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(mActivity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(mCanLoop);
        // NumberPicker takes a text colour only from Android Q, so below it this stub ignores the
        // selected colour; the library draws its own wheels and applies the colour on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(mSelectedTextColor);
        }
        return picker;
    }

    private void addWheel(LinearLayout wheels, NumberPicker picker, String label) {
        LinearLayout.LayoutParams lp = mWeightEnable
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        wheels.addView(picker, lp);
        if (mOuterLabelEnable && label.length() > 0) {
            TextView text = new TextView(mActivity);
            text.setText(label);
            text.setTextColor(mUnSelectedTextColor);
            wheels.addView(text);
        }
    }

    private TextView barButton(String text, int color, int sizeSp) {
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = Math.round(12 * mActivity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }
}
