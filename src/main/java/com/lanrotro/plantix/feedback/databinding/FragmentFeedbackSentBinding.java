/*
 * Binds the thank-you layout shown after feedback is sent: a LinearLayout root with a title text
 * and a close button, both required. inflate builds the layout and passes it to bind, which looks
 * up each child by id and fails fast when one is absent, so a created binding never holds null
 * views.
 */
package com.lanrotro.plantix.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.feedback.R;

public final class FragmentFeedbackSentBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton closeButton;

  private FragmentFeedbackSentBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MaterialButton closeButton) {
    this.rootView = rootView;
    this.title = title;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackSentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching; a missing view breaks out of this block with id
    // still naming it, so the error reports the first absent view.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new FragmentFeedbackSentBinding((LinearLayout) rootView, title, closeButton);
    }
    // For example, a layout that has the title but no close_button yields a message ending in the
    // resource name of close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
