/*
 * Connects an assist-option ViewHolder to its views: the constructor fills the title and image
 * fields by id, and unbind releases them.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class AssistTypeChatBotItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private AssistTypeChatBotItemDelegate.ViewHolder target;

  @UiThread
  public AssistTypeChatBotItemDelegate$ViewHolder_ViewBinding(
      AssistTypeChatBotItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails if the id is missing from the row or the view has another type, so a layout
    // change shows up when the holder is created.
    target.textView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_assist_title, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_assist_image, "field 'imageView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    AssistTypeChatBotItemDelegate.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
