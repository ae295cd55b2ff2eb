/*
 * Holds typed references to the views of the ppp_inline_item layout: a ConstraintLayout root with
 * two barriers, a head icon and title, an item icon, name and type texts, and a see-instructions
 * button. inflate builds the view hierarchy and hands it to bind. bind looks up each child by ID
 * and returns a binding only when every one is found; otherwise it throws. getRoot exposes the
 * root so callers can add the item to a container.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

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
import com.lanrotro.plantix.plant_protection_product_ui.R;

public final class PppInlineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  @NonNull
  public final MaterialButton seeInstructionsButton;

  @NonNull
  public final TextView type;

  /**
   * Stores the views exactly as given and does no lookup or checks, so nothing here verifies that
   * the views come from one hierarchy.
   */
  public PppInlineItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier buttonBarrier,
      @NonNull Barrier headBarrier, @NonNull AppCompatImageView headIcon,
      @NonNull TextView headTitle, @NonNull AppCompatImageView icon, @NonNull TextView name,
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
  public static PppInlineItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so the parent still
    // supplies layout params and the returned root is the item itself rather than the parent. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ppp_inline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppInlineItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the missingId block it still holds the
    // ID of the first child that was not found.
    int id;
    missingId: {
      id = R.id.button_barrier;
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

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException here.
      return new PppInlineItemBinding((ConstraintLayout) rootView, buttonBarrier, headBarrier,
          headIcon, headTitle, icon, name, seeInstructionsButton, type);
    }
    // getResourceName yields the full name, such as package:id/head_title, so the error message
    // points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
