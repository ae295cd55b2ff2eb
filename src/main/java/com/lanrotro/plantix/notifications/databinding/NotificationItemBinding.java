/*
 * Holds typed references to a single notification row's views: a LinearLayout root with the shared
 * content block and a time-ago text. bind looks up the content view, binds it through
 * TemplateNotificationItemContentBinding, then looks up the time text. The first missing id ends
 * the lookup and is reported in a NullPointerException. inflate always goes through bind, so fresh
 * and existing views get the same checks.
 */
package com.lanrotro.plantix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.notifications.R;

/**
 * Binds notification_item.
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TemplateNotificationItemContentBinding notificationItemContent;

  @NonNull
  public final TextView notificationItemTimeAgo;

  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TemplateNotificationItemContentBinding notificationItemContent,
      @NonNull TextView notificationItemTimeAgo) {
    this.rootView = rootView;
    this.notificationItemContent = notificationItemContent;
    this.notificationItemTimeAgo = notificationItemTimeAgo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first. On a miss, break leaves the block with that id set; for
    // example, it holds notification_item_timeAgo when only the time text is absent.
    missingId: {
      id = R.id.notification_item_content;
      View notificationItemContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemContent == null) {
        break missingId;
      }
      TemplateNotificationItemContentBinding binding_notificationItemContent = TemplateNotificationItemContentBinding.bind(notificationItemContent);
      id = R.id.notification_item_timeAgo;
      TextView notificationItemTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTimeAgo == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws.
      return new NotificationItemBinding((LinearLayout) rootView, binding_notificationItemContent,
          notificationItemTimeAgo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
