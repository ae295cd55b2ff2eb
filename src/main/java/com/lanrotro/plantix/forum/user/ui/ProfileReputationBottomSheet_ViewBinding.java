/*
 * Connects the reputation sheet's fields to views found under a source view and wires the close
 * button to collapse; unbind undoes both. The one-argument constructor, used when the sheet binds
 * itself, searches the sheet's own view tree.
 */
package com.lanrotro.plantix.forum.user.ui;

import com.google.android.material.tabs.TabLayout;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ProfileReputationBottomSheet_ViewBinding implements Unbinder {
  private ProfileReputationBottomSheet target;

  /**
   * Kept only so unbind can remove the listener it set on the close view.
   */
  private View view2131363106;

  public ProfileReputationBottomSheet_ViewBinding(ProfileReputationBottomSheet target) {
    this(target, target);
  }

  public ProfileReputationBottomSheet_ViewBinding(final ProfileReputationBottomSheet target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field or method in that message.
    target.userTypeIcon = Utils.findRequiredViewAsType(source, R.id.profile_screen_reputations_icon, "field 'userTypeIcon'", ImageView.class);
    target.userTypeTitle = Utils.findRequiredViewAsType(source, R.id.profile_screen_reputations_userTypeName, "field 'userTypeTitle'", TextView.class);
    target.reputationPoints = Utils.findRequiredViewAsType(source, R.id.profile_screen_reputations_fullAmount, "field 'reputationPoints'", TextView.class);
    target.reputationVotePoints = Utils.findRequiredViewAsType(source, R.id.profile_screen_reputations_userVotesPoints, "field 'reputationVotePoints'", TextView.class);
    target.reputationSolvedPoints = Utils.findRequiredViewAsType(source, R.id.profile_screen_reputations_userSolvingPoints, "field 'reputationSolvedPoints'", TextView.class);
    target.reputationItemList = Utils.findRequiredViewAsType(source, R.id.profile_screen_reputations_typeOverviewList, "field 'reputationItemList'", ReputationItemListView.class);
    target.reputationTabs = Utils.findRequiredViewAsType(source, R.id.profile_screen_reputations_tabs, "field 'reputationTabs'", TabLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.profile_screen_reputations_scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.profile_screen_reputations_close, "method 'collapse'");
    view2131363106 = view;
    // The debouncing listener drops clicks that arrive right after another one, so a double tap
    // does not call collapse twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapse();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileReputationBottomSheet target = this.target;
    // target is cleared first, so a second unbind throws here rather than running on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userTypeIcon = null;
    target.userTypeTitle = null;
    target.reputationPoints = null;
    target.reputationVotePoints = null;
    target.reputationSolvedPoints = null;
    target.reputationItemList = null;
    target.reputationTabs = null;
    target.scrollView = null;

    // Removing the listener drops the close view's reference to the sheet.
    view2131363106.setOnClickListener(null);
    view2131363106 = null;
  }
}
