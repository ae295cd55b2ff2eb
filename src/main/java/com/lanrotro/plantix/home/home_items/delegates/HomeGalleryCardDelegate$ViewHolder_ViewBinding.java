/*
 * Links the gallery card ViewHolder to its layout. The constructor stores the HomeCardGalleryGrid,
 * the date TextView and the progress view found in the source view. unbind sets them back to null
 * and throws if called a second time.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.home_items.ui.HomeCardGalleryGrid;

public class HomeGalleryCardDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HomeGalleryCardDelegate.ViewHolder target;

  @UiThread
  public HomeGalleryCardDelegate$ViewHolder_ViewBinding(
      HomeGalleryCardDelegate.ViewHolder target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.home_card_gallery_grid, "field 'grid'", HomeCardGalleryGrid.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.home_card_gallery_date, "field 'dateTv'", TextView.class);
    // Taken as a plain View, since the holder only toggles its visibility.
    target.progress = Utils.findRequiredView(source, R.id.home_card_gallery_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGalleryCardDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.dateTv = null;
    target.progress = null;
  }
}
