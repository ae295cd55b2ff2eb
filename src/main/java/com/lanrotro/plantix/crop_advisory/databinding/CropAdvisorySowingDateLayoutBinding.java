/*
 * Keeps the sowing date layout's root, its date text and its edit icon as typed fields. bind looks
 * up the text first and then the icon, and it fails on the first one that is not found.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

/**
 * Binding for an included layout, so it has bind but no inflate. ActivityCropAdvisoryBinding.bind creates it from the view found under R.id.activity_crop_advisory_date.
 */
public final class CropAdvisorySowingDateLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView advisorySowingDateText;

  @NonNull
  public final ImageView editIcon;

  public CropAdvisorySowingDateLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView advisorySowingDateText, @NonNull ImageView editIcon) {
    this.rootView = rootView;
    this.advisorySowingDateText = advisorySowingDateText;
    this.editIcon = editIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropAdvisorySowingDateLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each id is recorded before its lookup so the exception below reports the view that was not
      // found.
      id = R.id.advisory_sowing_date_text;
      TextView advisorySowingDateText = ViewBindings.findChildViewById(rootView, id);
      if (advisorySowingDateText == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails the cast.
      return new CropAdvisorySowingDateLayoutBinding((ConstraintLayout) rootView, advisorySowingDateText, editIcon);
    }
    // getResourceName turns the failed id into its resource name for the message; an id the
    // resources do not know would itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
