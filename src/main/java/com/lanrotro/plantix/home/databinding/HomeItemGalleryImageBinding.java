/*
 * Binds a home-screen gallery card: a material card holding an image, a date, diagnosis and stage
 * texts, and a chevron. inflate creates the card from its layout, and bind resolves the five
 * children by id in a fixed order. A binding is returned only when all five are present. Otherwise
 * the id of the first missing view in that order becomes a resource name inside a
 * NullPointerException.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.home.R;

public final class HomeItemGalleryImageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView diagnosisText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView stageText;

  public HomeItemGalleryImageBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView chevron, @NonNull TextView date, @NonNull TextView diagnosisText,
      @NonNull AppCompatImageView image, @NonNull TextView stageText) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.date = date;
    this.diagnosisText = diagnosisText;
    this.image = image;
    this.stageText = stageText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the card parent-based layout params. It is
    // added to parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.home_item_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemGalleryImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run chevron, date, diagnosis text, image, then stage text. If both date and image
    // are absent, the error names date, because the break happens at the first null.
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.diagnosis_text;
      TextView diagnosisText = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisText == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.stage_text;
      TextView stageText = ViewBindings.findChildViewById(rootView, id);
      if (stageText == null) {
        break missingId;
      }

      // This cast succeeds only if the layout's root is a MaterialCardView.
      return new HomeItemGalleryImageBinding((MaterialCardView) rootView, chevron, date,
          diagnosisText, image, stageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
