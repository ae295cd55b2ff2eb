/*
 * Binds the similar-pathogens section's list and progress views onto
 * SimilarPathogensDelegate.ViewHolder by id, and clears both fields again on unbind.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SimilarPathogensDelegate$ViewHolder_ViewBinding implements Unbinder {
  private SimilarPathogensDelegate.ViewHolder target;

  public SimilarPathogensDelegate$ViewHolder_ViewBinding(
      SimilarPathogensDelegate.ViewHolder target, View source) {
    this.target = target;

    // A missing view, or one that is not a RecyclerView, fails when the binding is constructed
    // rather than on first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cc_event_details_similar_diseases_list, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.cc_event_details_similar_diseases_progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    SimilarPathogensDelegate.ViewHolder target = this.target;
    // A cleared binding throws here, so unbind may run only once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress = null;
  }
}
