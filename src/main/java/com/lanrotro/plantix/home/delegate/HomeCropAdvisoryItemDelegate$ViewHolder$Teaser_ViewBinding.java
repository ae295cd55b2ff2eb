/*
 * Fills the four fields of one crop-advisory teaser card by id, looking them up under the card's
 * own root view. Because the search is limited to that view, the two teaser cards in a row can
 * share the same child ids. unbind nulls the fields and refuses a second call.
 */
package com.lanrotro.plantix.home.delegate;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeCropAdvisoryItemDelegate$ViewHolder$Teaser_ViewBinding implements Unbinder {
  private HomeCropAdvisoryItemDelegate.ViewHolder.Teaser target;

  @UiThread
  public HomeCropAdvisoryItemDelegate$ViewHolder$Teaser_ViewBinding(HomeCropAdvisoryItemDelegate.ViewHolder.Teaser target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent under the teaser's root.
    view = Utils.findRequiredView(source, R.id.home_crop_advisory_teaser_image, "field 'imageView'");
    target.imageView = Utils.castView(view, R.id.home_crop_advisory_teaser_image, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_crop_advisory_teaser_title, "field 'titleTextView'");
    target.titleTextView = Utils.castView(view, R.id.home_crop_advisory_teaser_title, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_crop_advisory_teaser_moreBtn, "field 'moreBtn'");
    // moreBtn is declared as a plain View, so no cast is needed.
    target.moreBtn = view;
    view = Utils.findRequiredView(source, R.id.home_crop_advisory_teaser_type, "field 'type'");
    target.type = Utils.castView(view, R.id.home_crop_advisory_teaser_type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeCropAdvisoryItemDelegate.ViewHolder.Teaser target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.moreBtn = null;
    target.type = null;
  }
}
