/*
 * Connects a guides ViewHolder to the views of its layout. The constructor fills the location
 * group, text and button, the guides list and the progress view from the source view, and unbind
 * sets all five fields back to null. The ViewHolder constructor needs these fields set before it
 * configures guidesRv.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

@UiThread
public class CCAvailableGuidesModelDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCAvailableGuidesModelDelegate.ViewHolder target;

  @UiThread
  public CCAvailableGuidesModelDelegate$ViewHolder_ViewBinding(CCAvailableGuidesModelDelegate.ViewHolder target, View source) {
    this.target = target;

    target.locationGroup = Utils.findRequiredViewAsType(source, R.id.cc_fragment_available_item_view_locationGroup, "field 'locationGroup'", Group.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.cc_fragment_available_item_view_locationText, "field 'locationText'", TextView.class);
    target.locationButton = Utils.findRequiredViewAsType(source, R.id.cc_fragment_available_item_view_locationButton, "field 'locationButton'", MaterialButton.class);
    target.guidesRv = Utils.findRequiredViewAsType(source, R.id.cc_fragment_available_item_view_list, "field 'guidesRv'", RecyclerView.class);
    // progress is looked up without a type check, as a plain View, matching the holder's field,
    // which is only used to change visibility.
    target.progress = Utils.findRequiredView(source, R.id.cc_fragment_available_item_view_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CCAvailableGuidesModelDelegate.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationGroup = null;
    target.locationText = null;
    target.locationButton = null;
    target.guidesRv = null;
    target.progress = null;
  }
}
