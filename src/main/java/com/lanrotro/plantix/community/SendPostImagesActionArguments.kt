package com.lanrotro.plantix.community

import kotlinx.parcelize.Parcelize

/** A new post with the images another app shared ([source]: single or multiple images). */
@Parcelize
data class SendPostImagesActionArguments(
    override val source: String,
) : ComposePostArguments
