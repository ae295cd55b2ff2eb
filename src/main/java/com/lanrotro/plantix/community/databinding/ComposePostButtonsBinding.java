/*
 * Binds the delete and send buttons of the compose post screen to typed fields. Only bind is
 * offered, on a view the caller has already inflated, and it throws naming the first button it
 * cannot find.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.community.R;

/**
 * Binding for compose_post_buttons (a LinearLayout root). All views are required.
 */
public final class ComposePostButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton sendButton;

  public ComposePostButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton deleteButton, @NonNull MaterialButton sendButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposePostButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // delete_button is checked before send_button, so when both are absent the exception names
      // delete_button.
      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Both buttons were found; a root of a type other than LinearLayout fails with
      // ClassCastException in this cast.
      return new ComposePostButtonsBinding((LinearLayout) rootView, deleteButton, sendButton);
    }
    // Turns the stored numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
