package com.lanrotro.plantix.library

import android.os.Bundle
import android.os.Parcelable

/**
 * Where the library opens: the destination of library_navigation to start at and its arguments.
 */
sealed interface LibraryArguments : Parcelable {
    val startDestinationId: Int
    val destinationArguments: Bundle
}
