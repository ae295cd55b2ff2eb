/*
 * Gives typed access to the graph view layout, which has no bound children. Its root is the
 * GraphView itself, so bind only checks the root and casts it.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lanrotro.plantix.profit_calculator.R;
import com.lanrotro.plantix.profit_calculator.ui.GraphView;

/**
 * A view binding for the layout resource {@code graph_view}.
 */
@SuppressWarnings("unused")
public final class GraphViewBinding implements ViewBinding {
  @NonNull
  public final GraphView rootView;

  public GraphViewBinding(@NonNull GraphView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GraphView getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.graph_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphViewBinding bind(@NonNull View rootView) {
    // The root is checked explicitly, because there is no child lookup that could report a missing
    // id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is some other view type.
    return new GraphViewBinding((GraphView) rootView);
  }
}
