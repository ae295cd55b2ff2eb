/*
 * Looks up HomeFragment's item list and focus crops views by id in the given source view and
 * assigns them to its fields; unbind clears both and may run only once.
 */
package com.lanrotro.plantix.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.ui.HomeFocusCropsView;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not of the requested type, naming the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_itemList, "field 'recyclerView'", RecyclerView.class);
    target.homeFocusCropsView = Utils.findRequiredViewAsType(source, R.id.fragment_home_focus_crops, "field 'homeFocusCropsView'", HomeFocusCropsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.homeFocusCropsView = null;
  }
}
