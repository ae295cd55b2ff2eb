/*
 * Builds the rows of an event's details screen from plain event fields, so both ways of loading an
 * event share one row layout. Rows are gathered in the order the branches run. A final stable sort
 * by EventDetailsItemType ordinal then sets the screen order, with step pictures and step texts
 * sharing one rank. Crop, week and date come from the caller and may be null. A null crop drops
 * the crop-specific rows, and week and date go only into the description row.
 */
package com.lanrotro.plantix.crop_advisory

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsCalculationItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsDescriptionItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsImageItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsNutshellItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsPathogenImagesItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsPathogenLearnMoreItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsStepCountItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsStepImageItem
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsStepItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.EventType

/**
 * Turns an advisory event into the rows of its details screen, in EventDetailsItemType order.
 * A procedure shows its nutshell and one step per picture (captions pair with pictures by
 * position); preventive measures show their pictures and one learn-more row per pathogen, when
 * the crop is known; conventional fertilization offers the calculator.
 */
object EventDetailsItemsBuilder {

    fun build(
        description: String,
        nutshell: String?,
        eventType: EventType,
        category: CropAdvisoryEventCategory,
        preventPathogens: List<Int>,
        imageNames: List<String>,
        imageCaptions: List<String>,
        crop: Crop?,
        week: String?,
        date: String?,
    ): List<EventDetailsItem> {
        // The category's presentation supplies the description's title resource and is passed
        // whole to the single-image row.
        val presenter = EventCategoryPresentation.get(category)
        val items = mutableListOf<EventDetailsItem>()
        // A blank description gives no row; any other description is trimmed.
        if (description.isNotBlank()) {
            items.add(EventDetailsDescriptionItem(description.trim(), presenter.titleResId, week, date))
        }
        val images = imageNames.map { AdaptiveUrl(it) }
        when {
            // Preventive measures are checked first, so they never get procedure steps, even when
            // their type is Procedure.
            category == CropAdvisoryEventCategory.PreventiveMeasures -> {
                if (crop != null && images.isNotEmpty()) {
                    items.add(EventDetailsPathogenImagesItem(crop, images))
                }
                if (crop != null) {
                    // Every learn-more row carries the event's first image name, or null when the
                    // event has no images.
                    preventPathogens.forEach { items.add(EventDetailsPathogenLearnMoreItem(it, imageNames.firstOrNull())) }
                }
            }
            eventType == EventType.Procedure -> {
                // A procedure always gets the nutshell and count rows, even with a null nutshell
                // or no pictures; in that case the count is 0 and there are no step rows.
                items.add(EventDetailsNutshellItem(nutshell))
                items.add(EventDetailsStepCountItem(images.size))
                // Steps are numbered from 1, and captions are matched by index. With 3 pictures
                // and 2 captions, step 3 gets empty text, and any extra captions are dropped.
                images.forEachIndexed { index, image ->
                    items.add(EventDetailsStepImageItem(index + 1, image))
                    items.add(EventDetailsStepItem(index + 1, imageCaptions.getOrNull(index).orEmpty()))
                }
            }
            else -> items.add(EventDetailsImageItem(images.firstOrNull(), imageCaptions.firstOrNull().orEmpty(), presenter))
        }
        // Added after the category branch; the sort below decides where it appears.
        if (category == CropAdvisoryEventCategory.FertilizationConventional && crop != null) {
            items.add(EventDetailsCalculationItem(crop))
        }
        // Steps keep their order: a step's picture comes right before its text.
        return items.sortedWith(compareBy<EventDetailsItem> {
            // sortedWith is stable, so rows with the same rank keep the order in which they were
            // added. All other rows are ranked by their own type.
            when (it) {
                is EventDetailsStepImageItem, is EventDetailsStepItem -> EventDetailsItemType.Steps.ordinal
                else -> it.type.ordinal
            }
        })
    }
}
