/*
 * Builds adapterDelegates4 delegates that together render a mixed list of PostListItem rows:
 * posts, posts with video, posts from blocked creators, ads, a create-post card, a filter header
 * and the static empty, unreachable and page-loading rows. Each delegate claims rows through its
 * type check, and the three post delegates split PostItemModel so exactly one of them matches. A
 * post goes to the blocked delegate when its creator is blocked, and otherwise to the image
 * delegate or the video delegate depending on whether it has video URLs. The image and video
 * delegates share PostItemContentBinder for the post body. They read the first bind payload as a
 * set of PostListChanges, so only changed parts are rebound. Clicks are passed to the listeners
 * given to each factory method.
 */
package com.lanrotro.plantix.community.delegate

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import coil.load
import com.google.android.material.chip.Chip
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.community.adapter.OnAdvertisementClickListener
import com.lanrotro.plantix.community.adapter.OnBindAdvertisementListener
import com.lanrotro.plantix.community.adapter.OnCreatePostClickListener
import com.lanrotro.plantix.community.adapter.PostImagesAdapter
import com.lanrotro.plantix.community.adapter.PostListActionListener
import com.lanrotro.plantix.community.adapter.PostListChanges
import com.lanrotro.plantix.community.databinding.CommunityFilterChipTemplateBinding
import com.lanrotro.plantix.community.databinding.PostFilterItemBinding
import com.lanrotro.plantix.community.databinding.PostListAdvertisementBannerBinding
import com.lanrotro.plantix.community.databinding.PostListCreatePostItemBinding
import com.lanrotro.plantix.community.databinding.PostListEmptyItemBinding
import com.lanrotro.plantix.community.databinding.PostListItemBinding
import com.lanrotro.plantix.community.databinding.PostListItemBlockedUserBinding
import com.lanrotro.plantix.community.databinding.PostListItemWithVideoBinding
import com.lanrotro.plantix.community.databinding.PostListNotReachableItemBinding
import com.lanrotro.plantix.community.databinding.PostListPageLoadingBinding
import com.lanrotro.plantix.community.model.FilterItem
import com.lanrotro.plantix.community.model.AdvertisementItem
import com.lanrotro.plantix.community.model.PostListCreatePostItem
import com.lanrotro.plantix.community.model.PostListEmptyItem
import com.lanrotro.plantix.community.model.FilterHeadItemModel
import com.lanrotro.plantix.community.model.PostListItem
import com.lanrotro.plantix.community.model.PostListNotReachableItem
import com.lanrotro.plantix.community.model.PostListPageLoadingItem
import com.lanrotro.plantix.community.model.PostItemModel
import com.lanrotro.plantix.community.ui.SingleLineFilterChipsGroup
import com.lanrotro.plantix.image_ui.ImagePagerView
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.youtube_ui.YoutubeVideoException
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import com.lanrotro.plantix.youtube_ui.YoutubeVideoState
import com.lanrotro.plantix.youtube_ui.YoutubeVideoStateListener
import com.lanrotro.plantix.youtube_ui.YoutubeVideoViewHolderLifecycle
import com.lanrotro.plantix.youtube_ui.impl.YoutubeVideoFullscreenMode
import timber.log.Timber

/**
 * Holds no state of its own; each call returns a new delegate, and all per-row state lives in the
 * view holder the delegate's block creates.
 */
object PostListItemDelegateFactory {

    /**
     * Claims every PostItemModel whose creator is blocked, whether or not it has images or video,
     * because the other two post delegates exclude blocked creators.
     */
    @JvmStatic
    fun createPostBlockedItemDelegate(
        actionListener: PostListActionListener,
    ) = adapterDelegateViewBinding<PostItemModel, PostListItem, PostListItemBlockedUserBinding>(
        viewBinding = { layoutInflater, root ->
            PostListItemBlockedUserBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ ->
            item is PostItemModel && item.richPost.creator.isBlocked
        },
        block = {

            fun PostListItemBlockedUserBinding.showPostBlocked() {
                // Only the blocked notice and the creator header are shown; the post body, images
                // and video are never bound in this layout.
                blockPostContent.root.isVisible = true
                // The creator name is forced visible here so the user can still see and open the
                // profile of the blocked person.
                userContent.root.bindPostUser(
                    creator = item.richPost.creator,
                    tagData = item.tagData,
                    showUserName = true
                )
                // The avatar and the name both report the creator id through the same
                // onUserImageClick callback.
                userContent.userImage.setOnClickListener {
                    actionListener.onUserImageClick(item.postCreatorUserId)
                }
                userContent.userName.setOnClickListener {
                    actionListener.onUserImageClick(item.postCreatorUserId)
                }
            }

            bind {
                // A tap on the rest of the row still opens the post by its key, and the tapped
                // view is passed along with the key.
                itemView.setOnClickListener {
                    actionListener.onOpenPost(itemView, item.post.key)
                }
                binding.showPostBlocked()
            }

        })

    /**
     * Handles posts whose creator is not blocked and that have no video URLs; their images are
     * shown in an ImagePagerView.
     */
    @JvmStatic
    fun createPostItemDelegate(
        actionListener: PostListActionListener,
    ) = adapterDelegateViewBinding<PostItemModel, PostListItem, PostListItemBinding>(
        viewBinding = { layoutInflater, root ->
            PostListItemBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ ->
            item is PostItemModel
                    && !item.richPost.creator.isBlocked
                    && item.post.videoUrls.isEmpty()
        },

        block = {
            val imagesAdapter = PostImagesAdapter()
            val contentBinder = PostItemContentBinder(binding.postContent, actionListener)
            binding.postListItemImages.setAdapter(imagesAdapter)

            fun PostListItemBinding.bindPostImages() {
                // The adapter is cleared first, so a recycled holder never shows the previous
                // post's images, including when the new post has none.
                imagesAdapter.clear()
                val images = item.post.images
                if (images.isEmpty()) {
                    postListItemImages.isGone = true
                } else {
                    // The pager is reset before new images are set, because the holder may be
                    // reused from a row with other images.
                    postListItemImages.reset()
                    // The listener is set again on each full bind, and a tap on any image opens
                    // the same post as a tap on the row.
                    imagesAdapter.setOnClickListener(object : ImagePagerView.Adapter.OnClickListener {
                        override fun onClick(view: ImageView, position: Int) {
                            actionListener.onOpenPost(view, item.post.key)
                        }
                    })
                    postListItemImages.isVisible = true
                    imagesAdapter.setImages(images)
                }
            }

            bind { payloads ->
                val payloadChanges = (payloads.getOrNull(0) as? Collection<Any?>) ?: emptySet()
                // Only the first payload is read, and anything that is not a Collection counts as
                // no changes. For payloads [setOf(IMAGES)] the content binder gets {IMAGES} and
                // the images are rebound. For an empty payload list the set is empty and every
                // part is bound.
                contentBinder.bind(viewItem = item, changes = payloadChanges)

                // Without change payloads everything is bound, otherwise only the changed parts.
                if (payloadChanges.isNotEmpty()) {
                    // A payload with changes that leave out IMAGES, for example {VIDEO}, keeps the
                    // current pager untouched.
                    if (payloadChanges.contains(PostListChanges.IMAGES)) {
                        binding.bindPostImages()
                    }
                } else {
                    binding.bindPostImages()
                }
            }
        })


    /**
     * Handles posts whose creator is not blocked and that have at least one video URL; the video
     * plays in an embedded YouTube view.
     */
    @JvmStatic
    fun createPostWithVideoItemDelegate(
        actionListener: PostListActionListener,
    ) = adapterDelegateViewBinding<PostItemModel, PostListItem, PostListItemWithVideoBinding>(
        viewBinding = { layoutInflater, root ->
            PostListItemWithVideoBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ ->
            item is PostItemModel
                    && !item.richPost.creator.isBlocked
                    && item.post.videoUrls.isNotEmpty()
        },
        block = {
            val contentBinder = PostItemContentBinder(binding.postContent, actionListener)
            val youtubeVideoLifeCycle = YoutubeVideoViewHolderLifecycle(binding.youtubeVideoView)

            fun PostListItemWithVideoBinding.bindPostVideos() {
                // Only the first video URL is shown, and any further URLs are ignored.
                val videoUrl = item.post.videoUrls.firstOrNull()
                if (videoUrl == null) {
                    youtubeVideoView.isGone = true
                    return
                }
                // A URL whose video id cannot be parsed is logged and its view hidden, so a bad
                // link hides the player instead of failing the bind.
                val videoId = YoutubeVideoLinkHelper.getVideoId(videoUrl)
                if (videoId == null) {
                    Timber.e(IllegalArgumentException("Unable to parse video id from url: $videoUrl"))
                    youtubeVideoView.isGone = true
                } else {
                    youtubeVideoView.isVisible = true
                    // The host activity must be an AppCompatActivity, or this cast throws.
                    // Fullscreen support is tied to the fragment's lifecycle owner and released on
                    // its ON_DESTROY event.
                    youtubeVideoView.allowFullScreen(
                        activity = actionListener.requireActivity() as AppCompatActivity,
                        lifecycleOwner = actionListener.requireFragmentLifecycleOwner(),
                        mode = YoutubeVideoFullscreenMode.PORTRAIT,
                        releaseEvent = Lifecycle.Event.ON_DESTROY
                    )
                    youtubeVideoView.setVideoId(videoId)
                    // Only the PLAYING state is reported, with the parsed id. Every other state
                    // change is ignored.
                    youtubeVideoView.setListener(object : YoutubeVideoStateListener {
                        override fun onVideoStateChanged(videoState: YoutubeVideoState) {
                            if (videoState == YoutubeVideoState.PLAYING) {
                                actionListener.onPlayVideo(videoId)
                            }
                        }

                        override fun onVideoError(exception: YoutubeVideoException) {
                            // Player errors are only logged; the view stays visible.
                            Timber.e(exception)
                        }

                    })
                }
            }

            bind { payloads ->
                val payloadChanges = (payloads.getOrNull(0) as? Collection<Any?>) ?: emptySet()
                contentBinder.bind(viewItem = item, changes = payloadChanges)

                // The video is rebound only for a full bind or a payload that includes VIDEO; the
                // content binder has already handled the other changes.
                if (payloadChanges.isNotEmpty()) {
                    if (payloadChanges.contains(PostListChanges.VIDEO)) {
                        binding.bindPostVideos()
                    }
                } else {
                    binding.bindPostVideos()
                }
            }

            onViewRecycled {
                // The player is released when the holder is recycled so a reused row does not keep
                // the previous video; the next full bind sets the id again.
                binding.youtubeVideoView.release()
            }

            onViewAttachedToWindow {
                // Attach and detach events are forwarded to the lifecycle helper created once per
                // holder, which wraps the same youtubeVideoView.
                youtubeVideoLifeCycle.onAttachToWindow()
            }

            onViewDetachedFromWindow {
                youtubeVideoLifeCycle.onDetachFromWindow()
            }
        })

    /**
     * The empty, not-reachable and page-loading rows only inflate their layouts; their empty
     * blocks bind no data.
     */
    @JvmStatic
    fun createEmptyItemDelegate() = adapterDelegateViewBinding<
            PostListEmptyItem,
            PostListItem,
            PostListEmptyItemBinding>(
        { layoutInflater, root ->
            PostListEmptyItemBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        { item, _, _ -> item is PostListEmptyItem },
        block = { },
    )

    @JvmStatic
    fun createNotReachableItemDelegate() = adapterDelegateViewBinding<
            PostListNotReachableItem,
            PostListItem,
            PostListNotReachableItemBinding>(
        { layoutInflater, root ->
            PostListNotReachableItemBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        { item, _, _ -> item is PostListNotReachableItem },
        block = { },
    )

    @JvmStatic
    fun createPageLoadingItemDelegate() = adapterDelegateViewBinding<
            PostListPageLoadingItem,
            PostListItem,
            PostListPageLoadingBinding>(
        { layoutInflater, root ->
            PostListPageLoadingBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        { item, _, _ -> item is PostListPageLoadingItem },
        block = { },
    )

    /**
     * The ad click listener is set once per holder, while the bind callback runs on every bind. It
     * reports the ad's targetUrl to onBindAdvertisementListener before the image loads.
     */
    @JvmStatic
    fun createAdvertisementItemDelegate(
        onBindAdvertisementListener: OnBindAdvertisementListener,
        clickListener: OnAdvertisementClickListener,
    ) = adapterDelegateViewBinding<
            AdvertisementItem,
            PostListItem,
            PostListAdvertisementBannerBinding>(
        { layoutInflater, root ->
            PostListAdvertisementBannerBinding.inflate(
                layoutInflater,
                root,
                false
            )
        },
        { item, _, _ -> item is AdvertisementItem },
        block = {
            binding.root.setOnClickListener {
                // The listener reads item when clicked, so it always uses the ad currently bound
                // to this holder even though it was set only once.
                clickListener.onAdvertisementClicked(item.targetUrl)
            }
            bind {
                onBindAdvertisementListener.onBindAdvertisementItem(item.targetUrl)
                // Coil loads the banner image asynchronously with a crossfade.
                binding.image.load(item.imageUrl) {
                    crossfade(true)
                }
            }
        },
    )

    /**
     * The button and the surrounding content area share one listener, so both report the same
     * "feed_card" source string.
     */
    @JvmStatic
    fun createCreatePostItemDelegate(
        listener: OnCreatePostClickListener
    ) = adapterDelegateViewBinding<PostListCreatePostItem, PostListItem, PostListCreatePostItemBinding>(
        viewBinding = { layoutInflater, root ->
            PostListCreatePostItemBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ -> item is PostListCreatePostItem },
        block = {
            val onClickListener = android.view.View.OnClickListener {
                listener.onCreatePostClicked("feed_card")
            }
            binding.askCommunityButton.setOnClickListener(onClickListener)
            binding.clickContent.setOnClickListener(onClickListener)
        },
    )

    /**
     * Binds the filter header: a title, a change-filter button and a row of chips drawn by
     * FilterChipsAdapter.
     */
    @JvmStatic
    fun createFilterHeadItemDelegate(
        onChangeFilterClicked: () -> Unit,
    ) = adapterDelegateViewBinding<FilterHeadItemModel, PostListItem, PostFilterItemBinding>(
        viewBinding = { layoutInflater, root ->
            PostFilterItemBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ -> item is FilterHeadItemModel },
        block = {
            val filterChipAdapter = FilterChipsAdapter()
            binding.postFilterItemChips.setAdapter(filterChipAdapter)

            bind {
                // The title text depends on isSorting, choosing between the sorting and filtering
                // strings.
                binding.filterTitle.setText(
                    if (item.isSorting) R.string.post_sorting_title
                    else R.string.post_filtering_title
                )
                binding.changeFilterButton.setOnClickListener {
                    onChangeFilterClicked.invoke()
                }
                filterChipAdapter.setItems(item.filterItems)
                // A deactivated header disables the title and button, but its chips are still
                // updated. The click listener stays set but does not fire while the button is
                // disabled.
                val enableViews = item.isDeactivated.not()
                binding.filterTitle.isEnabled = enableViews
                binding.changeFilterButton.isEnabled = enableViews
            }
        },
    )

    /**
     * Supplies chips to SingleLineFilterChipsGroup from a list of FilterItem, and reuses chips the
     * group hands back.
     */
    class FilterChipsAdapter : SingleLineFilterChipsGroup.Adapter() {
        @JvmField
        val items = mutableListOf<FilterItem>()

        // Any change redraws the whole group, since the items carry no ids for finer updates.
        @SuppressLint("NotifyDataSetChanged")
        fun setItems(items: List<FilterItem>) {
            // The items are copied into the adapter's own list, so later changes to the caller's
            // list do not affect the adapter until setItems is called again.
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        // A chip handed back as recycle is reused, or a new chip is inflated. Chips are made
        // non-clickable because they only show the current filters.
        override fun getChip(position: Int, recycle: Chip?, root: ViewGroup): Chip {
            val chip = recycle ?: createChip(root)
            val filterItem = items[position]
            chip.text = root.context.getString(filterItem.labelRes)
            chip.isClickable = false

            // The icon visibility is set on every call, so a reused chip never keeps the icon of
            // the item it last showed.
            filterItem.iconRes.also { iconRes ->
                chip.isChipIconVisible = iconRes != null
                if (iconRes != null) {
                    chip.setChipIconResource(iconRes)
                }
            }
            return chip
        }

        // The count is read from the copied list, so it matches the items last given to setItems.
        override fun getCount(): Int {
            return items.size
        }

        // The template chip is inflated without being attached, since the chip group adds it to
        // the parent itself.
        fun createChip(parent: ViewGroup): Chip {
            return CommunityFilterChipTemplateBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        }

    }
}
