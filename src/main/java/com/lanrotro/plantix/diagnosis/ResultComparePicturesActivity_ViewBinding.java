/*
 * Connects the activity's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each required view by id under source and stores the activity so that
 * unbind can set every field back to null.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.ui.SymptomsBottomSheetView;
import com.lanrotro.plantix.ui.view.PageIndicatorSwitchView;
import com.lanrotro.plantix.ui.zoomable_image.ZoomableImagePager;

public class ResultComparePicturesActivity_ViewBinding implements Unbinder {

    public ResultComparePicturesActivity target;

    public ResultComparePicturesActivity_ViewBinding(ResultComparePicturesActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the view is absent, and the typed
        // lookups also fail if the view is of another class.
        target.topImagesViewPager = Utils.findRequiredViewAsType(source, R.id.dialog_compare_pictures_top_image_pager, "field 'topImagesViewPager'", ZoomableImagePager.class);
        target.otherImagesPager = Utils.findRequiredViewAsType(source, R.id.dialog_compare_pictures_image_pager, "field 'otherImagesPager'", ZoomableImagePager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_compare_pictures_indicator, "field 'pagerIndicator'", PageIndicatorSwitchView.class);
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.activity_compare_pictures_bottomSheet, "field 'bottomSheet'", SymptomsBottomSheetView.class);
        target.splitView = Utils.findRequiredView(source, R.id.activity_compare_pictures_splitView, "field 'splitView'");
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @Override
    public void unbind() {
        ResultComparePicturesActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the activity.
        this.target = null;

        target.topImagesViewPager = null;
        target.otherImagesPager = null;
        target.pagerIndicator = null;
        target.bottomSheet = null;
        target.splitView = null;
        target.root = null;
    }
}
