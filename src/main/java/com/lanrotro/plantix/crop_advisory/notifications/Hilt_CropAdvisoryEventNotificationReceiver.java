/*
 * Runs member injection on a notification receiver the first time it receives a broadcast, then
 * passes the broadcast on to NotificationReceiver. inject uses double-checked locking: the
 * volatile flag gives a lock-free fast path once it is set, and the lock makes sure only one
 * thread performs the injection for each instance.
 */
package com.lanrotro.plantix.crop_advisory.notifications;

import android.content.Context;
import android.content.Intent;

import com.lanrotro.plantix.notification.NotificationReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CropAdvisoryEventNotificationReceiver extends NotificationReceiver {
  public volatile boolean injected = false;

  public final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection must come before super.onReceive so the injected fields are set when the receiving
    // logic runs.
    inject(context);
    super.onReceive(context, intent);
  }

  public void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((CropAdvisoryEventNotificationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectCropAdvisoryEventNotificationReceiver(
              (CropAdvisoryEventNotificationReceiver) UnsafeCasts.unsafeCast(this));
          // Set only after injection completes, so another thread that sees true also sees the
          // injected fields.
          injected = true;
        }
      }
    }
  }
}
