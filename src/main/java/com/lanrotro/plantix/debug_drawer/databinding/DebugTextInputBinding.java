/*
 * Wraps a view built from the debug text input layout, holding its ConstraintLayout root and four
 * child views found by ID. Both inflate overloads inflate the layout without attaching it and
 * optionally add it to the parent. They then pass the root to bind, which looks up each child and
 * either builds the binding or throws, naming the first missing ID.
 */
package com.lanrotro.plantix.debug_drawer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrotro.plantix.debug_drawer.R;

public final class DebugTextInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView debugMessage;

  @NonNull
  public final TextInputEditText debugTextInput;

  @NonNull
  public final TextInputLayout debugTextLayout;

  public DebugTextInputBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull TextView debugMessage, @NonNull TextInputEditText debugTextInput,
      @NonNull TextInputLayout debugTextLayout) {
    this.rootView = rootView;
    this.button = button;
    this.debugMessage = debugMessage;
    this.debugTextInput = debugTextInput;
    this.debugTextLayout = debugTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters that the layout file sets on its root are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so bind
    // receives the layout's own root and not the parent. When attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.debug_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugTextInputBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this labeled block with id still holding the ID that was not
    // found. For example, if button exists but debug_message does not, id equals
    // R.id.debug_message when the error path runs.
    missingId: {
      id = R.id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.debug_message;
      TextView debugMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugMessage == null) {
        break missingId;
      }

      id = R.id.debug_text_input;
      TextInputEditText debugTextInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (debugTextInput == null) {
        break missingId;
      }

      id = R.id.debug_text_layout;
      TextInputLayout debugTextLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugTextLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, so any other root type throws
      // ClassCastException here.
      return new DebugTextInputBinding((ConstraintLayout) rootView, button, debugMessage,
          debugTextInput, debugTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
