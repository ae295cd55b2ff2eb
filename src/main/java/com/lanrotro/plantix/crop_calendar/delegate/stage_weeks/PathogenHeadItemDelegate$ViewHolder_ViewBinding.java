/*
 * Resolves the title text view of a pathogen header row into the holder and nulls it again on
 * unbind.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenHeadItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PathogenHeadItemDelegate.ViewHolder target;

  @UiThread
  public PathogenHeadItemDelegate$ViewHolder_ViewBinding(PathogenHeadItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the holder is created if the header layout lacks this id or the view is not a
    // TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.crop_advisory_category_head_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenHeadItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of running twice.
    this.target = null;

    target.title = null;
  }
}
