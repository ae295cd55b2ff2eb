/*
 * Renders posts whose creator is blocked as a dimmed row that hides the post body behind a block
 * notice. It claims the POST item type like PostItemDelegate, but only for items with a blocked
 * creator, so the two delegates split posts on that flag. Binding shows the notice and dims the
 * creator header to half alpha. It fills in the date with the first crop tag and the name with the
 * creator's country. A tap on the row opens the post, and a tap on the avatar or name reports the
 * creator's user id.
 */
package com.lanrotro.plantix.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.lanrotro.plantix.community.adapter.PostListActionListener
import com.lanrotro.plantix.community.databinding.PostListItemBlockedUserBinding
import com.lanrotro.plantix.community.model.PostItemModel
import com.lanrotro.plantix.community.model.PostListItem
import com.lanrotro.plantix.community.model.PostListItemType
import com.lanrotro.plantix.community.util.PostSpannableUtil
import com.lanrotro.plantix.community.util.UserNameSpannableCreator
import com.lanrotro.plantix.domain.community.RichPost
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.dpToPx
import java.util.Locale

internal class PostBlockedItemDelegate(
    private val actionListener: PostListActionListener
) : AbsPostListItemDelegate<PostItemModel, PostBlockedItemDelegate.PostItemBlockedContentViewHolder>(PostListItemType.POST) {

    /**
     * Only post items whose creator is blocked match; any other item or an unblocked post falls to
     * other delegates.
     */
    override fun isForViewType(item: PostListItem, items: MutableList<PostListItem>, position: Int): Boolean {
        return item is PostItemModel && item.richPost.creator.isBlocked
    }

    override fun onCreateViewHolder(parent: ViewGroup): PostItemBlockedContentViewHolder {
        val binding = PostListItemBlockedUserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PostItemBlockedContentViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: PostItemModel,
        viewHolder: PostItemBlockedContentViewHolder,
        payloads: List<Any>
    ) {
        viewHolder.bind(item)
    }

    inner class PostItemBlockedContentViewHolder(private val binding: PostListItemBlockedUserBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PostItemModel) {
            itemView.setOnClickListener { showPostDetails(item) }
            showPostBlocked(item)
        }

        private fun showPostBlocked(item: PostItemModel) {
            binding.blockPostContent.root.isVisible = true
            // Half alpha dims the creator header; this holder only receives blocked posts, so
            // nothing here sets it back to 1.
            binding.userContent.userImage.alpha = 0.5f
            binding.userContent.userName.alpha = 0.5f
            binding.userContent.userTags.alpha = 0.5f
            bindDateTagsView(item.richPost)
            bindCreatorProfile(item.richPost.creator, item.userLanguage)

            // Both the avatar and the name call onUserImageClick with the creator's id.
            binding.userContent.userImage.setOnClickListener { actionListener.onUserImageClick(item.postCreatorUserId) }
            binding.userContent.userName.setOnClickListener {
                actionListener.onUserImageClick(
                    item.postCreatorUserId
                )
            }

            // The else branch clears the drawable so a recycled holder that last showed an expert
            // does not keep the badge.
            if (item.isPostCreatorExpert) {
                val leftCompoundDrawable = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_expert)
                // Bounds must be set because setCompoundDrawablesRelative, unlike its
                // WithIntrinsicBounds variant, draws with the drawable's current bounds, here a 16
                // dp square.
                leftCompoundDrawable?.setBounds(0, 0, 16.dpToPx.toInt(), 16.dpToPx.toInt())
                binding.userContent.userName.setCompoundDrawablesRelative(leftCompoundDrawable, null, null, null)
            } else binding.userContent.userName.setCompoundDrawablesRelative(null, null, null, null)

            // The avatar is always the placeholder image cropped to a circle, never the creator's
            // own picture.
            binding.userContent.userImage.load(com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder) {
                transformations(CircleCropTransformation())
            }
        }

        private fun showPostDetails(item: PostItemModel) {
            actionListener.onOpenPost(itemView, item.post.key)
        }

        private fun bindDateTagsView(post: RichPost) {
            // Only the first crop from the post tags is shown; an empty list or an
            // IllegalArgumentException from Crop.fromKeys makes the crop null for the spannable.
            val crop = try {
                val cropList = Crop.fromKeys(post.post.tags)
                if (cropList.isNotEmpty()) cropList[0] else null
            } catch (exception: IllegalArgumentException) {
                null
            }

            val spannable = PostSpannableUtil.createDateTagSpannable(post.post.createdAt, crop, binding.userContent.userTags.context)
            binding.userContent.userTags.text = spannable
        }

        private fun bindCreatorProfile(profile: UserProfile, language: String) {
            // A Locale with an empty language and the profile's country code gives the country
            // name in the user's language, e.g. country "DE" with language "en" yields "Germany".
            val country = Locale("", profile.country).getDisplayCountry(Locale(language))
            val spannableUserName = UserNameSpannableCreator.createPostUserName(itemView.context, profile.name, country)
            binding.userContent.userName.text = spannableUserName
        }
    }
}
