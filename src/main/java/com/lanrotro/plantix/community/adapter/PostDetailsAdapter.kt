/*
 * Shows the post details screen as rows from one list that holds either a single post-content item
 * or the comment items. Each setter replaces the whole list and refreshes every row.
 * getItemViewType picks the row by checking for PostDetailsCommentItem, onCreateViewHolder
 * inflates the matching row binding, and onBindViewHolder fills the row and reports the item as
 * seen. Every user action leaves through a constructor callback, and each callback defaults to
 * doing nothing. Link taps inside styled text go through one shared listener. Vote presses become
 * NewVote values that carry the requested vote and a vibration flag.
 */
package com.lanrotro.plantix.community.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community.databinding.PostDetailsCommentRowBinding
import com.lanrotro.plantix.community.databinding.PostDetailsPostContentRowBinding
import com.lanrotro.plantix.community.model.PostDetailsCommentItem
import com.lanrotro.plantix.community.model.PostDetailsCommentItem.TextState
import com.lanrotro.plantix.community.model.PostDetailsPostContentItem
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.MyVote
import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.image_ui.ImagePagerView
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityTextCreationException
import com.lanrotro.plantix.res.R

/**
 * Rows of the post details screen: the post itself ([setPostContent]) or its comments
 * ([setComments]). Post rows have view type 0 and comment rows view type 1.
 */
class PostDetailsAdapter(
    private val onPostVoted: (MyVote, Boolean) -> Unit = { _, _ -> },
    private val onPostShare: () -> Unit = {},
    private val onPostTranslationToggleClicked: () -> Unit = {},
    private val onPostSeen: (PostDetailsPostContentItem) -> Unit = {},
    private val onImageClicked: (ImageView, Int, List<Image>) -> Unit = { _, _, _ -> },
    private val onCommentVoted: (String, String, MyVote, Boolean) -> Unit = { _, _, _, _ -> },
    private val onCommentOptionsClicked: (View, PostDetailsCommentItem, Int) -> Unit = { _, _, _ -> },
    private val onCommentTranslationToggleClicked: (PostDetailsCommentItem) -> Unit = {},
    private val onCommentToggleAsAnswer: (PostDetailsCommentItem) -> Unit = {},
    private val onCommentSeen: (PostDetailsCommentItem) -> Unit = {},
    private val onUserClicked: (String) -> Unit = {},
    private val onUserLinkClicked: (String) -> Unit = {},
    private val onPathogenLinkClicked: (Int) -> Unit = {},
    private val onProductLinkClicked: (String) -> Unit = {},
    private val onProductCardClicked: (String) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Typed as Any because it holds either the post item or comments; callers can read it, but
    // only setPostContent and setComments replace it.
    var postItems: List<Any> = emptyList()
        private set

    // Created once and attached to every styled text that bindText builds, so each link kind
    // reaches its own constructor callback.
    private val linkClickListener = object : CommunityText.LinkClickListener {
        override fun onPathogenLinkClick(pathogenId: Int) = onPathogenLinkClicked(pathogenId)
        override fun onUserLinkClick(userId: String) = onUserLinkClicked(userId)
        override fun onProductClick(productId: String) = onProductLinkClicked(productId)
    }

    // Drops any comments and shows one post row; notifyDataSetChanged rebinds every row, which
    // calls onPostSeen again.
    fun setPostContent(item: PostDetailsPostContentItem) {
        postItems = listOf(item)
        notifyDataSetChanged()
    }

    // Replaces the list with these comments, so a post row set earlier is no longer shown; an
    // empty list shows no rows.
    fun setComments(items: List<PostDetailsCommentItem>) {
        postItems = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = postItems.size

    // Anything that is not a comment gets the post view type, including the post item.
    override fun getItemViewType(position: Int): Int =
        if (postItems[position] is PostDetailsCommentItem) VIEW_TYPE_COMMENT else VIEW_TYPE_POST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the comment type gets a post row, which matches
        // getItemViewType.
        return if (viewType == VIEW_TYPE_COMMENT) {
            CommentViewHolder(PostDetailsCommentRowBinding.inflate(inflater, parent, false))
        } else {
            PostViewHolder(PostDetailsPostContentRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts below hold because getItemViewType and onCreateViewHolder pair each
        // item type with its holder; an item of any other type binds nothing.
        when (val item = postItems[position]) {
            is PostDetailsPostContentItem -> {
                bindPost((holder as PostViewHolder).binding, item)
                // Seen is reported on every bind, so the same item is reported again after
                // scrolling back or after any refresh.
                onPostSeen(item)
            }
            is PostDetailsCommentItem -> {
                bindComment(holder as CommentViewHolder, item)
                onCommentSeen(item)
            }
        }
    }

    /**
     * With the view types shared in one ConcatAdapter, a holder made by one instance may be bound
     * by the other, so holders keep only views and every bind goes through the binding adapter.
     */
    private class PostViewHolder(val binding: PostDetailsPostContentRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class CommentViewHolder(val binding: PostDetailsCommentRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Made once per holder with a square SD size and kept across binds; bindComment only swaps
         * its images.
         */
        val imagesAdapter = PostImagesAdapter(AdaptiveSize.SD.pxSize, AdaptiveSize.SD.pxSize)

        init {
            // Attached in init so the pager and its adapter stay paired for the holder's whole
            // life.
            binding.commentRowImages.setAdapter(imagesAdapter)
        }
    }

    private fun bindPost(binding: PostDetailsPostContentRowBinding, item: PostDetailsPostContentItem) {
        val post = item.post
        bindUser(binding.postRowUserImage, binding.postRowUserName, item.postCreator)
        val translation = item.translation
        // The original is shown whenever the state is not SHOW_TRANSLATED, and also when it is but
        // translation is null.
        if (item.textState == TextState.SHOW_TRANSLATED && translation != null) {
            binding.postRowTitle.text = translation.title
            // Translated text is set as plain text, so it carries no tappable links; only bindText
            // adds them.
            binding.postRowText.text = translation.text
        } else {
            binding.postRowTitle.text = post.title
            bindText(binding.postRowText, post.text, post.textLinks)
        }
        bindTranslateButton(binding.postRowTranslate, item.textState) { onPostTranslationToggleClicked() }
        bindVotes(
            binding.postRowUpvote, binding.postRowDownvote, post.upvoteCount, post.downvoteCount,
            post.key, item.myVote,
        ) { vote, vibrate -> onPostVoted(vote, vibrate) }
        // Sharing cannot be pressed while item.isSharing is true, until the row is bound again
        // with it false.
        binding.postRowShare.isEnabled = !item.isSharing
        binding.postRowShare.setOnClickListener { onPostShare() }
    }

    // Every listener is set again on each bind, so a recycled row reports this comment and its
    // current position.
    private fun bindComment(holder: CommentViewHolder, item: PostDetailsCommentItem) {
        val binding = holder.binding
        val imagesAdapter = holder.imagesAdapter
        val comment = item.comment
        val creator = item.creator
        if (creator != null) {
            bindUser(binding.commentRowUserImage, binding.commentRowUserName, creator)
        } else {
            // The creator's profile is still loading.
            binding.commentRowUserName.text = ""
            binding.commentRowUserImage.setImageResource(R.drawable.ic_profile_default_no_frame)
        }
        val translation = item.translation
        if (item.textState == TextState.SHOW_TRANSLATED && translation != null) {
            binding.commentRowText.text = translation.commentText
        } else {
            bindText(binding.commentRowText, comment.text, comment.textLinks)
        }
        // The pager is hidden for a comment without images, but the adapter still gets the empty
        // list, so a recycled row keeps no earlier comment's images.
        binding.commentRowImages.isVisible = comment.images.isNotEmpty()
        imagesAdapter.setImages(comment.images)
        // Set on each bind so a tap passes this comment's image list together with the tapped page
        // index.
        imagesAdapter.setOnClickListener(object : ImagePagerView.Adapter.OnClickListener {
            override fun onClick(view: ImageView, position: Int) {
                onImageClicked(view, position, comment.images)
            }
        })
        bindTranslateButton(binding.commentRowTranslate, item.textState) {
            onCommentTranslationToggleClicked(item)
        }
        // The comment callback also gets the comment's key and creator, so the caller knows which
        // comment and author the vote is for.
        bindVotes(
            binding.commentRowUpvote, binding.commentRowDownvote, comment.upvoteCount,
            comment.downvoteCount, comment.key, item.myVote,
        ) { vote, vibrate -> onCommentVoted(comment.key, comment.creator, vote, vibrate) }
        // The answer mark is shown on answers, and offered to the post creator on every comment.
        binding.commentRowAnswer.isVisible = comment.isAnswer || item.canToggleAnswer
        // Only a user allowed to toggle can press it; on an answer seen by anyone else it stays a
        // disabled label.
        binding.commentRowAnswer.isEnabled = item.canToggleAnswer
        binding.commentRowAnswer.setText(
            if (comment.isAnswer) R.string.community_people_best_answer else R.string.community_people_mark_as_answer
        )
        binding.commentRowAnswer.setOnClickListener { onCommentToggleAsAnswer(item) }
        // The position is read when the click happens, not at bind time, so moves after binding
        // are accounted for; with no current position it is RecyclerView.NO_POSITION.
        binding.commentRowOptions.setOnClickListener { view ->
            onCommentOptionsClicked(view, item, holder.absoluteAdapterPosition)
        }
    }

    // Shows the name and a circle-cropped thumbnail, or the default profile image when AdaptiveUrl
    // gives no thumbnail URI. Coil shows a grey circle while loading and the default image on
    // failure, and both views open the profile by its uid.
    private fun bindUser(imageView: ImageView, nameView: TextView, profile: UserProfile) {
        nameView.text = profile.name
        val imageUri = AdaptiveUrl(profile.imageUrl).getUri(AdaptiveSize.THUMB)
        if (imageUri == null) {
            imageView.setImageResource(R.drawable.ic_profile_default_no_frame)
        } else {
            imageView.load(imageUri) {
                transformations(CircleCropTransformation())
                placeholder(R.drawable.circle_pale_grey)
                error(R.drawable.ic_profile_default_no_frame)
            }
        }
        imageView.setOnClickListener { onUserClicked(profile.uid) }
        nameView.setOnClickListener { onUserClicked(profile.uid) }
    }

    /** Shows the text with its pathogen, user and product links; plain text if they can't be styled. */
    private fun bindText(textView: TextView, text: String, textLinks: List<TextReplacement>) {
        val communityText = CommunityText(text, textLinks, true)
        communityText.setLinkClickListener(linkClickListener)
        // If styling throws CommunityTextCreationException, the raw text is shown without links,
        // so the view is never left empty.
        textView.text = try {
            communityText.createStyledText(textView.context)
        } catch (e: CommunityTextCreationException) {
            text
        }
        // LinkMovementMethod lets clickable link spans receive taps; it is set on the fallback
        // text as well.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun bindTranslateButton(button: TextView, textState: TextState, onClick: () -> Unit) {
        // Enabled only for SHOW_ORIGIN and SHOW_TRANSLATED; any other TextState disables it, and
        // its label then reads as translate.
        button.isEnabled = textState == TextState.SHOW_ORIGIN || textState == TextState.SHOW_TRANSLATED
        button.setText(
            if (textState == TextState.SHOW_TRANSLATED) R.string.community_people_show_original else R.string.action_translate
        )
        button.setOnClickListener { onClick() }
    }

    /**
     * Pressing the button of the current vote takes it back; the other button replaces it. Only a
     * new vote (not taking one back) asks for a vibration.
     */
    private fun bindVotes(
        upvoteButton: TextView,
        downvoteButton: TextView,
        upvoteCount: Int,
        downvoteCount: Int,
        itemKey: String,
        myVote: MyVote?,
        onVoted: (MyVote, Boolean) -> Unit,
    ) {
        // A null vote counts as neither up nor down.
        val isUpvoted = myVote?.isUpvoted == true
        val isDownvoted = myVote?.isDownvoted == true
        upvoteButton.text = "\u25B2 $upvoteCount"
        downvoteButton.text = "\u25BC $downvoteCount"
        upvoteButton.isSelected = isUpvoted
        downvoteButton.isSelected = isDownvoted
        val userId = myVote?.userId ?: ""
        // From no vote, pressing up sends isUpvoted true, isDownvoted false and vibration true;
        // pressing up again on that upvote sends both false and vibration false.
        upvoteButton.setOnClickListener {
            onVoted(NewVote(itemKey, userId, isUpvoted = !isUpvoted, isDownvoted = false), !isUpvoted)
        }
        // From an upvote, pressing down sends isUpvoted false, isDownvoted true and vibration
        // true, so a single press swaps the vote.
        downvoteButton.setOnClickListener {
            onVoted(NewVote(itemKey, userId, isUpvoted = false, isDownvoted = !isDownvoted), !isDownvoted)
        }
    }

    // MyVote value built here to carry the requested state to the callbacks, keeping the item key
    // and the user id from the current vote.
    private data class NewVote(
        override val itemKey: String,
        override val userId: String,
        override val isUpvoted: Boolean,
        override val isDownvoted: Boolean,
    ) : MyVote

    companion object {
        const val VIEW_TYPE_POST = 0
        const val VIEW_TYPE_COMMENT = 1
    }
}
