/*
 * Binds and clears the single text view of a week-chip row holder: the constructor looks up
 * cc_week_selection_item_text under the given source view and stores it in the holder, and unbind
 * nulls that field again.
 */
package com.lanrotro.plantix.crop_calendar.events.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCWeekSelectionView$RvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CCWeekSelectionView.RvAdapter.ViewHolder target;

  @UiThread
  public CCWeekSelectionView$RvAdapter$ViewHolder_ViewBinding(CCWeekSelectionView.RvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.cc_week_selection_item_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCWeekSelectionView.RvAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
