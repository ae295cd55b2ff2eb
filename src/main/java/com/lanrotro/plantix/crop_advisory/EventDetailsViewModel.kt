/*
 * Reads the event reference and crop from the saved state, loads the event at creation and again
 * on retry, and publishes Loading and then the result through details. Which repository call runs
 * depends only on which key is present, and the id is preferred when both are. A successful load
 * becomes an EventDetails, with header fields taken from the event and rows built by
 * EventDetailsItemsBuilder. For an event loaded by id, the crop's sowing date and stages build a
 * timeline that gives the week number and the formatted date of the event's start day.
 */
package com.lanrotro.plantix.crop_advisory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItem
import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEvent
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryRepository
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryTimeLine
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads one advisory event for its details screen: by id (from the advisory lists) or by
 * identifier (from a notification or a link). An event known by id is placed on the crop's
 * calendar when the crop has a sowing date.
 */
@HiltViewModel
class EventDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val cropAdvisoryRepository: CropAdvisoryRepository,
    private val userSettingsRepository: UserSettingsRepository,
) : ViewModel() {

    private val eventId: Int? = savedStateHandle.get<Int>(CropAdvisoryEventDetailsActivity.EXTRA_EVENT_ID)
    val eventIdentifier: String? = savedStateHandle.get<String>(NotificationEventDetailsActivity.EXTRA_EVENT_IDENTIFIER)
    /**
     * A Crop extra wins. Otherwise the crop key is used only when Crop contains it, so an unknown
     * or absent key leaves crop null rather than failing.
     */
    val crop: Crop? = savedStateHandle.get<Crop>(CropAdvisoryEventDetailsActivity.EXTRA_CROP)
        ?: savedStateHandle.get<String>(NotificationEventDetailsActivity.EXTRA_CROP_KEY)
            ?.takeIf { Crop.contains(it) }?.let { Crop.fromKey(it) }

    private val detailsData = MutableLiveData<Resource<EventDetails>>()
    val details: LiveData<Resource<EventDetails>> = detailsData

    init {
        // Construction fails when neither extra is set; the !! in load relies on this check.
        check(eventId != null || eventIdentifier != null) { "No event defined in intent." }
        load()
    }

    fun retry() = load()

    private fun load() {
        // Set before the coroutine starts, so every load and every retry first shows Loading.
        detailsData.value = Loading()
        viewModelScope.launch {
            // Only reading the language setting moves to the IO dispatcher; the repository calls
            // after it run in viewModelScope's context.
            val language = withContext(Dispatchers.IO) { userSettingsRepository.language }
            // The id path wins when both the id and the identifier are present.
            detailsData.value = if (eventId != null) loadEvent(eventId, language) else loadNotificationEvent(eventIdentifier!!, language)
        }
    }

    private suspend fun loadEvent(eventId: Int, language: String): Resource<EventDetails> =
        when (val resource = cropAdvisoryRepository.getEvent(eventId, language)) {
            is Failure -> resource
            is Loading -> Loading()
            is Success -> {
                val event = resource.data
                // Both values are also null when the start day falls in no week of the timeline.
                val (week, date) = getWeekAndDate(event)
                val category = event.eventCategory
                // The crop from the extras is preferred, and the event's own crop is used when
                // none was passed.
                Success(
                    EventDetails(
                        identifier = event.identifier,
                        title = event.title,
                        category = category,
                        imageName = event.imageNames.firstOrNull(),
                        items = EventDetailsItemsBuilder.build(
                            event.description, event.nutshell, event.eventType, category, event.preventPathogens,
                            event.imageNames, event.imageCaptions, crop ?: event.crop, week, date
                        ),
                    )
                )
            }
        }

    private suspend fun loadNotificationEvent(identifier: String, language: String): Resource<EventDetails> =
        when (val resource = cropAdvisoryRepository.getNotificationEvent(identifier, language)) {
            is Failure -> resource
            is Loading -> Loading()
            is Success -> {
                val event = resource.data
                // Events loaded by identifier get no week or date and use only the crop from the
                // extras, so without that extra the crop-specific rows are left out.
                Success(
                    EventDetails(
                        identifier = event.identifier,
                        title = event.title,
                        category = event.eventCategory,
                        imageName = event.imageNames.firstOrNull(),
                        items = EventDetailsItemsBuilder.build(
                            event.description, event.nutshell, event.eventType, event.eventCategory, event.preventPathogens,
                            event.imageNames, event.imageCaptions, crop, null, null
                        ),
                    )
                )
            }
        }

    /**
     * The week of the stage the event starts in and its first date; both null without a sowing
     * date.
     */
    private suspend fun getWeekAndDate(event: CropAdvisoryEvent): Pair<String?, String?> {
        // first() takes the current sowing date once instead of following later changes.
        val sowingDate = cropAdvisoryRepository.getSowingDate(event.crop).first() ?: return null to null
        // The stages come from the event's crop, not the crop in the extras.
        val timeLine = CropAdvisoryTimeLine.create(sowingDate, cropAdvisoryRepository.getStages(event.crop))
        val week = timeLine.findWeekContainsDay(event.startDay) ?: return null to null
        // The week is numbered within its stage, not across the season: the third week of a stage
        // gives "3".
        return week.weekInStage.toString() to
            DateHelper.getFormattedAbsoluteDate(timeLine.getDateOfDay(event.startDay), false, true)
    }

    /**
     * Header fields copied from the event, plus the rows built for it.
     */
    data class EventDetails(
        val identifier: String,
        val title: String,
        val category: CropAdvisoryEventCategory,
        val imageName: String?,
        val items: List<EventDetailsItem>,
    )
}
