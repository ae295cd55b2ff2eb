/*
 * Attaches a FarmerTypeChatBotItemDelegate.ViewHolder to its row layout. The constructor looks up
 * the name and illustration views by id and stores them in the holder's fields. unbind releases
 * them again.
 */
package com.lanrotro.plantix.boarding.boarding_bot.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class FarmerTypeChatBotItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private FarmerTypeChatBotItemDelegate.ViewHolder target;

  public FarmerTypeChatBotItemDelegate$ViewHolder_ViewBinding(
      FarmerTypeChatBotItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view found is of another type, so a mismatched
    // layout fails as soon as the holder is created.
    target.textView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_farmer_type_name, "field 'textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_farmer_type_image, "field 'imageView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FarmerTypeChatBotItemDelegate.ViewHolder target = this.target;
    // Calling unbind a second time fails here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
