/*
 * Binds the buttonOk field of a PathogenNotTranslatedDialog to the view with id buttonOk inside
 * the source view. unbind() clears that field again.
 */
package com.lanrotro.plantix.library.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenNotTranslatedDialog_ViewBinding implements Unbinder {
  public PathogenNotTranslatedDialog target;

  @UiThread
  public PathogenNotTranslatedDialog_ViewBinding(PathogenNotTranslatedDialog target,
      View source) {
    this.target = target;

    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'buttonOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenNotTranslatedDialog target = this.target;
    // Because target is nulled on the first unbind, a repeated unbind throws instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonOk = null;
  }
}
