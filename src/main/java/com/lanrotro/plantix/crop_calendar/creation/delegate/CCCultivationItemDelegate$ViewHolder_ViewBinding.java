/*
 * Sets the cultivation card holder's fields to child views found by id in the source view, and
 * clears them again on unbind. ButterKnife.bind, called in the holder's constructor, finds this
 * class by the holder's binary class name. Each lookup throws if its id is missing. The typed
 * lookups also fail if the view is not the expected class, so removing or retyping one of these
 * views in the layout makes holder creation fail. The card field is not set here, because the
 * holder assigns it itself.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCCultivationItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder, and set to null there to mark the bindings as cleared.
   */
  private CCCultivationItemDelegate.ViewHolder target;

  @UiThread
  public CCCultivationItemDelegate$ViewHolder_ViewBinding(CCCultivationItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the view is missing.
    target.wetBtn = Utils.findRequiredView(source, R.id.cc_creation_cultivation_item_wetBg, "field 'wetBtn'");
    target.dryBtn = Utils.findRequiredView(source, R.id.cc_creation_cultivation_item_dryBg, "field 'dryBtn'");
    // Typed lookups cast to the given class, so these ids must point at a Group, an ImageView or a
    // TextView as listed.
    target.wetGroup = Utils.findRequiredViewAsType(source, R.id.cc_creation_cultivation_item_wetGroup, "field 'wetGroup'", Group.class);
    target.dryGroup = Utils.findRequiredViewAsType(source, R.id.cc_creation_cultivation_item_dryGroup, "field 'dryGroup'", Group.class);
    target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.cc_creation_cultivation_item_icon, "field 'selectedIcon'", ImageView.class);
    target.idleText = Utils.findRequiredViewAsType(source, R.id.cc_creation_cultivation_item_idle_text, "field 'idleText'", TextView.class);
    target.selectedHead = Utils.findRequiredViewAsType(source, R.id.cc_creation_cultivation_item_selectedName, "field 'selectedHead'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.cc_creation_cultivation_item_head, "field 'head'", TextView.class);
    target.idleState = Utils.findRequiredView(source, R.id.cc_creation_cultivation_item_idle, "field 'idleState'");
    target.openState = Utils.findRequiredView(source, R.id.cc_creation_cultivation_item_open, "field 'openState'");
    target.doneState = Utils.findRequiredView(source, R.id.cc_creation_cultivation_item_done, "field 'doneState'");
    // The close button is the open face's chevron view.
    target.closeBtn = Utils.findRequiredView(source, R.id.cc_creation_cultivation_item_open_chevron, "field 'closeBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CCCultivationItemDelegate.ViewHolder target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the holder's references to the views.
    target.wetBtn = null;
    target.dryBtn = null;
    target.wetGroup = null;
    target.dryGroup = null;
    target.selectedIcon = null;
    target.idleText = null;
    target.selectedHead = null;
    target.head = null;
    target.idleState = null;
    target.openState = null;
    target.doneState = null;
    target.closeBtn = null;
  }
}
