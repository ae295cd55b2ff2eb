package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab layout of a screen with two tabs, in the app's tab style.
 */
public class TwoTabsView extends TabLayout {

    public TwoTabsView(Context context) {
        super(context);
    }

    public TwoTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
