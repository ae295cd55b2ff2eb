/*
 * Binds the debug_recylcer_view_tooltip_boxes layout, a FrameLayout root holding one required
 * RecyclerView. bind checks that single child and throws naming its id when it is absent; the
 * inflate overloads inflate detached and defer to bind.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.lanrotro.plantix.R;

/**
 * Typed references to the views of debug_recylcer_view_tooltip_boxes.
 */
public final class DebugRecylcerViewTooltipBoxesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView content;

  public DebugRecylcerViewTooltipBoxesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView content) {
    this.rootView = rootView;
    this.content = content;
  }

  /**
   * Returns the root typed as FrameLayout, narrowing the View return type that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugRecylcerViewTooltipBoxesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugRecylcerViewTooltipBoxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind gets the FrameLayout root even when a parent is
    // passed.
    View root = inflater.inflate(R.layout.debug_recylcer_view_tooltip_boxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugRecylcerViewTooltipBoxesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DebugRecylcerViewTooltipBoxesBinding((FrameLayout) rootView, content);
    }
    // With a single lookup, id can only be the content id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
