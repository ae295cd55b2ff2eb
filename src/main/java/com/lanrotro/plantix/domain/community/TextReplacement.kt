package com.lanrotro.plantix.domain.community

/**
 * A span of a post or comment text, from start to end (inclusive), that links to the item named by
 * itemId and itemType (see CommunityTagType).
 */
interface TextReplacement {
    val key: String
    val text: String
    val itemId: String
    val itemType: Int
    val start: Int
    val end: Int
}
