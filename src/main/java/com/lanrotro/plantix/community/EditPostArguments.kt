package com.lanrotro.plantix.community

import kotlinx.parcelize.Parcelize

/** Edits the own post [postKey]; [caller] names the screen it was opened from. */
@Parcelize
data class EditPostArguments(
    val postKey: String,
    val caller: String,
) : ComposePostArguments {
    override val source: String get() = caller
}
