/*
 * Connects the survey row holder to its title and message views, and clears them again when unbind
 * is called.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.sade.R;

public class RetailerSurveyItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public RetailerSurveyItemDelegate.ViewHolder target;

  @UiThread
  public RetailerSurveyItemDelegate$ViewHolder_ViewBinding(
      RetailerSurveyItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or is not a TextView. The error message names the
    // field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.retailer_list_survey_item_title, "field 'titleTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.retailer_list_survey_item_text, "field 'messageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailerSurveyItemDelegate.ViewHolder target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.messageTv = null;
  }
}
