/*
 * Builds the ordered list of bottom navigation tabs, each paired with a fragment created when the
 * list is built. The crop guide tab is included only when a remote config flag is on. The flag is
 * copied into a static final field when the class initialises, and both the tab list and
 * Library.POSITION derive from that one value, so a tab's position always matches its list index.
 */
package com.lanrotro.plantix.ui.bottomnav;

import com.lanrotro.plantix.R;
import com.lanrotro.plantix.crop_calendar.fragments.CropCalendarFragment;
import com.lanrotro.plantix.forum.fragments.PostFragment;
import com.lanrotro.plantix.home.fragments.HomeFragment;
import com.lanrotro.plantix.library.PathogenListFragment;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;

import java.util.ArrayList;
import java.util.List;

public final class BottomNavScreens {
    /**
     * Read once at class initialisation, so later changes to the remote value do not affect the
     * tabs built afterwards.
     */
    public static final boolean showFeatureCropGuide = RemoteConfigValues.SHOW_FEATURE_CROP_GUIDE.value();
    private final List<BottomNavScreen> screens = new ArrayList<>();

    /**
     * Tabs are added in display order, and each position equals the list index: with the flag on,
     * Home 0, Community 1, CropGuide 2 and Library 3; with it off, Library becomes 2.
     */
    public BottomNavScreens() {
        screens.add(new Home());
        screens.add(new Community());
        if (showFeatureCropGuide) {
            screens.add(new CropGuide());
        }
        screens.add(new Library());
    }

    /**
     * Returns the internal list itself, so any change a caller makes to it alters this instance's
     * tabs.
     */
    public List<BottomNavScreen> getAll() {
        return screens;
    }


    /**
     * The private constructor means only BottomNavScreens creates this screen; the same holds for
     * the other screens.
     */
    public static class Home extends BottomNavScreen.Skeletal {
        private Home() {super(0, new HomeFragment());}

        @Override
        public int getIconRes() {
            return R.drawable.ic_nav_home;
        }

        @Override
        public int getTitleRes() {
            return com.peat.GartenBank.R.string.tab_home;
        }
    }

    public static class Community extends BottomNavScreen.Skeletal {
        private Community() {super(1, new PostFragment());}

        @Override
        public int getIconRes() {
            return R.drawable.ic_nav_community;
        }

        @Override
        public int getTitleRes() {
            return  com.peat.GartenBank.R.string.tab_forum;
        }
    }

    public static class CropGuide extends BottomNavScreen.Skeletal {
        private CropGuide() {super(2, new CropCalendarFragment());}

        @Override
        public int getIconRes() {
            return  R.drawable.ic_nav_advisory;
        }

        @Override
        public int getTitleRes() {
            return com.peat.GartenBank.R.string.tab_crop_calendar;
        }
    }

    public static class Library extends BottomNavScreen.Skeletal {
        /**
         * Takes the slot after CropGuide when that tab is shown and the slot after Community
         * otherwise, and is public so other code can refer to the Library tab's index.
         */
        public static final int POSITION = showFeatureCropGuide ? 3 : 2;
        private Library() {super(POSITION, new PathogenListFragment());}

        @Override
        public int getIconRes() {
            return R.drawable.ic_nav_library;
        }

        @Override
        public int getTitleRes() {
            return com.peat.GartenBank.R.string.tab_bib;
        }
    }
}
