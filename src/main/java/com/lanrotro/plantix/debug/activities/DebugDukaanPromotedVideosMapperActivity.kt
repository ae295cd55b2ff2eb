/*
 * A debug screen for building a list of promoted product video entries and exporting it as JSON.
 * Each entry is entered in a bottom sheet and held as a row in the adapter's item list, which is
 * the only record of the screen's state. When an entry has a product id, a coroutine fetches that
 * product and writes the result into every row with that id. The jobs map holds one fetch per
 * product id, and starting a new fetch for an id cancels the earlier one. The map button turns the
 * rows' response objects into a JSON array and shows it in a dialog with a copy action.
 */
package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.core.util.CopyTextHelper
import com.lanrotro.plantix.data.api.models.dukaan.DukaanPromotedProductVideoResponse
import com.lanrotro.plantix.databinding.ActivityDebugMapDukaanVideosBinding
import com.lanrotro.plantix.databinding.DebugAddedProductVideoItemBinding
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductUseCase
import com.lanrotro.plantix.domain.youtube.YoutubeVideo
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.youtube_ui.YoutubeFullscreenPlayerArguments
import com.lanrotro.plantix.youtube_ui.YoutubeFullscreenPlayerDialog
import com.lanrotro.plantix.youtube_ui.YoutubeThumbnailHelper
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper
import com.lanrotro.plantix.youtube_ui.impl.YoutubeVideoFullscreenMode
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class DebugDukaanPromotedVideosMapperActivity : Hilt_DebugDukaanPromotedVideosMapperActivity() {

    /**
     * Set in onCreate. The adapter's view holders read it through the activity, so they must not
     * be bound before onCreate runs.
     */
    private lateinit var binding: ActivityDebugMapDukaanVideosBinding

    @Inject
    lateinit var getProduct: GetProductUseCase

    private val adapter = ItemsAdapter()
    /**
     * In-flight product fetches keyed by product id. A later fetch for the same id replaces and
     * cancels the earlier one.
     */
    private val jobs = mutableMapOf<String, Job>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects getProduct inside super.onCreate, so the use case is ready before any
        // button can start a fetch.
        super.onCreate(savedInstanceState)
        binding = ActivityDebugMapDukaanVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays disabled until a row exists. addAndLoad and showInput enable it, and removeItem
        // disables it again when the list empties.
        binding.mapButton.isEnabled = false
        binding.addButton.setOnClickListener {
            DebugDukaanVideoInputBottomSheet.show(this) { productId, youtubeUrl, thumbnailUrl, productCategory, videoDurationSec ->
                addAndLoad(productId, youtubeUrl, thumbnailUrl, productCategory, videoDurationSec)
            }
        }
        binding.mapButton.setOnClickListener {
            // Only the response objects are exported. The loaded product state of each row is left
            // out of the JSON.
            val list = adapter.itemList.map { it.promotedProductVideoResponse }
            val moshi = Moshi.Builder().build()
            // The element type of List is erased at runtime, so Moshi needs the full parameterized
            // type to pick the element adapter.
            val type = Types.newParameterizedType(
                List::class.java,
                DukaanPromotedProductVideoResponse::class.java
            )
            val jsonAdapter = moshi.adapter<List<DukaanPromotedProductVideoResponse>>(type)
            val jsonString = jsonAdapter.toJson(list)

            // The dialog shows the same string that the Copy button puts on the clipboard.
            MaterialAlertDialogBuilder(this)
                .setTitle("Generated JSON:")
                .setMessage(jsonString)
                .setPositiveButton("Copy") { _, _ ->
                    CopyTextHelper.copyTextToClipboard(this, jsonString)
                    showToast("Copied.")
                }
                .setNeutralButton("Close", null)
                .show()
        }
        binding.addedList.adapter = adapter
    }

    /**
     * Opens the sheet prefilled with a row's values. On submit, it swaps that row for one built
     * from the new input and fetches the product again if an id was given.
     */
    private fun showInput(videoItem: DebugVideoItem) {
        DebugDukaanVideoInputBottomSheet.show(
            context = this,
            productId = videoItem.promotedProductVideoResponse.productId,
            youtubeUrl = videoItem.promotedProductVideoResponse.youtubeVideoUrl,
            thumbnailUrl = videoItem.promotedProductVideoResponse.videoThumbnailUrl,
            videoDurationSec = videoItem.promotedProductVideoResponse.videoDurationSec,
            dukaanProductCategory = try {
                // If the stored key cannot be turned into a category, a toast is shown and the
                // sheet opens with no category instead of failing.
                videoItem.promotedProductVideoResponse.productCategory?.let {
                    DukaanProductCategory.fromKey(it)
                }
            } catch (_: Exception) {
                showToast("Failed to map DukaanProductCategory.")
                null
            },
        ) { productId, youtubeUrl, thumbnailUrl, productCategory, videoDurationSec ->
            val newList = adapter.itemList.map { item ->
                if (item == videoItem) {
                    val newProductVideo = DukaanPromotedProductVideoResponse(
                        reference = youtubeUrl,
                        videoDurationSec = videoDurationSec,
                        productId = productId,
                        productCategory = productCategory?.key,
                        videoThumbnailUrl = thumbnailUrl,
                    )
                    // A row with a product id starts in Loading until the fetch below replaces its
                    // resource. A row without one stays null and shows "No product set".
                    DebugVideoItem(
                        promotedProductVideoResponse = newProductVideo,
                        dukaanProductRes = if (productId == null) {
                            null
                        } else {
                            Loading()
                        },
                    )
                } else {
                    item
                }
            }
            // Builds a new list instead of editing itemList, so update can diff the old contents
            // against the new ones.
            adapter.update(newList)
            binding.mapButton.isEnabled = true
            if (productId != null) {
                // Cancels any earlier fetch for this id so that only one request per product runs
                // at a time.
                jobs[productId]?.cancel()
                jobs[productId] = lifecycleScope.launch {
                    // getProduct is called once, and itemList is read only after it returns, so
                    // every current row with this productId receives the result.
                    val productRes = getProduct(productId)
                    val updatedItems = adapter.itemList.map { item ->
                        if (item.promotedProductVideoResponse.productId == productId) {
                            // Only the resource changes, and the entered response data is kept as
                            // it is.
                            item.copy(dukaanProductRes = productRes)
                        } else {
                            item
                        }
                    }
                    adapter.update(updatedItems)
                }
            }
        }
    }

    /**
     * Appends a row for new input and starts the product fetch for it. This follows the same
     * Loading-then-result path as showInput.
     */
    private fun addAndLoad(
        productId: String?,
        youtubeUrl: String,
        thumbnailUrl: String?,
        dukaanProductCategory: DukaanProductCategory?,
        videoDurationSec: Long,
    ) {
        // Works on a copy, because update diffs itemList against the list it is given. Mutating
        // itemList in place would give DiffUtil two equal lists, and no change would be
        // dispatched.
        val list = adapter.itemList.toMutableList()

        val newProductVideo = DukaanPromotedProductVideoResponse(
            productId = productId,
            productCategory = dukaanProductCategory?.key,
            reference = youtubeUrl,
            videoDurationSec = videoDurationSec,
            videoThumbnailUrl = thumbnailUrl,
        )

        list.add(
            DebugVideoItem(
                promotedProductVideoResponse = newProductVideo,
                dukaanProductRes = if (productId == null) {
                    null
                } else {
                    Loading()
                },
            ),
        )
        adapter.update(list)
        binding.mapButton.isEnabled = true
        productId?.let {
            jobs[it]?.cancel()
            jobs[it] = lifecycleScope.launch {
                // Inside let, productId is a non-null val parameter, so it is the same value as
                // it.
                val productRes = getProduct(productId)
                // Reads itemList after the suspend call returns, so rows added with this id while
                // the fetch ran also get the result.
                val updatedItems = adapter.itemList.map { item ->
                    if (item.promotedProductVideoResponse.productId == productId) {
                        item.copy(dukaanProductRes = productRes)
                    } else {
                        item
                    }
                }
                adapter.update(updatedItems)
            }
        }
    }

    private fun removeItem(videoItem: DebugVideoItem) {
        // Cancelling by productId does nothing when the row has none, since no job is stored under
        // null.
        // The fetch is shared by all rows with this productId, so it is only cancelled for the last one.
        if (adapter.itemList.count { it.promotedProductVideoResponse.productId == videoItem.promotedProductVideoResponse.productId } <= 1) {
            // For example, with two rows for id "A", removing the first leaves the job running for
            // the other row. Removing the last one cancels it.
            jobs[videoItem.promotedProductVideoResponse.productId]?.cancel()
        }
        val list = adapter.itemList.toMutableList()
        // remove drops only the first equal element, so one of several identical rows is removed.
        list.remove(videoItem)
        adapter.update(list)
        binding.mapButton.isEnabled = list.isNotEmpty()
    }

    /**
     * A row's model: the entered response paired with the state of its product fetch. A null
     * resource means the row has no product id.
     */
    data class DebugVideoItem(
        val promotedProductVideoResponse: DukaanPromotedProductVideoResponse,
        val dukaanProductRes: Resource<DukaanProduct>?,
    ) : SimpleDiffCallback.DiffComparable<DebugVideoItem> {
        /**
         * Identity is the product id alone. Rows without an id all count as the same item, as do
         * rows sharing an id, so DiffUtil treats edits between them as content changes.
         */
        override fun isSameItem(otherItem: DebugVideoItem): Boolean {
            return otherItem.promotedProductVideoResponse.productId == this.promotedProductVideoResponse.productId
        }

        /**
         * Content includes the fetch state, so a row whose resource moves from Loading to a result
         * counts as changed and is rebound.
         */
        override fun isSameContent(otherItem: DebugVideoItem): Boolean {
            return otherItem.promotedProductVideoResponse == this.promotedProductVideoResponse &&
                    otherItem.dukaanProductRes == this.dukaanProductRes
        }
    }

    /**
     * Inner so that its holders can call the activity's removeItem and showInput.
     */
    private inner class ItemsAdapter : RecyclerView.Adapter<DebugViewHolder>() {

        /**
         * The rows shown on screen, which the activity reads as its current state. It is replaced
         * only through update.
         */
        val itemList = mutableListOf<DebugVideoItem>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DebugViewHolder {
            return DebugViewHolder(
                DebugAddedProductVideoItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: DebugViewHolder, position: Int) {
            holder.bind(itemList[position])
        }

        override fun getItemCount(): Int = itemList.size

        fun update(newItems: List<DebugVideoItem>) {
            // The diff is computed while itemList still holds the old rows. The list is then
            // swapped before dispatch, so getItemCount reports the new size when the notifications
            // arrive.
            DiffUtil.calculateDiff(SimpleDiffCallback.Default(itemList, newItems)).apply {
                itemList.clear()
                itemList.addAll(newItems)
                dispatchUpdatesTo(this@ItemsAdapter)
            }
        }
    }

    /**
     * Inner so that clicks can reach the activity's methods and its instance for the player
     * dialog.
     */
    private inner class DebugViewHolder(
        val binding: DebugAddedProductVideoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Styles the overlay once per holder, since the colour and padding are the same for every
         * row.
         */
        init {
            binding.thumbOverlay.root.setBackgroundColor(
                ContextCompat.getColor(binding.root.context, R.color.alpha_black)
            )
            binding.thumbOverlay.root.setPadding(
                8.dpToPx.toInt(),
                4.dpToPx.toInt(),
                8.dpToPx.toInt(),
                4.dpToPx.toInt(),
            )
        }

        /**
         * Listeners are set again on every bind so that a reused view acts on the item it now
         * shows.
         */
        fun bind(item: DebugVideoItem) {
            binding.removeIcon.setOnClickListener {
                removeItem(item)
            }
            binding.root.setOnClickListener {
                showInput(item)
            }

            // The URL is used only if it passes validation and yields a video id. Otherwise the
            // row shows the error state.
            val youtubeUrl = item.promotedProductVideoResponse.youtubeVideoUrl.takeIf {
                YoutubeVideoLinkHelper.isValidYoutubeUrl(it)
            }

            val youtubeVideoId = youtubeUrl?.let {
                YoutubeVideoLinkHelper.getVideoId(it)
            }

            // The listener is cleared so a reused view does not open the previous row's video.
            // Returning early skips the product state, so the error text stays in productName.
            if (youtubeVideoId == null) {
                binding.productImage.load(ResR.drawable.ic_error)
                binding.productName.text = "Invalid Youtube video Url!"
                binding.videoUrl.setOnClickListener(null)
                binding.videoUrl.text = item.promotedProductVideoResponse.youtubeVideoUrl
                return
            }
            binding.videoUrl.text = item.promotedProductVideoResponse.youtubeVideoUrl
            // Opens the parsed video in the portrait fullscreen player. The closing callback does
            // nothing.
            binding.videoUrl.setOnClickListener {
                YoutubeFullscreenPlayerDialog.show(
                    activity = this@DebugDukaanPromotedVideosMapperActivity,
                    arguments = YoutubeFullscreenPlayerArguments(
                        youtubeVideoId = youtubeVideoId,
                        fullscreenMode = YoutubeVideoFullscreenMode.PORTRAIT,
                    )
                ) { }
            }

            when (val dukaanProductRes = item.dukaanProductRes) {
                // With no product, the thumbnail comes from the video id, and the overlay uses the
                // entered category key and thumbnail URL.
                null -> {
                    binding.productName.text = "No product set"
                    val videoThumbnailUrl =
                        YoutubeThumbnailHelper.getThumbnailUrl(youtubeVideoId)
                    binding.productImage.load(videoThumbnailUrl)

                    binding.thumbOverlay.root.bind(
                        YoutubeVideo.DukaanProductVideoPromotion(
                            product = null,
                            productCategory = item.promotedProductVideoResponse.productCategory?.let {
                                DukaanProductCategory.fromKey(it)
                            },
                            youtubeVideoUrl = item.promotedProductVideoResponse.youtubeVideoUrl,
                            videoDurationSec = item.promotedProductVideoResponse.videoDurationSec,
                            videoThumbnailUrl = item.promotedProductVideoResponse.videoThumbnailUrl,
                        )
                    )
                }

                is Loading -> {
                    // Only the name text changes while loading, and the image and overlay are not
                    // touched.
                    binding.productName.text = "Loading Product..."
                }

                is Failure -> {
                    // A failed fetch only changes the text, and it stays that way until the row is
                    // edited and fetched again.
                    binding.productName.text = "Error Loading product!"
                }

                is Success -> {
                    // The loaded product's name and image replace the video thumbnail.
                    binding.productName.text = dukaanProductRes.data.name
                    binding.productImage.load(dukaanProductRes.data.imageThumbnailUrl)

                    // Here the overlay takes its category from the loaded product, not the entered
                    // key, and gets an empty video URL and no thumbnail URL.
                    binding.thumbOverlay.root.bind(
                        YoutubeVideo.DukaanProductVideoPromotion(
                            product = dukaanProductRes.data,
                            productCategory = dukaanProductRes.data.category,
                            youtubeVideoUrl = "",
                            videoDurationSec = item.promotedProductVideoResponse.videoDurationSec,
                            videoThumbnailUrl = null,
                        )
                    )
                }
            }
        }
    }
}
