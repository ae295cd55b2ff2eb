package com.lanrotro.plantix.community.delegate

import android.widget.LinearLayout
import androidx.core.view.isVisible
import coil.load
import coil.transform.CircleCropTransformation
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community.databinding.PostListItemUserBinding
import com.lanrotro.plantix.community.model.PostTagData
import com.lanrotro.plantix.community.util.PostSpannableUtil
import com.lanrotro.plantix.community.util.UserNameSpannableCreator
import com.lanrotro.plantix.domain.community.UserProfile

/**
 * Shows the creator line of a post row (the root of a [PostListItemUserBinding]): the creator's
 * image, the name with the creator's language when [showUserName], and the post's date and crop.
 * A blocked creator's own image is not shown, only the placeholder.
 */
fun LinearLayout.bindPostUser(creator: UserProfile, tagData: PostTagData, showUserName: Boolean) {
    val binding = PostListItemUserBinding.bind(this)
    binding.userName.isVisible = showUserName
    binding.userName.text = UserNameSpannableCreator.createPostUserName(context, creator.name, creator.language)
    binding.userTags.text = PostSpannableUtil.createDateTagSpannable(tagData.createdAt, tagData.crop, context)
    val placeholder = com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder
    val imageUrl = creator.imageUrl
    if (creator.isBlocked || imageUrl.isNullOrEmpty()) {
        binding.userImage.load(placeholder) { transformations(CircleCropTransformation()) }
    } else {
        binding.userImage.load(AdaptiveUrl(imageUrl).getUri(AdaptiveSize.THUMB)) {
            placeholder(placeholder)
            error(placeholder)
            transformations(CircleCropTransformation())
        }
    }
}
