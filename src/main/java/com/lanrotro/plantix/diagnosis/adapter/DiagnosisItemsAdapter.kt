/*
 * Keeps a pathogen's rows in a list that update replaces and diffs against the old one, so
 * RecyclerView is told only of rows that moved or changed. Advertisement items get a bare
 * FrameLayout that receives the banner's view at bind time, and every other item gets the inflated
 * text row. A bind without payloads refills a row fully, while a bind with payloads only passes
 * them on to the TTS helper. Read-aloud taps reach onPlayTts with the item then at that row.
 */
package com.lanrotro.plantix.diagnosis.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.diagnosis.R
import com.lanrotro.plantix.pathogen.model.PathogenAdvertisementItem
import com.lanrotro.plantix.pathogen.model.PathogenHealthyBulletPointsItem
import com.lanrotro.plantix.pathogen.model.PathogenHealthySymptomsItem
import com.lanrotro.plantix.pathogen.model.PathogenItem
import com.lanrotro.plantix.pathogen.model.PathogenSymptomsItem
import com.lanrotro.plantix.pathogen.model.PathogenTtsItem
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItemDelegateHelper
import com.lanrotro.plantix.tts_media_player.ui.TtsMediaButton

/**
 * The rows of a detected pathogen: its symptoms (what a healthy plant looks like, for a healthy
 * result) with a read-aloud button, and the advertisement banner. Symptom rows have view type 1,
 * whose title the screen's tooltip points at.
 */
class DiagnosisItemsAdapter(
    private val onPlayTts: (PathogenTtsItem) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<PathogenItem> = emptyList()

    fun update(items: List<PathogenItem>) {
        // The field is swapped before dispatchUpdatesTo, so getItemCount and any binds those
        // notifications trigger already read the new list. Inside the callback, items means the
        // parameter, which is the same new list.
        val oldItems = this.items
        this.items = items
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition].isSameItem(items[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition].isSameContent(items[newPosition])
            // No payload (null or empty) rebinds the whole row.
            override fun getChangePayload(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].generatePayloadFor(items[newPosition])?.takeIf { it.isNotEmpty() }
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    // Type 2 goes only to advertisements; every other item, TTS or not, gets the text row.
    override fun getItemViewType(position: Int): Int = if (items[position] is PathogenAdvertisementItem) VIEW_TYPE_AD else VIEW_TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == VIEW_TYPE_AD) {
        object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}
    } else {
        TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.diagnosis_items_text_item, parent, false))
    }

    // An empty payload list makes the full bind below run.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (val item = items[position]) {
            is PathogenAdvertisementItem -> (holder.itemView as FrameLayout).run {
                // The banner's view moves into this row, out of any row that held it before.
                val adView = item.bannerAd.view
                (adView.parent as? ViewGroup)?.removeView(adView)
                // Clearing drops whatever a recycled row showed before. The earlier removal
                // matters because addView throws for a view that still has a parent.
                removeAllViews()
                addView(adView)
            }
            is PathogenTtsItem -> (holder as TextViewHolder).run {
                // Only a full bind sets the texts and the listener; a bind with payloads keeps
                // them and updates only through the TTS helper below.
                if (payloads.isEmpty()) {
                    title.text = item.mediaInfo.title
                    text.text = when (item) {
                        is PathogenSymptomsItem -> item.symptomsText
                        is PathogenHealthySymptomsItem -> item.symptoms
                        is PathogenHealthyBulletPointsItem -> item.bulletPoints
                        else -> null
                    }
                    // The item is looked up at click time by the row's current adapter position
                    // rather than captured here, because payload binds skip this block and a
                    // captured item could be an older one.
                    ttsButton.setOnClickListener { onPlayTts(items[holder.bindingAdapterPosition] as PathogenTtsItem) }
                }
                // Each payload is a collection, so the payloads are merged and their nulls
                // dropped; two queued changes [a] and [b, null] arrive as [a, b]. On a full bind
                // this list is empty.
                TtsMediaUiItemDelegateHelper.bindTtsMediaUiItemPayload(item.ttsUiState, ttsButton, payloads.flatMap { it as Collection<*> }.filterNotNull(), text to "KEY_TEXT")
            }
            else -> Unit
        }
    }

    private class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the inflated layout lacks the id.
         */
        val title: TextView = ViewCompat.requireViewById(view, R.id.title)
        val text: TextView = ViewCompat.requireViewById(view, R.id.text)
        val ttsButton: TtsMediaButton = ViewCompat.requireViewById(view, R.id.tts_button)
    }

    private companion object {
        const val VIEW_TYPE_TEXT = 1
        const val VIEW_TYPE_AD = 2
    }
}
