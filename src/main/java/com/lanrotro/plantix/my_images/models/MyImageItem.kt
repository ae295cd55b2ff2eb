/*
 * Wraps a diagnosis gallery image with its optional pathogen and the user's country as one list
 * item, and tells RecyclerView's DiffUtil how to compare items: identity by image id, and contents
 * by all three fields.
 */
package com.lanrotro.plantix.my_images.models

import androidx.recyclerview.widget.DiffUtil

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.domain.Pathogen
import com.lanrotro.plantix.util.DateUtil

import java.util.Date

class MyImageItem(
        val image: DiagnosisImageGallery,
        val pathogen: Pathogen?,
        val userCountry: String
) {
    /**
     * Computed once, on first access, from image.createdAt, which Date reads as milliseconds since
     * the epoch.
     */
    val dateString: String by lazy {
        DateUtil.getFormattedAbsolute(Date(image.createdAt), false)
    }

    class DiffCallback : DiffUtil.ItemCallback<MyImageItem>() {
        override fun areItemsTheSame(oldItem: MyImageItem, newItem: MyImageItem): Boolean {
            return oldItem.image.imageId == newItem.image.imageId
        }

        override fun areContentsTheSame(oldItem: MyImageItem, newItem: MyImageItem): Boolean {
            return (oldItem.image == newItem.image &&
                    oldItem.pathogen == newItem.pathogen &&
                    oldItem.userCountry == newItem.userCountry)
        }
    }
}
