/*
 * Handles the user's reaction to the debug example notifications and shows a toast naming the
 * reaction and the notification. It checks the identifier prefix and reads the tag, group flag and
 * button from the extras bundle. The companion builders write those same extras, so the keys
 * "tag", "is_group" and "extra.button" must stay matched between the builders and the reader. The
 * cancel button also asks DebugNotificationsFragment to cancel the notification with that tag.
 */
package com.lanrotro.plantix.debug.fragments

import android.os.Bundle
import android.widget.Toast
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction

class ExampleNotificationReceiver : NotificationReceiver() {

    override fun onReaction(
        reaction: NotificationUserReaction,
        identifier: String,
        extra: Bundle?
    ) {
        // An identifier without the example prefix throws instead of being ignored.
        if (!identifier.startsWith("example_notification_")) {
            throw IllegalArgumentException("Received notification reaction for wrong receiver: $identifier")
        }
        require(extra != null) { "Missing extra bundle." }
        // The tag is required even for group notifications, because it is read before the group
        // flag is checked.
        val notificationTag = requireNotNull(extra.getString("tag")) { "Missing tag" }
        // Example: extras from buildExtras("a", false) give "Single (a)", while buildExtras("a",
        // true) gives "Group notification" whatever the tag.
        val notificationName = if(extra.getBoolean("is_group", false)) {
            "Group notification"
        } else {
            "Single ($notificationTag)"
        }
        when (reaction) {
            NotificationUserReaction.CLICK -> {
                Toast.makeText(context, "Clicked on $notificationName", Toast.LENGTH_SHORT).show()
            }
            NotificationUserReaction.DISMISS -> {
                Toast.makeText(context, "Dismissed $notificationName", Toast.LENGTH_SHORT).show()
            }
            NotificationUserReaction.ACTION -> {
                // Only bundles from buildExtrasPositiveButton or buildExtrasCancel carry this key;
                // a null or any other value reaches the else branch and throws.
                val button = extra.getString("extra.button")
                when (button) {
                    "positive" -> {
                        Toast.makeText(context, "Clicked positive on $notificationName", Toast.LENGTH_SHORT).show()
                    }

                    "cancel" -> {
                        Toast.makeText(context, "Clicked cancel on $notificationName", Toast.LENGTH_SHORT).show()
                        // This is the only branch that does more than show a toast: it cancels the
                        // notification that has the same tag.
                        DebugNotificationsFragment.cancelSingleExampleNotification(context, notificationTag)
                    }

                    else -> throw IllegalArgumentException("Unsupported action in product request timeout notification: $reaction")
                }
            }
            else -> throw IllegalArgumentException("Unsupported reaction in product request timeout notification: $reaction")
        }
    }

    companion object {

        /**
         * This bundle has no button key, so it suits click and dismiss reactions; an ACTION
         * reaction that carries it throws.
         */
        internal fun buildExtras(tag: String, isGroup: Boolean) = Bundle().apply {
            putString("tag", tag)
            putBoolean("is_group", isGroup)
        }

        /**
         * Button bundles always mark the notification as single, so the toast names it by its tag.
         */
        internal fun buildExtrasPositiveButton(tag: String) = Bundle().apply {
            putString("extra.button", "positive")
            putString("tag", tag)
            putBoolean("is_group", false)
        }

        internal fun buildExtrasCancel(tag: String) = Bundle().apply {
            putString("extra.button", "cancel")
            putString("tag", tag)
            putBoolean("is_group", false)
        }
    }
}
