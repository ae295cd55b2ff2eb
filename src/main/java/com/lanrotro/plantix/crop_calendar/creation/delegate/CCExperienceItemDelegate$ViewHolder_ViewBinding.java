/*
 * Wires the experience card's ViewHolder fields to views looked up by id under the source view,
 * and clears them again on unbind. The constructor fills seven fields. The holder's card field is
 * not among them; the holder sets it itself. Every lookup is required, so a layout that lacks one
 * of these ids fails here at construction instead of leaving a null field.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCExperienceItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCExperienceItemDelegate.ViewHolder target;

  public CCExperienceItemDelegate$ViewHolder_ViewBinding(CCExperienceItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.cc_creation_experience_item_radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.selectedHead = Utils.findRequiredViewAsType(source, R.id.cc_creation_experience_item_selectedName, "field 'selectedHead'", TextView.class);
    target.doneIcon = Utils.findRequiredViewAsType(source, R.id.cc_creation_experience_item_icon, "field 'doneIcon'", ImageView.class);
    target.idleState = Utils.findRequiredView(source, R.id.cc_creation_experience_item_idle, "field 'idleState'");
    target.openState = Utils.findRequiredView(source, R.id.cc_creation_experience_item_open, "field 'openState'");
    target.doneState = Utils.findRequiredView(source, R.id.cc_creation_experience_item_done, "field 'doneState'");
    target.closeBtn = Utils.findRequiredView(source, R.id.cc_creation_experience_item_open_chevron, "field 'closeBtn'");
  }

  @Override
  public void unbind() {
    CCExperienceItemDelegate.ViewHolder target = this.target;
    // Unbinding works only once: target is nulled right after this check, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.selectedHead = null;
    target.doneIcon = null;
    target.idleState = null;
    target.openState = null;
    target.doneState = null;
    target.closeBtn = null;
  }
}
