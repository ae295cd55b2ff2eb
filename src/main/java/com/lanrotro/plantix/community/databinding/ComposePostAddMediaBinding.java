/*
 * Binds the add media row of the compose post screen: a crop chip, picture and video buttons, and
 * the crop tag text, all required. It offers only bind on an existing view, with no inflate
 * method, so the caller must inflate the layout first. bind stops and throws at the first child it
 * cannot find.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.lanrotro.plantix.community.R;

/**
 * Binding for compose_post_add_media (a LinearLayout root). All views are required.
 */
public final class ComposePostAddMediaBinding implements ViewBinding {
  /**
   * Public here, unlike the other bindings with private roots, so callers can read the root both
   * directly and through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Chip addCrop;

  @NonNull
  public final MaterialButton addPicture;

  @NonNull
  public final MaterialButton addVideo;

  @NonNull
  public final TextView cropTagText;

  /**
   * The constructor is public and checks nothing, so an instance built here bypasses the lookups
   * bind performs.
   */
  public ComposePostAddMediaBinding(@NonNull LinearLayout rootView, @NonNull Chip addCrop,
      @NonNull MaterialButton addPicture, @NonNull MaterialButton addVideo,
      @NonNull TextView cropTagText) {
    this.rootView = rootView;
    this.addCrop = addCrop;
    this.addPicture = addPicture;
    this.addVideo = addVideo;
    this.cropTagText = cropTagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposePostAddMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_crop;
      Chip addCrop = ViewBindings.findChildViewById(rootView, id);
      if (addCrop == null) {
        break missingId;
      }

      id = R.id.add_picture;
      MaterialButton addPicture = ViewBindings.findChildViewById(rootView, id);
      if (addPicture == null) {
        break missingId;
      }

      id = R.id.add_video;
      MaterialButton addVideo = ViewBindings.findChildViewById(rootView, id);
      if (addVideo == null) {
        break missingId;
      }

      id = R.id.crop_tag_text;
      TextView cropTagText = ViewBindings.findChildViewById(rootView, id);
      if (cropTagText == null) {
        break missingId;
      }

      // The cast happens after all four children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ComposePostAddMediaBinding((LinearLayout) rootView, addCrop, addPicture, addVideo,
          cropTagText);
    }
    // id holds the first child that was missing, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
