/*
 * Bottom sheet offering two choices and a cancel row, each tap forwarded to a single Callback. The
 * constructor sets bottom gravity, onCreateContentView inflates the layout, and init wires the
 * three rows of that content view to the callback.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * Bottom sheet with two choices (take a photo, pick from the album) and cancel. It only reports
 * the tap; the caller closes it.
 */
public class PickFloat extends BaseFullScreenFloat {

    /**
     * onItem1 and onItem2 match the first and second rows, and onCancel the cancel row.
     */
    public interface Callback {
        void onItem1();

        void onItem2();

        void onCancel();
    }

    private Callback callback;

    public PickFloat(Context context) {
        super(context);
        // Bottom gravity places the sheet at the bottom of the screen.
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pick_float);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Call after setCallback. */
    public void init() {
        // getContentView is the view from onCreateContentView, so view_pick_float must contain the
        // three ids.
        View view = getContentView();
        view.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at tap time. With none set, a tap does nothing, and nothing
                // here dismisses the sheet.
                if (callback != null) {
                    callback.onItem1();
                }
            }
        });
        view.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItem2();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
