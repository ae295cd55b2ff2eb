/*
 * A fragment that shows one onboarding slide whose layout resource id is passed in through its
 * arguments Bundle.
 */
package com.lanrotro.plantix.boarding.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public class BoardingBenefitSlide extends Fragment {
    public static final String EXTRA_RES_LAYOUT = BoardingBenefitSlide.class.getName() + ".EXTRA_RES_LAYOUT";
    public @LayoutRes int resLayoutId;

    /**
     * Stores the id in the arguments rather than only in a field, so it is still there when the
     * system rebuilds the fragment through its no-argument constructor.
     */
    public static BoardingBenefitSlide newInstance(@LayoutRes int resLayoutId) {
        BoardingBenefitSlide slide = new BoardingBenefitSlide();
        Bundle args = new Bundle();
        args.putInt(EXTRA_RES_LAYOUT, resLayoutId);
        slide.setArguments(args);
        return slide;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without the id there is nothing to inflate, so the fragment fails fast.
        if (args != null && args.containsKey(EXTRA_RES_LAYOUT)) {
            resLayoutId = args.getInt(EXTRA_RES_LAYOUT);
        } else {
            throw new IllegalArgumentException("No resource layout provided!");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(resLayoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding waits until the view is inflated, since ButterKnife looks views up in it.
        ButterKnife.bind(this, view);
    }

}
