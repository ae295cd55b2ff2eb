/*
 * Binds a ConstraintLayout stage header made of an icon and a name text view. The header comes
 * from a fresh inflate of library_stage_head_item or from an existing view through bind. Both
 * routes end in the same child checks.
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

public final class LibraryStageHeadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView stageIcon;

  @NonNull
  public final TextView stageName;

  public LibraryStageHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView stageIcon, @NonNull TextView stageName) {
    this.rootView = rootView;
    this.stageIcon = stageIcon;
    this.stageName = stageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryStageHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the item root itself, which bind
    // then takes as rootView; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.library_stage_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryStageHeadItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that child's id.
    int id;
    missingId: {
      id = R.id.stage_icon;
      AppCompatImageView stageIcon = ViewBindings.findChildViewById(rootView, id);
      if (stageIcon == null) {
        break missingId;
      }

      id = R.id.stage_name;
      TextView stageName = ViewBindings.findChildViewById(rootView, id);
      if (stageName == null) {
        break missingId;
      }

      return new LibraryStageHeadItemBinding((ConstraintLayout) rootView, stageIcon, stageName);
    }
    // Reached only through a break, with id holding stage_icon or stage_name, whichever was
    // checked first and not found; stage_icon is reported if both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
