/*
 * Shows a forum user's profile screen. The user id, and optionally an avatar thumbnail URI, are
 * read from the launching intent, and the profile is requested from ProfileActivityViewModel. When
 * the profile arrives, the header, about text, rank and avatar are filled in, and the screen
 * subscribes to followers, followings, reputation, posts, crop tag counts and statistics. With a
 * thumbnail, the shared-element enter transition is held until the avatar image loads, and the
 * profile fetch starts only after that transition ends. Three bottom sheets share one dimmed
 * background, and currentOpenBottomSheet keeps at most one of them open. StatesAnimator counts the
 * statistic numbers up from zero.
 */
package com.lanrotro.plantix.forum.user.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.TransitionManager;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.transition.Transition;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.community_account.EditProfileActivity;
import com.lanrotro.plantix.sign_in.legacy.SignInActivity;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.base.repos.UserFollow;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.forum.backend.user.TagCount;
import com.lanrotro.plantix.forum.backend.user.UserReputation;
import com.lanrotro.plantix.forum.backend.user.UserStatistics;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.user.behavior.UserAvatarImageBehavior;
import com.lanrotro.plantix.forum.user.controller.ProfileActivityViewModel;
import com.lanrotro.plantix.forum.user.controller.TagAdapter;
import com.lanrotro.plantix.forum.user.ui.ProfileFollowersBottomSheet;
import com.lanrotro.plantix.forum.user.ui.ProfilePostsBottomSheet;
import com.lanrotro.plantix.forum.user.ui.ProfileReputationBottomSheet;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.FullscreenImageActivity;
import com.lanrotro.plantix.ui.animation.TransitionListenerAdapter;
import com.lanrotro.plantix.ui.bottomsheet.BottomSheetWrapper;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.ui.view.ActionbarItemColorizer;
import com.lanrotro.plantix.ui.view.ExpandableTextView;
import com.lanrotro.plantix.ui.view.PeatIconifiedTextView;
import com.lanrotro.plantix.util.PicassoWrapper;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Callback;

import java.util.Collections;
import java.util.List;

public class ProfileActivity extends SecondLevelActivity
		implements BottomSheetWrapper.BottomSheet.StateListener {

	/**
	 * Extra keys are prefixed with the class name so they cannot clash with other extras. This one
	 * carries the profile's user id as a String.
	 */
	public static final String EXTRA_USER_ID = ProfileActivity.class.getName() + ".EXTRA_USER_ID";
	/**
	 * Carries a Uri parcelable. A non-empty value makes onCreate take the animated avatar path.
	 */
	public static final String EXTRA_USER_AVATAR_URL = ProfileActivity.class.getName() + ".EXTRA_USER_AVATAR_URL";

	@BindView(R.id.activity_profile_screen_appbar)
	protected AppBarLayout appBarLayout;

	@BindView(R.id.activity_profile_screen_avatarImage)
	protected ImageView userAvatar;

	@BindView(R.id.activity_profile_screen_about_title_expand)
	protected View aboutUserExpand;

	@BindView(R.id.activity_profile_screen_about_title_click_area)
	protected View aboutUserClickArea;

	@BindView(R.id.activity_profile_screen_appbar_name)
	protected TextView userNameTextView;

	@BindView(R.id.activity_profile_screen_appbar_title_rank)
	protected PeatIconifiedTextView userRankTextView;

	@BindView(R.id.activity_profile_screen_tags_group)
	protected Group tagListGroup;

	@BindView(R.id.activity_profile_screen_rank_group)
	protected Group userRankGroup;

	@BindView(R.id.activity_profile_screen_stats_group)
	protected Group statsGroup;

	@BindView(R.id.activity_profile_screen_about_group)
	protected Group aboutGroup;

	@BindView(R.id.activity_profile_screen_most_related_tags_list)
	protected RecyclerView tagList;

	@BindView(R.id.activity_profile_screen_profileContent)
	protected ConstraintLayout profileContent;

	@BindView(R.id.activity_profile_screen_toolbar_title)
	protected TextView userNameToolbarTitle;

	@BindView(R.id.activity_profile_screen_stats_followers_count)
	protected TextView followerStatsCount;

	@BindView(R.id.activity_profile_screen_stats_users_reached_count)
	protected TextView outreachedStatsCount;

	@BindView(R.id.activity_profile_screen_stats_reputation_count)
	protected TextView reputationStatsCount;

	@BindView(R.id.activity_profile_screen_about_description)
	protected ExpandableTextView aboutUser;

	@BindView(R.id.activity_profile_screen_follower_bottomSheetStub)
	protected ViewStub followerBottomSheetStub;

	@BindView(R.id.activity_profile_screen_reputation_bottomSheetStub)
	protected ViewStub reputationBottomSheetStub;

	@BindView(R.id.activity_profile_screen_posts_bottomSheetStub)
	protected ViewStub postsBottomSheetStub;

	@BindView(R.id.activity_profile_screen_follow_user_button)
	protected MaterialButton followUserButton;

	@BindView(R.id.activity_profile_screen_follow_user_button_progress)
	protected View followUserButtonProgress;

	@BindView(R.id.activity_profile_screen_avatarImageHeaderImage)
	protected ImageView userTitleImage;

	@BindView(R.id.activity_profile_screen_background_bottomSheet_dim)
	protected View bottomSheetBackground;

	/**
	 * The three sheets are inflated from their stubs in initViews. They are set before any data
	 * callback can touch them.
	 */
	private ProfileFollowersBottomSheet followerBottomSheet;
	private ProfilePostsBottomSheet postsBottomSheet;
	private ProfileReputationBottomSheet reputationBottomSheet;

	/**
	 * Holds the intent currently shown. onNewIntent replaces it when the activity is reused for
	 * another user.
	 */
	private Intent createIntent;
	/**
	 * Stays null until the first successful profile result. showAvatarInDetail checks for this,
	 * but loadAdditional and the follow click dereference it directly.
	 */
	private UserProfile user;
	private final TagAdapter tagAdapter = new TagAdapter();
	private final StatesAnimator statesAnimator = new StatesAnimator();
	/**
	 * These two flags remember which alpha state was last requested. The app bar listener then
	 * starts a fade only when a threshold is crossed, not on every scroll offset.
	 */
	private boolean isUserToolbarTitleShown = false;
	private boolean isUserAppbarContentShown = true;
	/**
	 * Uri.EMPTY marks "no avatar". setUserAvatar overwrites this value on every profile bind.
	 */
	private Uri userAvatarThumb = Uri.EMPTY;
	/**
	 * Set from the follow LiveData in onIsUserFollowing and flipped locally after a successful
	 * follow or unfollow request.
	 */
	private boolean isFollowing;
	private boolean isOwnProfile;
	/**
	 * The sheet that last started showing, or null. It is used to collapse the previous sheet, for
	 * background taps and for the back press.
	 */
	private BottomSheetWrapper.BottomSheet currentOpenBottomSheet;
	private ProfileActivityViewModel vm;
	/**
	 * loadAdditional runs for every successful profile result, so this guard keeps peek heights
	 * and listeners from being installed twice.
	 */
	private boolean bottomSheetInitialized;
	private ActionbarItemColorizer actionbarItemColorizer = new ActionbarItemColorizer();

	/**
	 * Shares imageTransitionView under the transition name "avatar". A null thumbnail is stored as
	 * Uri.EMPTY, so the extra is always present and never null.
	 */
	public static void showProfileAnimated(Activity caller, @NonNull String userId, View imageTransitionView,
										   @Nullable Uri avatarThumb) {
		Intent intent = getShowProfileIntent(caller, userId);
		intent.putExtra(EXTRA_USER_AVATAR_URL, avatarThumb == null ? Uri.EMPTY : avatarThumb);
		Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(caller,
				imageTransitionView,
				"avatar").toBundle();
		caller.startActivity(intent, options);
	}

	public static void showProfile(Context context, @NonNull String userId) {
		context.startActivity(getShowProfileIntent(context, userId));
	}

	/**
	 * Uses the signed-in user's id from UserRepository. onActivityResult uses this intent to
	 * reopen the own profile after a recreate.
	 */
	public static Intent getShowMyProfileIntent(Context context) {
		Intent intent = new Intent(context, ProfileActivity.class);
		String myUserUid = UserRepository.getInstance().getUserId();
		intent.putExtra(EXTRA_USER_ID, myUserUid);
		return intent;
	}

	public static Intent getShowProfileIntent(Context context, @NonNull String userId) {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		return intent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 15 is handled here. Every other request code goes to the superclass.
		Budgie.t(requestCode, resultCode);
		switch (requestCode) {
			// request code used when starting EditProfileActivity
			case 15:
				switch (resultCode) {
					// Result codes -1 and 0 are only logged. Code 1 rebuilds the main activity
					// stack with the own profile as the next screen. Code 2 just closes this
					// screen.
					case -1:
						Budgie.d("ProfileEdit has changes..reload");
						break;
					case 0:
						Budgie.d("Nothing to do, user has nothing changed.");
						break;
					case 1:
						Budgie.d("User changed language. Recreate.");
						// Recreates the main stack and then finishes this instance, so the profile
						// is shown again through a fresh activity.
						MainActivityStack
								.Builder
								.newInstance()
								.setRecreate()
								.nextIntent(getShowMyProfileIntent(this))
								.start();
						finish();
						break;
					case 2: {
						Budgie.d("User signed out! Close profile view.");
						finish();
						break;
					}
					default:
						// An unknown result code is reported rather than thrown, and the screen
						// stays open.
						CatchedExceptionHandler.printAndReport(
								new IllegalArgumentException("No EditProfile.resultCode defined for: " + resultCode + " in ProfileActivity.")
						);
						break;
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createIntent = getIntent();
		// Returns "" after the activity has already called finish(). In that case vm, the content
		// view and the bindings are never set up.
		final String uid = extractUserIdOrFinish(createIntent);
		if (!uid.isEmpty()) {
			vm = ViewModelProviders.of(this).get(ProfileActivityViewModel.class);
			// The observer is registered before any user id is set. handleProfile therefore first
			// sees data only after loadProfileInformation runs.
			vm.getProfile().observe(this, (profile) -> this.handleProfile(profile));
			final Uri userAvatarUrl = extractUserAvatarUrl(createIntent);
			setContentView(R.layout.activity_profile_screen);
			ButterKnife.bind(this);
			initViews();
			// With a thumbnail, the fetch waits for the enter transition. Without one, the avatar
			// is hidden now and later faded in by loadAdditional.
			if (userAvatarUrl != Uri.EMPTY) {
				userAvatarThumb = userAvatarUrl;
				loadProfileAnimated(uid, userAvatarUrl);
			} else {
				userAvatar.setVisibility(View.INVISIBLE);
				loadProfileInformation(uid);
			}
		}
	}

	/**
	 * Hides the toolbar title, because a new profile starts with the app bar expanded.
	 * handleToolbarTitle fades the title back in once the bar is at least 90% collapsed.
	 */
	private void loadProfileInformation(String uid) {
		userNameToolbarTitle.setAlpha(0f);
		vm.setUserId(uid);
	}

	/**
	 * A null emission is ignored. Failure and empty results both show an error toast and close the
	 * screen. Success stores the profile, decides whether it is the user's own profile, and
	 * continues in loadAdditional. Loading does nothing.
	 */
	private void handleProfile(NetworkBoundResource<UserProfile> result) {
		if (result == null) {
			return;
		}
		result.get(new NetworkBoundResource.StatusListener<UserProfile>() {
			@Override
			public void onSuccess(UserProfile data) {
				Budgie.t("onSuccess(profile)");
				user = data;
				isOwnProfile = vm.isOwnProfile(user);
				if (isOwnProfile) {
					UnifiedAnalytics.onProfileOwnOpen();
				} else {
					UnifiedAnalytics.onProfileOpen();
				}
				loadAdditional();
			}

			@Override
			public void onFailure(Throwable throwable) {
				CatchedExceptionHandler.printAndReport(throwable);
				Toaster.showError(R.string.error_generic_network);
				finish();
			}

			@Override
			public void onEmpty() {
				Toaster.showError(R.string.error_generic_profile_not_found);
				finish();
			}

			@Override
			public void onLoading() {
			}
		});
	}

	/**
	 * Marks the profile as seen, binds the header and about views, and then registers the
	 * secondary observers. It runs after each successful profile result, including results after
	 * onNewIntent.
	 */
	private void loadAdditional() {
		Budgie.t();
		Repositories.getProfileRepo().setProfileSeen(user.getUid());
		final UserRank rank = UserRank.getByRankValue(user.get_rank());
		setUserName(user.getName());
		setUserAbout(user.getName(), user.getDescription());
		setUserRank(rank);
		setUserAvatar(user);
		setUserTitleImage(user);

		initBottomSheets();
		// The followers sheet shows its loading state until the follower or following LiveData
		// delivers a result.
		followerBottomSheet.showLoading();

		reputationBottomSheet.bindUserRank(rank);

		appBarLayout.setExpanded(true, true);
		// This branch only applies when no thumbnail was passed and the profile has no image,
		// because setUserAvatar has already made the view visible otherwise. It is posted so the
		// fade runs after layout, and the start action sets alpha to 0 so the avatar fades from
		// transparent to opaque.
		if (userAvatar.getVisibility() != View.VISIBLE) {
			userAvatar.post(() -> ViewCompat.animate(userAvatar)
					.withLayer()
					.alpha(1)
					.withStartAction(() -> {
						userAvatar.setAlpha(0);
						userAvatar.setVisibility(View.VISIBLE);
					})
					.start());
		}

		TransitionManager.beginDelayedTransition(profileContent);

		// There are three cases. Without a signed-in profile, the button and its progress are
		// hidden. On the own profile, the button becomes an edit button. For other users, the
		// button is left to onIsUserFollowing.
		if (!UserRepository.getInstance().hasProfile()) {
			followUserButton.setVisibility(View.GONE);
			followUserButtonProgress.setVisibility(View.GONE);
		} else if (isOwnProfile) {
			followUserButtonProgress.setVisibility(View.GONE);
			followUserButton.setEnabled(true);
			followUserButton.setText(R.string.action_edit);
			followUserButton.setIcon(ContextCompat.getDrawable(this, com.lanrotro.plantix.R.drawable.ic_edit_white));
			followUserButton.setVisibility(View.VISIBLE);
		}

		// The name was made invisible in initAppbar, so this delayed transition animates its first
		// appearance.
		TransitionManager.beginDelayedTransition(appBarLayout);
		userNameTextView.setVisibility(View.VISIBLE);

		vm.getIsUserFollowing().observe(this, (isFollowing) -> this.onIsUserFollowing(isFollowing));
		vm.getCropTagCounts().observe(this, (result) -> this.onCropTagCounts(result));
		vm.getFollowers().observe(this, (result) -> this.onFollowers(result));
		vm.getFollowings().observe(this, (result) -> this.onFollowing(result));
		vm.getReputation().observe(this, (result) -> this.onReputation(result));
		vm.getUserPosts().observe(this, (result) -> this.onUserPosts(result));
		vm.getUserStats().observe(this, (result) -> this.onUserStats(result));

	}

	/**
	 * A null value is treated as "not following". On the own profile the button keeps its edit
	 * role, so only the stored flag changes.
	 */
	private void onIsUserFollowing(final UserFollow isFollowing) {
		Budgie.t();
		this.isFollowing = isFollowing != null && isFollowing.isFollowing();
		if (!isOwnProfile) {
			followUserButtonProgress.setVisibility(View.GONE);
			followUserButton.setEnabled(true);
			followUserButton.setIcon(
					ContextCompat.getDrawable(
							this, this.isFollowing
									? com.lanrotro.plantix.R.drawable.ic_profile_unfollow_inline
									: com.lanrotro.plantix.R.drawable.ic_profile_follow_inline
					)
			);
			followUserButton.setText(this.isFollowing ? R.string.profile_action_unfollow : R.string.profile_action_follow);
			// A delayed transition is only started when the button is not yet on screen, so
			// repeated updates do not re-animate it.
			if (!followUserButton.isShown()) {
				TransitionManager.beginDelayedTransition(profileContent);
				followUserButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Empty results and failures both call setTags with an empty list, which hides the tag group.
	 * Loading emissions are ignored.
	 */
	private void onCropTagCounts(NetworkBoundResource<List<TagCount>> result) {
		result.onSuccess((tagCounts) -> setTags(tagCounts))
				.onEmpty(() -> setTags(Collections.emptyList()))
				.onFailure((throwable) -> {
					CatchedExceptionHandler.printAndReport(throwable);
					setTags(Collections.emptyList());
				});
	}

	/**
	 * Followers and followings feed the same sheet. A failure in either one hides the whole sheet.
	 */
	private void onFollowers(NetworkBoundResource<List<UserProfile>> result) {
		result.onSuccess(followerBottomSheet::bindFollowers)
				.onEmpty(() -> followerBottomSheet.bindFollowers(Collections.emptyList()))
				.onLoading(followerBottomSheet::showLoading)
				.onFailure((throwable) -> {
					CatchedExceptionHandler.printAndReport(throwable);
					followerBottomSheet.setVisibility(View.GONE);
				});
	}

	private void onFollowing(NetworkBoundResource<List<UserProfile>> result) {
		result.onSuccess(followerBottomSheet::bindFollowings)
				.onEmpty(() -> followerBottomSheet.bindFollowings(Collections.emptyList()))
				.onLoading(followerBottomSheet::showLoading)
				.onFailure((throwable) -> {
					CatchedExceptionHandler.printAndReport(throwable);
					followerBottomSheet.setVisibility(View.GONE);
				});
	}

	/**
	 * An empty result still shows the sheet, bound to a default UserReputation, but the reputation
	 * counter is not animated.
	 */
	private void onReputation(NetworkBoundResource<UserReputation> result) {
		result.onSuccess(this::onReputationLoaded)
				.onEmpty(() -> onReputationLoaded(null))
				.onFailure((throwable) -> {
					CatchedExceptionHandler.printAndReport(throwable);
					reputationBottomSheet.setVisibility(View.GONE);
				});
	}

	private void onReputationLoaded(UserReputation reputation) {
		Budgie.t();
		reputationBottomSheet.setVisibility(View.VISIBLE);
		reputationBottomSheet.bindStates(reputation != null ? reputation : new UserReputation());
		// The reputation counter only runs for real data. It is independent of the follower and
		// reach counters.
		if (reputation != null) {
			statesAnimator.animateReputation(reputation.getTotal());
		}
		// The stats group appears on whichever of the reputation or statistics results arrives
		// first.
		if (!statsGroup.isShown()) {
			TransitionManager.beginDelayedTransition(profileContent);
			statsGroup.setVisibility(View.VISIBLE);
		}
	}

	private void onUserPosts(NetworkBoundResource<List<RichPost>> result) {
		result.onSuccess(postsBottomSheet::bind)
				.onEmpty(() -> postsBottomSheet.bind(Collections.emptyList()))
				.onFailure((throwable) -> {
					CatchedExceptionHandler.printAndReport(throwable);
					postsBottomSheet.setVisibility(View.GONE);
				});
	}

	/**
	 * An empty result shows zeros. A failure hides the whole stats group, including the reputation
	 * count.
	 */
	private void onUserStats(NetworkBoundResource<UserStatistics> result) {
		result.onSuccess(this::onStatisticsLoaded)
				.onEmpty(() -> onStatisticsLoaded(null))
				.onFailure((throwable) -> {
					CatchedExceptionHandler.printAndReport(throwable);
					statsGroup.setVisibility(View.GONE);
				});
	}

	private void onStatisticsLoaded(UserStatistics userStats) {
		Budgie.t();
		// No statistics means animating both counters to 0. The call is dropped if an earlier
		// count-up is still running.
		if (userStats != null) {
			statesAnimator.animate(userStats.getFollowerCount(), userStats.getUsersReached());
		} else {
			statesAnimator.animate(0, 0);
		}
		if (!statsGroup.isShown()) {
			TransitionManager.beginDelayedTransition(profileContent);
			statsGroup.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The enter transition is postponed until Picasso has put the thumbnail into userAvatar, so
	 * the shared element ends on the real image. noFade keeps Picasso's own fade from competing
	 * with the transition. Success and error both continue the same way, so a broken URL does not
	 * block the screen.
	 */
	private void loadProfileAnimated(String uid, Uri userAvatarUrl) {
		supportPostponeEnterTransition();
		PicassoWrapper picasso = PicassoWrapper.get();
		picasso.setIndicatorsEnabled(false);
		picasso.load(userAvatarUrl)
				.noFade()
				.transform(new PicassoCircleTransformation(userAvatarUrl.toString()))
				.error(com.lanrotro.plantix.R.drawable.ic_profile_circle)
				.placeholder(com.lanrotro.plantix.R.drawable.ic_profile_circle)
				.into(userAvatar, new Callback() {

					@Override
					public void onSuccess() {
						postponedProfileLoading(uid);
					}

					@Override
					public void onError(Exception e) {
						postponedProfileLoading(uid);
					}
				});
	}

	/**
	 * Starts the postponed transition, then waits for it to end or be cancelled before fetching
	 * the profile. Each callback removes the listener first, so the fetch is triggered only once
	 * per transition.
	 */
	private void postponedProfileLoading(final String uid) {
		supportStartPostponedEnterTransition();
		getWindow()
				.getSharedElementEnterTransition()
				.addListener(new TransitionListenerAdapter() {
					@Override
					public void onTransitionEnd(Transition transition) {
						transition.removeListener(this);
						ProfileActivity.this.loadProfileInformation(uid);
					}

					@Override
					public void onTransitionCancel(Transition transition) {
						transition.removeListener(this);
						ProfileActivity.this.loadProfileInformation(uid);
					}
				});
	}

	/**
	 * A null intent throws. A missing extra, or a null or empty id, is reported, shown as a toast,
	 * and causes finish(). Because finish() does not stop execution, "" is returned and callers
	 * must check isEmpty().
	 */
	private String extractUserIdOrFinish(Intent intent) {
		if (intent == null) {
			throw new IllegalArgumentException("No intent found!");
		} else if (intent.hasExtra(EXTRA_USER_ID)) {
			String uid = intent.getStringExtra(EXTRA_USER_ID);
			if (uid == null || uid.isEmpty()) {
				CatchedExceptionHandler.printAndReport(
						new IllegalStateException(ProfileActivity.class.getSimpleName()
								+ " called for other profile without uid! uid: " + uid)
				);
				Toaster.showError(R.string.error_generic_profile_not_found);
				finish();
				return "";
			} else {
				return uid;
			}
		} else {
			CatchedExceptionHandler.printAndReport(
					new IllegalStateException(ProfileActivity.class.getSimpleName()
							+ " called for other profile without uid EXTRA!")
			);
			Toaster.showError(R.string.error_generic_profile_not_found);
			finish();
			return "";
		}
	}

	/**
	 * Maps a missing intent, a missing extra or a null parcelable to Uri.EMPTY, so callers never
	 * receive null.
	 */
	private Uri extractUserAvatarUrl(Intent intent) {
		if (intent != null && intent.hasExtra(EXTRA_USER_AVATAR_URL)) {
			Uri uri = intent.getParcelableExtra(EXTRA_USER_AVATAR_URL);
			return uri == null ? Uri.EMPTY : uri;
		}
		return Uri.EMPTY;
	}

	private void initViews() {
		// Tags scroll horizontally, and LinearSnapHelper snaps the nearest item into place after a
		// fling.
		this.tagList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		this.tagList.setAdapter(tagAdapter);
		new LinearSnapHelper().attachToRecyclerView(tagList);
		initAppbar();

		// Each ViewStub can only be inflated once, and initViews runs only from onCreate. The
		// casts rely on the stub layouts' root view types.
		followerBottomSheet = (ProfileFollowersBottomSheet) followerBottomSheetStub.inflate();
		postsBottomSheet = (ProfilePostsBottomSheet) postsBottomSheetStub.inflate();
		reputationBottomSheet = (ProfileReputationBottomSheet) reputationBottomSheetStub.inflate();

		// The colorizer gets the app bar and a white and a dark black colour for the toolbar icons
		// it collects in onToolbarInitialized.
		actionbarItemColorizer.setupWith(
				appBarLayout,
				ContextCompat.getColor(this, R.color.white),
				ContextCompat.getColor(this, R.color.dark_black)
		);
	}

	@Override
	public void onToolbarInitialized(Toolbar toolbar) {
		// Registers the up and overflow icons with the colorizer set up in initViews.
		actionbarItemColorizer.collectAndAddHomeUpIcon(toolbar);
		actionbarItemColorizer.collectAndAddOverflowIcon(toolbar);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Budgie.d();
		if (currentOpenBottomSheet != null) {
			currentOpenBottomSheet.collapse();
		}
		statesAnimator.stop();
		createIntent = intent;
		final String uid = extractUserIdOrFinish(createIntent);
		if (!uid.isEmpty()) {
			loadProfileInformation(uid);
		}
	}

	private void initAppbar() {
		userNameTextView.setVisibility(View.INVISIBLE);
		// percent is the collapsed fraction of the app bar. For example, with a range of 600 and
		// an offset of -540, percent is 0.9: the toolbar title fades in, and the header name, past
		// its 0.3 threshold, fades out.
		appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, verticalOffset) -> {
			final int range = appBar.getTotalScrollRange();
			final float percent = (float) Math.abs(verticalOffset) / (float) range;
			this.handleAppbarContent(percent);
			this.handleToolbarTitle(percent);
		});

		// The avatar behavior and the scrolling content are pushed down by the status bar height
		// so they clear the status bar.
		final int statusBarHeight = PhoneDisplayUtils.getStatusBarHeight(this);
		CoordinatorLayout.LayoutParams avatarLayoutCoordinator = (CoordinatorLayout.LayoutParams)
				userAvatar.getLayoutParams();
		UserAvatarImageBehavior behavior = (UserAvatarImageBehavior) avatarLayoutCoordinator
				.getBehavior();
		if (behavior != null) {
			behavior.setTopMargin(statusBarHeight);
			behavior.setEndMargin(getResources().getDimensionPixelSize(R.dimen.d_16dp));
		}

		AppBarLayout.ScrollingViewBehavior scrollingViewBehavior =
				(AppBarLayout.ScrollingViewBehavior)
						((CoordinatorLayout.LayoutParams)
								findViewById(R.id.activity_profile_screen_scrollContent)
								.getLayoutParams())
								.getBehavior();
		if (scrollingViewBehavior != null) {
			scrollingViewBehavior.setOverlayTop(statusBarHeight);
		}
	}

	/**
	 * Runs once per activity. The dimmed background collapses the open sheet when tapped.
	 */
	private void initBottomSheets() {
		if (bottomSheetInitialized) {
			return;
		}
		bottomSheetInitialized = true;
		bottomSheetBackground.setBackgroundColor(ContextCompat.getColor(this,
				R.color.alpha_black_dark));

		bottomSheetBackground.setOnClickListener(view -> {
			if (currentOpenBottomSheet != null) {
				currentOpenBottomSheet.collapse();
			}
		});

		// Posted so the app bar has been measured. peekHeight is screen height minus app bar
		// height plus status bar height, for example 1920 - 700 + 72 = 1292 px. Listeners are
		// attached only after the peek heights are set.
		appBarLayout.post(() -> {
			int height = appBarLayout.getMeasuredHeight();
			int peekHeight = PhoneDisplayUtils.getScreenHeight(ProfileActivity.this)
					- height
					+ PhoneDisplayUtils.getStatusBarHeight(ProfileActivity.this);
			followerBottomSheet.setPeekHeight(peekHeight);
			postsBottomSheet.setPeekHeight(peekHeight);
			reputationBottomSheet.setPeekHeight(peekHeight);

			followerBottomSheet.setBottomSheetStateListener(ProfileActivity.this);
			postsBottomSheet.setBottomSheetStateListener(ProfileActivity.this);
			reputationBottomSheet.setBottomSheetStateListener(ProfileActivity.this);
		});
	}

	@Override
	public void onBottomSheetSlide(BottomSheetWrapper.BottomSheet bottomSheet, float slideOffset) {

	}

	@Override
	public void onBottomSheetStartFullyExpanding(BottomSheetWrapper.BottomSheet bottomSheet) {
		handleBottomSheetShown(bottomSheet);
	}

	@Override
	public void onBottomSheetStartShowing(BottomSheetWrapper.BottomSheet bottomSheet) {
		handleBottomSheetShown(bottomSheet);
	}

	/**
	 * Opening a different sheet collapses the previous one first, so only one stays open. The dim
	 * view becomes visible when its fade-in starts, so it catches taps from then on.
	 */
	private void handleBottomSheetShown(BottomSheetWrapper.BottomSheet bottomSheet) {
		if (bottomSheet != currentOpenBottomSheet) {
			if (currentOpenBottomSheet != null) {
				currentOpenBottomSheet.collapse();
			}
			currentOpenBottomSheet = bottomSheet;
		}
		ViewCompat.animate(bottomSheetBackground)
				.withLayer()
				.alpha(1.0f)
				.setListener(new ViewPropertyAnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(View view) {
						view.setVisibility(View.VISIBLE);
					}
				})
				.start();
	}

	@Override
	public void onBottomSheetDismissed(BottomSheetWrapper.BottomSheet bottomSheet) {
		// Cleared only when the tracked open sheet was dismissed. After fading out, the dim view is
		// set to GONE so it no longer catches touches.
		if (bottomSheet != currentOpenBottomSheet) {
			return;
		}
		currentOpenBottomSheet = null;
		ViewCompat.animate(bottomSheetBackground)
				.withLayer()
				.alpha(0.0f)
				.setListener(new ViewPropertyAnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(View view) {
						view.setVisibility(View.GONE);
					}
				})
				.start();
	}

	/**
	 * There are three paths. The own profile opens EditProfileActivity with request code 15. A
	 * signed-in user follows or unfollows. Anyone else is sent to sign-in.
	 */
	@OnClick(R.id.activity_profile_screen_follow_user_button)
	public void onFollowOrEditClicked() {
		if (isOwnProfile) {
			UnifiedAnalytics.onProfileOwnEdit();
			Budgie.d("Edit");
			startActivityForResult(new Intent(this, EditProfileActivity.class), 15);
		} else if (vm.userHasProfile()) {
			// The button stays disabled, with progress shown, until the first non-null UpdateInfo
			// arrives. This blocks double submissions.
			followUserButton.setEnabled(false);
			followUserButtonProgress.setVisibility(View.VISIBLE);
			LiveData<UpdateInfo<Boolean>> resultLd;
			if (isFollowing) {
				UnifiedAnalytics.onProfileUnfollow();
				resultLd = vm.unfollow(user.getUid());
			} else {
				UnifiedAnalytics.onProfileFollow();
				resultLd = vm.follow(user.getUid());
			}

			resultLd.observe(this, new Observer<UpdateInfo<Boolean>>() {
				@Override
				public void onChanged(@Nullable UpdateInfo<Boolean> result) {
					if (result != null) {
						result.get(new UpdateInfo.StatusListener<Boolean>() {
							@Override
							public void onSuccess(Boolean data) {
								// isFollowing is flipped only on success. A failure leaves it
								// unchanged and shows a network error toast.
								isFollowing = !isFollowing;
							}

							@Override
							public void onFailure(Throwable throwable) {
								CatchedExceptionHandler.printAndReport(throwable);
								Toaster.showError(R.string.error_generic_network);
							}
						});

						// The observer removes itself after the first non-null result, so later
						// emissions of this LiveData are ignored.
						resultLd.removeObserver(this);
						followUserButton.setEnabled(true);
						followUserButtonProgress.setVisibility(View.GONE);
					}
				}
			});


		} else {
			startActivity(SignInActivity.getStartIntent(this));
		}
	}

	@OnClick(R.id.activity_profile_screen_about_title_expand)
	public void onClickAbout() {
		if (aboutUser.isExpanded()) {
			aboutUser.collapse();
		} else {
			aboutUser.expand();
		}
	}

	/**
	 * The three stat click areas log different analytics events for the own profile and for other
	 * users, then expand their sheet. The users-reached area opens the posts sheet.
	 */
	@OnClick(R.id.activity_profile_screen_stats_reputation_click_area)
	public void openReputationBottomSheet(View view) {
		if (isOwnProfile) {
			UnifiedAnalytics.onProfileOwnReputation();
		} else {
			UnifiedAnalytics.onProfileReputation();
		}
		reputationBottomSheet.expand();
	}

	@OnClick(R.id.activity_profile_screen_stats_followers_click_area)
	public void openFollowerBottomSheet(View view) {
		if (isOwnProfile) {
			UnifiedAnalytics.onProfileOwnFollower();
		} else {
			UnifiedAnalytics.onProfileFollower();
		}
		followerBottomSheet.expand();
	}

	@OnClick(R.id.activity_profile_screen_stats_users_reached_click_area)
	public void openOutreachedBottomSheet(View view) {
		if (isOwnProfile) {
			UnifiedAnalytics.onProfileOwnOutreach();
		} else {
			UnifiedAnalytics.onProfileOutreach();
		}
		postsBottomSheet.expand();
	}

	@OnClick(R.id.activity_profile_screen_avatarImage)
	public void onAvatarClicked(View v) {
		showAvatarInDetail(v);
	}

	/**
	 * A long press does the same as a tap, and returning true consumes the event.
	 */
	@OnLongClick(R.id.activity_profile_screen_avatarImage)
	public boolean onAvatarLongClicked(View v) {
		showAvatarInDetail(v);
		return true;
	}

	/**
	 * Does nothing until a profile has loaded. The image URI is requested at the screen's width
	 * and height for the fullscreen viewer.
	 */
	private void showAvatarInDetail(View v) {
		if (user != null) {
			Uri uri = user.getImage().getUri(PhoneDisplayUtils.getScreenWidth(this),
					PhoneDisplayUtils.getScreenHeight(this));
			FullscreenImageActivity.IntentBuilder builder = new FullscreenImageActivity.IntentBuilder();
			builder.images.add(new FullscreenImageActivity.IntentBuilder.ImageBundle(uri, user.getName(), null));
			builder.start(v.getContext());
		}
	}

	/**
	 * Keeps at most the first three entries. For example, 5 tag counts show the first 3, and 0
	 * hides the group. subList returns a view backed by the given list.
	 */
	private void setTags(List<TagCount> tagCounts) {
		Budgie.t(tagCounts.size());
		final List<TagCount> mostRelatedCropTags = tagCounts.subList(0, Math.min(tagCounts.size(), 3));
		TransitionManager.beginDelayedTransition(profileContent);
		if (!mostRelatedCropTags.isEmpty()) {
			tagAdapter.set(mostRelatedCropTags);
			tagAdapter.notifyDataSetChanged();
			tagListGroup.setVisibility(View.VISIBLE);
		} else {
			Budgie.d("No most related crop tags to show.");
			tagListGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty title image falls back to the wallpaper drawable. Otherwise a 400 by 400 version is
	 * loaded, with the wallpaper as placeholder.
	 */
	private void setUserTitleImage(UserProfile user) {
		final AdaptiveUrl titleImage = user.getTitleImage();
		if (!titleImage.isEmpty()) {
			PicassoWrapper.get()
					.load(titleImage.getUri(400, 400))
					.placeholder(com.lanrotro.plantix.R.drawable.vec_profile_wallpaper)
					.into(userTitleImage);
		} else {
			userTitleImage.setImageResource(com.lanrotro.plantix.R.drawable.vec_profile_wallpaper);
		}

	}

	/**
	 * The avatar URI is sized to the avatar dimension. The current drawable is used as
	 * placeholder, so the transition thumbnail stays visible until the new image arrives. An empty
	 * image resets to the default circle and removes the click listener.
	 */
	private void setUserAvatar(UserProfile user) {
		final AdaptiveUrl avatarUrl = user.getImage();
		if (!avatarUrl.isEmpty()) {
			userAvatar.setVisibility(View.VISIBLE);
			userAvatar.setOnClickListener(this::onAvatarClicked);
			int dimen = getResources().getDimensionPixelSize(R.dimen.profile_screen_avatar_size);
			userAvatarThumb = avatarUrl.getUri(dimen, dimen);
			PicassoWrapper
					.get()
					.load(userAvatarThumb)
					.transform(new PicassoCircleTransformation(userAvatarThumb.toString()))
					.error(com.lanrotro.plantix.R.drawable.ic_profile_circle)
					.placeholder(userAvatar.getDrawable())
					.into(userAvatar);
		} else {
			userAvatarThumb = Uri.EMPTY;
			userAvatar.setImageResource(com.lanrotro.plantix.R.drawable.ic_profile_circle);
			userAvatar.setOnClickListener(null);
		}
	}

	/**
	 * Each bind resets the text to one collapsed line with the arrow at 0°. An empty or null
	 * description is replaced by a placeholder string that includes the capitalized name.
	 */
	private void setUserAbout(String name, @Nullable String description) {
		aboutUser.setMaxLines(1);
		aboutUser.collapse();
		aboutUserExpand.setRotation(0f);
		String userName = StringUtils.capitalize(name);
		if (description != null && !description.isEmpty()) {
			aboutUser.setText(description);
		} else {
			aboutUser.setText(
					getString(
							R.string.profile_user_info_empty,
							userName
					)
			);
		}
		aboutUser.attachStateChangeListener(new ExpandableTextView.SimpleIsExpandableListener() {
			@Override
			public void onHeightPercentChange(ExpandableTextView view, float percent) {
				super.onHeightPercentChange(view, percent);
				// The arrow rotates in step with the expansion. For example, a percent of 0.5
				// gives 90° and a fully expanded view gives 180°.
				aboutUserExpand.setRotation(180f * percent);
			}

			@Override
			@SuppressLint("ClickableViewAccessibility")
			protected void onMeasureDone(boolean showExpandableControls) {
				TransitionManager.beginDelayedTransition(profileContent);
				aboutUserExpand.setVisibility(showExpandableControls ? View.VISIBLE : View.INVISIBLE);
				aboutUserExpand.setClickable(showExpandableControls);
				aboutUserClickArea.setClickable(showExpandableControls);
				aboutUserClickArea.setOnTouchListener(showExpandableControls ? null : (v, event) -> true);
			}
		});
		TransitionManager.beginDelayedTransition(profileContent);
		aboutGroup.setVisibility(View.VISIBLE);
	}

	/**
	 * The toolbar title keeps the name as given, while the header shows it capitalized.
	 */
	private void setUserName(String name) {
		userNameToolbarTitle.setText(name);
		name = StringUtils.capitalize(name);
		userNameTextView.setText(name);
	}

	private void setUserRank(UserRank rank) {
		// Shows the rank name with its drawable above it, then reveals the rank group with a
		// transition.
		userRankTextView.setText(rank.name);
		userRankTextView.setPeatDrawableTop(rank.drawable);
		TransitionManager.beginDelayedTransition(profileContent);
		userRankGroup.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStop() {
		super.onStop();
		statesAnimator.stop();
	}

	/**
	 * Fades the toolbar title in at 90% collapse or more and out below that. The flag makes each
	 * crossing animate once.
	 */
	private void handleToolbarTitle(float percent) {
		if (percent >= 0.9f) {
			if (!isUserToolbarTitleShown) {
				startAlphaAnimation(userNameToolbarTitle, View.VISIBLE);
				isUserToolbarTitleShown = true;
			}
		} else {
			if (isUserToolbarTitleShown) {
				startAlphaAnimation(userNameToolbarTitle, View.INVISIBLE);
				isUserToolbarTitleShown = false;
			}
		}
	}

	/**
	 * Fades the header name out from 30% collapse onward and back in below that.
	 */
	private void handleAppbarContent(float percent) {
		if (percent >= 0.3f) {
			if (isUserAppbarContentShown) {
				startAlphaAnimation(userNameTextView, View.INVISIBLE);
				isUserAppbarContentShown = false;
			}
		} else {
			if (!isUserAppbarContentShown) {
				startAlphaAnimation(userNameTextView, View.VISIBLE);
				isUserAppbarContentShown = true;
			}
		}
	}

	/**
	 * Only the alpha is animated, over 200 ms. The visibility argument picks the target alpha and
	 * the view's visibility itself is never changed.
	 */
	private void startAlphaAnimation(View v, int visibility) {
		ViewCompat.animate(v)
				.withLayer()
				.alpha(visibility == View.VISIBLE ? 1f : 0f)
				.setDuration(200)
				.start();
	}

	/**
	 * The open sheet gets the first chance to handle back. The activity closes only when that
	 * sheet does not consume it.
	 */
	@Override
	public void onBackPressed() {
		if (currentOpenBottomSheet != null && currentOpenBottomSheet.consumesBackPress()) {
			Budgie.d("currentOpenBottomSheet.consumesBackPress()");
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Counts the statistics from 0 up to their values over 3000 ms with deceleration. Only the
	 * follower and reach animation is kept, so that stop() can cancel it.
	 */
	private class StatesAnimator {

		private AnimatorSet animatorSet;
		private long animTime = 3000;

		StatesAnimator() {

		}

		/**
		 * Returns without doing anything while a previous set is running, so a second result
		 * within 3 s is dropped. For example, followers = 250 makes the follower text run from 0
		 * to 250 while the reach text counts in parallel.
		 */
		void animate(int followers, int reached) {
			if (animatorSet != null && animatorSet.isRunning()) {
				return;
			}
			ValueAnimator followerAnimator = ValueAnimator.ofInt(0, followers);
			followerAnimator.addUpdateListener(valueAnimator -> {
				int val = (int) valueAnimator.getAnimatedValue();
				followerStatsCount.setText(String.valueOf(val));
			});

			ValueAnimator reachedAnimator = ValueAnimator.ofInt(0, reached);
			reachedAnimator.addUpdateListener(valueAnimator -> {
				int val = (int) valueAnimator.getAnimatedValue();
				outreachedStatsCount.setText(String.valueOf(val));
			});

			animatorSet = new AnimatorSet();
			animatorSet.playTogether(followerAnimator, reachedAnimator);
			animatorSet.setDuration(animTime);
			animatorSet.setInterpolator(new DecelerateInterpolator());
			animatorSet.start();
		}

		/**
		 * Creates a new, untracked animator on every call. stop() does not cancel it.
		 */
		void animateReputation(int reputation) {
			ValueAnimator repAnimator = ValueAnimator.ofInt(0, reputation);
			repAnimator.addUpdateListener(valueAnimator -> {
				int val = (int) valueAnimator.getAnimatedValue();
				reputationStatsCount.setText(String.valueOf(val));
			});
			repAnimator.setDuration(animTime);
			repAnimator.setInterpolator(new DecelerateInterpolator());
			repAnimator.start();
		}

		void stop() {
			if (animatorSet != null && animatorSet.isRunning()) {
				animatorSet.cancel();
			}
		}
	}


	/**
	 * Returns the id of this layout's toolbar for the superclass's toolbar setup.
	 */
	@Override
	public int getToolbarIdResource() {
		return R.id.activity_profile_screen_toolbar;
	}
}
