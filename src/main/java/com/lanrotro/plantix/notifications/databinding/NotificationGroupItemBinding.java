/*
 * Holds typed references to a grouped notification row's views: a LinearLayout root whose shared
 * content block is wrapped in TemplateNotificationItemContentBinding, plus the expand image. bind
 * resolves both children, binding the content block before it looks for the expand icon, and
 * throws if either is absent. Callers therefore get either a full binding or an exception. The
 * inflate overloads create the tree and hand it to bind.
 */
package com.lanrotro.plantix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.notifications.R;

/**
 * Binds notification_group_item.
 */
public final class NotificationGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TemplateNotificationItemContentBinding notificationGroupItemContent;

  @NonNull
  public final ImageView notificationGroupItemExpand;

  private NotificationGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TemplateNotificationItemContentBinding notificationGroupItemContent,
      @NonNull ImageView notificationGroupItemExpand) {
    this.rootView = rootView;
    this.notificationGroupItemContent = notificationGroupItemContent;
    this.notificationGroupItemExpand = notificationGroupItemExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false and attaches afterwards, so the parent only supplies layout params.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.notification_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notification_group_item_content;
      View notificationGroupItemContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroupItemContent == null) {
        break missingId;
      }
      // This nested bind runs before the expand icon lookup. A content block that lacks one of its
      // own five children therefore throws from there, naming that child rather than the expand
      // id.
      TemplateNotificationItemContentBinding binding_notificationGroupItemContent = TemplateNotificationItemContentBinding.bind(notificationGroupItemContent);
      id = R.id.notification_group_item_expand;
      ImageView notificationGroupItemExpand = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroupItemExpand == null) {
        break missingId;
      }
      return new NotificationGroupItemBinding((LinearLayout) rootView, binding_notificationGroupItemContent,
          notificationGroupItemExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
