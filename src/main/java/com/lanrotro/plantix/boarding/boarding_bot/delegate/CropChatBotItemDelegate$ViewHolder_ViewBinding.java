/*
 * Attaches a CropChatBotItemDelegate.ViewHolder to its row layout. The constructor looks up the
 * label and icon views by id and stores them in the holder's fields. unbind releases them again.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropChatBotItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CropChatBotItemDelegate.ViewHolder target;

  public CropChatBotItemDelegate$ViewHolder_ViewBinding(CropChatBotItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the source view or the view found is of another
    // type, so a layout missing either view fails at bind time.
    target.textView = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_text, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_icon, "field 'imageView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    CropChatBotItemDelegate.ViewHolder target = this.target;
    // Calling unbind a second time fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
