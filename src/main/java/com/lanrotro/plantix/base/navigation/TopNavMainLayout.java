/*
 * Connects a MainLayout's screen switching to a Material TabLayout. bindNavTabs builds one tab per
 * screen, in list order, with title, icon, view id, tag and badge dot, then makes sure the first
 * tab is selected. Tab selections and reselections by the user go to the superclass delegate
 * methods. selectScreen calls from code move the tab highlight to match. tabLayout is filled in
 * onFinishInflate, so bindNavTabs and selectScreen only work on the tabs after inflation has
 * finished.
 */
package com.lanrotro.plantix.base.navigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PeatIconifiedTextView;

import java.util.List;

public class TopNavMainLayout extends MainLayout implements TabLayout.BaseOnTabSelectedListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Starts at 0, so a selectScreen call before bindNavTabs never touches the tab strip.
     */
    private int tabCount = 0;

    public TopNavMainLayout(Context context) {
        super(context);
    }

    public TopNavMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopNavMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
        // The listener is registered after binding, so every selection made on the tab layout,
        // including the select() calls below, reaches onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void selectScreen(int index, @Nullable Bundle args) {
        super.selectScreen(index, args);
        // With 3 tabs, index 3 or -1 only goes to super and leaves the tabs alone, since getTabAt
        // would return null there.
        if (index >= 0 && index < tabCount) {
            // Calling select() on the tab that is already selected would fire onTabReselected, so
            // the check keeps a selection made from code from counting as a reselect.
            if (index != tabLayout.getSelectedTabPosition()) {
                tabLayout.getTabAt(index).select();
            }
        }
    }

    @Override
    protected void bindNavTabs(List<MainScreen> screens) {
        // Tabs are added in list order, so a tab's position equals its screen index in
        // onTabSelected and onTabReselected.
        tabCount = screens.size();
        for (MainScreen mainScreen : screens) {
            MainScreenTab screenTab = mainScreen.getTab();
            tabLayout.addTab(new Tab(screenTab, tabLayout).get());
        }
        // TabLayout usually selects the first tab it gets, so select() runs only when another
        // position is selected.
        if (tabLayout.getSelectedTabPosition() != 0) {
            tabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        delegateSelectScreen(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Nothing to do here.
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        delegateReselectScreen(tab.getPosition());
    }

    /**
     * Wraps one TabLayout tab built from a MainScreenTab and shows or hides its dot view when the
     * screen's badge reports a change.
     */
    private class Tab implements MainScreenTab.TabBadgeListener {
        private final TabLayout.Tab tab;
        private final View dot;

        Tab(MainScreenTab screenTab, TabLayout tabLayout) {
            tab = tabLayout.newTab().setCustomView(R.layout.tab_view);
            // The tab_view custom layout provides the text1 label that holds the icon and the
            // tab_view_dot view.
            tab.setText(screenTab.getTitleRes());

            MainScreenTab.TabBadge tabBadge = screenTab.getTabBadge();
            if (tabBadge != null) {
                tabBadge.setTabBadgeListener(this);
            }

            PeatIconifiedTextView icon = tab.getCustomView().findViewById(android.R.id.text1);
            // An icon resource of 0 or less leaves the label without a top drawable.
            if (screenTab.getIconRes() > 0) {
                icon.setPeatDrawableTop(screenTab.getIconRes());
            }

            View customView = tab.getCustomView();
            if (customView != null) {
                // The custom view's parent is the tab's own view, so the screen's id and unique
                // tag are set there and the tab can be found by either.
                View parent = (View) customView.getParent();
                parent.setId(screenTab.getId());
                parent.setTag(screenTab.getUniqueTag());
                dot = customView.findViewById(R.id.tab_view_dot);
            } else {
                dot = null;
            }
            // Makes the dot match the badge's current state without animating when the tab is
            // first built.
            if (tabBadge != null) {
                if (tabBadge.isShown()) {
                    onShowBadge(false);
                } else {
                    onHideBadge(false);
                }
            }
        }

        TabLayout.Tab get() {
            return tab;
        }

        @Override
        public void onShowBadge(boolean animate) {
            // isShown also checks ancestors and is false before the tab is attached to a window,
            // so showing then proceeds.
            if (dot == null || dot.isShown()) {
                return;
            }
            if (animate) {
                // The dot becomes visible as the animation starts and grows from its current
                // scale, 0 after a hide, to 0.95 with an overshoot.
                ViewCompat.animate(dot)
                        .withStartAction(() -> dot.setVisibility(View.VISIBLE))
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            } else {
                dot.setVisibility(VISIBLE);
                dot.setScaleX(.95f);
                dot.setScaleY(.95f);
            }
        }

        @Override
        public void onHideBadge(boolean animate) {
            // getVisibility is used here instead of isShown, so a visible dot can still be hidden
            // while its tab is not attached.
            if (dot == null || dot.getVisibility() != View.VISIBLE) {
                return;
            }
            if (animate) {
                ViewCompat.animate(dot)
                        .withEndAction(() -> dot.setVisibility(View.GONE))
                        .scaleX(0.0f)
                        .scaleY(0.0f)
                        .setInterpolator(new LinearInterpolator())
                        .start();
            } else {
                dot.setScaleX(0.0f);
                dot.setScaleY(0.0f);
                dot.setVisibility(GONE);
            }
        }
    }
}
