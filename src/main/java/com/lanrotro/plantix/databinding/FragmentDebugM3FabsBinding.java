package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.R;

/**
 * Binds fragment_debug_m3_fabs: a NestedScrollView root with the FAB groups, the extended FAB rows
 * and their buttons, all of them required.
 */
public final class FragmentDebugM3FabsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout extFabs1;

  @NonNull
  public final LinearLayout extFabs2;

  @NonNull
  public final LinearLayout fabsPrimary;

  @NonNull
  public final LinearLayout fabsSecondary;

  @NonNull
  public final LinearLayout fabsSurface;

  @NonNull
  public final LinearLayout fabsTertiary;

  @NonNull
  public final MaterialButton hideExtFabsButton;

  @NonNull
  public final MaterialButton hideFabsPrimaryButton;

  @NonNull
  public final MaterialButton hideFabsSecondaryButton;

  @NonNull
  public final MaterialButton hideFabsSurfaceButton;

  @NonNull
  public final MaterialButton hideFabsTertiaryButton;

  @NonNull
  public final MaterialButton shrinkExtFabsButton;

  public FragmentDebugM3FabsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout extFabs1,
      @NonNull LinearLayout extFabs2,
      @NonNull LinearLayout fabsPrimary,
      @NonNull LinearLayout fabsSecondary,
      @NonNull LinearLayout fabsSurface,
      @NonNull LinearLayout fabsTertiary,
      @NonNull MaterialButton hideExtFabsButton,
      @NonNull MaterialButton hideFabsPrimaryButton,
      @NonNull MaterialButton hideFabsSecondaryButton,
      @NonNull MaterialButton hideFabsSurfaceButton,
      @NonNull MaterialButton hideFabsTertiaryButton,
      @NonNull MaterialButton shrinkExtFabsButton) {
    this.rootView = rootView;
    this.extFabs1 = extFabs1;
    this.extFabs2 = extFabs2;
    this.fabsPrimary = fabsPrimary;
    this.fabsSecondary = fabsSecondary;
    this.fabsSurface = fabsSurface;
    this.fabsTertiary = fabsTertiary;
    this.hideExtFabsButton = hideExtFabsButton;
    this.hideFabsPrimaryButton = hideFabsPrimaryButton;
    this.hideFabsSecondaryButton = hideFabsSecondaryButton;
    this.hideFabsSurfaceButton = hideFabsSurfaceButton;
    this.hideFabsTertiaryButton = hideFabsTertiaryButton;
    this.shrinkExtFabsButton = shrinkExtFabsButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugM3FabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugM3FabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_debug_m3_fabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugM3FabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ext_fabs_1;
      LinearLayout extFabs1 = ViewBindings.findChildViewById(rootView, id);
      if (extFabs1 == null) {
        break missingId;
      }

      id = R.id.ext_fabs_2;
      LinearLayout extFabs2 = ViewBindings.findChildViewById(rootView, id);
      if (extFabs2 == null) {
        break missingId;
      }

      id = R.id.fabs_primary;
      LinearLayout fabsPrimary = ViewBindings.findChildViewById(rootView, id);
      if (fabsPrimary == null) {
        break missingId;
      }

      id = R.id.fabs_secondary;
      LinearLayout fabsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (fabsSecondary == null) {
        break missingId;
      }

      id = R.id.fabs_surface;
      LinearLayout fabsSurface = ViewBindings.findChildViewById(rootView, id);
      if (fabsSurface == null) {
        break missingId;
      }

      id = R.id.fabs_tertiary;
      LinearLayout fabsTertiary = ViewBindings.findChildViewById(rootView, id);
      if (fabsTertiary == null) {
        break missingId;
      }

      id = R.id.hide_ext_fabs_button;
      MaterialButton hideExtFabsButton = ViewBindings.findChildViewById(rootView, id);
      if (hideExtFabsButton == null) {
        break missingId;
      }

      id = R.id.hide_fabs_primary_button;
      MaterialButton hideFabsPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (hideFabsPrimaryButton == null) {
        break missingId;
      }

      id = R.id.hide_fabs_secondary_button;
      MaterialButton hideFabsSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (hideFabsSecondaryButton == null) {
        break missingId;
      }

      id = R.id.hide_fabs_surface_button;
      MaterialButton hideFabsSurfaceButton = ViewBindings.findChildViewById(rootView, id);
      if (hideFabsSurfaceButton == null) {
        break missingId;
      }

      id = R.id.hide_fabs_tertiary_button;
      MaterialButton hideFabsTertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (hideFabsTertiaryButton == null) {
        break missingId;
      }

      id = R.id.shrink_ext_fabs_button;
      MaterialButton shrinkExtFabsButton = ViewBindings.findChildViewById(rootView, id);
      if (shrinkExtFabsButton == null) {
        break missingId;
      }

      return new FragmentDebugM3FabsBinding((NestedScrollView) rootView, extFabs1, extFabs2, fabsPrimary, fabsSecondary, fabsSurface, fabsTertiary, hideExtFabsButton, hideFabsPrimaryButton, hideFabsSecondaryButton, hideFabsSurfaceButton, hideFabsTertiaryButton, shrinkExtFabsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
