/*
 * Injects dependencies into CommunityNotificationReceiver through Hilt on the first broadcast,
 * before the base NotificationReceiver handles it.
 */
package com.lanrotro.plantix.community.notifications;

import android.content.Context;
import android.content.Intent;

import com.lanrotro.plantix.notification.NotificationReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CommunityNotificationReceiver extends NotificationReceiver {
  public volatile boolean injected = false;

  public final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection comes before super.onReceive, so the receiver's injected fields are set when the
    // base class handles the intent.
    inject(context);
    super.onReceive(context, intent);
  }

  public void inject(Context context) {
    // Double-checked locking on the volatile flag makes the component lookup complete only once,
    // even if broadcasts arrive on several threads.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((CommunityNotificationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectCommunityNotificationReceiver(UnsafeCasts.<CommunityNotificationReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
