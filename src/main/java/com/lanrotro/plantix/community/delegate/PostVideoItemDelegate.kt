/*
 * Renders community posts that carry video links as list rows with an embedded YouTube player. The
 * delegate claims a post only when its creator is not blocked and it has at least one video URL.
 * It inflates a holder, converts the raw payloads into a set of PostListChanges for binding, and
 * passes window attach, detach and recycling on to the holder's player. Each holder binds the
 * shared post content through PostItemContentBinder, sets up the player from the first video URL,
 * and reports playback starts to the action listener.
 */
package com.lanrotro.plantix.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.community.adapter.PostListActionListener
import com.lanrotro.plantix.community.adapter.PostListChanges
import com.lanrotro.plantix.community.databinding.PostListItemWithVideoBinding
import com.lanrotro.plantix.community.model.PostItemModel
import com.lanrotro.plantix.community.model.PostListItem
import com.lanrotro.plantix.community.model.PostListItemType
import com.lanrotro.plantix.youtube_ui.YoutubeVideoException
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import com.lanrotro.plantix.youtube_ui.YoutubeVideoState
import com.lanrotro.plantix.youtube_ui.YoutubeVideoStateListener
import com.lanrotro.plantix.youtube_ui.YoutubeVideoViewHolderLifecycle
import com.lanrotro.plantix.youtube_ui.impl.YoutubeVideoFullscreenMode
import timber.log.Timber

class PostVideoItemDelegate(
    private val actionListener: PostListActionListener,
) : AbsPostListItemDelegate<PostItemModel, PostVideoItemDelegate.PostItemVideoContentViewHolder>(PostListItemType.POST) {

    /**
     * Posts from blocked creators and posts without video URLs are left to other delegates; for
     * example, a post whose videoUrls list is empty returns false here.
     */
    override fun isForViewType(item: PostListItem, items: MutableList<PostListItem>, position: Int): Boolean {
        return item is PostItemModel
                && !item.richPost.creator.isBlocked
                && item.post.videoUrls.isNotEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup): PostItemVideoContentViewHolder {
        return PostItemVideoContentViewHolder(
            PostListItemWithVideoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        item: PostItemModel,
        viewHolder: PostItemVideoContentViewHolder,
        payloads: List<Any>
    ) {
        // The converted set decides in bind whether the player is set up again or left as it is.
        val changes = PostListChanges.convert(payloads)
        viewHolder.bind(item, changes)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is PostItemVideoContentViewHolder) {
            // The player's lifecycle helper is told when the row leaves the window, because
            // scrolling off screen happens without any rebind.
            holder.videoViewHolderLifecycle.onDetachFromWindow()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is PostItemVideoContentViewHolder) {
            // This mirrors the detach call above, so the helper sees the row come back into the
            // window.
            holder.videoViewHolderLifecycle.onAttachToWindow()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PostItemVideoContentViewHolder) {
            // Releasing here pairs with the full bind that follows reuse, which sets a new video
            // id and a new listener.
            holder.release()
        }
    }

    inner class PostItemVideoContentViewHolder(
        private val binding: PostListItemWithVideoBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Both helpers are created once per holder and reused across every bind of that holder.
         */
        private val contentBinder: PostItemContentBinder = PostItemContentBinder(binding.postContent, actionListener)
        val videoViewHolderLifecycle = YoutubeVideoViewHolderLifecycle(binding.youtubeVideoView)

        fun bind(
            item: PostItemModel,
            payloads: Set<PostListChanges>,
        ) {
            contentBinder.bind(item, payloads)
            // Without payloads this is a full bind, otherwise only rebind the video on video changes.
            if (payloads.isNotEmpty()) {
                if (payloads.contains(PostListChanges.VIDEO)) {
                    // A payload set without VIDEO, such as {VOTE_COUNT}, redraws the post content
                    // but leaves the player as it is.
                    bindPostVideos(item.post.videoUrls)
                }
            } else {
                bindPostVideos(item.post.videoUrls)
            }
        }

        fun bindPostVideos(videoUrls: List<String>) {
            // Only the first URL is used; a post with two video URLs shows just the first one.
            val videoUrl = videoUrls.firstOrNull()
            if (videoUrl == null) {
                binding.youtubeVideoView.isVisible = false
                return
            }

            val videoId = YoutubeVideoLinkHelper.getVideoId(videoUrl)
            if (videoId == null) {
                // A URL whose id cannot be parsed is logged and the player is hidden, so the row
                // still shows its text content.
                Timber.e(IllegalArgumentException("Unable to parse video id from url: $videoUrl"))
                binding.youtubeVideoView.isVisible = false
                return
            }
            binding.youtubeVideoView.isVisible = true
            // The listener's activity must be an AppCompatActivity, or the cast throws
            // ClassCastException; the player is tied to the fragment's lifecycle with ON_DESTROY
            // as its release event.
            binding.youtubeVideoView.allowFullScreen(
                activity = actionListener.requireActivity() as AppCompatActivity,
                lifecycleOwner = actionListener.requireFragmentLifecycleOwner(),
                mode = YoutubeVideoFullscreenMode.PORTRAIT,
                releaseEvent = Lifecycle.Event.ON_DESTROY
            )
            binding.youtubeVideoView.setVideoId(videoId)
            // The listener is replaced on every bind, and it captures this bind's videoId, so
            // reports always name the video currently set.
            binding.youtubeVideoView.setListener(
                object : YoutubeVideoStateListener{
                    override fun onVideoStateChanged(videoState: YoutubeVideoState) {
                        // Only the PLAYING state is reported to the action listener; other states
                        // are ignored.
                        if (videoState == YoutubeVideoState.PLAYING) {
                            actionListener.onPlayVideo(videoId)
                        }
                    }

                    override fun onVideoError(exception: YoutubeVideoException) {
                        Timber.e(exception)
                    }
                }
            )
        }

        fun release() {
            binding.youtubeVideoView.release()
        }
    }
}
