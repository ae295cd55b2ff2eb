/*
 * Binds the content of the positive feedback dialog: a LinearLayout root with a rate-app button
 * and a not-now button, both required. bind looks each button up below the root by id, in that
 * order, and throws naming the first missing one, so a returned binding always holds both buttons.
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

public final class DialogFeedbackPositiveContentBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton rateAppButton;

  @NonNull
  public final MaterialButton notNowButton;

  private DialogFeedbackPositiveContentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton rateAppButton, @NonNull MaterialButton notNowButton) {
    this.rootView = rootView;
    this.rateAppButton = rateAppButton;
    this.notNowButton = notNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackPositiveContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackPositiveContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and only added to parent when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_feedback_positive_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackPositiveContentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block; the value left in id is the one reported below.
    missingId: {
      id = R.id.rate_app_button;
      MaterialButton rateAppButton = ViewBindings.findChildViewById(rootView, id);
      if (rateAppButton == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      MaterialButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws a
      // ClassCastException.
      return new DialogFeedbackPositiveContentBinding((LinearLayout) rootView, rateAppButton, notNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
