/*
 * Looks up the brands row's three views by id with ButterKnife and assigns them to the holder's
 * fields; unbind nulls them again.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class BrandsTextDelegate$ViewHolder_ViewBinding implements Unbinder {
  public BrandsTextDelegate.ViewHolder target;

  public BrandsTextDelegate$ViewHolder_ViewBinding(BrandsTextDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the quoted field in the error.
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head, "field 'headTv'", TextView.class);
    target.brandsTextView = Utils.findRequiredViewAsType(source, R.id.brands, "field 'brandsTextView'", TextView.class);
    target.showMoreBrandsBtn = Utils.findRequiredViewAsType(source, R.id.showMoreBrandsBtn, "field 'showMoreBrandsBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    BrandsTextDelegate.ViewHolder target = this.target;
    // unbind works once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTv = null;
    target.brandsTextView = null;
    target.showMoreBrandsBtn = null;
  }
}
