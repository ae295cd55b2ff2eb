/*
 * Builds adapter delegates that each handle one CropAdvisoryItem subtype, inflate its row layout
 * and wrap the root in a plain ViewBinding. Child views are found with ViewCompat.requireViewById,
 * which throws when an id is absent. Most lookups and click listeners are set up once per view
 * holder in the setup block, while the bind blocks rerun for every item shown. Listeners read item
 * or bindingAdapterPosition only when clicked, and callbacks passed into the factories carry those
 * clicks back to the caller. Three delegates share the progress item layout and differ only in
 * whether they leave it shown, make it invisible or remove it with GONE.
 */
package com.lanrotro.plantix.crop_advisory.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.crop_advisory.EventCategoryPresentation
import com.lanrotro.plantix.crop_advisory.R
import com.lanrotro.plantix.crop_advisory.TenseStatePresentation
import com.lanrotro.plantix.crop_advisory.model.AddSowingDateItem
import com.lanrotro.plantix.crop_advisory.model.AdvisoryTaskItem
import com.lanrotro.plantix.crop_advisory.model.CategoryAdvertisementItem
import com.lanrotro.plantix.crop_advisory.model.CropAdvisoryItem
import com.lanrotro.plantix.crop_advisory.model.EventItem
import com.lanrotro.plantix.crop_advisory.model.PreventiveEventItem
import com.lanrotro.plantix.crop_advisory.model.PreventiveHeadItem
import com.lanrotro.plantix.crop_advisory.model.ProgressItem
import com.lanrotro.plantix.crop_advisory.model.SpaceHolderItem
import com.lanrotro.plantix.crop_advisory.model.StageHeadItem
import com.lanrotro.plantix.crop_advisory.model.WeekHeadItem
import com.lanrotro.plantix.crop_ui.CropStagePresentation
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal
import java.text.DateFormat

/**
 * The delegates of [com.lanrotro.plantix.crop_advisory.adapter.CropAdvisoryAdapter], one per row
 * type; views are looked up by the ids of the row layouts.
 */
object CropAdvisoryItemsDelegateFactory {

    /**
     * Rows have no generated binding; the inflated layout stands as the binding's root.
     */
    private fun inflate(@LayoutRes layout: Int): (LayoutInflater, ViewGroup) -> ViewBinding = { inflater, parent ->
        val root = inflater.inflate(layout, parent, false)
        ViewBinding { root }
    }

    /**
     * Only the button inside the row reacts to clicks, and the callback is given nothing about the
     * bound item.
     */
    fun createAddSowingDateItemDelegate(onAddSowingDateClicked: () -> Unit): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<AddSowingDateItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_add_sowing_date_item)) {
            ViewCompat.requireViewById<View>(itemView, R.id.crop_advisory_add_sowing_date_item_btn).setOnClickListener { onAddSowingDateClicked() }
        }

    fun createAdvisoryTaskItemDelegate(onCategoryClicked: (CropAdvisoryEventCategory) -> Unit): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<AdvisoryTaskItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_category_item)) {
            val image = ViewCompat.requireViewById<ImageView>(itemView, R.id.crop_advisory_category_item_image)
            val title = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_category_item_title)
            // item is read when the click happens, so the callback gets the category of the item
            // bound at that moment, not the one bound when the listener was set.
            itemView.setOnClickListener { onCategoryClicked(item.category) }
            bind {
                // The category decides both the illustration and the title resource shown in the
                // row.
                val presenter = EventCategoryPresentation.get(item.category)
                image.setImageResource(presenter.illustrationResId)
                title.setText(presenter.titleResId)
            }
        }

    fun createStageHeadItemDelegate(onStageHeadClicked: (Int) -> Unit): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<StageHeadItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_stage_head_item)) {
            val name = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_stage_head_item_name)
            val week = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_stage_head_item_week)
            val tense = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_stage_head_item_tense)
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
            // bound to the adapter, and in that case the callback receives -1.
            itemView.setOnClickListener { onStageHeadClicked(bindingAdapterPosition) }
            bind {
                name.setText(CropStagePresentation[item.stage].nameRes)
                // The text shows the stage's week span; for example, firstWeek 3 and lastWeek 5
                // give "3 - 5".
                week.text = "${item.firstWeek} - ${item.lastWeek}"
                tense.setText(TenseStatePresentation.get(item.tenseState).labelResId)
            }
        }

    fun createSpaceHolderItemDelegate(): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<SpaceHolderItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_progress_item)) {
            // INVISIBLE keeps the row's size in the list while hiding its content, and it is set
            // again on every bind.
            bind { itemView.visibility = View.INVISIBLE }
        }

    fun createWeekHeadItemDelegate(): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<WeekHeadItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_week_head_item)) {
            val week = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_week_head_item_week)
            val range = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_week_head_item_range)
            val date = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_week_head_item_date)
            bind {
                week.text = item.week.weekInStage.toString()
                // The text shows the day span within the week; for example, startDay 8 and endDay
                // 14 give "8 - 14".
                range.text = "${item.week.startDay} - ${item.week.endDay}"
                // A medium-style date format for the default locale is created on every bind.
                val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
                // Both dates must be present to show the range. Otherwise the text is set to
                // empty, which also clears dates left over from a recycled row.
                date.text = if (item.startDate != null && item.endDate != null) {
                    "${format.format(item.startDate)} - ${format.format(item.endDate)}"
                } else {
                    ""
                }
            }
        }

    fun createPreventiveHeadItemDelegate(): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<PreventiveHeadItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_preventive_head_item)) {
            bind {
                // The progress view is looked up on every bind instead of once in setup, and it is
                // hidden each time.
                ViewCompat.requireViewById<View>(itemView, R.id.crop_advisory_preventive_head_item_progress).visibility = View.GONE
            }
        }

    fun createPreventiveEventItemDelegate(onPathogenEventClicked: (Int, String) -> Unit): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<PreventiveEventItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_preventive_item)) {
            val name = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_preventive_item_name)
            itemView.setOnClickListener {
                // The event id is passed as an Int and the pathogen id as its string form.
                onPathogenEventClicked(item.preventiveEvent.event.id, item.preventiveEvent.pathogenId.toString())
            }
            bind { name.text = item.preventiveEvent.pathogenName }
        }

    fun createEventItemDelegate(onStageEventClicked: (CropAdvisoryEventMinimal) -> Unit): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<EventItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_event_item)) {
            val title = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_stage_event_item_title)
            val type = ViewCompat.requireViewById<TextView>(itemView, R.id.crop_advisory_stage_event_item_type)
            itemView.setOnClickListener { onStageEventClicked(item.event) }
            // The more button and the whole row call the same callback with the same event.
            ViewCompat.requireViewById<View>(itemView, R.id.crop_advisory_stage_event_item_moreBtn).setOnClickListener { onStageEventClicked(item.event) }
            bind {
                title.text = item.event.title
                // Only keys that the category type contains are passed to fromKey. Any other key
                // empties the type text, which also clears text left from a recycled row.
                if (CropAdvisoryEventCategory.contains(item.event.eventCategory)) {
                    type.setText(EventCategoryPresentation.get(CropAdvisoryEventCategory.fromKey(item.event.eventCategory)).title)
                } else {
                    type.text = ""
                }
            }
        }

    fun createProgressItemDelegate(): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<ProgressItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_progress_item)) {}

    fun createCategoryAdvertisementItemDelegate(): AdapterDelegate<List<CropAdvisoryItem>> =
        adapterDelegateViewBinding<CategoryAdvertisementItem, CropAdvisoryItem, ViewBinding>(inflate(R.layout.crop_advisory_progress_item)) {
            // GONE is set on every bind, so these rows take no space in the list.
            bind { itemView.visibility = View.GONE }
        }
}
