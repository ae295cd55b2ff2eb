package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Bindings for {@link NutshellDelegate.ViewHolder}.
 */
public class NutshellDelegate$ViewHolder_ViewBinding implements Unbinder {
  public NutshellDelegate.ViewHolder target;

  @UiThread
  public NutshellDelegate$ViewHolder_ViewBinding(NutshellDelegate.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView.
    target.eventBulletPoints = Utils.findRequiredViewAsType(source, R.id.cc_event_details_nutshell_item_bulletPoints, "field 'eventBulletPoints'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutshellDelegate.ViewHolder target = this.target;
    // A repeated unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventBulletPoints = null;
  }
}
