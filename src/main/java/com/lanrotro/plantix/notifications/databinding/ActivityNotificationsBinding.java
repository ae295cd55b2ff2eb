/*
 * Holds typed references to the notifications screen's views: a FrameLayout root with a list, a
 * progress bar, an empty-screen include and a toolbar. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each child by id, wraps the include in
 * NotificationsEmptyScreenBinding, and only then calls the private constructor. A binding is
 * therefore either complete or not created, since any missing child makes bind throw.
 */
package com.lanrotro.plantix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.notifications.R;

/**
 * Binds activity_notifications.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView activityNotificationsList;

  @NonNull
  public final ProgressBar activityNotificationsProgress;

  @NonNull
  public final NotificationsEmptyScreenBinding fragmentNotificationEmptyScreen;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView activityNotificationsList, @NonNull ProgressBar activityNotificationsProgress,
      @NonNull NotificationsEmptyScreenBinding fragmentNotificationEmptyScreen, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityNotificationsList = activityNotificationsList;
    this.activityNotificationsProgress = activityNotificationsProgress;
    this.fragmentNotificationEmptyScreen = fragmentNotificationEmptyScreen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand below, so the parent only
    // supplies layout params. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block while id still holds the missing id.
    // Reaching the return means all four children were found.
    missingId: {
      id = R.id.activity_notifications_list;
      RecyclerView activityNotificationsList = ViewBindings.findChildViewById(rootView, id);
      if (activityNotificationsList == null) {
        break missingId;
      }
      id = R.id.activity_notifications_progress;
      ProgressBar activityNotificationsProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityNotificationsProgress == null) {
        break missingId;
      }
      id = R.id.fragment_notification_emptyScreen;
      View fragmentNotificationEmptyScreen = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNotificationEmptyScreen == null) {
        break missingId;
      }
      // The include is found as a plain View and then bound by its own class, which requires its
      // root to be a TextView.
      NotificationsEmptyScreenBinding binding_fragmentNotificationEmptyScreen = NotificationsEmptyScreenBinding.bind(fragmentNotificationEmptyScreen);
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new ActivityNotificationsBinding((FrameLayout) rootView, activityNotificationsList,
          activityNotificationsProgress, binding_fragmentNotificationEmptyScreen, toolbar);
    }
    // Converts the id to its package-qualified resource name, such as package:id/toolbar when the
    // toolbar is absent, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
