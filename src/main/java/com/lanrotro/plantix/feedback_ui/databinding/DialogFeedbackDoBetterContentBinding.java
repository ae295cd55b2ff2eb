/*
 * Binds the content of the do-better feedback dialog: a LinearLayout root with a give-feedback
 * button and a not-now button, both required. inflate creates the layout, adds it to the parent
 * only when asked, and hands it to bind. bind looks both buttons up by id and throws on the first
 * one missing.
 */
package com.lanrotro.plantix.feedback_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.feedback_ui.R;

public final class DialogFeedbackDoBetterContentBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton giveFeedbackButton;

  @NonNull
  public final MaterialButton notNowButton;

  private DialogFeedbackDoBetterContentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton giveFeedbackButton, @NonNull MaterialButton notNowButton) {
    this.rootView = rootView;
    this.giveFeedbackButton = giveFeedbackButton;
    this.notNowButton = notNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackDoBetterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackDoBetterContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_feedback_do_better_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackDoBetterContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that breaking out of the block leaves it naming the absent
    // button.
    missingId: {
      id = R.id.give_feedback_button;
      MaterialButton giveFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (giveFeedbackButton == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      MaterialButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      return new DialogFeedbackDoBetterContentBinding((LinearLayout) rootView, giveFeedbackButton, notNowButton);
    }
    // For example, a root with give_feedback_button but no not_now_button produces a message
    // ending in the not_now_button resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
