/*
 * Typed references to the smiley feedback dialog: title, subtitle, three icon-and-label pairs, a
 * cancel button and a Flow helper, under a RelativeLayout root. bind looks up each child by id in
 * a fixed order. The first missing view ends the lookup, and the exception names that view. It
 * holds the same icon and text set as the selection panel binding, but swaps the submit button for
 * a subtitle and uses a different root type.
 */
package com.lanrotro.plantix.feedback_ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.feedback_ui.R;

/**
 * Fields are public and final, so callers read views directly and the set cannot change after bind
 * returns.
 */
public final class DialogSmileyFeedbackBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Flow buttonTextFlow;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatImageView negativeIcon;

  @NonNull
  public final AppCompatTextView negativeText;

  @NonNull
  public final AppCompatImageView neutralIcon;

  @NonNull
  public final AppCompatTextView neutralText;

  @NonNull
  public final AppCompatImageView positiveIcon;

  @NonNull
  public final AppCompatTextView positiveText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public DialogSmileyFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull Flow buttonTextFlow,
      @NonNull MaterialButton cancelButton, @NonNull AppCompatImageView negativeIcon,
      @NonNull AppCompatTextView negativeText, @NonNull AppCompatImageView neutralIcon,
      @NonNull AppCompatTextView neutralText, @NonNull AppCompatImageView positiveIcon,
      @NonNull AppCompatTextView positiveText, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonTextFlow = buttonTextFlow;
    this.cancelButton = cancelButton;
    this.negativeIcon = negativeIcon;
    this.negativeText = negativeText;
    this.neutralIcon = neutralIcon;
    this.neutralText = neutralText;
    this.positiveIcon = positiveIcon;
    this.positiveText = positiveText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView's descendants through ViewBindings.findChildViewById; every listed id is
   * required, and none is optional.
   */
  @NonNull
  public static DialogSmileyFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one failure path; id always holds the id that was
    // looked up last.
    missingId: {
      id = R.id.button_text_flow;
      Flow buttonTextFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextFlow == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.negative_icon;
      AppCompatImageView negativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (negativeIcon == null) {
        break missingId;
      }

      id = R.id.negative_text;
      AppCompatTextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.neutral_icon;
      AppCompatImageView neutralIcon = ViewBindings.findChildViewById(rootView, id);
      if (neutralIcon == null) {
        break missingId;
      }

      id = R.id.neutral_text;
      AppCompatTextView neutralText = ViewBindings.findChildViewById(rootView, id);
      if (neutralText == null) {
        break missingId;
      }

      id = R.id.positive_icon;
      AppCompatImageView positiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (positiveIcon == null) {
        break missingId;
      }

      id = R.id.positive_text;
      AppCompatTextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      // sub_title is the one required view here that the selection panel layout lacks, so binding
      // that layout with this class fails at this step.
      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All ten children were found; the root must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new DialogSmileyFeedbackBinding((RelativeLayout) rootView, buttonTextFlow,
          cancelButton, negativeIcon, negativeText, neutralIcon, neutralText, positiveIcon,
          positiveText, subTitle, title);
    }
    // Builds the message from the resource name, for example "Missing required view with ID: "
    // followed by the package and name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
