/*
 * Pager adapter over fragments and their tab titles, held in two parallel lists that only grow.
 * Pages exist only once addFragment has been called, and getCount reports how many have been
 * added.
 */
package com.lanrotro.plantix.ui.fragment.adapter;

import androidx.fragment.app.FragmentManager;

import com.lanrotro.plantix.ui.fragment.PeatFragment;

import java.util.ArrayList;
import java.util.List;

public class PeatPagerAdapter extends SmartFragmentStatePagerAdapter {
    private final List<PeatFragment> fragments = new ArrayList<>();
    private final List<String> fragmentTitles = new ArrayList<>();

    public PeatPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Appends to both lists together, so index i always pairs fragment i with title i.
     */
    public void addFragment(PeatFragment fragment, String title) {
        fragments.add(fragment);
        fragmentTitles.add(title);
    }

    @Override
    public PeatFragment getItem(int position) {
        // A position past the end returns null instead of throwing, but a negative position still
        // reaches List.get and throws.
        if (position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItem, this has no bounds check, so a position beyond the added pages throws.
        return fragmentTitles.get(position);
    }

}
