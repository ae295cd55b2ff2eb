/*
 * Connects the views of a PathogenDetectedHeadDelegate.ViewHolder to its layout. The constructor
 * finds the two buttons and three text views by id under the given root and stores them in the
 * holder, and unbind clears them again. A second unbind call finds target null and throws
 * IllegalStateException.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class PathogenDetectedHeadDelegate$ViewHolder_ViewBinding implements Unbinder {
  public PathogenDetectedHeadDelegate.ViewHolder target;

  @UiThread
  public PathogenDetectedHeadDelegate$ViewHolder_ViewBinding(
      PathogenDetectedHeadDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks the found view against the given class, and the quoted field name appears
    // in the error when the id is missing from the layout.
    target.changePathogenBtn = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_change_pathogenBtn, "field 'changePathogenBtn'", MaterialButton.class);
    target.aboutPathogenBtn = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_aboutPathogenBtn, "field 'aboutPathogenBtn'", MaterialButton.class);
    target.pathogenClassTv = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_pathogenClass, "field 'pathogenClassTv'", TextView.class);
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_pathogenName, "field 'pathogenName'", TextView.class);
    target.pathogenOverline = Utils.findRequiredViewAsType(source, R.id.pathogen_result_detected_head_pathogenOverline, "field 'pathogenOverline'", TextView.class);
  }

  @Override
  public void unbind() {
    PathogenDetectedHeadDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call fail.
    this.target = null;

    target.changePathogenBtn = null;
    target.aboutPathogenBtn = null;
    target.pathogenClassTv = null;
    target.pathogenName = null;
    target.pathogenOverline = null;
  }
}
