/*
 * Post exposes a community post's fields read-only. Comments appear only as string keys, and up
 * and down votes are counted separately.
 */
package com.lanrotro.plantix.domain.community

/**
 * Read-only view of a community post.
 */
interface Post {
    val key: String
    val creator: String
    val title: String
    val text: String
    val createdAt: Long
    val tags: List<String>
    val images: List<Image>
    val textLinks: List<TextReplacement>
    val videoUrls: List<String>
    val commentKeys: List<String>
    val solvingComments: List<String>
    val upvoteCount: Int
    val downvoteCount: Int
    val isSolved: Boolean
    val isDeleted: Boolean
}
