package com.lanrotro.plantix.community

import kotlinx.parcelize.Parcelize

/** An empty new post, opened from [source] (deep link, shortcut, launcher alias). */
@Parcelize
data class NewPostArguments(
    override val source: String,
) : ComposePostArguments
