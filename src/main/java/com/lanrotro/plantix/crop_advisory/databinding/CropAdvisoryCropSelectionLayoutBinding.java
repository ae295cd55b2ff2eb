/*
 * Binds an included layout holding a crop chip button and a text view to typed fields. The
 * enclosing activity binding finds the include's root by ID and passes it to bind. bind looks up
 * the button and then the text inside it and returns a new binding. If either is missing, it
 * throws a NullPointerException naming that inner ID, and that exception then ends the outer bind
 * as well.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;
import com.lanrotro.plantix.crop_ui.CropChipButton;

/**
 * Binding for an included layout, so it has bind but no inflate. ActivityCropAdvisoryBinding.bind
 * creates it from the view found under R.id.crop_selection.
 */
public final class CropAdvisoryCropSelectionLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CropChipButton cropSelectionButton;

  @NonNull
  public final TextView cropSelectionText;

  public CropAdvisoryCropSelectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropChipButton cropSelectionButton, @NonNull TextView cropSelectionText) {
    this.rootView = rootView;
    this.cropSelectionButton = cropSelectionButton;
    this.cropSelectionText = cropSelectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropAdvisoryCropSelectionLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is stored before each search. If crop_selection_text is absent, the button lookup
      // passes first and the message names crop_selection_text.
      id = R.id.crop_selection_button;
      CropChipButton cropSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionButton == null) {
        break missingId;
      }

      id = R.id.crop_selection_text;
      TextView cropSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionText == null) {
        break missingId;
      }

      // The cast requires the include's root to be a ConstraintLayout. It runs only after both
      // children have been found.
      return new CropAdvisoryCropSelectionLayoutBinding((ConstraintLayout) rootView,
          cropSelectionButton, cropSelectionText);
    }
    // This is reached only through a break, with id holding the ID of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
