/*
 * Binds the export-user-data dialog layout: title, explanatory text, an email field inside its
 * input layout, and cancel and send buttons separated by a barrier. Only bind is provided, so the
 * caller inflates the view and passes in its root. Children are resolved by id in declaration
 * order, the root is reused as the dialog layout, and the first missing id raises a
 * NullPointerException naming it.
 */
package com.lanrotro.plantix.community_account.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrotro.plantix.community_account.R;

public final class DialogExportUserDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * This field holds the same ConstraintLayout object as rootView. Its id belongs to the root
   * view, not to a child.
   */
  @NonNull
  public final ConstraintLayout dialogExportUserDataLayout;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The edit text lives inside enterEmailInputLayout. It is still found from the root, because
   * ViewBindings.findChildViewById calls findViewById on each direct child, and that searches the
   * whole subtree.
   */
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout enterEmailInputLayout;

  @NonNull
  public final MaterialButton sendRequestBtn;

  public DialogExportUserDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull MaterialButton cancelButton,
      @NonNull ConstraintLayout dialogExportUserDataLayout, @NonNull TextView dialogText,
      @NonNull TextView dialogTitle, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout enterEmailInputLayout, @NonNull MaterialButton sendRequestBtn) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.cancelButton = cancelButton;
    this.dialogExportUserDataLayout = dialogExportUserDataLayout;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.emailInput = emailInput;
    this.enterEmailInputLayout = enterEmailInputLayout;
    this.sendRequestBtn = sendRequestBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, because the cast for the dialog layout happens before the
   * remaining children are checked.
   */
  @NonNull
  public static DialogExportUserDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_barrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the dialog layout is obtained by cast.
      // A non-ConstraintLayout root throws ClassCastException here rather than the missing-id
      // error.
      ConstraintLayout dialogExportUserDataLayout = (ConstraintLayout) rootView;

      // The ids resume after the cast. If dialogText is the first missing view, id is overwritten
      // here before the break, so the error names dialogText.
      id = R.id.dialogText;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.enter_email_inputLayout;
      TextInputLayout enterEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterEmailInputLayout == null) {
        break missingId;
      }

      // The send button is the last required view. Reaching the return means all seven lookups
      // succeeded.
      id = R.id.send_requestBtn;
      MaterialButton sendRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestBtn == null) {
        break missingId;
      }

      return new DialogExportUserDataBinding((ConstraintLayout) rootView, buttonBarrier,
          cancelButton, dialogExportUserDataLayout, dialogText, dialogTitle, emailInput,
          enterEmailInputLayout, sendRequestBtn);
    }
    // A break from any of the lookups above lands here, with id set to the view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
