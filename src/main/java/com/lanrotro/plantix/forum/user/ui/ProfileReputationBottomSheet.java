/*
 * Shows a user's rank and reputation points in a bottom sheet with two tabs, each filled with an
 * item set from ReputationUiFactory. bindUserRank sets the rank icon and name. bindStates stores
 * the reputation, fills the three point totals, empties the per-tab cache and selects the first
 * tab. Each tab selection goes through showViews, which asks the matching ReputationItemFactory
 * for the item set once per bound reputation and hands it to the item list view. The
 * BottomSheetWrapper created on attach backs expand, collapse, peek height, state listeners and
 * back-press handling.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.transition.TransitionManager;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.backend.user.UserReputation;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.ui.bottomsheet.BottomSheetWrapper;
import com.lanrotro.plantix.ui.bottomsheet.PeatBottomSheetBehavior;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProfileReputationBottomSheet extends ConstraintLayout implements TabLayout.OnTabSelectedListener, BottomSheetWrapper.BottomSheet, PeatBottomSheetBehavior.BehaviorForViewListener {

    @BindView(R.id.profile_screen_reputations_icon)
    ImageView userTypeIcon;
    @BindView(R.id.profile_screen_reputations_userTypeName)
    TextView userTypeTitle;
    @BindView(R.id.profile_screen_reputations_fullAmount)
    TextView reputationPoints;
    @BindView(R.id.profile_screen_reputations_userVotesPoints)
    TextView reputationVotePoints;
    @BindView(R.id.profile_screen_reputations_userSolvingPoints)
    TextView reputationSolvedPoints;
    @BindView(R.id.profile_screen_reputations_typeOverviewList)
    ReputationItemListView reputationItemList;
    @BindView(R.id.profile_screen_reputations_tabs)
    TabLayout reputationTabs;
    @BindView(R.id.profile_screen_reputations_scrollView)
    NestedScrollView scrollView;

    /**
     * Null until bindStates runs; showViews passes it to the factories as it stands.
     */
    private UserReputation reputation;
    /**
     * One item set per tab, built the first time that tab is shown and cleared on each bind. It
     * reflects the reputation that is currently bound.
     */
    private Map<ReputationItemFactory, Set<ReputationItemListView.ReputationUiItem>> itemCache = new HashMap<>();
    private BottomSheetWrapper bottomSheet;

    public ProfileReputationBottomSheet(Context context) {
        super(context);
    }

    public ProfileReputationBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileReputationBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        scrollView.setNestedScrollingEnabled(false);

        setPadding(0, PhoneDisplayUtils.getStatusBarHeight(getContext()), 0, 0);

        // The first added tab is selected automatically before the listener below exists, so no
        // showViews runs at inflation while reputation is still null.
        reputationTabs.addTab(reputationTabs.newTab().setText(R.string.profile_reputation_title_up_down_votes));
        reputationTabs.addTab(reputationTabs.newTab().setText(R.string.profile_reputation_title_solved));
        reputationTabs.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 maps to UpAndDown and 1 to Answers through byPosition.
        showViews(ReputationItemFactory.byPosition(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Needed because bindStates selects tab 0, which is already the selected tab after the
        // first bind. The TabLayout reports that as a reselection, and this call rebuilds the
        // items from the new reputation.
        showViews(ReputationItemFactory.byPosition(tab.getPosition()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            bottomSheet = BottomSheetWrapper.wrap(this);
            bottomSheet.registerBehaviorFor(scrollView, this);
            bottomSheet.init();
        }
    }

    public void bindUserRank(UserRank userRank) {
        userTypeIcon.setImageResource(userRank.drawable);
        userTypeTitle.setText(userRank.name);
    }

    public void bindStates(UserReputation userReputation) {
        reputation = userReputation;
        // Clearing before anything is shown makes the next showViews for either tab rebuild from
        // this reputation instead of returning items of the previous one.
        itemCache.clear();

        Context context = getContext();
        reputationPoints.setText(context.getString(R.string.profile_reputation_points, reputation.getTotal()));
        reputationVotePoints.setText(context.getString(R.string.profile_reputation_points, reputation.getAllVotesPoints()));
        reputationSolvedPoints.setText(context.getString(R.string.profile_reputation_points, reputation.getAllMarksPoints()));

        // Selecting tab 0 shows its items through onTabSelected, or through onTabReselected when
        // it is already selected.
        TabLayout.Tab tab = reputationTabs.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }

    private void showViews(ReputationItemFactory factory) {
        // Example: after a bind, opening Answers misses the cache, so its set is built and stored.
        // Switching back to UpAndDown and then to Answers again reuses both sets without calling
        // the factories.
        Set<ReputationItemListView.ReputationUiItem> items = itemCache.get(factory);
        if (items == null) {
            items = factory.createViews(reputationItemList, reputation);
            itemCache.put(factory, items);
        }

        TransitionManager.beginDelayedTransition(reputationItemList);
        reputationItemList.showItems(items);
    }

    @Override
    public boolean onStartBehaviorFor(View dependent) {
        // True only when the scroll view is at its top (scrollY 0); any other view gets true.
        if (dependent == scrollView) {
            return scrollView.getScrollY() == 0;
        }
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    public void expand() {
        bottomSheet.show(false);
    }

    @OnClick(R.id.profile_screen_reputations_close)
    public void collapse() {
        bottomSheet.dismiss();
    }

    public void setPeekHeight(int peekHeight) {
        bottomSheet.setPeekHeight(peekHeight);
    }

    public boolean isExpanded() {
        return bottomSheet.isShown();
    }

    public int getPeekHeight() {
        return bottomSheet.getPeekHeight();
    }

    public boolean consumesBackPress() {
        if (isExpanded()) {
            collapse();
            return true;
        }
        return false;
    }

    public void setBottomSheetStateListener(BottomSheetWrapper.BottomSheet.StateListener listener) {
        bottomSheet.addStateListener(listener);
    }

    /**
     * Maps each tab position to the ReputationUiFactory call that builds that tab's items.
     */
    private enum ReputationItemFactory {

        UpAndDown(0) {
            @Override
            public Set<ReputationItemListView.ReputationUiItem> createViews(ViewGroup parent, UserReputation userReputation) {
                return ReputationUiFactory.createUpAndDownVoteViews(userReputation);
            }
        },
        Answers(1) {
            @Override
            public Set<ReputationItemListView.ReputationUiItem> createViews(ViewGroup parent, UserReputation userReputation) {
                return ReputationUiFactory.createAnswerViews(userReputation);
            }
        };

        /**
         * Must match the order in which onFinishInflate adds the tabs: 0 for the first tab, 1 for
         * the second.
         */
        private int tabPosition;

        ReputationItemFactory(int tabPosition) {
            this.tabPosition = tabPosition;
        }

        public abstract Set<ReputationItemListView.ReputationUiItem> createViews(ViewGroup parent, UserReputation userReputation);

        /**
         * Linear search over the constants. An unknown position, for example 2, is reported
         * through CatchedExceptionHandler and falls back to UpAndDown, so the sheet still shows
         * something.
         */
        static ReputationItemFactory byPosition(int position) {
            for (ReputationItemFactory value : values()) {
                if (value.tabPosition == position) {
                    return value;
                }
            }
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Unknown tab position: " + position));
            return UpAndDown;
        }
    }

}
