package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanrotro.plantix.image_ui.ImagePagerIndicatorSwitchView;

/**
 * The page indicator of the older screens: the same view as {@link ImagePagerIndicatorSwitchView}.
 */
public class PageIndicatorSwitchView extends ImagePagerIndicatorSwitchView {

    public PageIndicatorSwitchView(Context context) {
        super(context);
    }

    public PageIndicatorSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
