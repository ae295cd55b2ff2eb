package com.lanrotro.plantix.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import timber.log.Timber

/**
 * Base of the receivers that learn how the user reacted to a notification. The broadcasts are
 * built by [NotificationIntent]: directly for dismiss and action buttons, and through
 * [NotificationReactionObserver] when a click opened an activity.
 */
abstract class NotificationReceiver : BroadcastReceiver() {

    /**
     * The context of the broadcast being handled, set before [onReaction] runs.
     */
    protected lateinit var context: Context

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        val reaction = intent.getStringExtra(EXTRA_REACTION)
            ?.let { name -> NotificationUserReaction.entries.firstOrNull { it.name == name } }
        val identifier = intent.getStringExtra(EXTRA_IDENTIFIER)
        if (reaction == null || identifier == null) {
            Timber.e(IllegalArgumentException("Notification reaction without reaction or identifier: $intent"))
            return
        }
        onReaction(reaction, identifier, intent.getBundleExtra(EXTRA_EXTRAS))
    }

    abstract fun onReaction(reaction: NotificationUserReaction, identifier: String, extras: Bundle?)

    companion object {
        const val EXTRA_REACTION = "notification_user_reaction"
        const val EXTRA_IDENTIFIER = "notification_identifier"
        const val EXTRA_EXTRAS = "notification_extras"
    }
}
