/*
 * Binds the crop selection layout's icon and name views by id into the other-guide holder and
 * nulls them again on unbind. Both lookups are required, so a missing id fails as the holder is
 * built.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCOtherGuideModelDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCOtherGuideModelDelegate.ViewHolder target;

  public CCOtherGuideModelDelegate$ViewHolder_ViewBinding(CCOtherGuideModelDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_icon, "field 'icon'", AppCompatImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_text, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CCOtherGuideModelDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the check above.
    this.target = null;

    target.icon = null;
    target.nameTv = null;
  }
}
