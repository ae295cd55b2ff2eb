/*
 * Binds the written-feedback layout: a toolbar, a text input with its surrounding layout, a send
 * button and an optional scroll content container, under a LinearLayout root. bind resolves the
 * four required views in order and throws on the first one missing. The optional one is looked up
 * last and may be absent, which is why only that field is nullable.
 */
package com.lanrotro.plantix.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrotro.plantix.feedback.R;

public final class FragmentNegativeNeutralFeedbackBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextInputLayout inputTextLayout;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * Null when the inflated layout has no view with the scroll_content id; callers must check
   * before use.
   */
  @Nullable
  public final LinearLayout scrollContent;

  private FragmentNegativeNeutralFeedbackBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextInputLayout inputTextLayout, @NonNull TextInputEditText inputText, @NonNull MaterialButton sendButton, @Nullable LinearLayout scrollContent) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.inputTextLayout = inputTextLayout;
    this.inputText = inputText;
    this.sendButton = sendButton;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNegativeNeutralFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNegativeNeutralFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_negative_neutral_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNegativeNeutralFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order toolbar, input layout, input text, send button; a null result breaks out
    // with id naming that view.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.input_text_layout;
      TextInputLayout inputTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputTextLayout == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // No break here: a missing scroll_content is accepted and passed on as null rather than
      // raising the error below.
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, R.id.scroll_content);
      return new FragmentNegativeNeutralFeedbackBinding((LinearLayout) rootView, toolbar, inputTextLayout, inputText, sendButton, scrollContent);
    }
    // getResourceName turns the id into its full resource name for the message; for example, with
    // no send_button the text ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
