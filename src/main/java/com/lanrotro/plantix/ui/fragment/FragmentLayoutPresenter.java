/*
 * Defines the contract between a hosting screen and its fragments for shared chrome: the toolbar,
 * the action bar, the floating action button menu, and the app bar's elevation and scroll
 * behaviour. A fragment gets the ViewRenderer, pushes its content and settings into it, and then
 * tells the presenter that it was shown. Later it reports that its view was destroyed.
 * AppbarSettings is a mutable holder that defaults to the d_4dp dimension resource and to the
 * plain scroll flag.
 */
package com.lanrotro.plantix.ui.fragment;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;

public interface FragmentLayoutPresenter {
    ViewRenderer getViewRenderer();
    void onFragmentShown(Fragment fragment);
    void onDestroyFragmentView(Fragment fragment);

    interface ViewRenderer {
        /**
         * A single shared instance; because AppbarSettings has public setters, changing this
         * object changes the default for every user of it.
         */
        AppbarSettings DEFAULT_APPBAR_SETTINGS = new AppbarSettings();
        /**
         * PeatFragment treats a null parent from this getter, or from the action bar getter, as
         * meaning the area is absent, and skips it.
         */
        ViewGroup getToolbarContentParent();
        ViewGroup getActionbarContentParent();
        FloatingActionButtonPresenter getFabMenuPresenter();
        void setToolbarContent(View view);
        void setActionbarContent(View view);
        void setActionbarTitle(String title);
        void setAppbarSettings(@NonNull ViewRenderer.AppbarSettings appbarSettings);

        class AppbarSettings {
            /**
             * These fields are package-private, so classes in this package can change them without
             * going through the setters.
             */
            @DimenRes
            int elevationDimRes = R.dimen.d_4dp;
            /**
             * {@link android.support.design.widget.AppBarLayout.LayoutParams#setScrollFlags(int)}
             */
            int scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;

            @DimenRes
            public int getElevationDimRes() {
                return elevationDimRes;
            }

            public void setElevationDimRes(@DimenRes int elevationDimRes) {
                this.elevationDimRes = elevationDimRes;
            }

            /**
             * @see AppBarLayout.LayoutParams#setScrollFlags(int)
             */
            public int getScrollFlags() {
                return scrollFlags;
            }

            /**
             * @see AppBarLayout.LayoutParams#setScrollFlags(int)
             */
            public void setScrollFlags(int scrollFlags) {
                // The value is a bit mask of AppBarLayout scroll flags, so several flags can be
                // combined with bitwise OR; zero keeps the bar from scrolling.
                this.scrollFlags = scrollFlags;
            }
        }
    }

}
