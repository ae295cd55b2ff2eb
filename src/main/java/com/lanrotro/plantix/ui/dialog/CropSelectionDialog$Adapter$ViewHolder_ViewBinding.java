/*
 * Binds a crop list row: the constructor finds the icon and text views in the row view and assigns
 * them to the holder, and unbind clears them.
 */
package com.lanrotro.plantix.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropSelectionDialog$Adapter$ViewHolder_ViewBinding implements Unbinder {
  public CropSelectionDialog.Adapter.ViewHolder target;

  @UiThread
  public CropSelectionDialog$Adapter$ViewHolder_ViewBinding(
      CropSelectionDialog.Adapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_icon, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropSelectionDialog.Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws IllegalStateException.
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
