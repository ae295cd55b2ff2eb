package com.lanrotro.plantix.community.delegate

import com.lanrotro.plantix.community.adapter.PostListActionListener
import com.lanrotro.plantix.community.adapter.PostListChanges
import com.lanrotro.plantix.community.databinding.PostListItemContentBinding
import com.lanrotro.plantix.community.model.PostItemModel
import com.lanrotro.plantix.res.R

/**
 * Binds the text part of a post row: creator line, title, text and number of answers. A tap on
 * the content opens the post, a tap on the creator's image or name the creator.
 */
class PostItemContentBinder(
    private val binding: PostListItemContentBinding,
    private val actionListener: PostListActionListener,
) {
    private var item: PostItemModel? = null

    init {
        binding.root.setOnClickListener { view -> item?.let { actionListener.onOpenPost(view, it.post.key) } }
        binding.userContent.userImage.setOnClickListener { item?.let { actionListener.onUserImageClick(it.postCreatorUserId) } }
        binding.userContent.userName.setOnClickListener { item?.let { actionListener.onUserImageClick(it.postCreatorUserId) } }
    }

    /**
     * Empty [changes] bind everything; otherwise only the text and the answer count are rebound
     * when they changed.
     */
    fun bind(viewItem: PostItemModel, changes: Collection<Any?>) {
        item = viewItem
        val all = changes.isEmpty()
        if (all) {
            binding.userContent.root.bindPostUser(
                creator = viewItem.richPost.creator,
                tagData = viewItem.tagData,
                showUserName = true
            )
        }
        if (all || changes.contains(PostListChanges.TEXT)) {
            binding.postContentTitle.text = viewItem.title
            binding.postContentText.text = viewItem.text
        }
        if (all || changes.contains(PostListChanges.ANSWER_COUNT)) {
            binding.postContentAnswerCount.text =
                binding.root.context.getString(R.string.community_post_answer_count, viewItem.commentCount)
        }
    }
}
