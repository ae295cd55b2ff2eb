/*
 * Gives typed access to plant_protection_product_inline_item: a ConstraintLayout root with two
 * Barriers, a head icon and head title, a product icon, name and type texts, and a
 * see-instructions MaterialButton. inflate creates the layout unattached, optionally adds it to
 * the parent, and calls bind. bind fetches the eight children in field order; the first one not
 * found ends the lookups and its resource name goes into a NullPointerException.
 */
package com.lanrotro.plantix.pesticide_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.pesticide_ui.R;

public final class PlantProtectionProductInlineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barriers position themselves from the views they reference and draw nothing; they are still
   * required children and bind fails if one is absent.
   */
  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final Barrier headBarrier;

  @NonNull
  public final AppCompatImageView headIcon;

  @NonNull
  public final TextView headTitle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Bound as a MaterialButton; a different view class under this id fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton seeInstructionsButton;

  @NonNull
  public final TextView type;

  /**
   * Stores the nine views unchecked; bind is the only place that confirms each child exists.
   */
  public PlantProtectionProductInlineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull Barrier headBarrier,
      @NonNull AppCompatImageView headIcon, @NonNull TextView headTitle,
      @NonNull AppCompatImageView icon, @NonNull TextView name,
      @NonNull MaterialButton seeInstructionsButton, @NonNull TextView type) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.headBarrier = headBarrier;
    this.headIcon = headIcon;
    this.headTitle = headTitle;
    this.icon = icon;
    this.name = name;
    this.seeInstructionsButton = seeInstructionsButton;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantProtectionProductInlineItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root while the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.plant_protection_product_inline_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise a NullPointerException
      // is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantProtectionProductInlineItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's id for the error message.
    int id;
    missingId: {
      // Order matters for the error: if button_barrier and type are both missing, the exception
      // names button_barrier, because the lookups stop at the first failure.
      id = R.id.button_barrier;
      // The generic result is checked only on assignment, so a wrong view class here throws
      // ClassCastException, not the missing-view error.
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.head_barrier;
      Barrier headBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headBarrier == null) {
        break missingId;
      }

      id = R.id.head_icon;
      AppCompatImageView headIcon = ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.see_instructions_button;
      MaterialButton seeInstructionsButton = ViewBindings.findChildViewById(rootView, id);
      if (seeInstructionsButton == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException.
      return new PlantProtectionProductInlineItemBinding((ConstraintLayout) rootView, buttonBarrier,
          headBarrier, headIcon, headTitle, icon, name, seeInstructionsButton, type);
    }
    // For a missing see_instructions_button the message reads "Missing required view with ID:
    // <package>:id/see_instructions_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
