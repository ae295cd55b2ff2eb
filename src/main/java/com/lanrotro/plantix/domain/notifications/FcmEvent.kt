/*
 * A sealed type for push events, each identified by a channel, an event id and a sub-event id. The
 * companion merges the post and follower event lists once, lazily, and searches that merged list.
 */
package com.lanrotro.plantix.domain.notifications

sealed interface FcmEvent {
    val channelId: String
    val eventId: Int
    val subEventId: Int

    companion object {

        internal val allEvents: List<FcmEvent> by lazy {
            buildList {
                addAll(FcmPostEvent.allEvents)
                addAll(FcmFollowerEvent.allEvents)
            }
        }

        @JvmStatic
        fun containsEvent(eventId: Int): Boolean {
            return allEvents.any { event ->
                event.eventId == eventId
            }
        }

        /**
         * Returns the first match in post-then-follower order, or null when no pair matches.
         */
        fun getEvent(eventId: Int, subEventId: Int): FcmEvent? {
            return allEvents.firstOrNull { event ->
                event.eventId == eventId && event.subEventId == subEventId
            }
        }
    }
}
