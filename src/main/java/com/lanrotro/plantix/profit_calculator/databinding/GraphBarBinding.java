/*
 * Gives typed access to the graph bar layout, whose root is itself a GraphBarView containing an
 * ImageView icon. inflate ends in bind, which finds the icon by id and casts the root, and throws
 * when the icon is missing.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.profit_calculator.R;
import com.lanrotro.plantix.profit_calculator.ui.GraphBarView;

/**
 * A view binding for the layout resource {@code graph_bar}.
 */
@SuppressWarnings("unused")
public final class GraphBarBinding implements ViewBinding {
  @NonNull
  public final GraphBarView rootView;

  @NonNull
  public final ImageView barIcon;

  public GraphBarBinding(@NonNull GraphBarView rootView,
      @NonNull ImageView barIcon) {
    this.rootView = rootView;
    this.barIcon = barIcon;
  }

  @Override
  @NonNull
  public GraphBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is returned rather than the parent, because attaching is left to the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.graph_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphBarBinding bind(@NonNull View rootView) {
    int id;
    // A missing icon breaks out of the block, and the exception then names the resource name of
    // R.id.bar_icon.
    missingId: {
      id = R.id.bar_icon;
      ImageView barIcon = ViewBindings.findChildViewById(rootView, id);
      if (barIcon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a GraphBarView.
      return new GraphBarBinding((GraphBarView) rootView, barIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
