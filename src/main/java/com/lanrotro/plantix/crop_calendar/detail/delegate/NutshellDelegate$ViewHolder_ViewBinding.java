/*
 * Binds the bullet-point text view of a nutshell row to the ViewHolder field. A missing id fails
 * at bind time.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class NutshellDelegate$ViewHolder_ViewBinding implements Unbinder {
  private NutshellDelegate.ViewHolder target;

  @UiThread
  public NutshellDelegate$ViewHolder_ViewBinding(NutshellDelegate.ViewHolder target, View source) {
    this.target = target;

    target.eventBulletPoints = Utils.findRequiredViewAsType(source, R.id.cc_event_details_nutshell_item_bulletPoints, "field 'eventBulletPoints'", TextView.class);
  }

  /**
   * Clears the field. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    NutshellDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventBulletPoints = null;
  }
}
