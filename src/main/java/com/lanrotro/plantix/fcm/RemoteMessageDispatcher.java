package com.lanrotro.plantix.fcm;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Handles one kind of received FCM message (console notifications, topic messages).
 */
public interface RemoteMessageDispatcher {
    void dispatch(RemoteMessage remoteMessage);
}
