/*
 * Connects a PesticideApplicationDelegate.ViewHolder to its layout. The constructor looks up each
 * of the three text views by id in the source view and stores it in the holder, and unbind sets
 * them back to null.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PesticideApplicationDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PesticideApplicationDelegate.ViewHolder target;

  public PesticideApplicationDelegate$ViewHolder_ViewBinding(PesticideApplicationDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in its message.
    target.applicationsHead = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_applicationHead, "field 'applicationsHead'", TextView.class);
    target.applicationsText = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_applicationText, "field 'applicationsText'", TextView.class);
    target.methodText = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_methodText, "field 'methodText'", TextView.class);
  }

  @Override
  public void unbind() {
    PesticideApplicationDelegate.ViewHolder target = this.target;
    // A second unbind call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applicationsHead = null;
    target.applicationsText = null;
    target.methodText = null;
  }
}
