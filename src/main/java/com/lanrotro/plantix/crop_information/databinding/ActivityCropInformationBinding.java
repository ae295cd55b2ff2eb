/*
 * View binding for the crop information screen. inflate builds the layout and passes its root to
 * bind. bind looks up each required child by id, wraps the scroll view child in a nested
 * CropInformationTemplateBinding, and only then constructs the binding. Fields are final and are
 * set once in the constructor, and getRoot returns the view that was given to bind.
 */
package com.lanrotro.plantix.crop_information.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.crop_information.R;

/**
 * Binding for activity_crop_information. Every view must exist in the layout; bind throws on the first one it cannot
 * find.
 */
public final class ActivityCropInformationBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind casts the root to nothing narrower, so any root type is
   * accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View activityCropInformationContinueBtn;

  @NonNull
  public final View activityCropInformationProgress;

  /**
   * A nested binding rather than a bare view, so the template's own children are reached through
   * it.
   */
  @NonNull
  public final CropInformationTemplateBinding activityCropInformationScrollView;

  /**
   * The lookup result is assigned to this AppCompat type, so a view with this id but of another
   * class fails in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  public ActivityCropInformationBinding(@NonNull View rootView, @NonNull View activityCropInformationContinueBtn, @NonNull View activityCropInformationProgress, @NonNull CropInformationTemplateBinding activityCropInformationScrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityCropInformationContinueBtn = activityCropInformationContinueBtn;
    this.activityCropInformationProgress = activityCropInformationProgress;
    this.activityCropInformationScrollView = activityCropInformationScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropInformationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent still supply layout params. The root is then added by
    // hand below only when asked.
    View root = inflater.inflate(R.layout.activity_crop_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropInformationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id it searched for, so
    // the code after the block can name it.
    missingId: {
      id = R.id.activity_crop_information_continueBtn;
      View activityCropInformationContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationContinueBtn == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_progress;
      View activityCropInformationProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationProgress == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_scrollView;
      View activityCropInformationScrollView = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationScrollView == null) {
        break missingId;
      }
      // Binding the template here means a view missing inside it throws from the template's own
      // bind, naming that inner id.
      CropInformationTemplateBinding binding_activityCropInformationScrollView = CropInformationTemplateBinding.bind(activityCropInformationScrollView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new ActivityCropInformationBinding((View) rootView, activityCropInformationContinueBtn, activityCropInformationProgress, binding_activityCropInformationScrollView, toolbar);
    }
    // getResourceName returns the full package:type/entry name, which is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
