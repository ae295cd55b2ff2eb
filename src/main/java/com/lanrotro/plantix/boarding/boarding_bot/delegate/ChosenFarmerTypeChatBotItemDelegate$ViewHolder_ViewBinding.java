/*
 * Binds the chosen-farmer summary holder: the constructor looks up the name text, the image and
 * the change-answer view by id, and unbind clears all three.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ChosenFarmerTypeChatBotItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ChosenFarmerTypeChatBotItemDelegate.ViewHolder target;

  @UiThread
  public ChosenFarmerTypeChatBotItemDelegate$ViewHolder_ViewBinding(
      ChosenFarmerTypeChatBotItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail as soon as the holder is
    // built.
    target.textView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_farmer_name, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_farmer_image, "field 'imageView'", AppCompatImageView.class);
    // The change button is kept as a plain View, so its kind is not checked.
    target.changeBtn = Utils.findRequiredView(source, R.id.boarding_bot_item_chosen_farmer_changeAnswer, "field 'changeBtn'");
  }

  @Override
  public void unbind() {
    ChosenFarmerTypeChatBotItemDelegate.ViewHolder target = this.target;
    // Target is already null after a first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
    target.changeBtn = null;
  }
}
