/*
 * A Material tab layout that, after inflation, adds a tab_divider drawable between tabs when its
 * first child is a LinearLayout. Each divider is padded at both ends by the tab_indicator_height
 * dimension.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.peat.GartenBank.R;

public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        final View first = getChildAt(0);
        // When the first child is not a LinearLayout, the dividers are skipped instead of failing.
        if(first instanceof LinearLayout) {
            final LinearLayout mTabStrip = (LinearLayout) first;
            mTabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tab_divider));
            // Middle only, so no divider appears before the first tab or after the last one.
            mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            mTabStrip.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.tab_indicator_height));
        }
    }
}
