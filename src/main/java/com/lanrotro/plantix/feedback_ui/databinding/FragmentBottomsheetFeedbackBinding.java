/*
 * Binds fragment_bottomsheet_feedback: a LinearLayout root holding a title, a
 * FeedbackSelectionGroup, a text input layout with its edit text, and a send button, each exposed
 * as a public final field. inflate creates the view tree and passes it to bind, which looks up the
 * five children by id and builds the binding only when all of them are found; otherwise it throws.
 */
package com.lanrotro.plantix.feedback_ui.databinding;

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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrotro.plantix.feedback_ui.FeedbackSelectionGroup;
import com.lanrotro.plantix.feedback_ui.R;

public final class FragmentBottomsheetFeedbackBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FeedbackSelectionGroup selectionGroup;

  @NonNull
  public final TextInputLayout inputTextLayout;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final MaterialButton sendButton;

  private FragmentBottomsheetFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull FeedbackSelectionGroup selectionGroup, @NonNull TextInputLayout inputTextLayout, @NonNull TextInputEditText inputText, @NonNull MaterialButton sendButton) {
    this.rootView = rootView;
    this.title = title;
    this.selectionGroup = selectionGroup;
    this.inputTextLayout = inputTextLayout;
    this.inputText = inputText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomsheetFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomsheetFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params; the view is attached by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottomsheet_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomsheetFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Before each
    // lookup, id is set to the view being sought, so after a break it still holds the id of the
    // first missing child. For example, if title is found but selection_group is not, the message
    // names selection_group and the later views are never searched.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.selection_group;
      FeedbackSelectionGroup selectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectionGroup == null) {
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

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentBottomsheetFeedbackBinding((LinearLayout) rootView, title, selectionGroup, inputTextLayout, inputText, sendButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
