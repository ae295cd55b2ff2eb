/*
 * Wires the farming-practice card's ViewHolder fields to views looked up by id under the source
 * view, and clears them on unbind. The constructor fills ten fields: the yes and no cards with
 * their images, the done-state label and icon, the three state containers and the chevron. The
 * holder's card is set by the holder, not here. Every lookup is required, and the typed ones also
 * check the view class, so a layout that is missing an id or uses another widget type fails at
 * construction.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCFarmingPracticeItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCFarmingPracticeItemDelegate.ViewHolder target;

  public CCFarmingPracticeItemDelegate$ViewHolder_ViewBinding(CCFarmingPracticeItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.selectedTv = Utils.findRequiredViewAsType(source, R.id.cc_creation_farming_pract_item_selectedName, "field 'selectedTv'", TextView.class);
    target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.cc_creation_farming_pract_item_icon, "field 'selectedIcon'", ImageView.class);
    target.yesBtn = Utils.findRequiredView(source, R.id.cc_creation_farming_pract_item_yes_card, "field 'yesBtn'");
    target.noBtn = Utils.findRequiredView(source, R.id.cc_creation_farming_pract_item_no_card, "field 'noBtn'");
    target.yesImage = Utils.findRequiredViewAsType(source, R.id.cc_creation_farming_pract_item_yes_img, "field 'yesImage'", ImageView.class);
    target.noImage = Utils.findRequiredViewAsType(source, R.id.cc_creation_farming_pract_item_no_img, "field 'noImage'", ImageView.class);
    target.idleState = Utils.findRequiredView(source, R.id.cc_creation_farming_pract_item_idle, "field 'idleState'");
    target.openState = Utils.findRequiredView(source, R.id.cc_creation_farming_pract_item_open, "field 'openState'");
    target.doneState = Utils.findRequiredView(source, R.id.cc_creation_farming_pract_item_done, "field 'doneState'");
    target.closeBtn = Utils.findRequiredView(source, R.id.cc_creation_farming_pract_open_chevron, "field 'closeBtn'");
  }

  @Override
  public void unbind() {
    CCFarmingPracticeItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means unbind works only once; a repeat call throws
    // at the check above.
    this.target = null;

    target.selectedTv = null;
    target.selectedIcon = null;
    target.yesBtn = null;
    target.noBtn = null;
    target.yesImage = null;
    target.noImage = null;
    target.idleState = null;
    target.openState = null;
    target.doneState = null;
    target.closeBtn = null;
  }
}
