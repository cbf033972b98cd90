/*
 * Links HomePageFragment's four view fields to views in the inflated layout. It fails at bind time
 * if any id is missing or of the wrong type, and unbind clears them again.
 */
package com.zalvora.easybeauty.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.library.PullToRefreshScrollView;
import com.base.zalvora.widget.BYHomeSearchView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when R.id.contentView is absent or not a
    // LinearLayout; the next three lines follow the same rule.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", LinearLayout.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", PullToRefreshScrollView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", BYHomeSearchView.class);
    target.mAdv = Utils.findRequiredViewAsType(source, R.id.adv, "field 'mAdv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mScroll = null;
    target.mSearchView = null;
    target.mAdv = null;
  }
}
