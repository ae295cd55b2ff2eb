/*
 * Binds the activity_debug_buttons layout, a NestedScrollView root holding three
 * LinearLayoutCompat containers, to fields. inflate builds the views, and bind checks that each
 * container exists before constructing the binding.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.R;

/**
 * Holds no state beyond the four view references, all set once by the constructor and never
 * reassigned.
 */
public final class ActivityDebugButtonsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat buttonsContent;

  @NonNull
  public final LinearLayoutCompat buttonsContentWhiteOne;

  @NonNull
  public final LinearLayoutCompat buttonsContentWhiteTwo;

  public ActivityDebugButtonsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat buttonsContent,
      @NonNull LinearLayoutCompat buttonsContentWhiteOne,
      @NonNull LinearLayoutCompat buttonsContentWhiteTwo) {
    this.rootView = rootView;
    this.buttonsContent = buttonsContent;
    this.buttonsContentWhiteOne = buttonsContentWhiteOne;
    this.buttonsContentWhiteTwo = buttonsContentWhiteTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root rather than the parent, which bind
    // needs. Attaching is done on the next line and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_debug_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing container, leaving its ID in id for
    // the error path after the block.
    missingId: {
      id = R.id.buttons_content;
      LinearLayoutCompat buttonsContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContent == null) {
        break missingId;
      }

      id = R.id.buttons_content_white_one;
      LinearLayoutCompat buttonsContentWhiteOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContentWhiteOne == null) {
        break missingId;
      }

      id = R.id.buttons_content_white_two;
      LinearLayoutCompat buttonsContentWhiteTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContentWhiteTwo == null) {
        break missingId;
      }

      // Reaching this return means all three containers were found; the root is cast to
      // NestedScrollView, which fails if the layout root is another view type.
      return new ActivityDebugButtonsBinding((NestedScrollView) rootView, buttonsContent,
          buttonsContentWhiteOne, buttonsContentWhiteTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
