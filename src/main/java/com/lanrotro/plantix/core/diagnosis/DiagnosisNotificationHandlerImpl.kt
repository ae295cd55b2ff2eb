/*
 * Posts a system notification for a diagnosis result. It returns silently when notifications may
 * not be posted, picks a navigation intent by notification type, loads the localized title and
 * text, and wraps the intent in a PendingIntent. It then posts on the "diagnosis_upload" channel
 * under the notification's id, so a later notification with the same id replaces an earlier one.
 */
package com.lanrotro.plantix.core.diagnosis

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.res.R

internal class DiagnosisNotificationHandlerImpl(
    private val application: Application,
    private val diagnosisNotificationNavigation: DiagnosisNotificationNavigation,
    private val localizedResourcesProvider: LocalizedResourcesProvider,
) : DiagnosisNotificationHandler {

    override fun sendNotification(notification: DiagnosisNotification) {
        // Nothing is queued or retried when permission is missing; the notification is simply
        // dropped.
        if (!checkNotificationPermission()) {
            return
        }
        val navIntent: Intent = getNavIntent(notification)
        val resources = localizedResourcesProvider.localizedResources
        val title = resources.getString(notification.notificationTitleRes)
        val content = resources.getString(notification.notificationTextRes)
        // Every notification uses request code 0, so a pending intent for an equal intent is
        // reused and FLAG_UPDATE_CURRENT overwrites its extras with this notification's.
        val pendingIntent =
            PendingIntent.getActivity(
                application,
                0,
                navIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        // On Android 8 and later the notification only appears if a channel with this id exists.
        val builder = NotificationCompat.Builder(application, "diagnosis_upload")
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setOngoing(false)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL) // Enable vibrate, lights and notification sound
            .setContentIntent(pendingIntent)

        NotificationManagerCompat.from(application).notify(notification.notificationId, builder.build())
    }

    private fun checkNotificationPermission(): Boolean {
        // Below API 33 there is no runtime notification permission, so this short-circuits to
        // true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
    }

    private fun getNavIntent(notification: DiagnosisNotification): Intent {
        // Used as an expression without else, this when must cover every DiagnosisNotification
        // subtype. InvalidImageNotification is matched as a single object and leads to the home
        // screen.
        return when (notification) {
            is CropDetectedNotification -> diagnosisNotificationNavigation.getNavIntentToCropDetected(
                application,
                notification.imageId
            )

            is CropGroupDetectedNotification -> diagnosisNotificationNavigation.getNavIntentToCropGroupDetected(
                application,
                notification.imageId
            )

            InvalidImageNotification -> diagnosisNotificationNavigation.getNavIntentToHome(application)

            is PathogenDetectedNotification -> diagnosisNotificationNavigation.getNavIntentToPathogenDetected(
                application,
                notification.imageId,
                notification.pathogenId
            )
        }
    }
}
