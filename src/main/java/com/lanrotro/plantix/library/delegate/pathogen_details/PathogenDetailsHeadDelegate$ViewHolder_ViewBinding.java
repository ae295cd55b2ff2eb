/*
 * Connects the views of a PathogenDetailsHeadDelegate.ViewHolder to its layout. The constructor
 * looks up each view by id inside the given root and stores it in the holder's public fields, and
 * unbind clears them all again. The holder's constructor reaches this through ButterKnife.bind,
 * and unbind works only once per binding.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class PathogenDetailsHeadDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null to mark the bindings as cleared.
   */
  public PathogenDetailsHeadDelegate.ViewHolder target;

  @UiThread
  public PathogenDetailsHeadDelegate$ViewHolder_ViewBinding(PathogenDetailsHeadDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text in each lookup names the field in the error raised when the id is not in the
    // layout. shareIcon and the divider stay plain Views, while the other fields are checked
    // against their widget class.
    target.shareIcon = Utils.findRequiredView(source, R.id.pathogen_details_head_share, "field 'shareIcon'");
    target.classTv = Utils.findRequiredViewAsType(source, R.id.pathogen_details_head_class, "field 'classTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.pathogen_details_head_name, "field 'nameTv'", TextView.class);
    target.hostsTv = Utils.findRequiredViewAsType(source, R.id.pathogen_details_head_hosts, "field 'hostsTv'", TextView.class);
    target.subHeadHostsTv = Utils.findRequiredViewAsType(source, R.id.pathogen_details_sub_head, "field 'subHeadHostsTv'", TextView.class);
    target.subHeadHostsDivider = Utils.findRequiredView(source, R.id.pathogen_details_sub_head_divider, "field 'subHeadHostsDivider'");
    target.scientificNameTv = Utils.findRequiredViewAsType(source, R.id.pathogen_details_head_scientificName, "field 'scientificNameTv'", TextView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.pathogen_details_show_moreBtn, "field 'showMore'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    PathogenDetailsHeadDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareIcon = null;
    target.classTv = null;
    target.nameTv = null;
    target.hostsTv = null;
    target.subHeadHostsTv = null;
    target.subHeadHostsDivider = null;
    target.scientificNameTv = null;
    target.showMore = null;
  }
}
