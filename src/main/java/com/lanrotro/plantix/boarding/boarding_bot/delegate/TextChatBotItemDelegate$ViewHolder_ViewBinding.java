/*
 * Attaches a TextChatBotItemDelegate.ViewHolder to its layout. The constructor finds the message
 * text view by id and stores it. unbind clears the field again.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class TextChatBotItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private TextChatBotItemDelegate.ViewHolder target;

  public TextChatBotItemDelegate$ViewHolder_ViewBinding(
      TextChatBotItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_text_tv, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextChatBotItemDelegate.ViewHolder target = this.target;
    // Unbinding twice fails here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
