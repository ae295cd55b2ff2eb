/*
 * Injects the receiver's dependencies at most once per instance, from the component reached
 * through the broadcast's context, and then lets NotificationReceiver handle the broadcast.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.receiver;

import android.content.Context;
import android.content.Intent;

import com.lanrotro.plantix.notification.NotificationReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DukaanProductRequestTimeoutNotificationReceiver extends NotificationReceiver {
  public volatile boolean injected = false;

  public final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Inject dependencies before the base class handles the broadcast
    inject(context);
    super.onReceive(context, intent);
  }


  public void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          // This cast should always succeed because the base class is the receiver
          ((DukaanProductRequestTimeoutNotificationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectDukaanProductRequestTimeoutNotificationReceiver((DukaanProductRequestTimeoutNotificationReceiver) UnsafeCasts.<DukaanProductRequestTimeoutNotificationReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
