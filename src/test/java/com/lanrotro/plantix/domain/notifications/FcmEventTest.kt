package com.lanrotro.plantix.domain.notifications

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Push: event and sub-event ids of a community message pick its event and its channel.
 */
class FcmEventTest {

    @Test
    fun idsPickEventAndChannel() {
        assertEquals(PostAnswered, FcmEvent.getEvent(1, 2))
        assertEquals(NewFollower, FcmEvent.getEvent(2, 1))
        assertEquals("comm_notification_1_7", FcmEvent.getEvent(1, 7)!!.channelId)
        assertTrue(FcmEvent.containsEvent(2))
    }

    @Test
    fun unknownIdsPickNothing() {
        assertNull(FcmEvent.getEvent(1, 9))
        assertNull(FcmEvent.getEvent(3, 1))
        assertFalse(FcmEvent.containsEvent(3))
    }
}
