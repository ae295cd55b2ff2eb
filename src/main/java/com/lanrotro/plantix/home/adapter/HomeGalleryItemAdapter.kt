/*
 * Feeds the home gallery list: a head row whose view-all button fires one callback, then image
 * rows that each show a loaded picture, a date and a status text and pass their image to a second
 * callback. New lists arrive through update, which diffs them against the shown list so only
 * added, removed, moved or changed rows are animated and rebound. Each row's view type comes from
 * the item itself, and only the head id picks the head layout.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.home.databinding.HomeItemGalleryHeadBinding
import com.lanrotro.plantix.home.databinding.HomeItemGalleryImageBinding
import com.lanrotro.plantix.home.model.HomeGalleryHeadItem
import com.lanrotro.plantix.home.model.HomeGalleryImageItem
import com.lanrotro.plantix.home.model.HomeGalleryItem
import com.lanrotro.plantix.home.model.HomeTypeIds
import com.lanrotro.plantix.res.R

/**
 * The gallery head and the latest diagnosis images.
 */
class HomeGalleryItemAdapter(
    private val onViewAllClicked: () -> Unit,
    private val onImageClicked: (DiagnosisImageGallery) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shown rows; update replaces them in place, and every position-based override reads them.
     */
    private val items = mutableListOf<HomeGalleryItem>()

    fun update(newItems: List<HomeGalleryItem>) {
        // Image rows count as the same row when their image ids match, even if other fields
        // changed. So old image A and a new A with a different label give one change instead of a
        // removal plus an insert; all other rows must be equal.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = items[oldPosition]
                val new = newItems[newPosition]
                return if (old is HomeGalleryImageItem && new is HomeGalleryImageItem) {
                    old.galleryImage.imageId == new.galleryImage.imageId
                } else {
                    old == new
                }
            }
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = items[oldPosition] == newItems[newPosition]
        })
        // The diff has already read the old contents, so the list can be swapped now. Dispatching
        // only after that lets the view query the new size.
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the head id gets an image row.
        return if (viewType == HomeTypeIds.GALLERY_HEAD_ID) {
            val binding = HomeItemGalleryHeadBinding.inflate(inflater, parent, false)
            binding.viewAllButton.setOnClickListener { onViewAllClicked() }
            HeadViewHolder(binding)
        } else {
            ImageViewHolder(HomeItemGalleryImageBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Head rows carry no data, so only image rows are bound.
        if (holder is ImageViewHolder && item is HomeGalleryImageItem) {
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    class HeadViewHolder(binding: HomeItemGalleryHeadBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ImageViewHolder(private val binding: HomeItemGalleryImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeGalleryImageItem) {
            val image = item.galleryImage
            binding.image.load(image.imageUri)
            // The year is added only when the image was not created in the current year, checked
            // against the clock at bind time.
            binding.date.text = DateHelper.getFormattedAbsoluteDate(
                millis = image.createdAt,
                includeYear = !DateHelper.isCurrentYear(System.currentTimeMillis(), image.createdAt)
            )
            binding.diagnosisText.text = when (image) {
                is DiagnosisImageGallery.PathogenDetected -> item.pathogenLabel
                is DiagnosisImageGallery.CropDetected -> binding.root.context.getString(R.string.diagnosis_crop_detected_head)
                is DiagnosisImageGallery.CropGroupDetected -> binding.root.context.getString(R.string.diagnosis_crop_group_detected_hint_text)
                is DiagnosisImageGallery.ImageInSync -> binding.root.context.getString(R.string.my_images_pending)
                is DiagnosisImageGallery.ImageSyncFailed -> binding.root.context.getString(R.string.diagnosis_upload_error_failed)
            }
            // Set on every bind so a reused holder reports the image it shows now.
            binding.root.setOnClickListener { onImageClicked(image) }
        }
    }
}
