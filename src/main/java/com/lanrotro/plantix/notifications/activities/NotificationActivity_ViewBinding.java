package com.lanrotro.plantix.notifications.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  public NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id, and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_notifications_list, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_notifications_progress, "field 'progressBar'", ProgressBar.class);
    // Bound as a plain View, so any view type can serve as the empty screen.
    target.emptyView = Utils.findRequiredView(source, R.id.fragment_notification_emptyScreen, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws. The target reference is cleared before its fields so the binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
