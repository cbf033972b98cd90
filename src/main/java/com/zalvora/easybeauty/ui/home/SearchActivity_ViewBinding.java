/*
 * ButterKnife binding for SearchActivity. The constructor looks up each bound view in the source
 * view and wires the back view to onBack through a DebouncingOnClickListener, and unbind() clears
 * them again. The findRequired lookups throw if a view is absent, naming the field or method in
 * the message.
 */
package com.zalvora.easybeauty.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.google.android.flexbox.FlexboxLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296530;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // In the activity form, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", TextView.class);
    target.llSearchKeyList = Utils.findRequiredView(source, R.id.llSearchKeyList, "field 'llSearchKeyList'");
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.historyLayout, "field 'historyLayout'", FlexboxLayout.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hotLayout, "field 'hotLayout'", FlexboxLayout.class);
    target.retrievalView = Utils.findRequiredViewAsType(source, R.id.retrievalView, "field 'retrievalView'", LinearLayout.class);
    target.scrollRetrievalView = Utils.findRequiredView(source, R.id.scrollRetrievalView, "field 'scrollRetrievalView'");
    target.anchorView = Utils.findRequiredView(source, R.id.anchorView, "field 'anchorView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    // The back view is kept so that unbind can detach its listener.
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.llSearchKeyList = null;
    target.historyLayout = null;
    target.hotLayout = null;
    target.retrievalView = null;
    target.scrollRetrievalView = null;
    target.anchorView = null;

    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
