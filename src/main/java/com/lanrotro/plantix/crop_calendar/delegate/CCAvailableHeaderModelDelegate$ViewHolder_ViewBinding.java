/*
 * Looks up the header row's text view by id in the inflated row and stores it in the view holder,
 * then clears it on unbind; a missing id fails while the holder is being built.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCAvailableHeaderModelDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCAvailableHeaderModelDelegate.ViewHolder target;

  public CCAvailableHeaderModelDelegate$ViewHolder_ViewBinding(
      CCAvailableHeaderModelDelegate.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.cc_fragment_available_header_view_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CCAvailableHeaderModelDelegate.ViewHolder target = this.target;
    // Nulling target below makes unbind single-use, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
