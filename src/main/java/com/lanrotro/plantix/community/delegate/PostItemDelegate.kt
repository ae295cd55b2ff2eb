/*
 * Renders posts that have no video URLs and whose creator is not blocked as a list row with text
 * content and an image pager. PostItemContentBinder binds the post text and metadata, while the
 * holder fills the pager through a PostImagesAdapter built once per holder. RecyclerView payloads
 * are converted into a set of PostListChanges. An empty set means a full bind, and a non-empty set
 * reloads images only when it holds IMAGES.
 */
package com.lanrotro.plantix.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.community.adapter.PostImagesAdapter
import com.lanrotro.plantix.community.adapter.PostListActionListener
import com.lanrotro.plantix.community.adapter.PostListChanges
import com.lanrotro.plantix.community.databinding.PostListItemBinding
import com.lanrotro.plantix.community.model.PostItemModel
import com.lanrotro.plantix.community.model.PostListItem
import com.lanrotro.plantix.community.model.PostListItemType
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.image_ui.ImagePagerView

internal class PostItemDelegate(
    private val actionListener: PostListActionListener
) : AbsPostListItemDelegate<PostItemModel, PostItemDelegate.ViewHolder>(PostListItemType.POST) {

    /**
     * Blocked creators go to PostBlockedItemDelegate, and posts carrying any video URL are not
     * claimed here.
     */
    override fun isForViewType(item: PostListItem, items: MutableList<PostListItem>, position: Int): Boolean {
        return item is PostItemModel && !item.richPost.creator.isBlocked && item.post.videoUrls.isEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = PostListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: PostItemModel,
        viewHolder: ViewHolder,
        payloads: List<Any>
    ) {
        val changes: Set<PostListChanges> = PostListChanges.convert(payloads)
        viewHolder.bind(item, changes)
    }

    inner class ViewHolder(private val binding: PostListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * One adapter is built per holder with the arguments 400 and 400 and attached to the pager
         * once in init, then refilled on each bind.
         */
        private val imagesAdapter = PostImagesAdapter(400, 400)
        private val contentBinder = PostItemContentBinder(binding.postContent, actionListener)

        init {
            binding.postListItemImages.setAdapter(imagesAdapter)
        }

        fun bind(item: PostItemModel, payloads: Set<PostListChanges>) {
            // The content binder gets the same change set and decides for itself what to refresh.
            contentBinder.bind(item, payloads)
            // With no payloads the bind is full and images load; a set holding only other changes
            // leaves the pager untouched.
            if (payloads.isEmpty()) {
                bindPostImages(item.post.images)
            } else {
                if (payloads.contains(PostListChanges.IMAGES)) {
                    bindPostImages(item.post.images)
                }
            }
        }

        private fun bindPostImages(list: List<Image>) {
            // Clearing first means a recycled holder never keeps the previous post's images, even
            // when the new list is empty.
            imagesAdapter.clear()
            if (list.isEmpty()) {
                binding.postListItemImages.isVisible = false
            } else {
                binding.postListItemImages.reset()
                // A tap on an image behaves like a tap on the whole post item.
                imagesAdapter.setOnClickListener(object : ImagePagerView.Adapter.OnClickListener {
                    override fun onClick(view: ImageView, position: Int) {
                        itemView.performClick()
                    }
                })
                // The pager is made visible before the images are set, undoing the hidden state
                // left by an earlier empty list.
                binding.postListItemImages.isVisible = true
                imagesAdapter.setImages(list)
            }
        }
    }
}
