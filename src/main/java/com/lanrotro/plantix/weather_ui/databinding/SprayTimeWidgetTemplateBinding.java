/*
 * View binding for the spray time widget template, a FrameLayout that holds the content and
 * permission layouts. bind finds both child roots by id and hands each to its own binding class,
 * so a view missing inside either one throws from that nested bind. inflate always passes the
 * inflated root, not the parent, to bind.
 */
package com.lanrotro.plantix.weather_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.weather_ui.R;

/**
 * Holds the required child views of spray_time_widget_template. bind throws if any of them is absent.
 */
public final class SprayTimeWidgetTemplateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SprayTimeWidgetContentBinding sprayTimeContent;

  @NonNull
  public final SprayTimeWidgetPermissionBinding permissionLayout;

  public SprayTimeWidgetTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull SprayTimeWidgetContentBinding sprayTimeContent,
      @NonNull SprayTimeWidgetPermissionBinding permissionLayout) {
    this.rootView = rootView;
    this.sprayTimeContent = sprayTimeContent;
    this.permissionLayout = permissionLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprayTimeWidgetTemplateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added when asked. This keeps the parent's layout params while
    // bind receives the template root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.spray_time_widget_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SprayTimeWidgetTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the two child roots are checked here. Their own children are checked by the nested
      // bind calls below.
      id = R.id.spray_time_content;
      View sprayTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (sprayTimeContent == null) {
        break missingId;
      }

      id = R.id.permission_layout;
      View permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      // The nested binds run only after both roots are found, content first. A missing child in
      // the content layout is therefore reported before any in the permission layout.
      return new SprayTimeWidgetTemplateBinding((FrameLayout) rootView,
          SprayTimeWidgetContentBinding.bind(sprayTimeContent),
          SprayTimeWidgetPermissionBinding.bind(permissionLayout));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
