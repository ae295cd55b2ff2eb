package com.lanrotro.plantix.domain.community

/**
 * Read-only view of a comment on a post; up and down votes are counted separately.
 */
interface Comment {
    val key: String
    val creator: String
    val text: String
    val createdAt: Long
    val isAnswer: Boolean
    val images: List<Image>
    val textLinks: List<TextReplacement>
    val upvoteCount: Int
    val downvoteCount: Int
}
