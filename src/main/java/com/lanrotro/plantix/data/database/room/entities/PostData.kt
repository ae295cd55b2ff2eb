/*
 * Joins a post row with its text-link, image and comment rows, which Room loads by matching each
 * child's post_key to the post's key. Scalar Post fields are read straight from the embedded
 * entity, and a few are derived from the child rows. The two mutable lists can be edited in place,
 * by removing images or replacing all links. DISTINCT_CALLBACK lets callers tell whether a
 * reloaded post changed in any visible field.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.lanrotro.plantix.data.util.EntityDistinctUtil
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.TextReplacement

class PostData(
    @Embedded
    val post: PostEntity,
    @Relation(
        parentColumn = "key",
        entityColumn = "post_key"
    )
    override val textLinks: MutableList<@JvmSuppressWildcards PostTextLinkEntity>,
    @Relation(
        parentColumn = "key",
        entityColumn = "post_key"
    )
    override val images: MutableList<@JvmSuppressWildcards PostImageEntity>,
    @Relation(
        parentColumn = "key",
        entityColumn = "post_key"
    )
    val commentEntities: List<PostCommentEntity>,
) : Post {
    override val key: String get() = post.key
    override val creator: String get() = post.creator
    override val title: String get() = post.title
    override val text: String get() = post.text
    override val tags: List<String> get() = post.tags
    override val upvoteCount: Int get() = post.upvoteCount
    override val downvoteCount: Int get() = post.downvoteCount
    override val isDeleted: Boolean get() = post.isDeleted
    /**
     * A post counts as solved only if some solving key matches a comment loaded for it; e.g.
     * solvingComments [c2] with comments [c1, c2] gives true, but if c2's row is missing it gives
     * false even though the stored list is unchanged.
     */
    override val isSolved: Boolean get() = solvingComments.isNotEmpty() && commentKeys.any(solvingComments::contains)
    override val solvingComments: List<String> get() = post.solvingComments
    val viewCount: Int get() = post.viewCount
    /**
     * A null column is returned as an empty list, so this property never exposes null.
     */
    override val videoUrls: List<String> get() = post.videoUrls ?: emptyList()
    /**
     * Rebuilt from the related comment rows on every access.
     */
    override val commentKeys get() = commentEntities.map { it.commentKey }
    override val createdAt: Long get() = post.createdAt

    /**
     * Matches by key only, so any Image with a stored key removes that entity, and keys with no
     * match are ignored.
     */
    fun deleteImages(imagesToDelete: List<Image>) {
        val deleteKeys = imagesToDelete.map { it.key }
        val deleteImages = images.filter { it.key in deleteKeys }
        images.removeAll(deleteImages)
    }

    /**
     * Replaces all links rather than merging, so existing links whose keys are absent from the map
     * are dropped. Each map key becomes the entity key, and postKey is this post's key. Entries
     * with a negative bound or an empty range are skipped; e.g. start 3, end 3 is skipped.
     */
    fun updateTextLinks(updatedTextLinks: Map<String, TextReplacement>) {
        val updatedEntities = updatedTextLinks
            // Ignore invalid links or links without a text
            .filter { (_, link) -> link.start >= 0 && link.end >= 0 && link.start != link.end }
            .map { (textKey, link) ->
                PostTextLinkEntity(
                    key = textKey,
                    postKey = key,
                    text = link.text,
                    itemType = link.itemType,
                    start = link.start,
                    end = link.end,
                    itemId = link.itemId,
                )
            }
        // The new list is built before clearing, so the old links stay in place if mapping throws.
        textLinks.clear()
        textLinks.addAll(updatedEntities)
    }

    /**
     * Compares the underlying rows, including the entity's syncedAt, which DISTINCT_CALLBACK does
     * not check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostData) return false

        if (post != other.post) return false
        if (textLinks != other.textLinks) return false
        if (images != other.images) return false
        return commentEntities == other.commentEntities
    }

    /**
     * Hashes the same four parts that equals compares, so equal instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = post.hashCode()
        result = 31 * result + textLinks.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + commentEntities.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostData(post=$post, textLinks=$textLinks, images=$images, commentEntities=$commentEntities)"
    }

    companion object {
        /**
         * Compares visible content field by field. Comments are compared by key only, and the
         * image and link lists are copied with toList and then checked with their own callbacks.
         */
        @JvmField
        val DISTINCT_CALLBACK = object : EntityDistinctUtil.Callback<PostData>() {
            override fun areContentsTheSame(oldItem: PostData, newItem: PostData): Boolean {
                return oldItem.key == newItem.key &&
                    oldItem.createdAt == newItem.createdAt &&
                    oldItem.creator == newItem.creator &&
                    oldItem.text == newItem.text &&
                    oldItem.title == newItem.title &&
                    oldItem.upvoteCount == newItem.upvoteCount &&
                    oldItem.downvoteCount == newItem.downvoteCount &&
                    oldItem.isDeleted == newItem.isDeleted &&
                    oldItem.viewCount == newItem.viewCount &&
                    EntityDistinctUtil.isEqualList(oldItem.videoUrls, newItem.videoUrls) &&
                    EntityDistinctUtil.isEqualList(oldItem.tags, newItem.tags) &&
                    EntityDistinctUtil.isEqualList(oldItem.solvingComments, newItem.solvingComments) &&
                    EntityDistinctUtil.isEqualList(oldItem.commentKeys, newItem.commentKeys) &&
                    EntityDistinctUtil.isSameList(oldItem.images.toList(), newItem.images.toList(), PostImageEntity.DISTINCT_CALLBACK) &&
                    EntityDistinctUtil.isSameList(oldItem.textLinks.toList(), newItem.textLinks.toList(), PostTextLinkEntity.DISTINCT_CALLBACK)
            }
        }
    }
}
