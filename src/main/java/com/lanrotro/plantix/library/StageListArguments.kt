package com.lanrotro.plantix.library

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Opens the library at the pathogens of a crop by stage; [source] names where it was opened from.
 */
@Parcelize
data class StageListArguments(
    val source: String,
) : LibraryArguments {

    @IgnoredOnParcel
    override val startDestinationId: Int = R.id.stageListFragment

    override val destinationArguments: Bundle
        get() = bundleOf(KEY_ARGUMENTS to this)

    companion object {
        const val KEY_ARGUMENTS = "library_arguments"
    }
}
