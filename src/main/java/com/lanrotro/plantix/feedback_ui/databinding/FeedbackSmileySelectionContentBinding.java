/*
 * Typed references to the smiley icon row: a Flow helper, three icon buttons, a thanks text, a
 * title and a shadow view. inflate adds the layout's views directly into the given parent and then
 * binds that parent, so the parent itself becomes the root. bind requires every child and throws
 * with the resource name of the first one it cannot find.
 */
package com.lanrotro.plantix.feedback_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.feedback_ui.R;

public final class FeedbackSmileySelectionContentBinding implements ViewBinding {

  /**
   * Typed as a plain View with no cast, because the root is whatever parent the views were added
   * to.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Flow iconsFlow;

  @NonNull
  public final AppCompatImageView negativeButton;

  @NonNull
  public final AppCompatImageView neutralButton;

  @NonNull
  public final AppCompatImageView positiveButton;

  @NonNull
  public final TextView thanksFeedback;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topShadow;

  public FeedbackSmileySelectionContentBinding(@NonNull View rootView, @NonNull Flow iconsFlow,
      @NonNull AppCompatImageView negativeButton, @NonNull AppCompatImageView neutralButton,
      @NonNull AppCompatImageView positiveButton, @NonNull TextView thanksFeedback,
      @NonNull TextView title, @NonNull View topShadow) {
    this.rootView = rootView;
    this.iconsFlow = iconsFlow;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.thanksFeedback = thanksFeedback;
    this.title = title;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSmileySelectionContentBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with a named exception, since the
    // @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to that parent,
    // which is why bind is given the parent rather than the inflate result.
    inflater.inflate(R.layout.feedback_smiley_selection_content, parent);
    // Binding the parent means any other children it already holds stay in place, and lookups may
    // match views added before this call.
    return bind(parent);
  }

  @NonNull
  public static FeedbackSmileySelectionContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in this order; the first missing one decides the id reported.
      id = R.id.icons_flow;
      Flow iconsFlow = ViewBindings.findChildViewById(rootView, id);
      if (iconsFlow == null) {
        break missingId;
      }

      id = R.id.negative_button;
      AppCompatImageView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.neutral_button;
      AppCompatImageView neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      AppCompatImageView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.thanks_feedback;
      TextView thanksFeedback = ViewBindings.findChildViewById(rootView, id);
      if (thanksFeedback == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is needed here, so any view type can act as the root.
      return new FeedbackSmileySelectionContentBinding(rootView, iconsFlow, negativeButton,
          neutralButton, positiveButton, thanksFeedback, title, topShadow);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
