/*
 * Binds the four views of a week-event row holder by id: the image, the title, the done icon and
 * the type caption. The done icon is taken as a plain View because only its visibility is changed.
 * Each lookup throws if its id is absent or the view has the wrong type.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCWeekEventDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCWeekEventDelegate.ViewHolder target;

  @UiThread
  public CCWeekEventDelegate$ViewHolder_ViewBinding(CCWeekEventDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.cc_week_event_item_image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.cc_week_event_item_title, "field 'title'", TextView.class);
    target.doneIcon = Utils.findRequiredView(source, R.id.cc_week_event_item_doneIcon, "field 'doneIcon'");
    target.type = Utils.findRequiredViewAsType(source, R.id.cc_week_event_item_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCWeekEventDelegate.ViewHolder target = this.target;
    // unbind clears every field and may run only once; a second call throws because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.doneIcon = null;
    target.type = null;
  }
}
