/*
 * Callbacks the activity hosting a result fragment must implement; both fragments here call it to
 * set app bar scrolling.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import com.google.android.material.appbar.AppBarLayout;

public interface ResultFragmentListener {
    void createPost();
    void setActionbarScrollFlags(@AppBarLayout.LayoutParams.ScrollFlags int scrollFlags);
    void openCompareFor(int targetId, int sourceId, boolean isPathogenUnknown);
}
