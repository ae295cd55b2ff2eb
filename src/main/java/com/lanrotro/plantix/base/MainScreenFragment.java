/*
 * Base for fragments shown on the main screen. onCreate turns on the options menu, and the
 * remaining methods are default hooks the host can query: collapsing and toolbar content, a FAB
 * menu, app bar scroll flags, elevation, reselection and reset. A null return means the fragment
 * provides nothing for that slot, so subclasses override only what they use.
 */
package com.lanrotro.plantix.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fragment.ArgumentsAwareFragment;

public abstract class MainScreenFragment extends ArgumentsAwareFragment {
    /**
     * Key prefixed with the class's canonical name so it cannot clash with other argument keys.
     */
    public static final String ARGUMENT_SHOW_CHILD_FRAGMENT = MainScreenFragment.class.getCanonicalName() + ".SHOW_FRAGMENT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    public View createCollapsingContent() {
        return null;
    }

    @Nullable
    public View createToolbarContent(ViewGroup containerView) {
        return null;
    }

    @Nullable
    public FloatingActionButtonPresenter.Presentable createFabMenu(@NonNull ViewGroup containerView) {
        return null;
    }

    public void onFabMenuRendered(@NonNull View inflatedFabMenu) {

    }

    public int getAppbarScrollFlags() {
        // By default the app bar scrolls away with the content and comes back as soon as the user
        // scrolls in the other direction.
        return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
    }

    public boolean hasActionbarElevation() {
        return true;
    }

    public void onFragmentReselected() {
    }

    public void resetContent() {
    }
}
