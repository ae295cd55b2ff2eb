/*
 * View binding for PathogenDetectedHeadLegacyDelegate.ViewHolder. The constructor finds each
 * annotated view in source and assigns it to the holder's public fields, and unbind sets those
 * fields back to null. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class PathogenDetectedHeadLegacyDelegate$ViewHolder_ViewBinding implements Unbinder {
  public PathogenDetectedHeadLegacyDelegate.ViewHolder target;

  @UiThread
  public PathogenDetectedHeadLegacyDelegate$ViewHolder_ViewBinding(
      PathogenDetectedHeadLegacyDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from source or the
    // view has the wrong type. subHeadHostsDivider is fetched without a type check because its
    // field is a plain View.
    target.changePathogenBtn = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_change_pathogenBtn, "field 'changePathogenBtn'", MaterialButton.class);
    target.pathogenClassTv = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_pathogenClass, "field 'pathogenClassTv'", TextView.class);
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_pathogenName, "field 'pathogenName'", TextView.class);
    target.pathogenOverline = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_pathogenOverline, "field 'pathogenOverline'", TextView.class);
    target.hostsTv = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_hosts, "field 'hostsTv'", TextView.class);
    target.subHeadHostsTv = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_sub_head, "field 'subHeadHostsTv'", TextView.class);
    target.subHeadHostsDivider = Utils.findRequiredView(source, R.id.pathogen_result_detected_sub_head_divider, "field 'subHeadHostsDivider'");
    target.showMore = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_show_moreBtn, "field 'showMore'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    PathogenDetectedHeadLegacyDelegate.ViewHolder target = this.target;
    // The binding can be used once: a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // holder.
    this.target = null;

    target.changePathogenBtn = null;
    target.pathogenClassTv = null;
    target.pathogenName = null;
    target.pathogenOverline = null;
    target.hostsTv = null;
    target.subHeadHostsTv = null;
    target.subHeadHostsDivider = null;
    target.showMore = null;
  }
}
