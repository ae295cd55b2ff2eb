package com.lanrotro.plantix.post_ui.inapplink.autocomplete

import java.util.UUID

/**
 * Marks a tag in an edited text: [text] without the tag character, the tagged [itemId] of
 * [itemType], and the [key] of its text replacement (a new one for new tags).
 */
class TagSpan @JvmOverloads constructor(
    val text: String,
    val itemId: String,
    val itemType: Int,
    val key: String = UUID.randomUUID().toString(),
)
