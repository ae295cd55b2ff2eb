/*
 * Binds one spray time row. inflate builds the row layout, and bind takes its SprayTimeIcon and
 * time TextView from under a ConstraintLayout root. If either is absent, bind fails with a
 * NullPointerException naming the first missing id.
 */
package com.lanrotro.plantix.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.weather.R;
import com.lanrotro.plantix.weather_ui.SprayTimeIcon;

public final class SprayTimeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SprayTimeIcon icon;

  @NonNull
  public final TextView time;

  public SprayTimeItemBinding(@NonNull ConstraintLayout rootView, @NonNull SprayTimeIcon icon,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprayTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The row is attached by hand so that the inflated row, not the parent, reaches bind; passing
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.spray_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SprayTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // Looks up icon before time, so a row missing both reports the icon id.
    missingId: {
      id = R.id.icon;
      SprayTimeIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the row root is not a ConstraintLayout.
      return new SprayTimeItemBinding((ConstraintLayout) rootView, icon, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
