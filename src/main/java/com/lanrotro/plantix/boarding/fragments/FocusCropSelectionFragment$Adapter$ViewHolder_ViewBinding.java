/*
 * Connects a crop grid cell's views to its ViewHolder. The constructor fills icon and text from
 * the item view, and unbind clears them again.
 */
package com.lanrotro.plantix.boarding.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class FocusCropSelectionFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private FocusCropSelectionFragment.Adapter.ViewHolder target;

  @UiThread
  public FocusCropSelectionFragment$Adapter$ViewHolder_ViewBinding(
      FocusCropSelectionFragment.Adapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the layout lacks this id or
    // the view has another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusCropSelectionFragment.Adapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
  }
}
