/*
 * Holds typed references to the nine children of a ConstraintLayout item view: a call-out box, a
 * title, three text views, and two check icons, each icon paired with a Barrier. An instance comes
 * from the public constructor or from bind. bind looks up each child by id in a fixed order. It
 * either returns a binding with every field filled or throws on the first child it cannot find.
 */
package com.lanrotro.plantix.field_monitoring.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.field_monitoring.R;
import com.lanrotro.plantix.ui.view.InfoBox;

public final class FieldMonitoringImportantItemBinding implements ViewBinding {
  /**
   * The item's top view, returned by getRoot; bind casts the passed view to ConstraintLayout, so
   * through that path it is never another type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InfoBox monitoringImportantCallOutBox;

  @NonNull
  public final TextView monitoringImportantText;

  @NonNull
  public final TextView monitoringImportantText1;

  /**
   * bind requires this Barrier to be present even though the class only stores it and never reads
   * it.
   */
  @NonNull
  public final Barrier monitoringImportantText1Barrier;

  @NonNull
  public final AppCompatImageView monitoringImportantText1Check;

  @NonNull
  public final TextView monitoringImportantText2;

  @NonNull
  public final Barrier monitoringImportantText2Barrier;

  @NonNull
  public final AppCompatImageView monitoringImportantText2Check;

  @NonNull
  public final TextView monitoringImportantTitle;

  public FieldMonitoringImportantItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoBox monitoringImportantCallOutBox, @NonNull TextView monitoringImportantText,
      @NonNull TextView monitoringImportantText1, @NonNull Barrier monitoringImportantText1Barrier,
      @NonNull AppCompatImageView monitoringImportantText1Check,
      @NonNull TextView monitoringImportantText2, @NonNull Barrier monitoringImportantText2Barrier,
      @NonNull AppCompatImageView monitoringImportantText2Check,
      @NonNull TextView monitoringImportantTitle) {
    this.rootView = rootView;
    this.monitoringImportantCallOutBox = monitoringImportantCallOutBox;
    this.monitoringImportantText = monitoringImportantText;
    this.monitoringImportantText1 = monitoringImportantText1;
    this.monitoringImportantText1Barrier = monitoringImportantText1Barrier;
    this.monitoringImportantText1Check = monitoringImportantText1Check;
    this.monitoringImportantText2 = monitoringImportantText2;
    this.monitoringImportantText2Barrier = monitoringImportantText2Barrier;
    this.monitoringImportantText2Check = monitoringImportantText2Check;
    this.monitoringImportantTitle = monitoringImportantTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the binding only when all nine children are found by ViewBindings.findChildViewById.
   * The lookup order decides which id is reported. For example, if the call-out box and
   * monitoring_important_text exist but monitoring_important_text_1 does not, id stays at
   * R.id.monitoring_important_text_1 and the message names it, even if later children are missing
   * too.
   */
  @NonNull
  public static FieldMonitoringImportantItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that child's id.
    int id;
    // Any break skips the return and lands on the error path below; leaving the block any other
    // way is impossible because it ends in a return.
    missingId: {
      id = R.id.monitoring_important_call_out_box;
      InfoBox monitoringImportantCallOutBox = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantCallOutBox == null) {
        break missingId;
      }

      id = R.id.monitoring_important_text;
      TextView monitoringImportantText = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantText == null) {
        break missingId;
      }

      id = R.id.monitoring_important_text_1;
      TextView monitoringImportantText1 = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantText1 == null) {
        break missingId;
      }

      id = R.id.monitoring_important_text_1_barrier;
      Barrier monitoringImportantText1Barrier = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantText1Barrier == null) {
        break missingId;
      }

      id = R.id.monitoring_important_text_1_check;
      AppCompatImageView monitoringImportantText1Check = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantText1Check == null) {
        break missingId;
      }

      id = R.id.monitoring_important_text_2;
      TextView monitoringImportantText2 = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantText2 == null) {
        break missingId;
      }

      id = R.id.monitoring_important_text_2_barrier;
      Barrier monitoringImportantText2Barrier = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantText2Barrier == null) {
        break missingId;
      }

      id = R.id.monitoring_important_text_2_check;
      AppCompatImageView monitoringImportantText2Check = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantText2Check == null) {
        break missingId;
      }

      id = R.id.monitoring_important_title;
      TextView monitoringImportantTitle = ViewBindings.findChildViewById(rootView, id);
      if (monitoringImportantTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and only after
      // all children were found.
      return new FieldMonitoringImportantItemBinding((ConstraintLayout) rootView,
          monitoringImportantCallOutBox, monitoringImportantText, monitoringImportantText1,
          monitoringImportantText1Barrier, monitoringImportantText1Check,
          monitoringImportantText2, monitoringImportantText2Barrier, monitoringImportantText2Check,
          monitoringImportantTitle);
    }
    // getResourceName gives the id in package:type/entry form and throws
    // Resources.NotFoundException for an id those resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child ends in an exception rather than a null or half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
