/*
 * Connects PathogensActivity to its layout. The constructor finds the required views by id and
 * stores them in the activity's fields, and attaches debounced click handlers to the change-crop
 * and home-up buttons. It keeps those two views so unbind can remove the handlers. unbind clears
 * the fields and listeners and can run only once.
 */
package com.lanrotro.plantix.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

public class PathogensActivity_ViewBinding implements Unbinder {
  public PathogensActivity target;

  public View view7f0a00e1;

  public View view7f0a00e6;

  @UiThread
  public PathogensActivity_ViewBinding(final PathogensActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pathogens_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cropImage = Utils.findRequiredViewAsType(source, R.id.activity_pathogens_cropIcon, "field 'cropImage'", ImageView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.activity_pathogens_cropName, "field 'subTitle'", TextView.class);
    target.fabHealthCheck = Utils.findRequiredViewAsType(source, R.id.activity_pathogens_health_check_fab, "field 'fabHealthCheck'", ExtendedFloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.activity_pathogens_allCropsBtn, "method 'onClickChangeCrop'");
    view7f0a00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Repeats the picker launch from onCreate: it stops observing the items, then opens
        // PathogensSelectCropActivity with the current crop, which may be null, and request code
        // 0, which onActivityResult handles.
        target.viewModel.itemsLiveData.removeObservers(target);
        PathogensSelectCropActivity.startForResult(target, target.crop, 0);
        target.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_pathogens_homeUp, "method 'onBackPressed'");
    view7f0a00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Home-up goes to the activity's onBackPressed, so it behaves like the system back action.
        target.onBackPressed(
        );
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogensActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cropImage = null;
    target.subTitle = null;
    target.fabHealthCheck = null;

    // Removing the listeners stops the views from holding the handlers, which refer to the
    // activity.
    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
    view7f0a00e6.setOnClickListener(null);
    view7f0a00e6 = null;
  }
}
