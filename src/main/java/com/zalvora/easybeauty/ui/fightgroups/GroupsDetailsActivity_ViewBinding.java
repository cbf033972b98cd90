/*
 * Binds a GroupsDetailsActivity to the views of its layout and later releases them. The
 * constructor looks up each required view by id in a source hierarchy, casts it to the widget type
 * the activity field expects and assigns it. For clickable views it also installs a debouncing
 * click listener that forwards to the activity's onImageClicked or onViewClicked, and it keeps
 * those views in its own fields. Calling unbind once clears the activity fields, detaches those
 * listeners and drops the reference to the activity.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.TypefaceTextView;

public class GroupsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private GroupsDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener from the image view; the seven view fields
   * below do the same for the other clickable views.
   */
  private View view7f0904a8;

  private View view7f090701;

  private View view7f0904e8;

  private View view7f09013f;

  private View view7f090142;

  private View view7f0904e5;

  private View view7f090746;

  private View view7f090d19;

  public GroupsDetailsActivity_ViewBinding(GroupsDetailsActivity target) {
    // Uses the window's decor view as the root, so every id looked up below must already be
    // present in the activity's view hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupsDetailsActivity_ViewBinding(final GroupsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Find and cast are separate steps here because the raw View is also stored and given a
    // listener; the description string names the field and method in the error raised when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onImageClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view7f0904a8 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onImageClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    // The name text shares onImageClicked with the image, so tapping either one has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onImageClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TypefaceTextView.class);
    view7f090701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    // Views with no click handler use the single find-and-cast call, since nothing else needs the
    // raw View.
    target.groupNumber = Utils.findRequiredViewAsType(source, R.id.groupNumber, "field 'groupNumber'", TypefaceTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TypefaceTextView.class);
    target.originPrice = Utils.findRequiredViewAsType(source, R.id.originPrice, "field 'originPrice'", TypefaceTextView.class);
    target.goodsTopLayout = Utils.findRequiredViewAsType(source, R.id.goodsTopLayout, "field 'goodsTopLayout'", RelativeLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TypefaceTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TypefaceTextView.class);
    target.groupContent = Utils.findRequiredViewAsType(source, R.id.groupContent, "field 'groupContent'", LinearLayout.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", LinearLayout.class);
    target.timeCount = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCount'", TypefaceTextView.class);
    target.personCount = Utils.findRequiredViewAsType(source, R.id.personCount, "field 'personCount'", TypefaceTextView.class);
    target.timeContent = Utils.findRequiredViewAsType(source, R.id.timeContent, "field 'timeContent'", LinearLayout.class);
    target.timeCountLayout = Utils.findRequiredViewAsType(source, R.id.timeCountLayout, "field 'timeCountLayout'", RelativeLayout.class);
    // inviteText, inviteButton, orderButton and viewButton all route to one handler.
    view = Utils.findRequiredView(source, R.id.inviteText, "field 'inviteText' and method 'onViewClicked'");
    target.inviteText = Utils.castView(view, R.id.inviteText, "field 'inviteText'", TypefaceTextView.class);
    view7f0904e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through so the single onViewClicked handler can tell which of its
        // four views was clicked.
        target.onViewClicked(p0);
      }
    });
    target.inviteContent = Utils.findRequiredViewAsType(source, R.id.inviteContent, "field 'inviteContent'", RecyclerView.class);
    // The bottom image and name repeat the top pair's wiring, both forwarding to onImageClicked.
    view = Utils.findRequiredView(source, R.id.bottomImage, "field 'bottomImage' and method 'onImageClicked'");
    target.bottomImage = Utils.castView(view, R.id.bottomImage, "field 'bottomImage'", ImageView.class);
    view7f09013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomName, "field 'bottomName' and method 'onImageClicked'");
    target.bottomName = Utils.castView(view, R.id.bottomName, "field 'bottomName'", TypefaceTextView.class);
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    target.bottomGroupNumber = Utils.findRequiredViewAsType(source, R.id.bottomGroupNumber, "field 'bottomGroupNumber'", TypefaceTextView.class);
    target.bottomPrice = Utils.findRequiredViewAsType(source, R.id.bottomPrice, "field 'bottomPrice'", TypefaceTextView.class);
    target.bottomOriginPrice = Utils.findRequiredViewAsType(source, R.id.bottomOriginPrice, "field 'bottomOriginPrice'", TypefaceTextView.class);
    target.goodsBottomLayout = Utils.findRequiredViewAsType(source, R.id.goodsBottomLayout, "field 'goodsBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.inviteButton, "field 'inviteButton' and method 'onViewClicked'");
    target.inviteButton = Utils.castView(view, R.id.inviteButton, "field 'inviteButton'", TypefaceTextView.class);
    view7f0904e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderButton, "field 'orderButton' and method 'onViewClicked'");
    target.orderButton = Utils.castView(view, R.id.orderButton, "field 'orderButton'", TypefaceTextView.class);
    view7f090746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewButton, "field 'viewButton' and method 'onViewClicked'");
    target.viewButton = Utils.castView(view, R.id.viewButton, "field 'viewButton'", TypefaceTextView.class);
    view7f090d19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two container layouts are bound last and carry no listeners.
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the guard and the field clears
    // below work on the same instance.
    GroupsDetailsActivity target = this.target;
    // A second unbind reaches this throw because the first call nulled the target field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every activity field means the activity holds no view references after unbind, and
    // any later access to these fields yields null.
    target.image = null;
    target.name = null;
    target.groupNumber = null;
    target.price = null;
    target.originPrice = null;
    target.goodsTopLayout = null;
    target.status = null;
    target.desc = null;
    target.groupContent = null;
    target.groupLayout = null;
    target.timeCount = null;
    target.personCount = null;
    target.timeContent = null;
    target.timeCountLayout = null;
    target.inviteText = null;
    target.inviteContent = null;
    target.bottomImage = null;
    target.bottomName = null;
    target.bottomGroupNumber = null;
    target.bottomPrice = null;
    target.bottomOriginPrice = null;
    target.goodsBottomLayout = null;
    target.inviteButton = null;
    target.orderButton = null;
    target.viewButton = null;
    target.buttonLayout = null;
    target.contentLayout = null;

    // Each anonymous listener captures the activity, so removing it from its view breaks that
    // link; nulling the field then releases the view from this object.
    view7f0904a8.setOnClickListener(null);
    view7f0904a8 = null;
    view7f090701.setOnClickListener(null);
    view7f090701 = null;
    view7f0904e8.setOnClickListener(null);
    view7f0904e8 = null;
    view7f09013f.setOnClickListener(null);
    view7f09013f = null;
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f0904e5.setOnClickListener(null);
    view7f0904e5 = null;
    view7f090746.setOnClickListener(null);
    view7f090746 = null;
    view7f090d19.setOnClickListener(null);
    view7f090d19 = null;
  }
}
