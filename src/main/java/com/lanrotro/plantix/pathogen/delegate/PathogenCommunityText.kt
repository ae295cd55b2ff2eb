/*
 * Builds the styled community text for a pathogen post row from the item in the view holder; if
 * styling throws CommunityTextCreationException, it logs a warning and returns the item's unstyled
 * text instead.
 */
package com.lanrotro.plantix.pathogen.delegate

import android.text.Spannable
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.pathogen.databinding.PathogenDetailsPostItemBinding
import com.lanrotro.plantix.pathogen.model.PathogenPostItem
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityTextCreationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

suspend fun CoroutineScope.createCommunityText(
    holder: AdapterDelegateViewBindingViewHolder<PathogenPostItem, PathogenDetailsPostItemBinding>
): Spannable {
    return try {
        holder.item.communityText.createStyledText(holder.context)
    } catch (e: CommunityTextCreationException) {
        Timber.w(e)
        holder.item.communityText.notStyledText
    }
}
