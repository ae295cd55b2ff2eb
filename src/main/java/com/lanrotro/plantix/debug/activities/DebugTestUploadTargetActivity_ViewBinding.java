/*
 * Connects the five view fields of DebugTestUploadTargetActivity to the views with the matching
 * ids, and disconnects them again. The constructor looks up each id under the source view, which
 * defaults to the activity window's decor view, and assigns the result to the field. unbind nulls
 * all five fields and forgets the activity, so it can run only once.
 */
package com.lanrotro.plantix.debug.activities;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;

public class DebugTestUploadTargetActivity_ViewBinding implements Unbinder {
  private DebugTestUploadTargetActivity target;

  public DebugTestUploadTargetActivity_ViewBinding(DebugTestUploadTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DebugTestUploadTargetActivity_ViewBinding(DebugTestUploadTargetActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.targetIcon = Utils.findRequiredViewAsType(source, R.id.result_icon, "field 'targetIcon'", AppCompatImageView.class);
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ImagePagerView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    DebugTestUploadTargetActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.viewPager = null;
    target.targetIcon = null;
    target.imagePager = null;
    target.collapsingToolbarLayout = null;
  }
}
