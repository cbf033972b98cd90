/*
 * Shows a full-screen popup menu whose buttons either jump to a tab of the main screen or open
 * search. The layout comes from onCreateContentView, and init must run after the content view
 * exists to wire the buttons. Each button starts its activity and then dismisses the popup. Tab
 * choices travel as one int extra on an intent to the main screen.
 */
package com.zalvora.easybeauty.special;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ui.home.SearchActivity;
import com.base.zalvora.widget.BaseFullScreenFloat;

/**
 * The "more" menu dropped under a page's header button: home, search, cart and mine. The main
 * screen's tabs are picked as its onNewIntent reads them (data = tab index from the start,
 * lastOrder = position from the end: cart 2, mine 1).
 */
public class NavagationFloat extends BaseFullScreenFloat {

    public NavagationFloat(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_navagation_float);
    }

    public void init() {
        View view = getContentView();
        view.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain("data", 0);
            }
        });
        view.findViewById(R.id.cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain("lastOrder", 2);
            }
        });
        view.findViewById(R.id.mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain("lastOrder", 1);
            }
        });
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                dismiss();
            }
        });
    }

    private void goMain(String extra, int value) {
        Intent intent = new Intent(getContext(), MainFragmentManager.class);
        // CLEAR_TOP with SINGLE_TOP pops any activities above an existing main screen and hands
        // the intent to that instance instead of creating a second one. The tab extra therefore
        // arrives through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(extra, value);
        getContext().startActivity(intent);
        dismiss();
    }
}
