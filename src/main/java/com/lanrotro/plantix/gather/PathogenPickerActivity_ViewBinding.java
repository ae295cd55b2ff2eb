/*
 * Links the picker activity's toolbar, progress bar and recycler view fields to their views by id.
 * On unbind it clears them along with its own reference to the activity.
 */
package com.lanrotro.plantix.gather;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenPickerActivity_ViewBinding implements Unbinder {
  private PathogenPickerActivity target;

  @UiThread
  public PathogenPickerActivity_ViewBinding(PathogenPickerActivity target) {
    // The one-argument form searches from the window's decor view, so any view in the layout set
    // by setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PathogenPickerActivity_ViewBinding(PathogenPickerActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view is another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PathogenPickerActivity target = this.target;
    // The first unbind drops the target, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.recyclerView = null;
  }
}
