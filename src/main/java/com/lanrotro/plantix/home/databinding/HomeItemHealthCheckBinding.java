/*
 * Binds the health check card layout, a linear layout with a camera button and a title, to typed
 * fields. inflate always goes through bind, which finds the button first and then the title. When
 * either is missing, it throws a NullPointerException naming the first absent resource id.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.home.R;

/**
 * The health check card with its camera button.
 */
public final class HomeItemHealthCheckBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton takePictureButton;

  @NonNull
  public final TextView title;

  private HomeItemHealthCheckBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton takePictureButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.takePictureButton = takePictureButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemHealthCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemHealthCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind gets the card root itself; attachToParent
    // true adds it afterwards and cannot work with a null parent.
    View root = inflater.inflate(R.layout.home_item_health_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemHealthCheckBinding bind(@NonNull View rootView) {
    int id;
    // A break from this label skips the constructor and reaches the throw with id still set to the
    // failed lookup.
    missingId: {
      id = R.id.take_picture_button;
      MaterialButton takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Any root other than a LinearLayout fails here with a cast error.
      return new HomeItemHealthCheckBinding((LinearLayout) rootView, takePictureButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
