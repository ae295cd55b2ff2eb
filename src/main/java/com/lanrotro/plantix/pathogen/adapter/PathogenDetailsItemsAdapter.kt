/*
 * Binds every kind of PathogenItem into one shared row layout with a head, a text, a read-aloud
 * button and a strip of buttons. update diffs the old and new lists with the items' own isSameItem
 * and isSameContent checks. onBindViewHolder then resets the recycled row, fills head and text by
 * item type, adds the buttons and the click listener that the type needs, and hides head or text
 * when left empty. Every user action leaves through the constructor callbacks, which default to
 * no-ops.
 */
package com.lanrotro.plantix.pathogen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.pathogen.R
import com.lanrotro.plantix.pathogen.model.PathogenAdvertisementItem
import com.lanrotro.plantix.pathogen.model.PathogenCopyrightItem
import com.lanrotro.plantix.pathogen.model.PathogenFeedbackItem
import com.lanrotro.plantix.pathogen.model.PathogenHealthyBulletPointsItem
import com.lanrotro.plantix.pathogen.model.PathogenHealthySymptomsItem
import com.lanrotro.plantix.pathogen.model.PathogenItem
import com.lanrotro.plantix.pathogen.model.PathogenMoreInfoItem
import com.lanrotro.plantix.pathogen.model.PathogenPesticideItem
import com.lanrotro.plantix.pathogen.model.PathogenPostHeaderItem
import com.lanrotro.plantix.pathogen.model.PathogenPostItem
import com.lanrotro.plantix.pathogen.model.PathogenPreventiveBiologicalItem
import com.lanrotro.plantix.pathogen.model.PathogenPreventiveChemicalItem
import com.lanrotro.plantix.pathogen.model.PathogenPreventiveMeasuresItem
import com.lanrotro.plantix.pathogen.model.PathogenProductsRowItem
import com.lanrotro.plantix.pathogen.model.PathogenRecommendationItem
import com.lanrotro.plantix.pathogen.model.PathogenRelatedArticlesHeadItem
import com.lanrotro.plantix.pathogen.model.PathogenShareBanner
import com.lanrotro.plantix.pathogen.model.PathogenSymptomsItem
import com.lanrotro.plantix.pathogen.model.PathogenTreatNowBiologicalItem
import com.lanrotro.plantix.pathogen.model.PathogenTreatNowChemicalItem
import com.lanrotro.plantix.pathogen.model.PathogenTreatmentProductsLoadingItem
import com.lanrotro.plantix.pathogen.model.PathogenTreatmentTabsItem
import com.lanrotro.plantix.pathogen.model.PathogenTrendBoxItem
import com.lanrotro.plantix.pathogen.model.PathogenTriggerItem
import com.lanrotro.plantix.pathogen.model.PathogenTtsItem
import com.lanrotro.plantix.share.ShareApp
import com.lanrotro.plantix.share.ShareAppPresentation
import com.lanrotro.plantix.tts_media_player.ui.TtsMediaButton

/**
 * Shows one section of the pathogen details: a head, a text, a read-aloud button and the row's
 * buttons (tabs, crops, share apps, feedback answers), each filled from its [PathogenItem].
 */
class PathogenDetailsItemsAdapter(
    private val onPlayTts: (PathogenTtsItem) -> Unit = {},
    private val onTreatmentTypeSelected: (PathogenTreatmentType) -> Unit = {},
    private val onCropSelected: (Crop) -> Unit = {},
    private val onPesticideClicked: (PathogenPesticideItem) -> Unit = {},
    private val onPostClicked: (PathogenPostItem) -> Unit = {},
    private val onShareClicked: (ShareApp) -> Unit = {},
    private val onFeedbackClicked: (isPositive: Boolean) -> Unit = {},
    private val onMoreInfoClicked: () -> Unit = {},
) : RecyclerView.Adapter<PathogenDetailsItemsAdapter.ViewHolder>() {

    // Replaced whole by update; never changed in place.
    private var items: List<PathogenItem> = emptyList()

    // The new list is stored before the diff is dispatched, so counts and binds triggered by the
    // dispatched notifications read the new items. The diff runs on the calling thread.
    fun update(newItems: List<PathogenItem>) {
        val oldItems = items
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

    override fun getItemCount(): Int = items.size

    // One view type only: every item uses the same layout, so viewType is ignored and the bind
    // step decides what shows.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pathogen_details_tts_text_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        // Rows are recycled, so the click listener, visibility and buttons left by the previous
        // item are cleared first.
        holder.itemView.setOnClickListener(null)
        // Advertisement rows are bound but hidden; this adapter draws nothing for them.
        holder.itemView.isVisible = item !is PathogenAdvertisementItem
        holder.buttons.removeAllViews()
        // The read-aloud button shows only when the read-aloud item carries a ttsUiState.
        holder.ttsButton.isVisible = item is PathogenTtsItem && item.ttsUiState != null
        if (item is PathogenTtsItem) {
            holder.head.text = item.mediaInfo.title
            // A missing button state binds IDLE, so a recycled button never keeps the previous
            // row's playing state.
            item.ttsUiState?.buttonState?.let(holder.ttsButton::bindState)
                ?: holder.ttsButton.bindState(TtsMediaButton.State.IDLE)
            holder.ttsButton.setOnClickListener { onPlayTts(item) }
        } else {
            // Cleared so a recycled row never shows a previous item's title.
            holder.head.text = null
        }
        // The body text per item type; unmatched types get null, which hides the text view below.
        // segmentTexts drops the first segment, joins the rest with no separator and trims, so
        // segments "Title", " First." and " Second. " give "First. Second."; more-info rows show
        // it only while expanded. Product rows list the names one per line, and a non-null
        // activeIngredientsText follows after a blank line: products A and B with ingredients X
        // give A, B and X on lines one, two and four.
        holder.text.text = when (item) {
            is PathogenSymptomsItem -> item.symptomsText
            is PathogenTriggerItem -> item.value
            is PathogenHealthySymptomsItem -> item.symptoms
            is PathogenHealthyBulletPointsItem -> item.bulletPoints
            is PathogenTreatNowBiologicalItem -> item.biologicalControlText
            is PathogenTreatNowChemicalItem, is PathogenPreventiveChemicalItem, is PathogenRecommendationItem ->
                segmentTexts(item as PathogenTtsItem)
            is PathogenPreventiveMeasuresItem -> item.preventiveMeasuresText
            is PathogenMoreInfoItem -> if (item.isExpanded) segmentTexts(item) else null
            is PathogenProductsRowItem -> listOfNotNull(
                item.productRowItems.joinToString(System.lineSeparator()) { it.product.name },
                item.activeIngredientsText,
            ).joinToString(System.lineSeparator() + System.lineSeparator())
            is PathogenPesticideItem -> item.plantProtectionProduct.name
            is PathogenPostItem -> item.post.text
            // These cases match by equality rather than by type, each showing a fixed string.
            PathogenTrendBoxItem -> context.getString(R.string.pathogen_details_trend_box)
            PathogenCopyrightItem -> context.getString(R.string.pathogen_details_copyright)
            PathogenPostHeaderItem -> context.getString(R.string.pathogen_details_posts_head)
            PathogenRelatedArticlesHeadItem -> context.getString(R.string.pathogen_details_related_articles_head)
            PathogenTreatmentProductsLoadingItem -> context.getString(R.string.pathogen_details_products_loading)
            PathogenPreventiveBiologicalItem -> context.getString(R.string.pathogen_details_preventive_biological)
            is PathogenShareBanner -> context.getString(R.string.pathogen_details_share)
            is PathogenFeedbackItem -> context.getString(
                if (item.feedbackGiven) R.string.pathogen_details_feedback_given else R.string.pathogen_details_feedback_question
            )
            else -> null
        }
        // Adds the type's buttons or its row click; the checked button is the one matching the
        // item's current tab, crop or share app.
        when (item) {
            is PathogenTreatmentTabsItem -> {
                // Two tabs, checked by the selected treatment type; a click reports that type to
                // the caller.
                addButton(holder, context.getString(R.string.pathogen_details_tab_treat_now), item.selectedTreatmentType == PathogenTreatmentType.TREAT_NOW) {
                    onTreatmentTypeSelected(PathogenTreatmentType.TREAT_NOW)
                }
                addButton(holder, context.getString(R.string.pathogen_details_tab_preventive), item.selectedTreatmentType == PathogenTreatmentType.PREVENTIVE) {
                    onTreatmentTypeSelected(PathogenTreatmentType.PREVENTIVE)
                }
            }
            is PathogenRecommendationItem -> if (item.isCropChangeable) {
                // Crop buttons only when the crop can be changed; the selected crop is checked.
                item.selectableCrops.forEach { crop ->
                    addButton(holder, context.getString(CropPresentation[crop].nameRes), crop == item.selectedCrop) { onCropSelected(crop) }
                }
            }
            is PathogenPreventiveMeasuresItem -> if (item.showPreventiveMeasures) {
                // Crop buttons only with showPreventiveMeasures; the current crop is checked.
                item.pathogenCrops.forEach { crop ->
                    addButton(holder, context.getString(CropPresentation[crop].nameRes), crop == item.currentCrop) { onCropSelected(crop) }
                }
            }
            is PathogenShareBanner -> item.shareApps.forEach { app ->
                addButton(holder, context.getString(ShareAppPresentation.get(app).nameRes), app == item.currentSharingApp) {
                    // Clicks are ignored while a share is in progress.
                    if (!item.isSharingInProgress) onShareClicked(app)
                }
            }
            is PathogenFeedbackItem -> if (!item.feedbackGiven) {
                // Yes and no appear only until feedback is given; after that, the text switches to
                // the feedback given message.
                addButton(holder, context.getString(R.string.pathogen_details_feedback_yes), false) { onFeedbackClicked(true) }
                addButton(holder, context.getString(R.string.pathogen_details_feedback_no), false) { onFeedbackClicked(false) }
            }
            is PathogenPesticideItem -> holder.itemView.setOnClickListener { onPesticideClicked(item) }
            is PathogenPostItem -> holder.itemView.setOnClickListener { onPostClicked(item) }
            is PathogenMoreInfoItem -> holder.itemView.setOnClickListener { onMoreInfoClicked() }
            else -> Unit
        }
        // Visibility follows what was set above, so a row with neither head nor text shows only
        // its buttons.
        holder.head.isVisible = !holder.head.text.isNullOrEmpty()
        holder.text.isVisible = !holder.text.text.isNullOrEmpty()
    }

    /** What the item reads aloud, without its title. */
    private fun segmentTexts(item: PathogenTtsItem): String =
        item.ttsSegments.segments.drop(1).joinToString("") { it.text }.trim()

    // Each button is checkable and starts checked from the item; a click may flip the shown state,
    // which the next bind resets from the item.
    private fun addButton(holder: ViewHolder, text: String, isChecked: Boolean, onClick: () -> Unit) {
        holder.buttons.addView(MaterialButton(holder.itemView.context).apply {
            this.text = text
            isCheckable = true
            this.isChecked = isChecked
            setOnClickListener { onClick() }
        })
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks one of these ids, so a broken layout fails on
         * the first holder created.
         */
        val head: TextView = ViewCompat.requireViewById(view, R.id.head)
        val text: TextView = ViewCompat.requireViewById(view, R.id.text)
        val ttsButton: TtsMediaButton = ViewCompat.requireViewById(view, R.id.tts_button)
        val buttons: LinearLayout = ViewCompat.requireViewById(view, R.id.buttons)
    }
}
