/*
 * Models follower push events as singleton subclasses of one sealed class, whose channel id joins
 * the fixed event id 2 with each subclass's sub-event id.
 */
package com.lanrotro.plantix.domain.notifications

/**
 * Community push events about followers (event id 2).
 */
sealed class FcmFollowerEvent(override val subEventId: Int) : FcmEvent {
    override val eventId: Int get() = 2
    /**
     * For NewFollower this gives comm_notification_2_1.
     */
    override val channelId: String get() = "comm_notification_${eventId}_$subEventId"

    override fun toString(): String = javaClass.simpleName

    companion object {
        /**
         * The list is built on first read, not when the class is initialised.
         */
        internal val allEvents: List<FcmFollowerEvent> by lazy { listOf(NewFollower) }
    }
}

object NewFollower : FcmFollowerEvent(1), FcmEventNotificationPreference {
    override val preferenceKey: String get() = "notify_new_follower"
    override val isEnabledByDefault: Boolean get() = true
}
