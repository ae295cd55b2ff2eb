/*
 * Connects the pathogen result fragment's seventeen view fields to the inflated result layout and
 * clears them again on unbind. The constructor looks up each view by id in the source view. Fields
 * of a specific widget type use findRequiredViewAsType, which also checks the view's class, while
 * plain View fields use findRequiredView. A missing view makes its lookup fail with the field
 * description in the message, so a layout change shows up as soon as the view is created. unbind
 * nulls every field and throws if it is called a second time.
 */
package com.lanrotro.plantix.diagnosis.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.chip.Chip;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.ExpandableTextView;

public class PathogenDetectedFragment_ViewBinding implements Unbinder {
  private PathogenDetectedFragment target;

  /**
   * Runs on the main thread, since it reads the view hierarchy.
   */
  @UiThread
  public PathogenDetectedFragment_ViewBinding(PathogenDetectedFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.fragment_result_detected_pathogen_scrollView, "field 'scrollView'", ViewGroup.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_selected_root, "field 'root'", ViewGroup.class);
    target.progress = Utils.findRequiredView(source, R.id.fragment_result_detected_pathogen_progress, "field 'progress'");
    target.pathogenOverLineTv = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_head_pathogenOverline, "field 'pathogenOverLineTv'", TextView.class);
    target.pathogenClassTv = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_head_pathogenClass, "field 'pathogenClassTv'", TextView.class);
    // The id's "head_state" view is stored as matchMethod, so renaming either the id or the field
    // needs this line changed too.
    target.matchMethod = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_head_state, "field 'matchMethod'", TextView.class);
    // The class check ensures a Chip, because the fragment uses the chip's close icon methods.
    target.cropChip = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_head_crop, "field 'cropChip'", Chip.class);
    target.pathogenNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_head_pathogenName, "field 'pathogenNameTv'", TextView.class);
    target.changePathogenBtn = Utils.findRequiredView(source, R.id.fragment_result_pathogen_detected_head_change_pathogenBtn, "field 'changePathogenBtn'");
    target.alternativeTreatmentDropDown = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_alternativeTreatmentDropDown, "field 'alternativeTreatmentDropDown'", ImageView.class);
    // The alternative treatment head is stored as alternativeTreatmentContainer, which the
    // fragment uses as the tap target for expanding that text.
    target.alternativeTreatmentContainer = Utils.findRequiredView(source, R.id.fragment_result_pathogen_detected_alternativeTreatmentHead, "field 'alternativeTreatmentContainer'");
    // Both treatment texts must be ExpandableTextView, because the fragment attaches expansion
    // state listeners to them.
    target.alternativeTreatment = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_alternativeTreatment, "field 'alternativeTreatment'", ExpandableTextView.class);
    target.treatmentDropDown = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_treatmentDropDown, "field 'treatmentDropDown'", ImageView.class);
    // The id's "containerHeader" view is stored as treatmentContainer, the tap target for the
    // chemical treatment text.
    target.treatmentContainer = Utils.findRequiredView(source, R.id.fragment_result_pathogen_detected_treatmentContainerHeader, "field 'treatmentContainer'");
    target.treatment = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_treatment, "field 'treatment'", ExpandableTextView.class);
    target.inANutshell = Utils.findRequiredViewAsType(source, R.id.fragment_result_pathogen_detected_inANutshell, "field 'inANutshell'", TextView.class);
    target.moreBtn = Utils.findRequiredView(source, R.id.fragment_result_pathogen_detected_moreBtn, "field 'moreBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PathogenDetectedFragment target = this.target;
    // The fragment calls unbind from onDestroyView, and the next onViewCreated makes a new
    // binding, so each instance runs this only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the posted treatment-text callbacks find their views missing and skip
    // their work.
    target.scrollView = null;
    target.root = null;
    target.progress = null;
    target.pathogenOverLineTv = null;
    target.pathogenClassTv = null;
    target.matchMethod = null;
    target.cropChip = null;
    target.pathogenNameTv = null;
    target.changePathogenBtn = null;
    target.alternativeTreatmentDropDown = null;
    target.alternativeTreatmentContainer = null;
    target.alternativeTreatment = null;
    target.treatmentDropDown = null;
    target.treatmentContainer = null;
    target.treatment = null;
    target.inANutshell = null;
    target.moreBtn = null;
  }
}
