package com.lanrotro.plantix.diagnosis.fragments;

import android.support.design.widget.AppBarLayout;

/**
 * Host activities of result fragments must implement this, or onAttach throws.
 */
public interface ResultFragmentListener {
    void createPost();
    void setActionbarScrollFlags(@AppBarLayout.LayoutParams.ScrollFlags int scrollFlags);
    void openCompareFor(int targetId, int sourceId, boolean isPathogenUnknown);
}
