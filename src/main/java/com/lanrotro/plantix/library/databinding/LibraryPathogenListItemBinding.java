/*
 * Wraps a ConstraintLayout list row for a pathogen entry, exposing its chevron icon, its class and
 * name text views and a rounded image. inflate builds the row from library_pathogen_list_item and
 * hands it to bind. bind finds the four children in a fixed order and throws NullPointerException
 * naming the first absent id. Otherwise it returns a binding whose final fields all point at found
 * views.
 */
package com.lanrotro.plantix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.library.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public final class LibraryPathogenListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final TextView pathogenClass;

  @NonNull
  public final RoundedCornerImageView pathogenImage;

  @NonNull
  public final TextView pathogenName;

  public LibraryPathogenListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull TextView pathogenClass,
      @NonNull RoundedCornerImageView pathogenImage, @NonNull TextView pathogenName) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.pathogenClass = pathogenClass;
    this.pathogenImage = pathogenImage;
    this.pathogenName = pathogenName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryPathogenListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attachToParent decides whether addView
    // runs, which requires a non-null parent.
    View root = inflater.inflate(R.layout.library_pathogen_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryPathogenListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that child's id.
    int id;
    missingId: {
      // The lookup order is chevron, class, image, then name; a row lacking only pathogen_image
      // reports pathogen_image, since chevron and class were found first.
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.pathogen_class;
      TextView pathogenClass = ViewBindings.findChildViewById(rootView, id);
      if (pathogenClass == null) {
        break missingId;
      }

      id = R.id.pathogen_image;
      RoundedCornerImageView pathogenImage = ViewBindings.findChildViewById(rootView, id);
      if (pathogenImage == null) {
        break missingId;
      }

      id = R.id.pathogen_name;
      TextView pathogenName = ViewBindings.findChildViewById(rootView, id);
      if (pathogenName == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type shows as
      // ClassCastException, not as the missing-view error.
      return new LibraryPathogenListItemBinding((ConstraintLayout) rootView, chevron, pathogenClass,
          pathogenImage, pathogenName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
