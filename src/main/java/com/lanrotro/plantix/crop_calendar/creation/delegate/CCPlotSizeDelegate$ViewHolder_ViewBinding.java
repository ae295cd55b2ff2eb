/*
 * Connects one plot-size question card's layout to its ViewHolder fields. The constructor looks up
 * each required view by id and stores it in the holder, and unbind later clears those fields. A
 * layout lacking any of these ids makes the constructor throw, with the quoted field description
 * in the message, so ids and holder fields must change together.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import com.google.android.material.button.MaterialButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

/**
 * Keeps the holder only until unbind; a null target marks the binding as already cleared.
 */
public class CCPlotSizeDelegate$ViewHolder_ViewBinding implements Unbinder {
  private CCPlotSizeDelegate.ViewHolder target;

  /**
   * findRequiredView returns a plain View, while findRequiredViewAsType also checks the view's
   * class, so the EditText, Spinner, TextView, ImageView and MaterialButton fields fail fast on a
   * wrong widget type.
   */
  public CCPlotSizeDelegate$ViewHolder_ViewBinding(CCPlotSizeDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredView(source, R.id.cc_creation_plot_size_item_open_chevron, "field 'closeBtn'");
    target.plotSizeCaption = Utils.findRequiredView(source, R.id.cc_creation_plot_size_item_caption, "field 'plotSizeCaption'");
    target.openState = Utils.findRequiredView(source, R.id.cc_creation_plot_size_item_open, "field 'openState'");
    target.doneState = Utils.findRequiredView(source, R.id.cc_creation_plot_size_item_done, "field 'doneState'");
    target.idleState = Utils.findRequiredView(source, R.id.cc_creation_plot_size_item_idle, "field 'idleState'");
    target.selectedTv = Utils.findRequiredViewAsType(source, R.id.cc_creation_plot_size_item_selectedName, "field 'selectedTv'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.cc_creation_plot_size_item_icon, "field 'icon'", ImageView.class);
    target.valueEditText = Utils.findRequiredViewAsType(source, R.id.cc_creation_plot_size_item_valueEd, "field 'valueEditText'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.cc_creation_plot_size_item_unitSpinner, "field 'spinner'", Spinner.class);
    target.dontKnow = Utils.findRequiredViewAsType(source, R.id.cc_creation_plot_size_item_dontKnowBtn, "field 'dontKnow'", MaterialButton.class);
    target.accecptBtn = Utils.findRequiredView(source, R.id.cc_creation_plot_size_item_ok, "field 'accecptBtn'");
  }

  /**
   * A second call throws IllegalStateException. The target reference is dropped before the fields
   * are nulled, so the holder no longer keeps any of these views.
   */
  @Override
  public void unbind() {
    CCPlotSizeDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.plotSizeCaption = null;
    target.openState = null;
    target.doneState = null;
    target.idleState = null;
    target.selectedTv = null;
    target.icon = null;
    target.valueEditText = null;
    target.spinner = null;
    target.dontKnow = null;
    target.accecptBtn = null;
  }
}
