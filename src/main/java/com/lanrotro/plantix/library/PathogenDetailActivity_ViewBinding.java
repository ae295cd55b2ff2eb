/*
 * Looks up the eight views of the pathogen details layout and assigns them straight into
 * PathogenDetailActivity's fields. The constructor fills all of them at once. unbind later sets
 * both those fields and the stored target to null.
 */
package com.lanrotro.plantix.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

/**
 * Binds the views of the pathogen details screen. No click handlers are set, so unbind just
 * clears the fields.
 */
public class PathogenDetailActivity_ViewBinding implements Unbinder {
  public PathogenDetailActivity target;

  @UiThread
  public PathogenDetailActivity_ViewBinding(PathogenDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PathogenDetailActivity_ViewBinding(final PathogenDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.imagePager = Utils.findRequiredViewAsType(source, R.id.pathogen_details_images, "field 'imagePager'", ImagePagerView.class);
    target.cropIcon = Utils.findRequiredViewAsType(source, R.id.crop_icon, "field 'cropIcon'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pathogen_details_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.pathogen_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pathogen_details_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.operatorFab = Utils.findRequiredViewAsType(source, R.id.operator_fab, "field 'operatorFab'", ExtendedFloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenDetailActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above makes a repeated call fail instead
    // of clearing again.
    this.target = null;

    // Drops the view references so the activity no longer holds them once unbound.
    target.imagePager = null;
    target.cropIcon = null;
    target.appBarLayout = null;
    target.progressBar = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.operatorFab = null;
  }
}
