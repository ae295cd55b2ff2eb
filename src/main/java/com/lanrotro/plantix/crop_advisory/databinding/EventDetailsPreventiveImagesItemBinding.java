/*
 * Binds event_details_preventive_images_item, a LinearLayout root holding an ImageView and a
 * LinearLayout with the id imagePager. Both inflate overloads inflate the layout, optionally
 * attach it to parent and finish in bind. bind finds the ImageView first and the LinearLayout
 * second under the given root. When either lookup returns null, bind throws a NullPointerException
 * naming that resource, so a returned binding has both children.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class EventDetailsPreventiveImagesItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView eventDetailsPreventiveImagesItemCrop;

  @NonNull
  public final LinearLayout eventDetailsPreventiveImagesItemImagePager;

  public EventDetailsPreventiveImagesItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView eventDetailsPreventiveImagesItemCrop, @NonNull LinearLayout eventDetailsPreventiveImagesItemImagePager) {
    this.rootView = rootView;
    this.eventDetailsPreventiveImagesItemCrop = eventDetailsPreventiveImagesItemCrop;
    this.eventDetailsPreventiveImagesItemImagePager = eventDetailsPreventiveImagesItemImagePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsPreventiveImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailsPreventiveImagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params. addView below attaches only on
    // request, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.event_details_preventive_images_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailsPreventiveImagesItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The ImageView is looked up first, so it is the one reported if both are missing.
      id = R.id.event_details_preventive_images_item_crop;
      ImageView eventDetailsPreventiveImagesItemCrop = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsPreventiveImagesItemCrop == null) {
        break missingId;
      }

      id = R.id.event_details_preventive_images_item_imagePager;
      // The generic lookup result is assigned to a LinearLayout, so a view of another type under
      // this id throws ClassCastException on assignment.
      LinearLayout eventDetailsPreventiveImagesItemImagePager = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsPreventiveImagesItemImagePager == null) {
        break missingId;
      }

      // The layout root must itself be a LinearLayout, or the cast throws.
      return new EventDetailsPreventiveImagesItemBinding((LinearLayout) rootView, eventDetailsPreventiveImagesItemCrop, eventDetailsPreventiveImagesItemImagePager);
    }
    // id is the resource id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
