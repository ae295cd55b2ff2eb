/*
 * Drives the crop advisory screen from a single input, the crop placed in cropLiveData. Switch
 * maps fetch that crop's focus-crop record, the advisory timeline keyed by the focus crop, and the
 * crop's minimal event list from the repositories. The event list is split into regular and
 * preventive events, and the preventive ids are resolved into full preventive events, while a
 * sorted, de-duplicated category list is derived beside them. A MediatorLiveData merges timeline,
 * regular events and preventive events into the stage list, which is rebuilt on a background
 * executor and posted. As with any Transformations chain, nothing loads until something observes
 * it.
 */
package com.lanrotro.plantix.crop_calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanrotro.plantix.crop_calendar.model.AddSowingDateItem
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem
import com.lanrotro.plantix.crop_calendar.model.EventCategoryItem
import com.lanrotro.plantix.crop_calendar.model.ProgressItem
import com.lanrotro.plantix.di.InjectorUtils
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal
import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent
import com.lanrotro.plantix.domain.CropAdvisoryRepository
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine
import com.lanrotro.plantix.domain.FocusCrop
import com.lanrotro.plantix.domain.FocusCropRepository
import com.lanrotro.plantix.domain.UserRepository
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.library.CropPresentation
import com.lanrotro.plantix.repositories.UserRepositoryImpl

import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CropAdvisoryViewModel(
    val cropAdvisoryRepo: CropAdvisoryRepository,
    val focusCropRepo: FocusCropRepository,
    val userRepository: UserRepository,
    val executor: Executor
) : ViewModel() {
    /**
     * The one input of the chain; setting a new crop makes every derived LiveData restart its
     * repository query.
     */
    val cropLiveData = MutableLiveData<Crop>()
    val stageListLiveData = MediatorLiveData<StageListData>()

    /**
     * Re-subscribes to the repository whenever the crop changes and drops the previous crop's
     * source.
     */
    val focusCropLiveData: LiveData<FocusCrop> = Transformations.switchMap(cropLiveData) { crop ->
        focusCropRepo.getFocusCropLiveData(crop.key)
    }

    /**
     * Emits null while the focus crop carries no sowing date.
     */
    val sowingDateLiveData: LiveData<Date?> = Transformations.map(focusCropLiveData) { focusCrop ->
        focusCrop.sowingDate
    }

    /**
     * Keyed by the focus crop's cropKey, not the crop itself, so the timeline only starts loading
     * once the focus-crop record has arrived.
     */
    val timeLineLiveData: LiveData<CropAdvisoryTimeLine?> =
        Transformations.switchMap(focusCropLiveData) { focusCrop ->
            cropAdvisoryRepo.getAndInitTimelineFor(focusCrop.cropKey)
        }
    /**
     * Loads by crop key directly, beside the focus-crop lookup; eventsLiveData and
     * categoryListLiveData both read from this one source.
     */
    private val eventMinimalsLiveData: LiveData<NetworkBoundResource<List<CropAdvisoryEventMinimal>>> =
        Transformations.switchMap(cropLiveData) { crop ->
            cropAdvisoryRepo.getEventsMinimalLiveData(crop.key)
        }

    val eventsLiveData: LiveData<EventLists?> =
        Transformations.map(eventMinimalsLiveData, ::mapEventLists)

    /**
     * Each new EventLists emission replaces the previous preventive-event query.
     */
    val preventiveEventListLiveData: LiveData<List<CropAdvisoryPreventiveEvent>?> =
        Transformations.switchMap(eventsLiveData, ::mapPreventiveEvents)

    val categoryListLiveData: LiveData<List<CropAdvisoryItem>?> =
        Transformations.map(eventMinimalsLiveData, ::buildCategoryList)

    /**
     * Returns a single ProgressItem while loading, when the resource or crop is missing, or in any
     * state other than success or failure. Returns an empty list on failure, and otherwise one
     * EventCategoryItem per distinct category.
     */
    fun buildCategoryList(events: NetworkBoundResource<List<CropAdvisoryEventMinimal>>?): List<CropAdvisoryItem> {
        val crop = cropLiveData.value
        return if (events == null || events.isLoading || crop == null) {
            Collections.singletonList<CropAdvisoryItem>(ProgressItem())
        } else if (events.isSuccess) {
            val eventCategories = events.data.map { eventMinimal ->
                CropAdvisoryEventCategory.fromKey(eventMinimal.eventCategory)
            }
            // Orders categories by enum ordinal but always puts PreventiveMeasures last, whatever
            // its ordinal.
            val createCategoryListComparator = Comparator<CropAdvisoryEventCategory> { category, category2 ->
                if (category == category2) return@Comparator 0
                if (category === CropAdvisoryEventCategory.PreventiveMeasures) return@Comparator 1
                if (category2 === CropAdvisoryEventCategory.PreventiveMeasures) return@Comparator -1
                category.ordinal - category2.ordinal
            }
            // Kotlin's toSet keeps iteration order, so the de-duplicated set stays sorted. For
            // example, [PreventiveMeasures, Weeding, Planting, Weeding] becomes Planting, Weeding,
            // PreventiveMeasures when Planting's ordinal is below Weeding's.
            val distinctCategories = eventCategories.sortedWith(createCategoryListComparator).toSet()
            val cropPresenter = CropPresentation.get(crop)
            distinctCategories.map<CropAdvisoryEventCategory, CropAdvisoryItem> { category -> EventCategoryItem(category, cropPresenter) }
        } else if (events.isFailure) {
            emptyList()
        } else {
            Collections.singletonList<CropAdvisoryItem>(ProgressItem())
        }
    }

    /**
     * Every source change rebuilds the whole list from the current values of all three, so the
     * order in which they arrive does not matter.
     */
    init {
        stageListLiveData.addSource(timeLineLiveData) { buildStageList() }
        stageListLiveData.addSource(eventsLiveData) { buildStageList() }
        stageListLiveData.addSource(preventiveEventListLiveData) { buildStageList() }
    }

    /**
     * Mediator sources call this on the main thread, which is why the progress branch can set the
     * value directly.
     */
    fun buildStageList() {
        val crop = cropLiveData.value
        val timeLine = timeLineLiveData.value
        val eventLists = eventsLiveData.value

        // A missing crop, an absent or empty timeline, or no non-preventive events all fall back
        // to progress, so a crop with only preventive events stays in progress.
        if (crop == null || timeLine == null || timeLine.isEmpty() || eventLists == null || eventLists.events.isEmpty()) {
            // At least show progress
            if (stageListLiveData.value?.items?.singleOrNull() !is ProgressItem) {
                stageListLiveData.value = StageListData(
                    hasSowingDate = true,
                    items = Collections.singletonList<CropAdvisoryItem>(ProgressItem())
                )
            }
        } else {
            // Runs on the injected executor, which is single-threaded when created by Factory, so
            // builds happen one at a time. The result is published with postValue, and if several
            // posts land before the main thread runs, observers see only the last.
            executor.execute {
                val hasSowingDate = timeLine.hasSowingDate()
                // Without a sowing date the stage list is only the prompt to add one, and
                // hasSowingDate is false.
                val itemList: List<CropAdvisoryItem> = if (hasSowingDate) {
                    val itemBuilder = CropAdvisoryItemsBuilder(CropPresentation.get(crop), timeLine).apply {
                        setEvents(eventLists.events)
                        // Read when the task runs and may still be null; when the preventive
                        // source fires later, it triggers another build.
                        setPreventiveEvents(preventiveEventListLiveData.value)
                    }
                    itemBuilder.build()
                } else {
                    Collections.singletonList<CropAdvisoryItem>(AddSowingDateItem())
                }
                stageListLiveData.postValue(
                    StageListData(
                        hasSowingDate = hasSowingDate,
                        items = itemList
                    )
                )
            }
        }
    }

    /**
     * Does nothing while the focus crop has not loaded, including when focusCropLiveData has no
     * observer.
     */
    fun storeUserRequestedAdvisory() {
        val focusCrop = focusCropLiveData.value
        if (focusCrop != null) {
            focusCropRepo.setAdvisoryRequested(focusCrop.cropKey)
        }
    }

    /**
     * Stores the uid for cropKey only on success and returns the same result object, so the method
     * can serve as a map step.
     */
    fun onAdvisoryUidResult(advisoryResult: AdvisoryCreationResult, cropKey: String?, advisoryUidRes: NetworkBoundResource<String>): AdvisoryCreationResult {
        advisoryResult.advisoryUidRes = advisoryUidRes
        if (advisoryUidRes.isSuccess) {
            focusCropRepo.storeAdvisoryUid(cropKey, advisoryUidRes.data)
        }
        return advisoryResult
    }

    /**
     * A null or unsuccessful resource yields two empty lists, which buildStageList treats as still
     * loading.
     */
    fun mapEventLists(events: NetworkBoundResource<List<CropAdvisoryEventMinimal>>?): EventLists {
        val eventLists = EventLists()
        if (events != null && events.isSuccess) {
            events.data.forEach { event ->
                if (CropAdvisoryEventCategory.PreventiveMeasures.key == event.eventCategory) {
                    eventLists.preventiveEvents.add(event)
                } else {
                    eventLists.events.add(event)
                }
            }
        }
        return eventLists
    }

    /**
     * switchMap needs a LiveData, so the empty cases return one already holding null instead of an
     * empty list.
     */
    fun mapPreventiveEvents(eventLists: EventLists?): LiveData<List<CropAdvisoryPreventiveEvent>?> {
        if (eventLists == null || eventLists.preventiveEvents.isEmpty()) {
            val noPreventiveEventsLiveData = MutableLiveData<List<CropAdvisoryPreventiveEvent>?>(null)
            return noPreventiveEventsLiveData
        }
        val crop = cropLiveData.value
        val preventiveEvents = eventLists.preventiveEvents
        if (crop == null || preventiveEvents.isEmpty()) {
            val noPreventiveEventsLiveData = MutableLiveData<List<CropAdvisoryPreventiveEvent>?>(null)
            return noPreventiveEventsLiveData
        }
        // Only keep events whose preventive pathogen is fully loaded
        return Transformations.map(cropAdvisoryRepo.getPreventiveEvents(preventiveEvents.map { it.id })) { preventiveEventList ->
            preventiveEventList.filter {
                // Of three fetched events where one has no pathogen attached, two are passed on.
                it.preventivePathogen?.pathogen != null
            }
        }
    }

    /**
     * Builds the ViewModel with repositories from InjectorUtils and a new single-thread executor
     * per instance; any other class throws IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The unchecked cast to T is only reached when the requested class accepts a
            // CropAdvisoryViewModel.
            if (modelClass.isAssignableFrom(CropAdvisoryViewModel::class.java)) {
                val cropAdvisoryRepo = InjectorUtils.getCropAdvisoryRepo()
                val focusCropRepo = InjectorUtils.getFocusCropRepo()
                val userRepository = UserRepositoryImpl.getInstance()
                return CropAdvisoryViewModel(
                    cropAdvisoryRepo,
                    focusCropRepo,
                    userRepository,
                    Executors.newSingleThreadExecutor()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Preventive-measure events go to preventiveEvents and all others to events.
     */
    class EventLists {
        val events = ArrayList<CropAdvisoryEventMinimal>()
        val preventiveEvents = ArrayList<CropAdvisoryEventMinimal>()
    }

    /**
     * hasSowingDate is also true in the progress state, so only a built timeline without a sowing
     * date reports false.
     */
    class StageListData(val hasSowingDate: Boolean, val items: List<CropAdvisoryItem>)

    /**
     * Mutable holder filled step by step; onAdvisoryUidResult sets advisoryUidRes.
     */
    class AdvisoryCreationResult {
        var focusCrop: FocusCrop? = null
        var advisoryUidRes: NetworkBoundResource<String>? = null
    }
}
