/*
 * Connects PathogenDetailsView's package-visible fields to its inflated child views and clears
 * them again. The constructor finds each id under source and assigns the result straight into the
 * target's field. Eighteen fields are cast to TextView, ExpandableTextView or ImageView, and the
 * share icon and the five section heads are kept as plain View. unbind nulls every field and drops
 * the target, so the binding can be released only once, and a second call throws.
 */
package com.lanrotro.plantix.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.ExpandableTextView;

public class PathogenDetailsView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses this null to spot a repeated unbind.
   */
  private PathogenDetailsView target;

  public PathogenDetailsView_ViewBinding(PathogenDetailsView target) {
    // Uses the view itself as the root to search, which fits a view that inflated its layout into
    // itself.
    this(target, target);
  }

  /**
   * source is the root whose descendants are searched for each id; target only receives the found
   * views.
   */
  public PathogenDetailsView_ViewBinding(PathogenDetailsView target, View source) {
    this.target = target;

    // The quoted field name is the description ButterKnife puts into its exception when the id is
    // missing or the view has another type.
    target.scientificName = Utils.findRequiredViewAsType(source, R.id.disease_details_scientificName, "field 'scientificName'", TextView.class);
    target.pathogenName = Utils.findRequiredViewAsType(source, R.id.disease_details_diseaseName, "field 'pathogenName'", TextView.class);
    target.pathogenClass = Utils.findRequiredViewAsType(source, R.id.disease_details_class, "field 'pathogenClass'", TextView.class);
    target.pathogenHosts = Utils.findRequiredViewAsType(source, R.id.disease_details_hosts, "field 'pathogenHosts'", TextView.class);
    target.bulletPoints = Utils.findRequiredViewAsType(source, R.id.disease_details_bulletPoints, "field 'bulletPoints'", TextView.class);
    target.symptomsTv = Utils.findRequiredViewAsType(source, R.id.disease_details_symptoms, "field 'symptomsTv'", ExpandableTextView.class);
    target.triggerTv = Utils.findRequiredViewAsType(source, R.id.disease_details_trigger, "field 'triggerTv'", ExpandableTextView.class);
    target.chemicalTreatmentTv = Utils.findRequiredViewAsType(source, R.id.disease_details_treatment, "field 'chemicalTreatmentTv'", ExpandableTextView.class);
    target.alternativeTreatmentTv = Utils.findRequiredViewAsType(source, R.id.disease_details_alternativeTreatment, "field 'alternativeTreatmentTv'", ExpandableTextView.class);
    target.preventiveTv = Utils.findRequiredViewAsType(source, R.id.disease_details_preventive, "field 'preventiveTv'", ExpandableTextView.class);
    target.symptomsDropDown = Utils.findRequiredViewAsType(source, R.id.disease_details_symptoms_Dropdown, "field 'symptomsDropDown'", ImageView.class);
    target.triggerDropDown = Utils.findRequiredViewAsType(source, R.id.disease_details_triggerDropdown, "field 'triggerDropDown'", ImageView.class);
    target.chemicalTreatmentDropDown = Utils.findRequiredViewAsType(source, R.id.disease_details_treatmentDropDown, "field 'chemicalTreatmentDropDown'", ImageView.class);
    target.alternativeTreatmentDropDown = Utils.findRequiredViewAsType(source, R.id.disease_details_alternativeTreatmentDropDown, "field 'alternativeTreatmentDropDown'", ImageView.class);
    target.preventiveDropDown = Utils.findRequiredViewAsType(source, R.id.disease_details_preventiveDropdown, "field 'preventiveDropDown'", ImageView.class);
    // Looked up without a type check, since only clicks are needed from these views.
    target.shareIcon = Utils.findRequiredView(source, R.id.disease_details_share, "field 'shareIcon'");
    target.symptomsHead = Utils.findRequiredView(source, R.id.disease_details_symptomsContainerHead, "field 'symptomsHead'");
    target.triggersHead = Utils.findRequiredView(source, R.id.disease_details_triggerContainerHead, "field 'triggersHead'");
    target.chemicalTreatmentHead = Utils.findRequiredView(source, R.id.disease_details_treatmentContainerHead, "field 'chemicalTreatmentHead'");
    target.alternativeTreatmentHead = Utils.findRequiredView(source, R.id.disease_details_alternativeTreatmentContainerHead, "field 'alternativeTreatmentHead'");
    target.preventiveHead = Utils.findRequiredView(source, R.id.disease_details_preventiveContainerHead, "field 'preventiveHead'");
  }

  @Override
  public void unbind() {
    PathogenDetailsView target = this.target;
    // A second unbind would otherwise silently null fields again, so it fails fast instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the guard above trips on any later
    // call.
    this.target = null;

    target.scientificName = null;
    target.pathogenName = null;
    target.pathogenClass = null;
    target.pathogenHosts = null;
    target.bulletPoints = null;
    target.symptomsTv = null;
    target.triggerTv = null;
    target.chemicalTreatmentTv = null;
    target.alternativeTreatmentTv = null;
    target.preventiveTv = null;
    target.symptomsDropDown = null;
    target.triggerDropDown = null;
    target.chemicalTreatmentDropDown = null;
    target.alternativeTreatmentDropDown = null;
    target.preventiveDropDown = null;
    target.shareIcon = null;
    target.symptomsHead = null;
    target.triggersHead = null;
    target.chemicalTreatmentHead = null;
    target.alternativeTreatmentHead = null;
    target.preventiveHead = null;
  }
}
