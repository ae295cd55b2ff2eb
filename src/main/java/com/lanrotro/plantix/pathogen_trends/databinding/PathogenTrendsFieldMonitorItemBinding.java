/*
 * Gives typed access to the pathogen_trends_field_monitor_item layout: a ConstraintLayout root
 * holding a button, a head barrier, a head title with its icon, an image, a subtitle and a body
 * text. inflate creates the layout without attaching it, adds it to the parent only on request,
 * and calls bind. bind resolves the seven children one at a time in field order, and the first one
 * missing ends the lookups with a NullPointerException naming its id.
 */
package com.lanrotro.plantix.pathogen_trends.databinding;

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
import com.lanrotro.plantix.pathogen_trends.R;

public final class PathogenTrendsFieldMonitorItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * A Barrier is a ConstraintLayout helper that places itself from the views it references; it
   * draws nothing but is still found by id like any child.
   */
  @NonNull
  public final Barrier headBarrier;

  @NonNull
  public final TextView headTitle;

  @NonNull
  public final AppCompatImageView headTitleIcon;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView text;

  /**
   * Stores all eight views unchecked; only bind verifies that each child exists.
   */
  public PathogenTrendsFieldMonitorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull Barrier headBarrier, @NonNull TextView headTitle,
      @NonNull AppCompatImageView headTitleIcon, @NonNull AppCompatImageView image,
      @NonNull TextView subTitle, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.headBarrier = headBarrier;
    this.headTitle = headTitle;
    this.headTitleIcon = headTitleIcon;
    this.image = image;
    this.subTitle = subTitle;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathogenTrendsFieldMonitorItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back and reaches bind; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.pathogen_trends_field_monitor_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathogenTrendsFieldMonitorItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's id for the error message.
    int id;
    missingId: {
      // The ids are checked in field order, so if both button and text are missing, the error
      // names only button.
      id = R.id.button;
      // A view under this id that is not a MaterialButton fails the assignment with
      // ClassCastException instead of the missing-view error.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.head_barrier;
      Barrier headBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headBarrier == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.head_title_icon;
      AppCompatImageView headTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (headTitleIcon == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException.
      return new PathogenTrendsFieldMonitorItemBinding((ConstraintLayout) rootView, button,
          headBarrier, headTitle, headTitleIcon, image, subTitle, text);
    }
    // A missing sub_title, for example, gives "Missing required view with ID:
    // <package>:id/sub_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
