package com.lanrotro.plantix.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.lanrotro.plantix.ui.view.PageIndicatorSwitchView;

/**
 * A dialog of slides with a page indicator (bound by {@link PageSliderDialog_ViewBinding}).
 */
public class PageSliderDialog extends AppCompatDialog {

    public PageIndicatorSwitchView circleIndicator;

    public PageSliderDialog(Context context) {
        super(context);
    }
}
