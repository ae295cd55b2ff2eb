package com.lanrotro.plantix.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Builds the pending intents of one notification. Each reaction is sent to [targetReceiverClass]
 * with [notificationIdentifier] and the given extras; a click that opens a screen carries the
 * reaction broadcast inside the screen's intent, where [NotificationReactionObserver] sends it.
 */
class NotificationIntent(
    private val context: Context,
    private val targetReceiverClass: Class<out NotificationReceiver>,
    private val notificationIdentifier: String
) {

    /**
     * The broadcast to the receiver; the request code defaults to one derived from the identifier,
     * the reaction and the extras, so that pending intents of different notifications stay apart.
     */
    @JvmOverloads
    fun getPendingIntent(
        userReaction: NotificationUserReaction,
        extras: Bundle? = null,
        requestCode: Int = buildRequestCode(userReaction, extras)
    ): PendingIntent = PendingIntent.getBroadcast(
        context,
        requestCode,
        buildReactionIntent(userReaction, extras),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Opens [intent] and reports [userReaction] to the receiver once the activity is created.
     */
    @JvmOverloads
    fun getStartActivityPendingIntent(
        userReaction: NotificationUserReaction,
        intent: Intent,
        extras: Bundle? = null,
        requestCode: Int = buildRequestCode(userReaction, extras)
    ): PendingIntent {
        val startIntent = Intent(intent).apply {
            putExtra(EXTRAS_NOTIFICATION_REACTION_INTENT, buildReactionIntent(userReaction, extras))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return PendingIntent.getActivity(
            context,
            requestCode,
            startIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun buildReactionIntent(userReaction: NotificationUserReaction, extras: Bundle?): Intent {
        return Intent(context, targetReceiverClass).apply {
            putExtra(NotificationReceiver.EXTRA_REACTION, userReaction.name)
            putExtra(NotificationReceiver.EXTRA_IDENTIFIER, notificationIdentifier)
            if (extras != null) {
                putExtra(NotificationReceiver.EXTRA_EXTRAS, extras)
            }
        }
    }

    private fun buildRequestCode(userReaction: NotificationUserReaction, extras: Bundle?): Int {
        val extrasKey = extras?.keySet()?.sorted()?.joinToString { key -> "$key=${extras.get(key)}" }
        return "$notificationIdentifier/${userReaction.name}/$extrasKey".hashCode()
    }

    companion object {
        /**
         * Read by [NotificationReactionObserver].
         */
        const val EXTRAS_NOTIFICATION_REACTION_INTENT = "EXTRAS_NOTIFICATION_REACTION_INTENT"
    }
}
