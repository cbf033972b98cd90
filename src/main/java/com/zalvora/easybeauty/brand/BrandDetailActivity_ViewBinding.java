/*
 * Binds the views of the brand detail screen's layout onto fields of a BrandDetailActivity and
 * forwards taps on seven of them to the activity's handler methods. The constructor looks up each
 * view by resource id under a root view, casts it to the field's type and assigns it. Later,
 * unbind reverses this by nulling every field and detaching each listener. The calls must come in
 * that order on one instance: construct first, then unbind, and unbind only once.
 */
package com.zalvora.easybeauty.brand;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.google.android.material.appbar.AppBarLayout;
import com.louisgeek.dropdownviewlib.DropDownView;

/**
 * Holds the bound activity until unbind, plus the raw clickable views so their listeners can be
 * removed later.
 */
public class BrandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses the null state to detect a
   * second call.
   */
  private BrandDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener; the other six View fields below serve the
   * same purpose for their own views.
   */
  private View brandExpandView;

  private View amountLayoutView;

  private View priceLayoutView;

  private View filterLayoutView;

  private View backView;

  private View menuView;

  private View moreView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or every required lookup below fails.
   */
  public BrandDetailActivity_ViewBinding(BrandDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException naming the quoted
   * field when an id is absent under source, and also when a view is not of the requested class.
   * So one missing or mistyped view in the layout aborts the whole binding.
   */
  public BrandDetailActivity_ViewBinding(final BrandDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view to hold the untyped result between lookup, cast, saving and
    // listener wiring.
    View view;
    target.brandImage = Utils.findRequiredViewAsType(source, R.id.brandImage, "field 'brandImage'", ImageView.class);
    target.brandCountryIcon = Utils.findRequiredViewAsType(source, R.id.brandCountryIcon, "field 'brandCountryIcon'", ImageView.class);
    target.topFrame = Utils.findRequiredViewAsType(source, R.id.topFrame, "field 'topFrame'", FrameLayout.class);
    target.brandIcon = Utils.findRequiredViewAsType(source, R.id.brandIcon, "field 'brandIcon'", ImageView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brandName, "field 'brandName'", TextView.class);
    target.brandCountry = Utils.findRequiredViewAsType(source, R.id.brandCountry, "field 'brandCountry'", TextView.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goodsCount, "field 'goodsCount'", TextView.class);
    target.brandDesc = Utils.findRequiredViewAsType(source, R.id.brandDesc, "field 'brandDesc'", TextView.class);
    // Each clickable view follows four steps: find it untyped, cast it into the activity's field,
    // keep the raw reference for unbind, then attach a listener that calls the activity's handler.
    view = Utils.findRequiredView(source, R.id.brandExpand, "field 'brandExpand' and method 'onBrandExpandClicked'");
    target.brandExpand = Utils.castView(view, R.id.brandExpand, "field 'brandExpand'", TextView.class);
    brandExpandView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandExpandClicked();
      }
    });
    target.compositeLayout = Utils.findRequiredViewAsType(source, R.id.compositeLayout, "field 'compositeLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.amountLayout, "field 'amountLayout' and method 'onAmountLayoutClicked'");
    target.amountLayout = Utils.castView(view, R.id.amountLayout, "field 'amountLayout'", FrameLayout.class);
    amountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmountLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.priceLayout, "field 'priceLayout' and method 'onPriceLayoutClicked'");
    target.priceLayout = Utils.castView(view, R.id.priceLayout, "field 'priceLayout'", FrameLayout.class);
    priceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.filterLayout, "field 'filterLayout' and method 'onFilterLayoutClicked'");
    target.filterLayout = Utils.castView(view, R.id.filterLayout, "field 'filterLayout'", FrameLayout.class);
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterLayoutClicked();
      }
    });
    // Bound from a different id than filterLayout above; the two fields refer to separate views.
    target.filterlayout = Utils.findRequiredViewAsType(source, R.id.filterlayout, "field 'filterlayout'", LinearLayout.class);
    target.goodsContent = Utils.findRequiredViewAsType(source, R.id.goodsContent, "field 'goodsContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onMenuClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onMoreClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    target.priceFilter = Utils.findRequiredViewAsType(source, R.id.priceFilter, "field 'priceFilter'", TextView.class);
    target.amountFilter = Utils.findRequiredViewAsType(source, R.id.amountFilter, "field 'amountFilter'", TextView.class);
    target.compositeFilter = Utils.findRequiredViewAsType(source, R.id.compositeFilter, "field 'compositeFilter'", DropDownView.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filterText, "field 'filterText'", TextView.class);
    // Bound as a plain View because no class is requested for this field.
    target.countryDivider = Utils.findRequiredView(source, R.id.countryDivider, "field 'countryDivider'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
  }

  /**
   * Detaches the activity. Afterwards the activity holds no bound views and no listener holds the
   * activity, so neither keeps the other reachable through these bindings.
   */
  @Override
  public void unbind() {
    BrandDetailActivity target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call even if a
    // step below throws.
    this.target = null;

    target.brandImage = null;
    target.brandCountryIcon = null;
    target.topFrame = null;
    target.brandIcon = null;
    target.brandName = null;
    target.brandCountry = null;
    target.goodsCount = null;
    target.brandDesc = null;
    target.brandExpand = null;
    target.compositeLayout = null;
    target.amountLayout = null;
    target.priceLayout = null;
    target.filterLayout = null;
    target.filterlayout = null;
    target.goodsContent = null;
    target.back = null;
    target.search = null;
    target.menu = null;
    target.more = null;
    target.priceFilter = null;
    target.amountFilter = null;
    target.compositeFilter = null;
    target.filterText = null;
    target.countryDivider = null;
    target.appBarLayout = null;
    target.searchLayout = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captures the activity.
    brandExpandView.setOnClickListener(null);
    brandExpandView = null;
    amountLayoutView.setOnClickListener(null);
    amountLayoutView = null;
    priceLayoutView.setOnClickListener(null);
    priceLayoutView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
