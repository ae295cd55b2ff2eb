/*
 * Binds the add-crop dialog layout to typed fields: a constraint layout holding an icon, a title,
 * a text, add and not-now buttons, and two barriers. inflate builds the view tree and passes its
 * root to bind. bind looks up each child by id and either returns one binding holding all of them
 * or throws, naming the first id it could not find. Every field is final and set once in the
 * constructor, so a binding stays tied to the single view tree it was built from.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.home.R;

public final class DialogAddCropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton dialogAddCropAddBtn;

  @NonNull
  public final Barrier dialogAddCropBarrier;

  @NonNull
  public final Barrier dialogAddCropBtnBarrier;

  @NonNull
  public final AppCompatImageView dialogAddCropIcon;

  @NonNull
  public final MaterialButton dialogAddCropNotNowBtn;

  @NonNull
  public final TextView dialogAddCropText;

  @NonNull
  public final TextView dialogAddCropTitle;

  /**
   * Stores views that bind has already found and does no checks of its own, so a direct call must
   * pass views taken from the same tree.
   */
  public DialogAddCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton dialogAddCropAddBtn, @NonNull Barrier dialogAddCropBarrier,
      @NonNull Barrier dialogAddCropBtnBarrier, @NonNull AppCompatImageView dialogAddCropIcon,
      @NonNull MaterialButton dialogAddCropNotNowBtn, @NonNull TextView dialogAddCropText,
      @NonNull TextView dialogAddCropTitle) {
    this.rootView = rootView;
    this.dialogAddCropAddBtn = dialogAddCropAddBtn;
    this.dialogAddCropBarrier = dialogAddCropBarrier;
    this.dialogAddCropBtnBarrier = dialogAddCropBtnBarrier;
    this.dialogAddCropIcon = dialogAddCropIcon;
    this.dialogAddCropNotNowBtn = dialogAddCropNotNowBtn;
    this.dialogAddCropText = dialogAddCropText;
    this.dialogAddCropTitle = dialogAddCropTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching. Attaching happens below only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCropBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. Reaching
    // the return therefore means all seven views were found.
    missingId: {
      id = R.id.dialog_add_crop_addBtn;
      MaterialButton dialogAddCropAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddCropAddBtn == null) {
        break missingId;
      }

      id = R.id.dialog_add_crop_barrier;
      Barrier dialogAddCropBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddCropBarrier == null) {
        break missingId;
      }

      id = R.id.dialog_add_crop_btnBarrier;
      Barrier dialogAddCropBtnBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddCropBtnBarrier == null) {
        break missingId;
      }

      id = R.id.dialog_add_crop_icon;
      AppCompatImageView dialogAddCropIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddCropIcon == null) {
        break missingId;
      }

      id = R.id.dialog_add_crop_notNowBtn;
      MaterialButton dialogAddCropNotNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddCropNotNowBtn == null) {
        break missingId;
      }

      id = R.id.dialog_add_crop_text;
      TextView dialogAddCropText = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddCropText == null) {
        break missingId;
      }

      id = R.id.dialog_add_crop_title;
      TextView dialogAddCropTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddCropTitle == null) {
        break missingId;
      }

      // This cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogAddCropBinding((ConstraintLayout) rootView, dialogAddCropAddBtn,
          dialogAddCropBarrier, dialogAddCropBtnBarrier, dialogAddCropIcon, dialogAddCropNotNowBtn,
          dialogAddCropText, dialogAddCropTitle);
    }
    // This line is reached only through a break, so id still holds the id of the first null
    // lookup. That id's resource name, not its number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
