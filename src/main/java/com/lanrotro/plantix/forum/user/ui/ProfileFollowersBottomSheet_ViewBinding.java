/*
 * Binds ProfileFollowersBottomSheet's list, tab layout, spinner and empty text by id, and wires
 * the close button to collapse. unbind nulls those fields, removes the click listener and can run
 * only once.
 */
package com.lanrotro.plantix.forum.user.ui;

import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ProfileFollowersBottomSheet_ViewBinding implements Unbinder {
  private ProfileFollowersBottomSheet target;

  /**
   * Kept so unbind can remove the click listener it set on the close button.
   */
  private View view2131363094;

  /**
   * Uses the sheet itself as the view to search, since its child views are inside it.
   */
  public ProfileFollowersBottomSheet_ViewBinding(ProfileFollowersBottomSheet target) {
    this(target, target);
  }

  public ProfileFollowersBottomSheet_ViewBinding(final ProfileFollowersBottomSheet target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.profile_screen_followers_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.profile_screen_followers_list_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.profile_screen_followers_list_progress, "field 'progress'", ProgressBar.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.profile_screen_followers_list_empty_text, "field 'emptyText'", TextView.class);
    // The quoted method name only goes into the error message if the close view is missing.
    view = Utils.findRequiredView(source, R.id.profile_screen_followers_list_close, "method 'collapse'");
    view2131363094 = view;
    // DebouncingOnClickListener ignores extra clicks that come in quick succession, so a fast
    // double tap calls collapse only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.collapse();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFollowersBottomSheet target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tabLayout = null;
    target.progress = null;
    target.emptyText = null;

    // Removes the listener so the close button no longer holds a reference to the sheet.
    view2131363094.setOnClickListener(null);
    view2131363094 = null;
  }
}
