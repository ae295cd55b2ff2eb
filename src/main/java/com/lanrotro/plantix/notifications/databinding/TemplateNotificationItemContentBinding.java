/*
 * Holds typed references to the five views shared by single and grouped notification rows: star,
 * type and user images plus title and text views under a LinearLayout root.
 * NotificationItemBinding and NotificationGroupItemBinding call bind on their included content
 * view, so this class sets the child ids that both row layouts must contain. bind checks the ids
 * in a fixed order and stops at the first missing one. inflate creates the tree and passes it
 * through the same checks.
 */
package com.lanrotro.plantix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.notifications.R;

/**
 * Binds template_notification_item_content.
 */
public final class TemplateNotificationItemContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationItemStarIcon;

  @NonNull
  public final TextView notificationItemText;

  @NonNull
  public final TextView notificationItemTitle;

  @NonNull
  public final ImageView notificationItemTypeIcon;

  @NonNull
  public final ImageView notificationItemUserImage;

  private TemplateNotificationItemContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationItemStarIcon, @NonNull TextView notificationItemText,
      @NonNull TextView notificationItemTitle, @NonNull ImageView notificationItemTypeIcon,
      @NonNull ImageView notificationItemUserImage) {
    this.rootView = rootView;
    this.notificationItemStarIcon = notificationItemStarIcon;
    this.notificationItemText = notificationItemText;
    this.notificationItemTitle = notificationItemTitle;
    this.notificationItemTypeIcon = notificationItemTypeIcon;
    this.notificationItemUserImage = notificationItemUserImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateNotificationItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateNotificationItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.template_notification_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateNotificationItemContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: star icon, text, title, type icon, user image. If both the title
    // and the user image are missing, the exception names notification_item_title, because the
    // block is left at the first miss.
    missingId: {
      id = R.id.notification_item_starIcon;
      ImageView notificationItemStarIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemStarIcon == null) {
        break missingId;
      }
      id = R.id.notification_item_text;
      TextView notificationItemText = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemText == null) {
        break missingId;
      }
      id = R.id.notification_item_title;
      TextView notificationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTitle == null) {
        break missingId;
      }
      id = R.id.notification_item_typeIcon;
      ImageView notificationItemTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTypeIcon == null) {
        break missingId;
      }
      id = R.id.notification_item_userImage;
      ImageView notificationItemUserImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemUserImage == null) {
        break missingId;
      }
      // Reached only after all five lookups return non-null views. The cast requires the root to
      // be a LinearLayout.
      return new TemplateNotificationItemContentBinding((LinearLayout) rootView, notificationItemStarIcon,
          notificationItemText, notificationItemTitle, notificationItemTypeIcon, notificationItemUserImage);
    }
    // getResourceName gives the package-qualified name, such as package:id/notification_item_text,
    // so the message says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
