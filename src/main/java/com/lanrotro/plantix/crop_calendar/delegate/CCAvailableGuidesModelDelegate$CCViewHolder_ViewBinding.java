/*
 * Connects a CCViewHolder to its row views. The constructor looks up the icon and the name text by
 * id, with type checks, and stores them in the holder's fields, and unbind sets them back to null.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

@UiThread
public class CCAvailableGuidesModelDelegate$CCViewHolder_ViewBinding implements Unbinder {
  private CCAvailableGuidesModelDelegate.CCViewHolder target;

  @UiThread
  public CCAvailableGuidesModelDelegate$CCViewHolder_ViewBinding(CCAvailableGuidesModelDelegate.CCViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_icon, "field 'icon'", AppCompatImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_text, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCAvailableGuidesModelDelegate.CCViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.nameTv = null;
  }
}
