/*
 * Looks up each required view of a ConfirmOrderActivity in a source view hierarchy, stores it in
 * the activity's fields, and clears those fields again on unbind. All lookups happen in the
 * constructor. unbind can run only once after that, because it nulls the target reference and
 * throws if called a second time.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null once unbind has run, and that is how a
   * second unbind is detected.
   */
  public ConfirmOrderActivity target;

  /**
   * Fills all nineteen view fields of target from source. If a required id is missing from source,
   * the ButterKnife helper throws, so construction fails instead of leaving a field null.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // The quoted description names the field and is used only in the error message when the view
    // is missing.
    target.activitySubTitle = Utils.findRequiredView(source, R.id.activity_confirm_order_subTitle, "field 'activitySubTitle'");
    target.retailerContent = Utils.findRequiredView(source, R.id.activity_confirm_order_retailerContent, "field 'retailerContent'");
    target.diagnoseContent = Utils.findRequiredView(source, R.id.activity_confirm_order_diagnosisContent, "field 'diagnoseContent'");
    target.progress = Utils.findRequiredView(source, R.id.activity_confirm_order_progress, "field 'progress'");
    // The AsType variant also casts the found view to the given class, so a layout view of another
    // type fails here rather than at first use.
    target.retailerName = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_retailerName, "field 'retailerName'", TextView.class);
    target.diagnosisText = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_diagnosisText, "field 'diagnosisText'", TextView.class);
    target.diagnosisImage = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_diagnosisImage, "field 'diagnosisImage'", ImageView.class);
    target.diagnosisImageClickOverlay = Utils.findRequiredView(source, R.id.activity_confirm_order_diagnosisImageClickOverlay, "field 'diagnosisImageClickOverlay'");
    target.retailerLabel = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_retailerLabel, "field 'retailerLabel'", TextView.class);
    target.retailerImage = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_retailerImage, "field 'retailerImage'", ImageView.class);
    target.retailerImageClickIcon = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_retailerImageClickIcon, "field 'retailerImageClickIcon'", ImageView.class);
    target.retailerImageClickOverlay = Utils.findRequiredView(source, R.id.activity_confirm_order_retailerImageClickOverlay, "field 'retailerImageClickOverlay'");
    target.contactDivider = Utils.findRequiredView(source, R.id.activity_confirm_order_contactDivider, "field 'contactDivider'");
    target.contactMethodTitle = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_contactTitle, "field 'contactMethodTitle'", TextView.class);
    target.contactMethodText = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_contactText, "field 'contactMethodText'", TextView.class);
    target.contactRadioGroup = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_contactRadioGroup, "field 'contactRadioGroup'", RadioGroup.class);
    target.radioButtonWhatsApp = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_contactWhatsApp, "field 'radioButtonWhatsApp'", RadioButton.class);
    target.radioButtonSms = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_contactSms, "field 'radioButtonSms'", RadioButton.class);
    target.confirmRetailerButton = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_confirmButton, "field 'confirmRetailerButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared first while the activity's fields are still
    // reachable for resetting.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the activity object from holding on to the views after
    // unbinding.
    target.activitySubTitle = null;
    target.retailerContent = null;
    target.diagnoseContent = null;
    target.progress = null;
    target.retailerName = null;
    target.diagnosisText = null;
    target.diagnosisImage = null;
    target.diagnosisImageClickOverlay = null;
    target.retailerLabel = null;
    target.retailerImage = null;
    target.retailerImageClickIcon = null;
    target.retailerImageClickOverlay = null;
    target.contactDivider = null;
    target.contactMethodTitle = null;
    target.contactMethodText = null;
    target.contactRadioGroup = null;
    target.radioButtonWhatsApp = null;
    target.radioButtonSms = null;
    target.confirmRetailerButton = null;
  }
}
