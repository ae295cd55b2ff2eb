/*
 * Binds the spray times explanation layout. bind finds the close button, content list and title
 * under a ConstraintLayout root, and throws a NullPointerException with the resource name of the
 * first id it cannot find. There is no inflate here, so the caller must already hold the inflated
 * view.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.weather.R;

public final class FragmentWeatherSprayTimesExplanationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TextView dialogTitle;

  public FragmentWeatherSprayTimesExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull RecyclerView content,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherSprayTimesExplanationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the missing view; the order is
    // close button, content, title.
    missingId: {
      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is another view type.
      return new FragmentWeatherSprayTimesExplanationBinding((ConstraintLayout) rootView,
          closeButton, content, dialogTitle);
    }
    // For example, with close_button present but content absent, the message names R.id.content
    // and dialog_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
