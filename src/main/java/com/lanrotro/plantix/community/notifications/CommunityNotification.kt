package com.lanrotro.plantix.community.notifications

import android.content.Intent
import android.graphics.Bitmap
import com.lanrotro.plantix.domain.notifications.FcmEvent

/**
 * A stored community notification made ready to show: texts, the screen it opens, its channel,
 * and the images loaded for it.
 */
class CommunityNotification(
    val id: Int,
    val title: String,
    content: String,
    val navIntent: Intent,
    fcmEvent: FcmEvent,
    val channelName: String,
) {
    val text: String = content
    val event: FcmEvent = fcmEvent

    var bigPictureBitmap: Bitmap? = null
        private set
    var largeIconBitmap: Bitmap? = null
        private set

    fun setBigPicture(bitmap: Bitmap?) {
        bigPictureBitmap = bitmap
    }

    fun setLargeIcon(bitmap: Bitmap?) {
        largeIconBitmap = bitmap
    }
}
