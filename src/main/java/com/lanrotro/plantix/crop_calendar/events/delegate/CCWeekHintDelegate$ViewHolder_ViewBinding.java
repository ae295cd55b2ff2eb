/*
 * Connects a hint item's view holder to its layout. The constructor finds the text, title and
 * image views by id in the inflated item and stores them in the holder's fields. unbind clears
 * those fields again. Unbind can run once per binding, and a second call throws because the target
 * has already been dropped.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.events.delegate.CCWeekHintDelegate.ViewHolder;

public class CCWeekHintDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  public CCWeekHintDelegate$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.textTv = Utils.findRequiredViewAsType(source, R.id.cc_week_hint_item_text, "field 'textTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.cc_week_hint_item_title, "field 'titleTv'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.cc_week_hint_item_image, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
    target.titleTv = null;
    target.icon = null;
  }
}
