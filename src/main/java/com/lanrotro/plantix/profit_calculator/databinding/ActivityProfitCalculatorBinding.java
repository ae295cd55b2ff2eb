/*
 * Binds the activity layout to typed fields. inflate builds the view tree, and bind looks up the
 * nav host container by id, returning a binding only when it is found. The root is cast to
 * FrameLayout, so the layout's top element must be one. A missing child ends in a
 * NullPointerException that names the missing id's resource name.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.profit_calculator.R;

/**
 * A view binding for the layout resource {@code activity_profit_calculator}.
 */
@SuppressWarnings("unused")
public final class ActivityProfitCalculatorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  public ActivityProfitCalculatorBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfitCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the form the activity uses: no parent and nothing attached, and setContentView
    // places the root afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfitCalculatorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates without attaching, then adds the root by hand if asked. Inflating with
    // attach true would return the parent, but bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_profit_calculator, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfitCalculatorBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the missing view's id, and
    // the code after the block reports it.
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityProfitCalculatorBinding((FrameLayout) rootView, navHostFragment);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
