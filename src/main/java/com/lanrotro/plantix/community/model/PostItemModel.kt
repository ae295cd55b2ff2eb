/*
 * Holds one community post for the post list and decides how list diffing treats it. Identity
 * comes from the post key. Content sameness depends on the creator's blocked state, the post
 * fields, the vote and the product resource, and generatePayloadFor lists which parts changed so
 * binders can redraw only those parts. Most values are read from the wrapped RichPost on each
 * access, while key, postVote and tagData are fixed at construction.
 */
package com.lanrotro.plantix.community.model

import android.net.Uri
import android.text.Spannable
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community.adapter.PostListChanges
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.community.CommunityUserRank
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.MyVote
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.PostTranslation
import com.lanrotro.plantix.domain.community.RichPost
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import java.util.Objects

data class PostItemModel(
    val richPost: RichPost,
    val title: Spannable,
    val text: Spannable,
    val userCountry: String,
    val userLanguage: String,
    val dukaanProductId: String?,
    val dukaanProductRes: Resource<out DukaanProduct>? = null,
) : PostListItem {
    /**
     * Because they are declared in the class body, postTranslation, state and isShareInProgress
     * are not carried over by the data-class copy() and are not compared by equals; a copy starts
     * with null, 0 and false.
     */
    var postTranslation: PostTranslation? = null
    val post: Post get() = richPost.post
    val key: String = richPost.post.key
    val commentCount: Int get() = richPost.post.commentKeys.size
    val upVoteCount: Int get() = richPost.post.upvoteCount
    val downVoteCount: Int get() = richPost.post.downvoteCount
    val postCreatorUserId: String get() = richPost.creator.uid
    /**
     * This builds a thumbnail-size URI from the creator's image URL again on every access.
     */
    val postCreatorUserImageUrlThumb: Uri? get() = AdaptiveUrl(richPost.creator.imageUrl).getUri(AdaptiveSize.THUMB)
    val postVote: MyVote = richPost.postVote
    val tagData: PostTagData = PostTagData.of(richPost.post)

    var state: Int = 0
    var isShareInProgress: Boolean = false

    override fun getType(): PostListItemType {
        return PostListItemType.POST
    }

    val isUpVoted: Boolean get() = postVote.isUpvoted
    val isDownVoted: Boolean get() = postVote.isDownvoted
    val isPostCreatorExpert: Boolean get() = CommunityUserRank.isExpertRank(richPost.creator.rank)

    override fun generatePayloadFor(
        differentItem: PostListItem
    ): Collection<PostListChanges>? {
        // Any other item type yields no payload at all.
        if (differentItem !is PostItemModel) return null
        val post = differentItem.post
        val oldPost = this.post
        // For example, if the old post has 3 upvotes and the new one has 4 with everything else
        // equal, the result is {VOTE_COUNT}; with no differences the method returns null rather
        // than an empty set.
        val changes = hashSetOf<PostListChanges>()

        if (dukaanProductRes != differentItem.dukaanProductRes) {
            changes.add(PostListChanges.PRODUCT_STATE)
        }
        if (commentCount != differentItem.commentCount) {
            changes.add(PostListChanges.ANSWER_COUNT)
        }
        // The counts come from the other post, and the user's own vote counts as changed whenever
        // its userId differs.
        if (isDifferentVoteCount(post.upvoteCount, post.downvoteCount) || !isSameMyVote(differentItem.postVote)) {
            changes.add(PostListChanges.VOTE_COUNT)
        }
        if (hasImageChanges(oldPost.images, post.images)) {
            changes.add(PostListChanges.IMAGES)
        }
        if (hasVideoChanges(oldPost.videoUrls, post.videoUrls)) {
            changes.add(PostListChanges.VIDEO)
        }
        if (
            oldPost.text != post.text
            || oldPost.title != post.title
        ) {
            changes.add(PostListChanges.TEXT)
        }
        if (oldPost.isSolved != post.isSolved) {
            changes.add(PostListChanges.SOLVE_STATE)
        }

        return if (changes.isEmpty()) null else changes
    }

    /**
     * Both lists may be null. Null against null is no change, but null against an empty list is a
     * change.
     */
    fun hasVideoChanges(videoUrls: List<String>?, otherVideoUrls: List<String>?): Boolean {
        if (videoUrls == null && otherVideoUrls == null) {
            // null to null is not a change.
            return false
        } else if (videoUrls == null || otherVideoUrls == null) {
            // null to something is change.
            return true
        }

        if (videoUrls.size != otherVideoUrls.size) {
            return true
        }
        // Order matters here: ["a","b"] against ["b","a"] is a change at index 0.
        for (index in videoUrls.indices) {
            if (videoUrls[index] != otherVideoUrls[index]) {
                return true
            }
        }
        return false
    }

    /**
     * Images are matched by key rather than by list order, and then their position fields are
     * compared. For example, with the same keys in both lists, one image moving from position 0 to
     * 1 is a change.
     */
    private fun hasImageChanges(images: List<Image>, otherImages: List<Image>): Boolean {
        if (images.isEmpty() && otherImages.isEmpty()) return false
        if (images.size != otherImages.size) return true
        for (image in images) {
            // The flag starts as true, so an old image whose key is absent from the other list
            // counts as a change.
            var hasChanges = true
            for (newImage in otherImages) {
                if (newImage.key == image.key) {
                    hasChanges = newImage.position != image.position
                    break
                }
            }
            if (hasChanges) {
                return true
            }
        }
        return false
    }

    /**
     * Only the post keys are compared, so edits to the same post are diffed as content updates of
     * one item.
     */
    override fun isSameItem(otherItem: PostListItem): Boolean {
        return otherItem is PostItemModel
                && post.key == otherItem.richPost.post.key
    }

    /**
     * The model's own title and text Spannables are not compared; text is checked only through the
     * Post fields.
     */
    override fun isSameContent(otherItem: PostListItem): Boolean {
        if (otherItem !is PostItemModel) return false
        return isSameUserBlockedState(otherItem.richPost.creator)
                && isSamePostContent(otherItem.post)
                && isSameMyVote(otherItem.postVote)
                && otherItem.dukaanProductRes == dukaanProductRes
    }

    fun isSameUserBlockedState(
        userProfile: UserProfile
    ): Boolean = richPost.creator.isBlocked == userProfile.isBlocked

    /**
     * Only the userId of the two votes is compared, not their up or down state.
     */
    fun isSameMyVote(vote: MyVote) = postVote.userId == vote.userId

    fun isSamePostContent(post: Post): Boolean {
        if (this.post.commentKeys.size != post.commentKeys.size) {
            return false
        }

        if (this.post.isSolved != post.isSolved) {
            return false
        }

        if (isDifferentVoteCount(post.upvoteCount, post.downvoteCount)) {
            return false
        }

        if (hasImageChanges(this.post.images, post.images)) {
            return false
        }

        // This uses plain list equality, which treats order and elements the same way
        // hasVideoChanges does for non-null lists.
        if (this.post.videoUrls != post.videoUrls) {
            return false
        }

        return this.post.text == post.text && this.post.title == post.title
    }

    fun isDifferentVoteCount(upvotes: Int, downvotes: Int): Boolean {
        return this.upVoteCount != upvotes || this.downVoteCount != downvotes
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Only the key and the product resource decide equality. hashCode uses just the key,
            // which stays consistent because equal models always share a key.
            other is PostItemModel -> key == other.key && dukaanProductRes == other.dukaanProductRes
            else -> false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(key)
    }

    companion object
}
