/*
 * Looks up the icon, tense text, body text and title of a stage row for a
 * StageModelDelegate.ViewHolder, and clears all four references on unbind.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class StageModelDelegate$ViewHolder_ViewBinding implements Unbinder {
  private StageModelDelegate.ViewHolder target;

  public StageModelDelegate$ViewHolder_ViewBinding(StageModelDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // hold all four views.
    target.icon = Utils.findRequiredViewAsType(source, R.id.cc_stage_list_item_icon, "field 'icon'", AppCompatImageView.class);
    target.tenseTv = Utils.findRequiredViewAsType(source, R.id.cc_stage_list_item_tenseTv, "field 'tenseTv'", TextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.cc_stage_list_item_text, "field 'textTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.cc_stage_list_item_title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StageModelDelegate.ViewHolder target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tenseTv = null;
    target.textTv = null;
    target.titleTv = null;
  }
}
