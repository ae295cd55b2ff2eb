package com.lanrotro.plantix.crop_advisory.model

import androidx.annotation.ColorRes
import com.lanrotro.plantix.domain.crop_advisory.AdvisoryWeek
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryPreventiveEvent
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.crop_advisory.TenseState
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback
import java.util.Date

/**
 * A row of the advisory lists. spanCount is the number of the six grid columns the row takes.
 * Rows are the same row when equal, unless a row says otherwise.
 */
sealed class CropAdvisoryItem : SimpleDiffCallback.DiffComparable<CropAdvisoryItem> {
    open val spanCount: Int = 6

    override fun isSameItem(otherItem: CropAdvisoryItem): Boolean = this == otherItem

    override fun isSameContent(otherItem: CropAdvisoryItem): Boolean = this == otherItem
}

object ProgressItem : CropAdvisoryItem()

object AddSowingDateItem : CropAdvisoryItem()

object CategoryAdvertisementItem : CropAdvisoryItem()

/**
 * A category of the advisory's tasks; two share a grid row.
 */
data class AdvisoryTaskItem(val category: CropAdvisoryEventCategory) : CropAdvisoryItem() {
    override val spanCount: Int = 3
}

data class StageHeadItem(
    val stage: CropStage,
    val tenseState: TenseState,
    val firstWeek: Int,
    val lastWeek: Int,
) : CropAdvisoryItem()

/**
 * The head of a week; dates are null without a sowing date.
 */
data class WeekHeadItem(
    val week: AdvisoryWeek,
    val isCurrentWeek: Boolean,
    val startDate: Date?,
    val endDate: Date?,
) : CropAdvisoryItem()

data class EventItem(
    val event: CropAdvisoryEventMinimal,
    val isInCurrentWeek: Boolean,
    val isMissed: Boolean,
) : CropAdvisoryItem() {
    override fun isSameItem(otherItem: CropAdvisoryItem): Boolean =
        otherItem is EventItem && otherItem.event.id == event.id
}

object PreventiveHeadItem : CropAdvisoryItem()

/**
 * A preventive measure for one pathogen; three share a grid row.
 */
data class PreventiveEventItem(val preventiveEvent: CropAdvisoryPreventiveEvent) : CropAdvisoryItem() {
    override val spanCount: Int = 2
}

data class SpaceHolderItem(@ColorRes val cropLightColorRes: Int?) : CropAdvisoryItem()
