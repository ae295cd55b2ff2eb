/*
 * Binds the icon and label views of one crop grid cell to its holder's fields, and unbind sets
 * both fields back to null. A binding can be unbound only once.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropGroupDetectedFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private CropGroupDetectedFragment.Adapter.ViewHolder target;

  @UiThread
  public CropGroupDetectedFragment$Adapter$ViewHolder_ViewBinding(CropGroupDetectedFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also checks the view's class against the field type, so a layout that swaps the
    // icon for another widget fails here rather than on first use.
    target.icon = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_icon, "field 'icon'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.crop_selection_item_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropGroupDetectedFragment.Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.textView = null;
  }
}
