package com.lanrotro.plantix.domain.notifications

/**
 * A community notification received by push and stored on the device.
 */
interface NotificationHolder {
    val id: Int
    val createdAt: Long
    val eventId: Int
    val subEventId: Int
    val fcmEvent: FcmEvent
    val userId: String?
    val userName: String?
    val postKey: String?
    val commentKey: String?
    val title: String?
    val text: String?

    /** 0 not seen, 1 seen, 2 read. */
    val state: Int

    companion object {
        /** Newest first. */
        @JvmField
        val TIME_COMPARATOR: Comparator<NotificationHolder> = compareByDescending { it.createdAt }
    }
}
