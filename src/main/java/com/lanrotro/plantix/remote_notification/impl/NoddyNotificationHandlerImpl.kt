/*
 * Routes incoming remote message data. isNoddyMessage checks for the type key. onReceive expects
 * that check to have passed, maps the key to a NoddyNotificationType and hands pathogen alerts to
 * a background worker.
 */
package com.lanrotro.plantix.remote_notification.impl

import android.content.Context
import com.lanrotro.plantix.remote_notification.NoddyNotificationHandler
import com.lanrotro.plantix.remote_notification.impl.NoddyNotificationType.PATHOGEN_ALERT
import com.lanrotro.plantix.remote_notification.impl.mapper.PathogenAlertDataMapper
import com.lanrotro.plantix.remote_notification.impl.worker.PathogenAlertRemoteNotificationWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

internal class NoddyNotificationHandlerImpl @Inject constructor(@ApplicationContext private val appContext: Context) :
    NoddyNotificationHandler {

    override fun isNoddyMessage(data: Map<String, String>): Boolean {
        return data.containsKey(REMOTE_NOTIFICATION_TYPE_KEY)
    }

    override fun onReceive(data: Map<String, String>) {
        val notificationTypeKey = data[REMOTE_NOTIFICATION_TYPE_KEY]
        // A missing type key throws IllegalArgumentException rather than being ignored.
        require(notificationTypeKey != null) {
            "Could not find remote notification type key in data map. Did you forget to call isNotification first?"
        }
        // An unknown type only logs an error, so the message is dropped without scheduling any
        // work.
        when (NoddyNotificationType.find(notificationTypeKey)) {
            PATHOGEN_ALERT -> {
                // The mapper throws if a required field is missing or malformed, so work is
                // scheduled only for complete pathogen alerts.
                val pathogenNotificationData = PathogenAlertDataMapper.map(data)
                PathogenAlertRemoteNotificationWorker.schedule(appContext, pathogenNotificationData)
            }

            null -> Timber.e("Could not handle type of remote notification: $notificationTypeKey")
        }
    }

    companion object {
        private const val REMOTE_NOTIFICATION_TYPE_KEY = "notification_type"
    }
}
