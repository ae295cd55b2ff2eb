/*
 * Lists the images of a comment in small tiles, each with a remove button, and tracks which
 * removed images were already uploaded. setImages and clearAll reset both lists, addImage appends,
 * and removeImage takes one image out. Each of these except showRemoveButtons then reports through
 * onHasImagesChanged whether any image is left. Cells are built in code as a cropped image with a
 * close button laid over its top-right corner.
 */
package com.lanrotro.plantix.community.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community.ui.AddedCommentImage
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * The images attached to a comment being written or edited, each with a remove button.
 * Removed images that were already uploaded are kept in [getRemovedImages] so an edit can delete
 * them; [onHasImagesChanged] gets whether any image is left after each change.
 */
class CreateCommentImageAdapter @JvmOverloads constructor(
    private val onHasImagesChanged: (Boolean) -> Unit = {},
) : RecyclerView.Adapter<CreateCommentImageAdapter.ImageViewHolder>() {

    private val images = mutableListOf<Image>()
    // Only images that are not AddedCommentImage end up here; it is emptied by setImages and
    // clearAll.
    private val removedImages = mutableListOf<Image>()
    private var showRemoveButtons = true

    fun getAllImages(): List<Image> = images.toList()

    fun getRemovedImages(): List<Image> = removedImages.toList()

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(images: List<Image>) {
        this.images.clear()
        this.images.addAll(images)
        removedImages.clear()
        notifyDataSetChanged()
        onHasImagesChanged(this.images.isNotEmpty())
    }

    fun addImage(images: List<Image>) {
        val start = this.images.size
        this.images.addAll(images)
        // The inserted range starts at the old size: with 2 images and 3 added, positions 2 to 4
        // are announced.
        notifyItemRangeInserted(start, images.size)
        onHasImagesChanged(this.images.isNotEmpty())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearAll() {
        images.clear()
        removedImages.clear()
        notifyDataSetChanged()
        onHasImagesChanged(false)
    }

    // Enabling or disabling only shows or hides the remove buttons.
    fun setEnabled(enabled: Boolean) = showRemoveButtons(enabled)

    @SuppressLint("NotifyDataSetChanged")
    fun showRemoveButtons(show: Boolean) {
        showRemoveButtons = show
        notifyDataSetChanged()
    }

    fun removeImage(position: Int) {
        // Out-of-range positions are ignored, including -1 from a holder whose item is already
        // gone, such as on a second fast tap.
        if (position !in images.indices) return
        val image = images.removeAt(position)
        // Images picked on this device were never uploaded, so there is nothing to delete later.
        if (image !is AddedCommentImage) {
            removedImages.add(image)
        }
        notifyItemRemoved(position)
        onHasImagesChanged(images.isNotEmpty())
    }

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // A 72 dp square cell; the remove button takes a 36 dp square in the top-right corner.
        val size = 72.dpToPx.toInt()
        val root = FrameLayout(parent.context)
        root.layoutParams = RecyclerView.LayoutParams(size, size)
        val image = AppCompatImageView(parent.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        root.addView(image, FrameLayout.LayoutParams(size, size))
        val remove = ImageButton(parent.context)
        remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        remove.setBackgroundColor(Color.TRANSPARENT)
        root.addView(remove, FrameLayout.LayoutParams(size / 2, size / 2, Gravity.TOP or Gravity.END))
        return ImageViewHolder(root, image, remove)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = images[position]
        // A 200x200 rendition is requested through AdaptiveUrl rather than the full-size image.
        holder.image.load(AdaptiveUrl(image.url).getUri(200, 200))
        holder.removeButton.isVisible = showRemoveButtons
        holder.removeButton.setOnClickListener {
            // The position is read at click time, because notifyItemRemoved shifts later items
            // without rebinding them, so the bound position can be stale.
            removeImage(holder.bindingAdapterPosition)
        }
    }

    class ImageViewHolder(
        root: FrameLayout,
        val image: AppCompatImageView,
        val removeButton: ImageButton,
    ) : RecyclerView.ViewHolder(root)
}
