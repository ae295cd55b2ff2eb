/*
 * A bottom sheet that lists a profile's followers and followed users, switching between them with
 * two tabs. Its list and tab views are bound by ButterKnife when it finishes inflating. It wraps
 * itself in a BottomSheetWrapper once attached to a window, and the expand, collapse, peek and
 * listener methods all work through that wrapper, so they need attachment first. Both lists must
 * arrive through bindFollowers and bindFollowings before the loading spinner is hidden and the
 * current tab is rendered. After that, tab changes only swap which stored list goes to the
 * adapter.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.content.Context;
import android.net.Uri;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.ui.UserImageView;
import com.lanrotro.plantix.forum.user.activity.ProfileActivity;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.ui.bottomsheet.BottomSheetWrapper;
import com.lanrotro.plantix.ui.bottomsheet.PeatBottomSheetBehavior;
import com.lanrotro.plantix.ui.recyclerview.decoration.DividerItemDecoration;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileFollowersBottomSheet extends ConstraintLayout implements BottomSheetWrapper.BottomSheet,
        PeatBottomSheetBehavior.BehaviorForViewListener {
    @BindView(R.id.profile_screen_followers_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.profile_screen_followers_list_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.profile_screen_followers_list_progress)
    ProgressBar progress;
    @BindView(R.id.profile_screen_followers_list_empty_text)
    TextView emptyText;

    /**
     * Stays null until onAttachedToWindow runs outside edit mode.
     */
    private BottomSheetWrapper bottomSheet;
    private final Adapter adapter = new Adapter();

    /**
     * Defensive copies of the data; null means not yet received, which showByType and the show
     * methods rely on.
     */
    private List<UserProfile> followers;
    private List<UserProfile> following;
    /**
     * Starts on followers, matching the first tab added in onFinishInflate.
     */
    private ShownType currentShownType = ShownType.UserFollower;


    public ProfileFollowersBottomSheet(Context context) {
        super(context);
    }

    public ProfileFollowersBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileFollowersBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        recyclerView.setNestedScrollingEnabled(false);
        // Asks the parent not to take the touch so the list can scroll inside the sheet; returning
        // false still lets the RecyclerView handle the event.
        recyclerView.setOnTouchListener((view, event) -> {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        // Tab order ties position 0 to followers and position 1 to following in the listener
        // below.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.profile_home_card_followers));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.profile_screen_following));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any other position leaves currentShownType as it was, though showByType still
                // redraws it.
                if (tab.getPosition() == 0) {
                    currentShownType = ShownType.UserFollower;
                }
                if (tab.getPosition() == 1) {
                    currentShownType = ShownType.UserFollowing;
                }
                showByType();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Keep the content below the status bar
        setPadding(0, PhoneDisplayUtils.getStatusBarHeight(getContext()), 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in the layout editor preview, so bottomSheet stays null there.
        if (!isInEditMode()) {
            bottomSheet = BottomSheetWrapper.wrap(this);
            bottomSheet.registerBehaviorFor(recyclerView, this);
            bottomSheet.init();
        }
    }

    /**
     * The wrapper was told to ask this about the list at attach time. For the list it answers true
     * only if there is no layout manager or the first fully visible row is position 0. Example:
     * scrolled so row 3 is first gives false; at the top gives true. Any other view always gets
     * true.
     */
    @Override
    public boolean onStartBehaviorFor(View view) {
        if (view == recyclerView) {
            return (recyclerView.getLayoutManager() == null) || ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        }
        return true;
    }

    public void setPeekHeight(int peekHeight) {
        bottomSheet.setPeekHeight(peekHeight);
    }

    public void expand() {
        bottomSheet.show(false);
    }

    /**
     * The generated binding also calls this from the close button's click listener.
     */
    @OnClick(R.id.profile_screen_followers_list_close)
    @Override
    public void collapse() {
        bottomSheet.dismiss();
    }

    public void setBottomSheetStateListener(BottomSheetWrapper.BottomSheet.StateListener stateListener) {
        bottomSheet.addStateListener(stateListener);
    }

    @Override
    public boolean isExpanded() {
        return bottomSheet.isShown();
    }

    public int getPeekHeight() {
        return bottomSheet.getPeekHeight();
    }

    /**
     * Back closes an open sheet and reports the press as used; a closed sheet lets it pass.
     */
    @Override
    public boolean consumesBackPress() {
        if (isExpanded()) {
            collapse();
            return true;
        }
        return false;
    }

    /**
     * Whichever list comes second triggers the display. Example: followers arrive first and are
     * only stored; when followings arrive, loading hides and the selected tab renders.
     */
    public void bindFollowers(List<UserProfile> followers) {
        Budgie.t(followers.size());
        this.followers = new ArrayList<>(followers);

        if(following!=null) {
            hideLoading();
            showByType();
        }
    }

    public void bindFollowings(List<UserProfile> following) {
        Budgie.t(following.size());
        this.following = new ArrayList<>(following);

        if(followers != null) {
            hideLoading();
            showByType();
        }
    }

    private void showByType() {
        switch (currentShownType) {
            case UserFollower:
                showFollower();
                break;
            case UserFollowing:
                showFollowing();
                break;
        }
    }

    /**
     * Does nothing until followers have been bound, so calling it early never shows an empty list.
     */
    public void showFollower() {
        if (followers != null) {
            adapter.set(followers);
            adapter.notifyDataSetChanged();
            showEmptyTextIfNeeded(R.string.profile_screen_no_followers);
        }
    }


    public void showFollowing() {
        if (following != null) {
            adapter.set(following);
            adapter.notifyDataSetChanged();
            showEmptyTextIfNeeded(R.string.profile_screen_not_following_anyone);
        }
    }

    /**
     * The message is set only when the adapter is empty, and visibility is updated on every call.
     * Example: 0 items sets the text and shows it; 5 items hides it.
     */
    private void showEmptyTextIfNeeded(int emptyStringRes) {
        boolean isNotEmpty = adapter.getItemCount() != 0;

        if (!isNotEmpty) {
            emptyText.setText(emptyStringRes);
        }

        emptyText.setVisibility(isNotEmpty ? GONE : VISIBLE);
    }

    public void showLoading() {
        progress.setVisibility(VISIBLE);
    }

    /**
     * Also makes the whole sheet visible, not just the spinner area.
     */
    public void hideLoading() {
        progress.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    enum ShownType {
        UserFollower,
        UserFollowing
    }

    /**
     * Holds its own copy of the users to show; set does not notify, so showFollower and
     * showFollowing call notifyDataSetChanged straight after it.
     */
    protected class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private final List<UserProfile> users = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_profile_follower_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            UserProfile userProfile = users.get(position);

            String capitalName = StringUtils.capitalize(userProfile.getName());
            holder.name.setText(capitalName);
            String reputationText = String.valueOf(userProfile.getReputation());
            holder.reputationState.setText(reputationText);

            // The country is named in the viewer's language. Example: a profile with country "IN"
            // seen by a "de" viewer shows the German name for India.
            Locale viewerLocale = new Locale(UserRepository.getInstance().getUserLanguage());
            Locale userLocale = new Locale(userProfile.getLanguage(), userProfile.getCountry());
            holder.location.setText(userLocale.getDisplayCountry(viewerLocale));

            Uri thumbUri = userProfile.getImage().getThumbUri();
            holder.userImage.load(thumbUri);

            // Each row opens that user's profile by uid.
            holder.itemView.setOnClickListener((View view) -> ProfileActivity.showProfile(view.getContext(), userProfile.getUid()));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public void set(List<UserProfile> usersList) {
            users.clear();
            users.addAll(usersList);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.user_follower_list_item_image)
            UserImageView userImage;
            @BindView(R.id.user_follower_list_item_name)
            TextView name;
            @BindView(R.id.user_follower_list_item_location)
            TextView location;
            @BindView(R.id.user_follower_list_item_reputations)
            TextView reputationState;
            @BindView(R.id.user_follower_list_item_progress)
            View progress;

            /**
             * ButterKnife.bind fills the fields below through the generated ViewHolder binding.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
