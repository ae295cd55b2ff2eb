/*
 * Pager adapter base that remembers which fragment instance currently sits at each page position.
 * instantiateItem records the fragment the superclass returns, whether it was newly created or
 * restored, and destroyItem drops the entry before the superclass removes the fragment. As a
 * result, the array holds only the pages that are currently instantiated.
 */
package com.lanrotro.plantix.ui.fragment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    // Sparse array to keep track of registered fragments in memory
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // put replaces any earlier entry for the same position, so each position keeps only its
        // latest fragment.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    // Remove the reference to the destroyed fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

}
