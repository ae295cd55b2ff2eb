/*
 * Binds and clears the text view of a DebugDialog: the constructor looks up the required view by
 * id in source and stores it on the target, and unbind drops both references.
 */
package com.lanrotro.plantix.debug.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class DebugDialog_ViewBinding implements Unbinder {
  public DebugDialog target;

  @UiThread
  public DebugDialog_ViewBinding(DebugDialog target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.debug_dialog_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugDialog target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
