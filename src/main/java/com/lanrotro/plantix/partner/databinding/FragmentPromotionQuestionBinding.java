/*
 * Binds the promotion question screen, a ConstraintLayout root, to its scroll content, continue
 * button, question title and an AnswerGroupView from the partner UI package. bind resolves the
 * four ids in order, throws a NullPointerException naming the first one not found, and otherwise
 * builds a binding holding all four views.
 */
package com.lanrotro.plantix.partner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner.R;
import com.lanrotro.plantix.partner.ui.AnswerGroupView;
import com.lanrotro.plantix.ui.FadingEdgeNestedScrollView;

public final class FragmentPromotionQuestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FadingEdgeNestedScrollView content;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Must be an AnswerGroupView or subclass; a plain view under question_group throws
   * ClassCastException at lookup rather than the missing-view error.
   */
  @NonNull
  public final AnswerGroupView questionGroup;

  @NonNull
  public final TextView questionTitle;

  public FragmentPromotionQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeNestedScrollView content, @NonNull MaterialButton continueButton,
      @NonNull AnswerGroupView questionGroup, @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.questionGroup = questionGroup;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      FadingEdgeNestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Reached only after content and continue_button were both found.
      id = R.id.question_group;
      AnswerGroupView questionGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionGroup == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      // The root cast comes last, so an unexpected root type fails only after all four children
      // exist.
      return new FragmentPromotionQuestionBinding((ConstraintLayout) rootView, content,
          continueButton, questionGroup, questionTitle);
    }
    // Example: if question_title alone is missing, id still holds R.id.question_title here and the
    // message ends with that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
