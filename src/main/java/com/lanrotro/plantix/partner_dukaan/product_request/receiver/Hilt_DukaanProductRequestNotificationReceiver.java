/*
 * Makes the receiver inject its own dependencies from the component tied to the incoming context,
 * with at most one successful injection per instance, before NotificationReceiver handles each
 * broadcast.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.receiver;

import android.content.Context;
import android.content.Intent;

import com.lanrotro.plantix.notification.NotificationReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DukaanProductRequestNotificationReceiver extends NotificationReceiver {
  /**
   * Volatile, so a true written under the lock is seen by threads that read it without locking.
   */
  public volatile boolean injected = false;

  /**
   * Used only by inject, to guard the check and the setting of injected.
   */
  public final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Inject dependencies before the base class handles the broadcast
    inject(context);
    super.onReceive(context, intent);
  }


  public void inject(Context context) {
    // The unlocked check skips the lock on later broadcasts; the second check inside the lock
    // stops two threads that both passed the first check from injecting twice.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          // This cast should always succeed because the base class is the receiver
          ((DukaanProductRequestNotificationReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectDukaanProductRequestNotificationReceiver((DukaanProductRequestNotificationReceiver) UnsafeCasts.<DukaanProductRequestNotificationReceiver>unsafeCast(this));
          // Set only after the injector call returns, so if that call throws, the next inject
          // tries again.
          injected = true;
        }
      }
    }
  }
}
