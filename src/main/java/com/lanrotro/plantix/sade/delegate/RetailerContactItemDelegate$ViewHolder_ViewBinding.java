/*
 * Holds the ButterKnife view lookups for the contact row holder. The constructor fills the
 * holder's six view fields from the inflated row, and unbind clears them again. unbind may run
 * only once per binding.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.sade.R;

public class RetailerContactItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public RetailerContactItemDelegate.ViewHolder target;

  @UiThread
  public RetailerContactItemDelegate$ViewHolder_ViewBinding(
      RetailerContactItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView; the quoted field name appears in that
    // error.
    target.name = Utils.findRequiredViewAsType(source, R.id.retailer_list_contact_item_name, "field 'name'", TextView.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.retailer_list_contact_item_village, "field 'village'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.retailer_list_contact_item_distance, "field 'distanceTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.retailer_list_contact_item_image, "field 'imageView'", ImageView.class);
    // These two fields are plain Views, so only their presence is checked, not their type.
    target.imageOpenIcon = Utils.findRequiredView(source, R.id.retailer_list_contact_item_imageOpenIcon, "field 'imageOpenIcon'");
    target.imageClickArea = Utils.findRequiredView(source, R.id.retailer_list_contact_item_imageClickArea, "field 'imageClickArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailerContactItemDelegate.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.village = null;
    target.distanceTextView = null;
    target.imageView = null;
    target.imageOpenIcon = null;
    target.imageClickArea = null;
  }
}
