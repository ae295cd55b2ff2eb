/*
 * Implements the ButterKnife binding for HeaderItemDelegate.ViewHolder. The constructor finds the
 * required header TextView in the row view and stores it in the holder, and unbind clears that
 * field once.
 */
package com.lanrotro.plantix.library.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HeaderItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HeaderItemDelegate.ViewHolder target;

  @UiThread
  public HeaderItemDelegate$ViewHolder_ViewBinding(HeaderItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted text names the field in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.recycler_button_header_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderItemDelegate.ViewHolder target = this.target;
    // The target is nulled before the field is cleared, so a second unbind throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
