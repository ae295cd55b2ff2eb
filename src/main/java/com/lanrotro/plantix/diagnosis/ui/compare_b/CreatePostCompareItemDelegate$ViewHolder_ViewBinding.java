/*
 * Butter Knife binding for the create-post row holder. The constructor finds the button in the
 * inflated row and stores it on the holder, and unbind clears it once.
 */
package com.lanrotro.plantix.diagnosis.ui.compare_b;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CreatePostCompareItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CreatePostCompareItemDelegate.ViewHolder target;

  @UiThread
  public CreatePostCompareItemDelegate$ViewHolder_ViewBinding(CreatePostCompareItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails when the holder is built.
    target.createBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_item_createBtn, "field 'createBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePostCompareItemDelegate.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createBtn = null;
  }
}
