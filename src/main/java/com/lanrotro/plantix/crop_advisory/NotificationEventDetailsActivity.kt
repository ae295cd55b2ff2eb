package com.lanrotro.plantix.crop_advisory

import android.content.Context
import android.content.Intent

/**
 * The details of an advisory event known by its identifier, opened from a notification or a
 * link; the crop key may be missing, which leaves out the rows that need the crop.
 */
class NotificationEventDetailsActivity : CropAdvisoryEventDetailsActivity() {

    companion object {
        @JvmField
        val EXTRA_EVENT_IDENTIFIER = NotificationEventDetailsActivity::class.java.name + ".EXTRA_EVENT_IDENTIFIER"
        @JvmField
        val EXTRA_CROP_KEY = NotificationEventDetailsActivity::class.java.name + ".EXTRA_CROP_KEY"
        @JvmField
        val EXTRA_CALLER_ID = NotificationEventDetailsActivity::class.java.name + ".EXTRA_CALLER_ID"

        @JvmStatic
        fun getStartIntent(context: Context, eventIdentifier: String, cropKey: String?, callerId: String): Intent =
            Intent(context, NotificationEventDetailsActivity::class.java)
                .putExtra(EXTRA_EVENT_IDENTIFIER, eventIdentifier)
                .putExtra(EXTRA_CROP_KEY, cropKey)
                .putExtra(EXTRA_CALLER_ID, callerId)
    }
}
