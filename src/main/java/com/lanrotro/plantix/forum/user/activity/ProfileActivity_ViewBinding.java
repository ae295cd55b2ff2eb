/*
 * Wires the profile screen's views to ProfileActivity's fields and click handlers, and later
 * undoes that wiring. The constructors look up each required view by id, cast it to the field's
 * type, and attach click or long-click listeners that forward to the activity. Views that need a
 * listener are also kept in this object's own fields, including several that have no field in the
 * activity at all. unbind may run only once: it clears the activity's view fields, then strips
 * every listener attached here and drops the stored views.
 */
package com.lanrotro.plantix.forum.user.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.ExpandableTextView;
import com.lanrotro.plantix.ui.view.PeatIconifiedTextView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign it already ran and
   * throws.
   */
  private ProfileActivity target;

  /**
   * Each View field like this one holds a view that received a listener, so unbind can remove
   * exactly those listeners; plain field bindings are not stored here.
   */
  private View view7f0a00f8;

  private View view7f0a0501;

  private View view7f0a0500;

  private View view7f0a0504;

  private View view7f0a0505;

  private View view7f0a050c;

  private View view7f0a0509;

  private View view7f0a050e;

  private View view7f0a050d;

  private View view7f0a0507;

  private View view7f0a0506;

  private View view7f0a050b;

  private View view7f0a050a;

  /**
   * Binds against the window's decor view, so this must run after the activity's content view is
   * set; otherwise the required-view lookups find nothing and throw.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order. The first missing view or wrong type throws
   * IllegalStateException carrying that step's description string, and any fields assigned before
   * it stay assigned.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves the avatar field and both of its listeners, so the view is fetched once
    // and then reused for casting, storing and wiring.
    view = Utils.findRequiredView(source, R.id.activity_profile_screen_avatar, "field 'userAvatar', method 'onAvatarClicked', and method 'onAvatarLongClicked'");
    target.userAvatar = Utils.castView(view, R.id.activity_profile_screen_avatar, "field 'userAvatar'", ImageView.class);
    view7f0a00f8 = view;
    // The debouncing listener ignores a click that arrives before its shared enabled flag is reset
    // by a task posted to the main thread, so a fast double tap calls onAvatarClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked(p0);
      }
    });
    // The activity's boolean is returned as is: true consumes the long press, so Android does not
    // also deliver a click for that touch.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onAvatarLongClicked(p0);
      }
    });
    // Plain field bindings with no listener. findRequiredViewAsType combines lookup and cast, and
    // these views are not kept here because unbind has no listener to remove from them.
    target.userTitleImage = Utils.findRequiredViewAsType(source, R.id.activity_profile_screen_titleImage, "field 'userTitleImage'", ImageView.class);
    target.profileContent = Utils.findRequiredViewAsType(source, R.id.activity_profile_screen_content_root, "field 'profileContent'", ConstraintLayout.class);
    target.userNameToolbarTitle = Utils.findRequiredViewAsType(source, R.id.activity_profile_screen_userNameToolbarTitle, "field 'userNameToolbarTitle'", TextView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.activity_profile_screen_name, "field 'userNameTextView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_profile_screen_appbar, "field 'appBarLayout'", AppBarLayout.class);
    // Bound without a cast, so this field only needs to be a View.
    target.bottomSheetBackground = Utils.findRequiredView(source, R.id.activity_profile_screen_bottomsheet_background, "field 'bottomSheetBackground'");
    // Only the stubs themselves are bound; nothing in this class inflates them.
    target.followerBottomSheetStub = Utils.findRequiredViewAsType(source, R.id.activity_profile_screen_followers_list_bottomsheet_stub, "field 'followerBottomSheetStub'", ViewStub.class);
    target.postsBottomSheetStub = Utils.findRequiredViewAsType(source, R.id.activity_profile_screen_posts_list_bottomsheet_stub, "field 'postsBottomSheetStub'", ViewStub.class);
    target.reputationBottomSheetStub = Utils.findRequiredViewAsType(source, R.id.activity_profile_screen_reputation_bottomsheet_stub, "field 'reputationBottomSheetStub'", ViewStub.class);
    target.aboutUser = Utils.findRequiredViewAsType(source, R.id.profile_screen_content_about, "field 'aboutUser'", ExpandableTextView.class);
    // The expand control and the about click area below both route to onClickAbout, which takes no
    // view argument, so the handler can't tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.profile_screen_content_aboutExpand, "field 'aboutUserExpand' and method 'onClickAbout'");
    target.aboutUserExpand = view;
    view7f0a0501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_screen_content_aboutClickArea, "field 'aboutUserClickArea' and method 'onClickAbout'");
    target.aboutUserClickArea = view;
    view7f0a0500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    target.aboutGroup = Utils.findRequiredViewAsType(source, R.id.profile_screen_content_aboutGroup, "field 'aboutGroup'", Group.class);
    target.userRankTextView = Utils.findRequiredViewAsType(source, R.id.profile_screen_content_screen_rank, "field 'userRankTextView'", PeatIconifiedTextView.class);
    target.userRankGroup = Utils.findRequiredViewAsType(source, R.id.profile_screen_content_screen_rankGroup, "field 'userRankGroup'", Group.class);
    // onFollowOrEditClicked gets no view argument, so any branching it does must rely on the
    // activity's own state.
    view = Utils.findRequiredView(source, R.id.profile_screen_content_follow_user, "field 'followUserButton' and method 'onFollowOrEditClicked'");
    target.followUserButton = Utils.castView(view, R.id.profile_screen_content_follow_user, "field 'followUserButton'", MaterialButton.class);
    view7f0a0504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowOrEditClicked();
      }
    });
    // The progress indicator is bound as a plain View with no listener.
    target.followUserButtonProgress = Utils.findRequiredView(source, R.id.profile_screen_content_follow_progress, "field 'followUserButtonProgress'");
    // Stat handlers receive the clicked view. The count, its image and its heading all open the
    // same sheet, so a handler that uses p0 may get any one of the three.
    view = Utils.findRequiredView(source, R.id.profile_screen_content_followerStatsCount, "field 'followerStatsCount' and method 'openFollowerBottomSheet'");
    target.followerStatsCount = Utils.castView(view, R.id.profile_screen_content_followerStatsCount, "field 'followerStatsCount'", TextView.class);
    view7f0a0505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFollowerBottomSheet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_screen_content_reputationStatsCount, "field 'reputationStatsCount' and method 'openReputationBottomSheet'");
    target.reputationStatsCount = Utils.castView(view, R.id.profile_screen_content_reputationStatsCount, "field 'reputationStatsCount'", TextView.class);
    view7f0a050c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReputationBottomSheet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_screen_content_outreachedStatsCount, "field 'outreachedStatsCount' and method 'openOutreachedBottomSheet'");
    target.outreachedStatsCount = Utils.castView(view, R.id.profile_screen_content_outreachedStatsCount, "field 'outreachedStatsCount'", TextView.class);
    view7f0a0509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOutreachedBottomSheet(p0);
      }
    });
    target.statsGroup = Utils.findRequiredViewAsType(source, R.id.profile_screen_content_statesGroup, "field 'statsGroup'", Group.class);
    target.tagList = Utils.findRequiredViewAsType(source, R.id.profile_screen_content_mostTagsList, "field 'tagList'", RecyclerView.class);
    target.tagListGroup = Utils.findRequiredViewAsType(source, R.id.profile_screen_content_tag_listGroup, "field 'tagListGroup'", Group.class);
    // From here on the views have no activity field and serve only as click targets. Each is
    // stored in a binding field solely so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.profile_screen_content_reputationStatsImage, "method 'openReputationBottomSheet'");
    view7f0a050e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReputationBottomSheet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_screen_content_reputationStatsHead, "method 'openReputationBottomSheet'");
    view7f0a050d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReputationBottomSheet(p0);
      }
    });
    // The follower image and heading mirror the reputation pair above, both calling
    // openFollowerBottomSheet with the tapped view.
    view = Utils.findRequiredView(source, R.id.profile_screen_content_followerStatsImage, "method 'openFollowerBottomSheet'");
    view7f0a0507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFollowerBottomSheet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_screen_content_followerStatsHead, "method 'openFollowerBottomSheet'");
    view7f0a0506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFollowerBottomSheet(p0);
      }
    });
    // The outreached image and heading complete the third group, alongside the count view bound
    // earlier to the same handler.
    view = Utils.findRequiredView(source, R.id.profile_screen_content_outreachedStatsImage, "method 'openOutreachedBottomSheet'");
    view7f0a050b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOutreachedBottomSheet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_screen_content_outreachedStatsHead, "method 'openOutreachedBottomSheet'");
    view7f0a050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOutreachedBottomSheet(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the views no longer
    // depend on the activity's lifetime to be released.
    target.userAvatar = null;
    target.userTitleImage = null;
    target.profileContent = null;
    target.userNameToolbarTitle = null;
    target.userNameTextView = null;
    target.appBarLayout = null;
    target.bottomSheetBackground = null;
    target.followerBottomSheetStub = null;
    target.postsBottomSheetStub = null;
    target.reputationBottomSheetStub = null;
    target.aboutUser = null;
    target.aboutUserExpand = null;
    target.aboutUserClickArea = null;
    target.aboutGroup = null;
    target.userRankTextView = null;
    target.userRankGroup = null;
    target.followUserButton = null;
    target.followUserButtonProgress = null;
    target.followerStatsCount = null;
    target.reputationStatsCount = null;
    target.outreachedStatsCount = null;
    target.statsGroup = null;
    target.tagList = null;
    target.tagListGroup = null;

    // The listeners are anonymous classes that capture the activity, so each one is removed from
    // its view. The avatar is the only view with two listeners and needs both cleared.
    view7f0a00f8.setOnClickListener(null);
    view7f0a00f8.setOnLongClickListener(null);
    view7f0a00f8 = null;
    view7f0a0501.setOnClickListener(null);
    view7f0a0501 = null;
    view7f0a0500.setOnClickListener(null);
    view7f0a0500 = null;
    view7f0a0504.setOnClickListener(null);
    view7f0a0504 = null;
    view7f0a0505.setOnClickListener(null);
    view7f0a0505 = null;
    view7f0a050c.setOnClickListener(null);
    view7f0a050c = null;
    view7f0a0509.setOnClickListener(null);
    view7f0a0509 = null;
    view7f0a050e.setOnClickListener(null);
    view7f0a050e = null;
    view7f0a050d.setOnClickListener(null);
    view7f0a050d = null;
    view7f0a0507.setOnClickListener(null);
    view7f0a0507 = null;
    view7f0a0506.setOnClickListener(null);
    view7f0a0506 = null;
    view7f0a050b.setOnClickListener(null);
    view7f0a050b = null;
    view7f0a050a.setOnClickListener(null);
    view7f0a050a = null;
  }
}
