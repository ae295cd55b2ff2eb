/*
 * Base activity that hosts one fragment per bottom-navigation tab in a single container. Fragments
 * drive the toolbar, app bar and floating button through a shared view renderer. A subclass calls
 * setUpBottomNav once its layout is set. That method binds the views, builds the tabs and their
 * fragments into fragmentList by position, shows position 0 and starts watching the unread count
 * for the community badge. Tab taps, back presses and selectFragment all end in changeFragment,
 * which swaps the fragment and stores its tag so getCurrentFragment can find it again.
 */
package com.lanrotro.plantix.base.activities;

import androidx.lifecycle.LiveData;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.bottomnav.BottomNavScreen;
import com.lanrotro.plantix.ui.bottomnav.BottomNavScreens;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fragment.AnalyticsTrackableFragment;
import com.lanrotro.plantix.ui.fragment.FragmentLayoutPresenter;
import com.lanrotro.plantix.ui.fragment.OnBackPressListener;
import com.lanrotro.plantix.ui.fragment.OnReselectListener;
import com.lanrotro.plantix.ui.fragment.PeatFragment;
import com.lanrotro.plantix.util.ShortcutHelper;

public abstract class BottomNavActivity extends MainBaseActivity implements FragmentLayoutPresenter {

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.activity_main_fragment_container)
    FrameLayout container;
    @BindView(R.id.activity_main_actionbarContent)
    ViewGroup actionbarContentContainer;
    @BindView(R.id.activity_main_collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    private final ActivityLayoutViewRenderer viewRenderer = new ActivityLayoutViewRenderer();

    private final BottomNavigationBar.OnTabSelectedListener bottomNavTabSelectListener = new BottomNavTabSelectListener();
    /**
     * Maps tab position to the fragment instance built for it; the same instances are reused on
     * every switch, so a fragment keeps its fields across tab changes.
     */
    private final SparseArray<Fragment> fragmentList = new SparseArray<>();
    private FloatingActionButtonPresenter floatingActionButtonPresenter;


    /**
     * Tag of the fragment last committed by changeFragment: class name, "_" and position.
     */
    private String currentFragmentTag;
    private ShapeBadgeItem communityBadgeItem;
    private ShapeBadgeItem ccBadgeItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setUpBottomNav() {
        // Must run before any bound field is used. It looks the views up in the window, so the
        // content view has to be set already.
        ButterKnife.bind(this);


        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setBarBackgroundColor(R.color.white)
                .setInActiveColor(R.color.light_grey)
                .setActiveColor(R.color.colorSecondary);

        // Both badges are built before initNavScreens, which attaches them to tab items; building
        // them later would attach null.
        communityBadgeItem = new ShapeBadgeItem()
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setShapeColorResource(R.color.red)
                .setGravity(Gravity.END | Gravity.TOP)
                .setSizeInDp(this, 8, 8);
        ccBadgeItem = new ShapeBadgeItem();
        ccBadgeItem.setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setShapeColorResource(R.color.red)
                .setGravity(Gravity.END | Gravity.TOP)
                .setSizeInDp(this, 8, 8)
                .setHideOnSelect(true);

        bottomNavigationBar.setAutoHideEnabled(false);
        initNavScreens();

        bottomNavigationBar
                .setTabSelectedListener(bottomNavTabSelectListener)
                .setFirstSelectedPosition(0).initialise();

        // Registered last because its observer shows or hides communityBadgeItem.
        registerNotificationBadgeObserver();
    }


    private void initNavScreens() {
        fragmentList.clear();
        floatingActionButtonPresenter = new FloatingActionButtonPresenter((FrameLayout) findViewById(R.id.activity_main_fab_container));
        BottomNavScreens bottomNavScreens = new BottomNavScreens();
        for (BottomNavScreen screen : bottomNavScreens.getAll()) {
            BottomNavigationItem navigationItem = screen.createNavigationItem();
            int pos = screen.getPosition();

            if (screen.getPosition() == 1) {
                navigationItem.setBadgeItem(communityBadgeItem);
            }

            // Position 2 gets the crop-guide badge only when the feature flag is on and the guide
            // is unvisited. A missing preference reads as false, so the badge shows by default.
            if (BottomNavScreens.showFeatureCropGuide && pos == 2) {
                boolean ccVisited = PeatPreferences.CROP_GUIDE_VISITED.get(false);
                if (!ccVisited) {
                    navigationItem.setBadgeItem(ccBadgeItem);
                }
            }
            bottomNavigationBar.addItem(navigationItem);
            // Keyed by the screen's own position, not loop order, so each screen's position must
            // match its index in the bar for taps to load the right fragment.
            fragmentList.put(pos, screen.getFragment());
        }
        changeFragment(0);
    }


    private void changeFragment(final int position, final Bundle args) {
        // Requires a stored entry; an unknown position yields null and getClass then throws
        // NullPointerException.
        final Fragment newFragment = fragmentList.get(position);
        // Example: class com.x.HomeFragment at position 0 gets the tag "com.x.HomeFragment_0".
        currentFragmentTag = newFragment.getClass().getName() + "_" + position;
        if (args != null) {
            newFragment.setArguments(args);
        }
        // Each switch is pushed onto the back stack, but onBackPressed never pops it.
        // commitAllowingStateLoss lets a switch go through even after the activity has saved its
        // state, and that change is then missing from the saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(currentFragmentTag)
                .replace(container.getId(), newFragment, currentFragmentTag)
                .commitAllowingStateLoss();
        fixAppBarLayout();
    }

    private void changeFragment(final int position) {
        changeFragment(position, null);
    }

    @Override
    public void onBackPressed() {
        // Null when no fragment carries the current tag; instanceof is then false and the default
        // handling runs.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof OnBackPressListener) {
            if (((OnBackPressListener) fragment).backPressConsumed()) {
                return;
            }
        }
        // Back from any other tab returns to tab 0, with the listener called so the fragment and
        // analytics follow. Only back on tab 0 finishes the activity.
        if (bottomNavigationBar.getCurrentSelectedPosition() != 0) {
            bottomNavigationBar.selectTab(0, true);
        } else {
            finish();
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(currentFragmentTag);
    }

    protected void selectFragment(final int position, final Bundle args) {
        // Delegate arguments if position is not supported
        if (position == -1 ) {
            if (args != null) {
                delegateArguments(args);
            }
            return;
        }
        changeFragment(position, args);
        // false keeps the listener from firing, so changeFragment does not run twice and no
        // bottom-nav analytics event is logged.
        bottomNavigationBar.selectTab(position, false);

        // Library.POSITION is tested before 2, so a library at position 2 never counts as advisory
        // use; onTabSelected uses the same order.
        if (position == BottomNavScreens.Library.POSITION) {
            new ShortcutHelper(App.get()).reportLibraryUsed();
        } else if (position == 2 && BottomNavScreens.showFeatureCropGuide) {
            new ShortcutHelper(App.get()).reportAdvisoryUsed();
        }
    }

    private void delegateArguments(final Bundle args) {
        final Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof PeatFragment) {
            currentFragment.setArguments(args);
        }
    }


    private void fixAppBarLayout() {
        // Re-attach a fresh behavior to the app bar at runtime.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(new AppBarLayout.Behavior());
    }

    private void registerNotificationBadgeObserver() {
        final BottomNavActivity activity = this;
        LiveData<Integer> notReadNumberLiveData = FcmNotificationRepository.getInstance().getNotReadCount();
        // Bound to this activity's lifecycle, so updates stop once it is destroyed; badge changes
        // go through the bar's message queue rather than running inside the callback.
        notReadNumberLiveData.observe(this, notReadNumber -> {
            // Hidden when there is no profile or the count is null or at most 0; for example, 0
            // hides the badge and 3 shows it. show runs only while the badge is hidden, so
            // repeated positive counts do nothing.
            if (!UserRepository.getInstance().hasProfile() || notReadNumber == null || notReadNumber <= 0) {
                activity.bottomNavigationBar.post(activity.communityBadgeItem::hide);
            } else {
                activity.bottomNavigationBar.post(() -> {
                    if (activity.communityBadgeItem.isHidden()) {
                        activity.communityBadgeItem.show(true);
                    }
                });
            }
        });
    }

    @Override
    public void onFragmentShown(Fragment fragment) {
        if (fragment instanceof AnalyticsTrackableFragment) {
            ((AnalyticsTrackableFragment) fragment).invokeAnalyticEvents();
        }
    }

    @Override
    public void onDestroyFragmentView(Fragment fragment) {

    }

    @Override
    public ViewRenderer getViewRenderer() {
        return viewRenderer;
    }

    private class BottomNavTabSelectListener implements BottomNavigationBar.OnTabSelectedListener {


        BottomNavTabSelectListener() {
        }

        @Override
        public void onTabSelected(int position) {
            Budgie.d(position);
            changeFragment(position);
            if (position == 0) {
                UnifiedAnalytics.onHomeFromBottomNav();
            } else if (position == 1) {
                UnifiedAnalytics.onCommunityFromBottomNav();
            } else if (position == BottomNavScreens.Library.POSITION) {
                UnifiedAnalytics.onLibraryFromBottomNav();
                new ShortcutHelper(App.get()).reportLibraryUsed();
            } else if (position == 2 && BottomNavScreens.showFeatureCropGuide) {
                UnifiedAnalytics.onGuideFromBottomNav();
                new ShortcutHelper(App.get()).reportAdvisoryUsed();
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("BottomNav position missing in listener: " + position));
            }
        }

        @Override
        public void onTabUnselected(int position) {
            Budgie.t(position);
            // The crop-guide badge is hidden on leaving tab 2 only once the visited preference is
            // true.
            if (position == 2 && PeatPreferences.CROP_GUIDE_VISITED.get(false)) {
                ccBadgeItem.hide();
            }
        }

        @Override
        public void onTabReselected(int position) {
            Budgie.t(position);
            // Uses the stored instance for that position, not the tag lookup; OnReselectListener
            // takes precedence when a fragment is also a PeatFragment.
            Fragment currentFragment = fragmentList.get(position);
            if (currentFragment instanceof OnReselectListener) {
                ((OnReselectListener) currentFragment).onReselect();
            } else if (currentFragment instanceof PeatFragment) {
                ((PeatFragment) currentFragment).onFragmentReselected();
            }
        }
    }

    /**
     * Lets hosted fragments put custom views and settings into the shared toolbar and app bar;
     * toolbarContent remembers the last custom toolbar view so it can be removed before another
     * one is shown.
     */
    private class ActivityLayoutViewRenderer implements ViewRenderer {

        private View toolbarContent;
        private AppbarSettings currentAppbarSettings;

        @Override
        public FloatingActionButtonPresenter getFabMenuPresenter() {
            return floatingActionButtonPresenter;
        }

        @Override
        public ViewGroup getActionbarContentParent() {
            return actionbarContentContainer;
        }

        @Override
        public ViewGroup getToolbarContentParent() {
            return toolbar;
        }

        @Override
        public void setActionbarContent(View contentView) {
            // Replaces rather than stacks: old content goes first, null just clears it, and the
            // bar expands without animation.
            actionbarContentContainer.removeAllViews();
            if (contentView != null) {
                actionbarContentContainer.addView(contentView);
            }
            appBarLayout.setExpanded(true, false);
        }

        @Override
        public void setToolbarContent(View contentView) {
            if (toolbarContent != null) {
                toolbar.removeView(toolbarContent);
            }
            if (contentView != null) {
                toolbar.setTitle(" ");
                toolbarContent = contentView;
                toolbar.addView(contentView);
            }
        }

        @Override
        public void setActionbarTitle(String title) {
            // A plain title drops any custom toolbar view, and null falls back to the app_name
            // string.
            if (toolbarContent != null) {
                toolbar.removeView(toolbarContent);
            }

            if (title == null) {
                toolbar.setTitle(R.string.app_name);
            } else {
                toolbar.setTitle(title);
            }
        }

        @Override
        public void setAppbarSettings(AppbarSettings appBarSettings) {
            // Compared by reference: the same settings object again does nothing, while an equal
            // but distinct object is reapplied.
            if (currentAppbarSettings != appBarSettings) {
                currentAppbarSettings = appBarSettings;

                int scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
                int elevationDimRes = R.dimen.d_4dp;

                if (appBarSettings != null) {
                    elevationDimRes = appBarSettings.getElevationDimRes();
                    scrollFlags = appBarSettings.getScrollFlags();
                }

                float elevation;
                // -1 means no elevation; for example, settings of -1 and flags 0 give a flat bar
                // that does not scroll. Any other id is read as whole pixels.
                if (elevationDimRes == -1) {
                    elevation = 0;
                } else {
                    elevation = getResources().getDimensionPixelSize(elevationDimRes);
                }
                appBarLayout.setElevation(elevation);
                appBarLayout.setExpanded(true);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                params.setScrollFlags(scrollFlags);
                collapsingToolbarLayout.setLayoutParams(params);
            }
        }
    }
}
