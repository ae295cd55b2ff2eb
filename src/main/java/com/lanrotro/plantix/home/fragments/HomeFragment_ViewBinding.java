/*
 * Sets and clears HomeFragment's single bound view: the constructor looks up the item-list
 * RecyclerView in the inflated root and fails if it is missing, and unbind sets the field back to
 * null.
 */
package com.lanrotro.plantix.home.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.homeItemsRv = Utils.findRequiredViewAsType(source, R.id.fragment_home_itemList, "field 'homeItemsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeItemsRv = null;
  }
}
