/*
 * Pairs a bottom navigation tab's description with the fragment it shows, and builds the item the
 * navigation bar displays for it. Skeletal keeps the position and fragment fixed at construction
 * and leaves the icon and title resources to subclasses.
 */
package com.lanrotro.plantix.ui.bottomnav;

import androidx.fragment.app.Fragment;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;

public interface BottomNavScreen extends BottomNavInfo {
    Fragment getFragment();
    BottomNavigationItem createNavigationItem();

    abstract class Skeletal implements BottomNavScreen {
        private final int position;
        private final Fragment fragment;

        /**
         * Package-private, so only classes in this package can extend Skeletal.
         */
        Skeletal(int position, Fragment fragment) {
            this.position = position;
            this.fragment = fragment;
        }

        @Override
        public int getPosition() {
            return position;
        }

        @Override
        public final Fragment getFragment() {
            return fragment;
        }

        @Override
        public BottomNavigationItem createNavigationItem() {
            // Builds a new item on each call from whatever the subclass's icon and title getters
            // return.
            return new BottomNavigationItem(getIconRes(), getTitleRes());
        }
    }
}
