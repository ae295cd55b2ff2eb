/*
 * Looks up the handle and list views in the inflated layout and stores them in the fragment's
 * fields; unbind clears both and may be called only once.
 */
package com.lanrotro.plantix.library;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.AnimatedChevronHandle;

public class AboutPathogenBottomSheet_ViewBinding implements Unbinder {
  public AboutPathogenBottomSheet target;

  @UiThread
  public AboutPathogenBottomSheet_ViewBinding(AboutPathogenBottomSheet target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type, so a layout change fails at bind time
    // rather than later.
    target.handle = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_about_pathogen_handleChevron, "field 'handle'", AnimatedChevronHandle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_about_pathogen_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutPathogenBottomSheet target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handle = null;
    target.recyclerView = null;
  }
}
