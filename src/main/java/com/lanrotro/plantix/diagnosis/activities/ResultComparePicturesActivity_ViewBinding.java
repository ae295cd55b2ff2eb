/*
 * Connects ResultComparePicturesActivity's view fields to the views of its layout through
 * ButterKnife, and releases them again. The constructors look up each required view by id and
 * store it in the activity's field. unbind nulls those same fields and may be called only once per
 * instance.
 */
package com.lanrotro.plantix.diagnosis.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.lanrotro.plantix.diagnosis.ui.CompareInfoBottomSheet;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;
import com.lanrotro.plantix.ui.zoomable_image.ZoomableImagePager;

public class ResultComparePicturesActivity_ViewBinding implements Unbinder {
  private ResultComparePicturesActivity target;

  @UiThread
  public ResultComparePicturesActivity_ViewBinding(ResultComparePicturesActivity target) {
    // Without a source view, the lookups run against the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultComparePicturesActivity_ViewBinding(ResultComparePicturesActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the layout or the view has a different type.
    target.topImagesViewPager = Utils.findRequiredViewAsType(source, R.id.dialog_compare_pictures_top_image_pager, "field 'topImagesViewPager'", ZoomableImagePager.class);
    target.otherImagesPager = Utils.findRequiredViewAsType(source, R.id.dialog_compare_pictures_image_pager, "field 'otherImagesPager'", ZoomableImagePager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.dialog_compare_pictures_indicator, "field 'pagerIndicator'", IndefinitePagerIndicator.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.activity_compare_pictures_bottomSheet, "field 'bottomSheet'", CompareInfoBottomSheet.class);
    target.matchBtn = Utils.findRequiredViewAsType(source, R.id.activity_compare_match_btn, "field 'matchBtn'", ExtendedFloatingActionButton.class);
    // root only needs to be a View, so it is looked up without a type check.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultComparePicturesActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding is
    // released.
    target.topImagesViewPager = null;
    target.otherImagesPager = null;
    target.pagerIndicator = null;
    target.bottomSheet = null;
    target.matchBtn = null;
    target.root = null;
  }
}
