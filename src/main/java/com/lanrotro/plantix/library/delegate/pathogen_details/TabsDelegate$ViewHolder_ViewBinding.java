/*
 * Binds the tabLayout field of a TabsDelegate.ViewHolder to the view with id tabs inside the
 * source view. unbind() clears that field again and detaches the binding from its holder.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peat.GartenBank.R;

public class TabsDelegate$ViewHolder_ViewBinding implements Unbinder {
  public TabsDelegate.ViewHolder target;

  @UiThread
  public TabsDelegate$ViewHolder_ViewBinding(TabsDelegate.ViewHolder target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsDelegate.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
