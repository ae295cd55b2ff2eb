/*
 * Immutable value pairing a language ISO code string with a comment's text.
 */
package com.lanrotro.plantix.domain.community

data class CommentTranslation(
    val desiredLangIso: String,
    val commentText: String,
)
