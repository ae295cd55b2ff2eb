package com.lanrotro.plantix.domain.feedback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The user's rating; the key is what is sent and tracked.
 */
@Parcelize
enum class FeedbackUserRating(val key: String) : Parcelable {
    POSITIVE("positive"),
    NEUTRAL("neutral"),
    NEGATIVE("negative");
}
