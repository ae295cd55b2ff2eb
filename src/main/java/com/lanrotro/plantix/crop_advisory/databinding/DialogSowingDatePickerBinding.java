/*
 * Typed holder for the sowing date picker dialog layout: inflate builds the view tree and bind
 * finds each required child by id, failing with the resource name of the first one missing. The
 * date picker area is an included layout, so it is held as its own CalendarViewBinding rather than
 * a plain view. Callers reach the title, texts, buttons and calendar through the public fields
 * after either path.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.crop_advisory.R;

public final class DialogSowingDatePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Binding of the included calendar layout; its CalendarView is reached through this object's own
   * field.
   */
  @NonNull
  public final CalendarViewBinding datePickerContent;

  @NonNull
  public final TextView debugDialogText;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final MaterialButton okButton;

  public DialogSowingDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull MaterialButton cancelButton,
      @NonNull CalendarViewBinding datePickerContent, @NonNull TextView debugDialogText,
      @NonNull TextView dialogText, @NonNull TextView dialogTitle,
      @NonNull MaterialButton okButton) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.cancelButton = cancelButton;
    this.datePickerContent = datePickerContent;
    this.debugDialogText = debugDialogText;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSowingDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSowingDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the parent only supplies layout params; attaching
    // happens explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sowing_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSowingDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this fixed order and the first missing one ends the lookup, leaving its
    // id behind for the error message.
    missingId: {
      id = R.id.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.datePickerContent;
      View datePickerContent = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContent == null) {
        break missingId;
      }
      // Binding the included layout can throw on its own if the calendar inside it is missing,
      // before the later views are checked.
      CalendarViewBinding binding_datePickerContent = CalendarViewBinding.bind(datePickerContent);

      id = R.id.debugDialogText;
      TextView debugDialogText = ViewBindings.findChildViewById(rootView, id);
      if (debugDialogText == null) {
        break missingId;
      }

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

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here.
      return new DialogSowingDatePickerBinding((ConstraintLayout) rootView, buttonBarrier,
          cancelButton, binding_datePickerContent, debugDialogText, dialogText, dialogTitle,
          okButton);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
