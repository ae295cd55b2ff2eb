/*
 * Wraps the empty-state layout, whose root is itself a single TextView with no children to look
 * up. bind only checks for null and casts, so any view passed in must be a TextView.
 * ActivityNotificationsBinding binds its include through this class.
 */
package com.lanrotro.plantix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.notifications.R;

/**
 * Binds notifications_empty_screen.
 */
public final class NotificationsEmptyScreenBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private NotificationsEmptyScreenBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsEmptyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notifications_empty_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsEmptyScreenBinding bind(@NonNull View rootView) {
    // A null view throws with the message rootView. A non-null view that is not a TextView fails
    // at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new NotificationsEmptyScreenBinding((TextView) rootView);
  }
}
