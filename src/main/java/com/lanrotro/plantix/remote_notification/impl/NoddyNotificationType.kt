package com.lanrotro.plantix.remote_notification.impl

/**
 * The kinds of remote notification, by the value of their "notification_type".
 */
internal enum class NoddyNotificationType(val key: String) {
    PATHOGEN_ALERT("pathogen_alert");

    companion object {
        /**
         * Null for an unknown key.
         */
        fun find(key: String): NoddyNotificationType? = entries.firstOrNull { it.key == key }
    }
}
