/*
 * Finds the last-order screen's views by resource id inside a given root, stores them in the
 * activity's fields, and later clears them. The constructor fills thirteen fields on the target.
 * Each required lookup fails if its id is missing from the layout. Typed lookups also fail if the
 * view has the wrong class. After that, unbind may be called only once.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.sade.R;

public class LastOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity again; it becomes null after unbind, which is how a
   * second call is detected.
   */
  public LastOrderActivity target;

  @UiThread
  public LastOrderActivity_ViewBinding(LastOrderActivity target, View source) {
    this.target = target;

    target.retailerContent = Utils.findRequiredView(source, R.id.activity_last_order_retailerContent, "field 'retailerContent'");
    target.diagnoseContent = Utils.findRequiredView(source, R.id.activity_last_order_diagnosisContent, "field 'diagnoseContent'");
    target.progress = Utils.findRequiredView(source, R.id.activity_last_order_progress, "field 'progress'");
    // Typed lookups also cast, so a layout that uses another widget class for this id fails here
    // rather than later inside the activity.
    target.retailerName = Utils.findRequiredViewAsType(source, R.id.activity_last_order_retailerName, "field 'retailerName'", TextView.class);
    target.diagnosisText = Utils.findRequiredViewAsType(source, R.id.activity_last_order_diagnosisText, "field 'diagnosisText'", TextView.class);
    target.diagnosisImage = Utils.findRequiredViewAsType(source, R.id.activity_last_order_diagnosisImage, "field 'diagnosisImage'", ImageView.class);
    target.diagnosisImageClickOverlay = Utils.findRequiredView(source, R.id.activity_last_order_diagnosisImageClickOverlay, "field 'diagnosisImageClickOverlay'");
    target.contactText = Utils.findRequiredViewAsType(source, R.id.activity_last_order_contactText, "field 'contactText'", TextView.class);
    target.smsText = Utils.findRequiredViewAsType(source, R.id.activity_last_order_smsText, "field 'smsText'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.activity_last_order_contactDivider, "field 'divider'");
    target.retailerImage = Utils.findRequiredViewAsType(source, R.id.activity_last_order_retailerImage, "field 'retailerImage'", ImageView.class);
    target.retailerImageClickIcon = Utils.findRequiredViewAsType(source, R.id.activity_last_order_retailerImageClickIcon, "field 'retailerImageClickIcon'", ImageView.class);
    target.retailerImageClickOverlay = Utils.findRequiredView(source, R.id.activity_last_order_retailerImageClickOverlay, "field 'retailerImageClickOverlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LastOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind reaches the exception above instead of
    // nulling again.
    this.target = null;

    target.retailerContent = null;
    target.diagnoseContent = null;
    target.progress = null;
    target.retailerName = null;
    target.diagnosisText = null;
    target.diagnosisImage = null;
    target.diagnosisImageClickOverlay = null;
    target.contactText = null;
    target.smsText = null;
    target.divider = null;
    target.retailerImage = null;
    target.retailerImageClickIcon = null;
    target.retailerImageClickOverlay = null;
  }
}
