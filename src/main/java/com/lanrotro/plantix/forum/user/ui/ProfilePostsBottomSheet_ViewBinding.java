/*
 * Connects the posts sheet's list, empty text and progress fields to views found under a source
 * view, and makes the close view call collapse through a debouncing click listener; unbind clears
 * the fields and that listener.
 */
package com.lanrotro.plantix.forum.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ProfilePostsBottomSheet_ViewBinding implements Unbinder {
  private ProfilePostsBottomSheet target;

  private View view2131363100;

  public ProfilePostsBottomSheet_ViewBinding(ProfilePostsBottomSheet target) {
    // Used when the sheet binds itself, so lookups run over its own view tree.
    this(target, target);
  }

  public ProfilePostsBottomSheet_ViewBinding(final ProfilePostsBottomSheet target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.profile_screen_posts_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredView(source, R.id.profile_screen_posts_list_empty_text, "field 'emptyText'");
    target.progress = Utils.findRequiredView(source, R.id.profile_screen_posts_list_progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.profile_screen_posts_list_close, "method 'collapse'");
    view2131363100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapse();
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePostsBottomSheet target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyText = null;
    target.progress = null;

    // The close view is kept in a field so its listener, which holds the sheet, can be removed
    // here.
    view2131363100.setOnClickListener(null);
    view2131363100 = null;
  }
}
