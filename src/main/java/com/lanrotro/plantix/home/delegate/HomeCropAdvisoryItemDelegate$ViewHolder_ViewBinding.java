/*
 * Fills the crop-advisory row's header fields by id: the subtitle, the see-all button and the
 * title. Each lookup is required and cast to the field's declared type. The two teaser cards in
 * the row are not bound here; each Teaser binds its own container. unbind nulls the three fields
 * and refuses a second call.
 */
package com.lanrotro.plantix.home.delegate;

import androidx.annotation.UiThread;
import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeCropAdvisoryItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HomeCropAdvisoryItemDelegate.ViewHolder target;

  @UiThread
  public HomeCropAdvisoryItemDelegate$ViewHolder_ViewBinding(HomeCropAdvisoryItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The id's field name is given for the message shown if the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.home_crop_advisory_item_sub_title, "field 'subTitleText'");
    target.subTitleText = Utils.castView(view, R.id.home_crop_advisory_item_sub_title, "field 'subTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_crop_advisory_item_see_all_btn, "field 'seeAllBtn'");
    target.seeAllBtn = Utils.castView(view, R.id.home_crop_advisory_item_see_all_btn, "field 'seeAllBtn'", MaterialButton.class);
    view = Utils.findRequiredView(source, R.id.home_crop_advisory_item_title, "field 'titleTextView'");
    target.titleTextView = Utils.castView(view, R.id.home_crop_advisory_item_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeCropAdvisoryItemDelegate.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three header fields are cleared; the teaser bindings keep their own references.
    target.subTitleText = null;
    target.seeAllBtn = null;
    target.titleTextView = null;
  }
}
