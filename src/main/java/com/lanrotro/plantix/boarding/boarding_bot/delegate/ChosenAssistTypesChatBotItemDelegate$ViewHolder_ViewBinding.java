/*
 * Binds the chosen-assists summary holder: the constructor looks up its text view and
 * change-answer view, and unbind releases both.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ChosenAssistTypesChatBotItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ChosenAssistTypesChatBotItemDelegate.ViewHolder target;

  @UiThread
  public ChosenAssistTypesChatBotItemDelegate$ViewHolder_ViewBinding(
      ChosenAssistTypesChatBotItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_chosen_assists_typesTv, "field 'textView'", TextView.class);
    // The change button is found as a plain View with no type check, so a view of any kind with
    // this id fits.
    target.changeBtn = Utils.findRequiredView(source, R.id.boarding_bot_item_chosen_assists_changeAnswer, "field 'changeBtn'");
  }

  @Override
  public void unbind() {
    ChosenAssistTypesChatBotItemDelegate.ViewHolder target = this.target;
    // Since target is already null after a first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.changeBtn = null;
  }
}
