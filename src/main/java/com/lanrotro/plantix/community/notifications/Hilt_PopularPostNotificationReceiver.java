/*
 * Performs the Hilt injection step for PopularPostNotificationReceiver: the first broadcast
 * injects its fields, and then the NotificationReceiver base handles the intent.
 */
package com.lanrotro.plantix.community.notifications;

import android.content.Context;
import android.content.Intent;

import com.lanrotro.plantix.notification.NotificationReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PopularPostNotificationReceiver extends NotificationReceiver {
  public volatile boolean injected = false;

  public final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Runs first, so the injected fields are already set when super.onReceive runs.
    inject(context);
    super.onReceive(context, intent);
  }

  public void inject(Context context) {
    // The flag is read without locking on the fast path; only early callers enter the lock, and
    // the second check stops a thread that waited from injecting again.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((PopularPostNotificationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectPopularPostNotificationReceiver(UnsafeCasts.<PopularPostNotificationReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
