package com.lanrotro.plantix.base.navigation.adapter;

import androidx.fragment.app.FragmentManager;

import com.lanrotro.plantix.base.MainScreenFragment;
import com.lanrotro.plantix.base.navigation.MainScreen;

import java.util.List;

/**
 * The main screens' fragments and their nav items, at the same positions, and the fragment manager
 * that shows them in a MainLayout.
 */
public class MainLayoutFragmentAdapter {
    public final FragmentManager fragmentManager;
    public final List<MainScreen> screensNavItems;
    public final List<MainScreenFragment> fragments;

    public MainLayoutFragmentAdapter(FragmentManager fragmentManager, List<MainScreen> screensNavItems, List<MainScreenFragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.screensNavItems = screensNavItems;
        this.fragments = fragments;
    }

    public MainScreenFragment getItem(int position) {
        return fragments.get(position);
    }
}
