/*
 * Binds the chosen-crops summary holder to its views: four slots, each with a text, an image and a
 * Group, plus a change-answer view. The constructor looks up every view by id, and unbind sets all
 * thirteen fields back to null.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ChosenCropsChatBotItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ChosenCropsChatBotItemDelegate.ViewHolder target;

  @UiThread
  public ChosenCropsChatBotItemDelegate$ViewHolder_ViewBinding(
      ChosenCropsChatBotItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at creation if the id is absent from the inflated row or the view has
    // another class, so a layout that drops a slot breaks here rather than at bind time.
    target.c1Text = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c1_text, "field 'c1Text'", TextView.class);
    target.c1Img = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c1_img, "field 'c1Img'", AppCompatImageView.class);
    target.c2Text = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c2_text, "field 'c2Text'", TextView.class);
    target.c2Img = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c2_img, "field 'c2Img'", AppCompatImageView.class);
    target.c3Text = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c3_text, "field 'c3Text'", TextView.class);
    target.c3Img = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c3_img, "field 'c3Img'", AppCompatImageView.class);
    target.c4Text = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c4_text, "field 'c4Text'", TextView.class);
    target.c4Img = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c4_img, "field 'c4Img'", AppCompatImageView.class);
    // Each Group controls the visibility of its slot's text and image together, and it is what the
    // delegate toggles.
    target.c1Group = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c1, "field 'c1Group'", Group.class);
    target.c2Group = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c2, "field 'c2Group'", Group.class);
    target.c3Group = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c3, "field 'c3Group'", Group.class);
    target.c4Group = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_crops_c4, "field 'c4Group'", Group.class);
    // Only the change button is taken as a plain View, without a type check.
    target.changeBtn = Utils.findRequiredView(source, R.id.boarding_bot_item_chosen_crops_changeAnswer, "field 'changeBtn'");
  }

  @Override
  public void unbind() {
    ChosenCropsChatBotItemDelegate.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is cleared, so the holder keeps no view references after unbinding.
    target.c1Text = null;
    target.c1Img = null;
    target.c2Text = null;
    target.c2Img = null;
    target.c3Text = null;
    target.c3Img = null;
    target.c4Text = null;
    target.c4Img = null;
    target.c1Group = null;
    target.c2Group = null;
    target.c3Group = null;
    target.c4Group = null;
    target.changeBtn = null;
  }
}
