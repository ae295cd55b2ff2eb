/*
 * Binds the image and title views of a pathogen tile into the holder and clears both on unbind, so
 * the holder stops referring to the views once they are released.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PathogenItemDelegate.ViewHolder target;

  @UiThread
  public PathogenItemDelegate$ViewHolder_ViewBinding(PathogenItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so a layout mismatch
    // fails as soon as the holder is created.
    target.image = Utils.findRequiredViewAsType(source, R.id.crop_advisory_pathogen_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.crop_advisory_pathogen_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw.
    this.target = null;

    target.image = null;
    target.title = null;
  }
}
