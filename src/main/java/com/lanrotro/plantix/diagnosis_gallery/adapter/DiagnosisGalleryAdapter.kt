/*
 * Shows diagnosis images in a RecyclerView from a list of DiagnosisGalleryItem. update replaces
 * that list and lets DiffUtil turn the change into row notifications. onBindViewHolder fills each
 * row from its item and routes the row's taps to the three constructor callbacks. The list is the
 * adapter's only state, and every bind reads it by position.
 */
package com.lanrotro.plantix.diagnosis_gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.diagnosis_gallery.databinding.DiagnosisGalleryItemBinding
import com.lanrotro.plantix.diagnosis_gallery.models.DiagnosisGalleryImageItem
import com.lanrotro.plantix.diagnosis_gallery.models.DiagnosisGalleryItem
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery

/**
 * The gallery rows: image, date and state; in delete mode a row's delete icon deletes it, else a
 * tap opens its diagnosis. Alpha builds open a debug dialog on a long tap.
 */
class DiagnosisGalleryAdapter(
    private val onDeleteClicked: (String) -> Unit,
    private val onOpenClicked: (DiagnosisImageGallery) -> Unit,
    private val onDebugImageClicked: (DiagnosisImageGallery) -> Unit,
) : RecyclerView.Adapter<DiagnosisGalleryAdapter.ImageViewHolder>() {

    private var items: List<DiagnosisGalleryItem> = emptyList()

    /**
     * Diffs on the calling thread, since calculateDiff runs synchronously. Rows match by
     * isSameItem and are rebound only when isSameContent is false; old [A, B] and new [B, C] give
     * a removal of A and an insertion of C, and B is left as is if its content is equal.
     */
    fun update(newItems: List<DiagnosisGalleryItem>) {
        val oldItems = items
        // Swapped in before dispatchUpdatesTo, so the item count and binds already see the new
        // list when the notifications arrive.
        items = newItems
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameItem(newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameContent(newItems[newPosition])
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(DiagnosisGalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Each item must be a DiagnosisGalleryImageItem; any other type throws ClassCastException
        // here.
        val item = items[position] as DiagnosisGalleryImageItem
        val image = item.image
        with(holder.binding) {
            this.image.load(image.imageUri)
            date.text = item.dateString
            // pathogenName wins when set. Otherwise the row shows the detected crop's key for the
            // two detection states, and empty text for any other state.
            diagnosisText.text = item.pathogenName ?: when (image) {
                is DiagnosisImageGallery.PathogenDetected -> image.detectedCrop.key
                is DiagnosisImageGallery.CropDetected -> image.detectedCrop.key
                else -> ""
            }
            syncProgress.isVisible = image is DiagnosisImageGallery.ImageInSync
            errorIcon.isVisible = image is DiagnosisImageGallery.ImageSyncFailed
            deleteIcon.isVisible = item.isDeleteMode
            chevron.isVisible = !item.isDeleteMode
            deleteIcon.setOnClickListener { onDeleteClicked(image.imageId) }
            root.setOnClickListener {
                // In delete mode a tap anywhere on the row deletes by image id, the same as the
                // icon.
                if (item.isDeleteMode) onDeleteClicked(image.imageId) else onOpenClicked(image)
            }
            root.setOnLongClickListener {
                if (item.appFlavor == BuildInformation.Flavor.ALPHA) {
                    onDebugImageClicked(image)
                }
                // Consumes the long tap only in alpha builds.
                item.appFlavor == BuildInformation.Flavor.ALPHA
            }
        }
    }

    class ImageViewHolder(val binding: DiagnosisGalleryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
