/*
 * Loads the advisory for the crop and category held in the saved state and keeps only that
 * category's events. It lays them out as a flat list of week headers, each followed by its events,
 * and publishes the list through items as Loading, Failure or Success. Loading starts in init and
 * runs again on retry. The list building sits in a companion function that takes only events and a
 * timeline, so it can run without a view model. The timeline combines the crop's sowing date, read
 * once, with the crop's stages.
 */
package com.lanrotro.plantix.crop_advisory

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.crop_advisory.model.CropAdvisoryItem
import com.lanrotro.plantix.crop_advisory.model.EventItem
import com.lanrotro.plantix.crop_advisory.model.WeekHeadItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryRepository
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryTimeLine
import com.lanrotro.plantix.domain.crop_advisory.usecase.GetCropAdvisoryUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The weeks of the crop's advisory that hold events of one category, each week followed by its
 * events. Weeks get dates and the current week is marked only when the crop has a sowing date.
 */
@HiltViewModel
class CategoryWeeksViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getCropAdvisory: GetCropAdvisoryUseCase,
    private val cropAdvisoryRepository: CropAdvisoryRepository,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Construction fails with an IllegalStateException if the start intent lacks either the crop
     * or the category extra.
     */
    val crop: Crop = checkNotNull(savedStateHandle.get<Crop>(CategoryWeeksActivity.EXTRA_CROP)) {
        "No crop defined in intent."
    }
    val category: CropAdvisoryEventCategory =
        checkNotNull(savedStateHandle.get<CropAdvisoryEventCategory>(CategoryWeeksActivity.EXTRA_CATEGORY)) {
            "No category defined in intent."
        }

    private val itemsData = MutableLiveData<Resource<List<CropAdvisoryItem>>>()
    val items: LiveData<Resource<List<CropAdvisoryItem>>> = itemsData

    init {
        load()
    }

    fun retry() = load()

    private fun load() {
        // Set before launching, so the screen shows progress at once, on retry as well.
        itemsData.value = Loading()
        viewModelScope.launch {
            // A Failure is passed on as it is, keeping its failure type for the screen.
            itemsData.value = when (val advisory = getCropAdvisory(crop)) {
                is Failure -> advisory
                is Loading -> Loading()
                is Success -> {
                    // Prevent events are wrappers, so their inner event is taken; distinct applies
                    // only to the prevent-event part of this sum.
                    val events = advisory.data.events.filter { it.eventCategory == category.key } +
                        advisory.data.preventEvents.map { it.event }.filter { it.eventCategory == category.key }.distinct()
                    // first() takes the sowing date current at load time instead of observing it,
                    // so a later change shows only after load runs again.
                    val timeLine = CropAdvisoryTimeLine.create(
                        cropAdvisoryRepository.getSowingDate(crop).first(),
                        cropAdvisoryRepository.getStages(crop)
                    )
                    Success(buildItems(events, timeLine))
                }
            }
        }
    }

    companion object {
        fun buildItems(events: List<CropAdvisoryEventMinimal>, timeLine: CropAdvisoryTimeLine): List<CropAdvisoryItem> {
            // Without weeks no event has a place, so the list is empty even when events exist.
            if (timeLine.getAllWeeks().isEmpty()) {
                return emptyList()
            }
            val hasSowingDate = timeLine.hasSowingDate()
            // Without a sowing date there is no current week, so no header or event is marked as
            // current.
            val currentWeek = if (hasSowingDate) timeLine.currentWeek else null
            val items = mutableListOf<CropAdvisoryItem>()
            // Events whose start day lies in no week are dropped, and weeks are ordered by start
            // day. E.g. events on days 3, 12 and 10 with weeks 1–7 and 8–14 give header(1–7),
            // event 3, header(8–14), event 10, event 12.
            events.groupBy { timeLine.findWeekContainsDay(it.startDay) }
                .filterKeys { it != null }
                .toSortedMap(compareBy { it!!.startDay })
                .forEach { (week, weekEvents) ->
                    val isCurrentWeek = week == currentWeek
                    // Dates exist only relative to a sowing date, so without one the header gets
                    // null start and end dates.
                    items.add(
                        WeekHeadItem(
                            week = week!!,
                            isCurrentWeek = isCurrentWeek,
                            startDate = if (hasSowingDate) timeLine.getDateOfDay(week.startDay) else null,
                            endDate = if (hasSowingDate) timeLine.getDateOfDay(week.endDay) else null,
                        )
                    )
                    // Within a week, events go by start day. An event is missed only when a sowing
                    // date exists and the timeline judges its end day as past.
                    weekEvents.sortedBy { it.startDay }.forEach { event ->
                        items.add(
                            EventItem(
                                event = event,
                                isInCurrentWeek = isCurrentWeek,
                                isMissed = hasSowingDate && timeLine.isMissedEvent(event.endDay),
                            )
                        )
                    }
                }
            return items
        }
    }
}
