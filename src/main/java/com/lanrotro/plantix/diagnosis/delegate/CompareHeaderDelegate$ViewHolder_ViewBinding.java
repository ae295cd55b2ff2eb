/*
 * Binds CompareHeaderDelegate.ViewHolder's compareBtn to its layout view and clears it on unbind.
 * Unbinding twice throws IllegalStateException.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CompareHeaderDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CompareHeaderDelegate.ViewHolder target;

  @UiThread
  public CompareHeaderDelegate$ViewHolder_ViewBinding(CompareHeaderDelegate.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks this id, so a renamed view fails at bind time
    // rather than on click.
    target.compareBtn = Utils.findRequiredView(source, R.id.disease_compare_create_compare_list_btn, "field 'compareBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareHeaderDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compareBtn = null;
  }
}
