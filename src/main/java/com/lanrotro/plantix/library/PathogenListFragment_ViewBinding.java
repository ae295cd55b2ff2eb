/*
 * Binds PathogenListFragment's swipe-refresh layout, fast scroller and RecyclerView from a given
 * root view, with each id required and cast to its type. unbind nulls those three fields and drops
 * the target, throwing if it is called a second time. Unlike the details-view binding, there is
 * only the constructor that takes an explicit source view.
 */
package com.lanrotro.plantix.library;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.recyclerview.RecyclerViewFastScroller;

public class PathogenListFragment_ViewBinding implements Unbinder {
  private PathogenListFragment target;

  /**
   * source is the fragment's inflated root view, which is searched for the three ids.
   */
  public PathogenListFragment_ViewBinding(PathogenListFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_pathogen_list_swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fragment_pathogen_list_recyclerViewFastScroll, "field 'fastScroller'", RecyclerViewFastScroller.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_pathogen_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PathogenListFragment target = this.target;
    // Makes a repeated unbind fail instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.fastScroller = null;
    target.recyclerView = null;
  }
}
