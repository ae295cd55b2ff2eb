/*
 * Typed references to the smiley selection panel: title, three icon-and-label pairs, cancel and
 * submit buttons, and a Flow helper, all under a ConstraintLayout root. bind finds each child by
 * id in a fixed order and stops at the first one that is missing. It then turns that id into a
 * resource name for the exception message. DialogAppFeedbackBinding builds an instance of this
 * class from its selection_content view.
 */
package com.lanrotro.plantix.feedback_ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.feedback_ui.R;

/**
 * No inflate method is offered, so an instance comes either from bind on an existing view or from
 * the constructor.
 */
public final class DialogFeedbackSmileySelectionContentBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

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
  public final MaterialButton submitButton;

  @NonNull
  public final TextView title;

  public DialogFeedbackSmileySelectionContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow buttonTextFlow, @NonNull MaterialButton cancelButton,
      @NonNull AppCompatImageView negativeIcon, @NonNull AppCompatTextView negativeText,
      @NonNull AppCompatImageView neutralIcon, @NonNull AppCompatTextView neutralText,
      @NonNull AppCompatImageView positiveIcon, @NonNull AppCompatTextView positiveText,
      @NonNull MaterialButton submitButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonTextFlow = buttonTextFlow;
    this.cancelButton = cancelButton;
    this.negativeIcon = negativeIcon;
    this.negativeText = negativeText;
    this.neutralIcon = neutralIcon;
    this.neutralText = neutralText;
    this.positiveIcon = positiveIcon;
    this.positiveText = positiveText;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order of the fields; with two views missing, for example negative_icon and
   * title, only negative_icon is reported because the block exits at the first null.
   */
  @NonNull
  public static DialogFeedbackSmileySelectionContentBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is written before each lookup so that it still holds the failing id after
    // the break.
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

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups succeeded; the root must be a ConstraintLayout or
      // the cast throws.
      return new DialogFeedbackSmileySelectionContentBinding((ConstraintLayout) rootView,
          buttonTextFlow, cancelButton, negativeIcon, negativeText, neutralIcon, neutralText,
          positiveIcon, positiveText, submitButton, title);
    }
    // getResourceName turns the integer id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
