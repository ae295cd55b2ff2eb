/*
 * Sets and clears TopNavMainLayout's tabLayout field on top of the MainLayout bindings. The
 * constructor looks up the required TabLayout by id in the source view. unbind nulls the field and
 * then runs the superclass unbind.
 */
package com.lanrotro.plantix.base.navigation;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.peat.GartenBank.R;

public class TopNavMainLayout_ViewBinding extends MainLayout_ViewBinding {
  private TopNavMainLayout target;

  public TopNavMainLayout_ViewBinding(TopNavMainLayout target) {
    this(target, target);
  }

  public TopNavMainLayout_ViewBinding(TopNavMainLayout target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TopNavMainLayout target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;

    super.unbind();
  }
}
