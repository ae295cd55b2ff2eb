package com.lanrotro.plantix.community

import android.os.Parcelable

/**
 * What the compose post screen opens for; [source] names where it was opened from (tracking).
 */
sealed interface ComposePostArguments : Parcelable {
    val source: String
}
