/*
 * Holds typed references to the views of the feedback screen layout. inflate builds the layout and
 * hands its root to bind, which looks up each required child by id. If one is absent, bind fails
 * with that id's resource name. bind can also wrap a view hierarchy that was inflated elsewhere.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the shop feedback screen: toolbar, teaser title and text, and the give-feedback and
 * go-back buttons.
 */
public final class ActivityDukaanFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton giveFeedbackButton;

  @NonNull
  public final MaterialButton goBackButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Unlike the other bindings shown, this constructor is public, so a binding can be built from
   * views found by other means.
   */
  public ActivityDukaanFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton giveFeedbackButton, @NonNull MaterialButton goBackButton,
      @NonNull TextView text, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.giveFeedbackButton = giveFeedbackButton;
    this.goBackButton = goBackButton;
    this.text = text;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDukaanFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDukaanFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand still lets parent supply
    // layout parameters. parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_dukaan_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDukaanFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this block leaves id naming the view that
    // was not found. The lines after the block then report it.
    missingId: {
      id = R.id.give_feedback_button;
      MaterialButton giveFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (giveFeedbackButton == null) {
        break missingId;
      }

      id = R.id.go_back_button;
      MaterialButton goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type makes this throw.
      return new ActivityDukaanFeedbackBinding((LinearLayout) rootView, giveFeedbackButton,
          goBackButton, text, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
