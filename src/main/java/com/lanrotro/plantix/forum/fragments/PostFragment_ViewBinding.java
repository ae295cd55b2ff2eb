/*
 * Binds the post list fragment's click blocker, recycler view and swipe refresh layout from a
 * source view into its fields, and unbind nulls them again. Each lookup is required, so a missing
 * view or wrong type fails during binding. A second unbind call throws, because target is cleared
 * first.
 */
package com.lanrotro.plantix.forum.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PostFragment_ViewBinding implements Unbinder {
  public PostFragment target;

  public PostFragment_ViewBinding(PostFragment target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, since only the view itself is needed.
    target.queryClickBlock = Utils.findRequiredView(source, R.id.fragment_posts_query_click_blocker, "field 'queryClickBlock'");
    target.postListRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_posts_recyclerview, "field 'postListRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_posts_swiperefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat unbind call reaches the guard and throws.
    this.target = null;

    target.queryClickBlock = null;
    target.postListRecyclerView = null;
    target.swipeRefresh = null;
  }
}
