/*
 * Connects PesticideMethodDelegate.ViewHolder's methodText field to the TextView with id
 * pesticide_details_calculator_methodText, and clears it on unbind.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PesticideMethodDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PesticideMethodDelegate.ViewHolder target;

  @UiThread
  public PesticideMethodDelegate$ViewHolder_ViewBinding(PesticideMethodDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming field 'methodText' if the layout lacks this view or the view
    // is not a TextView.
    target.methodText = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_methodText, "field 'methodText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PesticideMethodDelegate.ViewHolder target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.methodText = null;
  }
}
