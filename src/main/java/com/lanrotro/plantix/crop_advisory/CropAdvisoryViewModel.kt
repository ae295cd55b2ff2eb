/*
 * Holds the selected crop and its loaded advisory, and derives from them the rows of two lists:
 * the category tasks and the stage timeline. Two state flows carry the state. cropFlow starts as
 * null and takes each selected crop, and advisoryFlow starts as Loading and takes the result of
 * each load. init picks the initial crop, and selectCrop, retry and a failed start all end by
 * writing advisoryFlow, which the LiveData fields map for the pages. The stage rows also follow
 * the crop's sowing date from the repository, so a new date that the repository emits rebuilds
 * them without reloading the advisory.
 */
package com.lanrotro.plantix.crop_advisory

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.crop_advisory.model.AddSowingDateItem
import com.lanrotro.plantix.crop_advisory.model.AdvisoryTaskItem
import com.lanrotro.plantix.crop_advisory.model.CropAdvisoryItem
import com.lanrotro.plantix.crop_advisory.model.PreventiveEventItem
import com.lanrotro.plantix.crop_advisory.model.PreventiveHeadItem
import com.lanrotro.plantix.crop_advisory.model.StageHeadItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryRepository
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryStage
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryTimeLine
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.crop_advisory.usecase.GetCropAdvisoryUseCase
import com.lanrotro.plantix.domain.crop_advisory.usecase.GetInitialAdvisoryCropUseCase
import com.lanrotro.plantix.domain.crop_advisory.usecase.SetSelectedCropAdvisoryCropUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The advisory of the selected crop, shared by the tasks page and the stages page of
 * [CropAdvisoryActivity]. The stages page follows the crop's sowing date: without one it only asks
 * for it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class CropAdvisoryViewModel @Inject constructor(
    private val getInitialAdvisoryCrop: GetInitialAdvisoryCropUseCase,
    private val setSelectedCropAdvisoryCrop: SetSelectedCropAdvisoryCropUseCase,
    private val getCropAdvisory: GetCropAdvisoryUseCase,
    private val cropAdvisoryRepository: CropAdvisoryRepository,
) : ViewModel() {

    /**
     * null means no crop has been chosen yet; crop and sowingDate skip it through filterNotNull.
     */
    private val cropFlow = MutableStateFlow<Crop?>(null)
    /**
     * Starts as Loading so the pages show progress until init has picked a crop and that crop's
     * load ends.
     */
    private val advisoryFlow = MutableStateFlow<Resource<LoadedAdvisory>>(Loading())

    val crop: LiveData<Crop> = cropFlow.filterNotNull().asLiveData(viewModelScope.coroutineContext)

    /**
     * flatMapLatest drops the previous crop's sowing-date flow when another crop is selected, so
     * only the current crop's date is emitted.
     */
    val sowingDate: LiveData<Date?> = cropFlow.filterNotNull()
        .flatMapLatest { cropAdvisoryRepository.getSowingDate(it) }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Only the categories are used here, one task row each; the stages and the sowing date do not
     * affect this list.
     */
    val taskItems: LiveData<Resource<List<CropAdvisoryItem>>> = advisoryFlow.map { resource ->
        when (resource) {
            is Loading -> Loading()
            is Failure -> resource
            is Success -> Success(resource.data.advisory.categories.map { AdvisoryTaskItem(it) })
        }
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * For a loaded advisory, the rows are rebuilt on each sowing-date emission for the crop stored
     * with it, not the crop in cropFlow. A new load replaces this inner flow through
     * flatMapLatest.
     */
    val stageItems: LiveData<Resource<List<CropAdvisoryItem>>> = advisoryFlow.flatMapLatest { resource ->
        when (resource) {
            is Loading -> flowOf(Loading())
            is Failure -> flowOf(resource)
            is Success -> cropAdvisoryRepository.getSowingDate(resource.data.crop).map { sowingDate ->
                Success(buildStageItems(resource.data.advisory, resource.data.stages, sowingDate))
            }
        }
    }.asLiveData(viewModelScope.coroutineContext)

    init {
        viewModelScope.launch {
            val initialCrop = getInitialAdvisoryCrop()
            // With no initial crop the failure is fatal and cropFlow stays null, so retry and
            // setSowingDate do nothing afterwards.
            if (initialCrop == null) {
                advisoryFlow.value = Failure(FailureType.FATAL)
            } else {
                selectCrop(initialCrop)
            }
        }
    }

    fun selectCrop(crop: Crop) {
        // Written before load starts, so load's current-crop check after the fetch compares
        // against this crop.
        cropFlow.value = crop
        viewModelScope.launch {
            // Saving the choice runs in its own coroutine and does not hold back the load.
            setSelectedCropAdvisoryCrop(crop)
        }
        load(crop)
    }

    fun retry() {
        // Reloads the crop in cropFlow; before any crop is set, nothing happens.
        cropFlow.value?.let { load(it) }
    }

    fun setSowingDate(date: Date) {
        // Without a selected crop the date is dropped.
        val crop = cropFlow.value ?: return
        viewModelScope.launch {
            cropAdvisoryRepository.setSowingDate(crop, date)
        }
    }

    private fun load(crop: Crop) {
        // Set first so both pages show progress at once while getCropAdvisory runs.
        advisoryFlow.value = Loading()
        viewModelScope.launch {
            val advisory = getCropAdvisory(crop)
            // A crop picked while this one loaded wins; its own load sets the result.
            if (cropFlow.value != crop) return@launch
            // Stages are read only for a successful advisory and stored with it and its crop, so
            // stageItems pairs them with the sowing date of that same crop.
            advisoryFlow.value = when (advisory) {
                is Failure -> advisory
                is Loading -> Loading()
                is Success -> Success(LoadedAdvisory(crop, advisory.data, cropAdvisoryRepository.getStages(crop)))
            }
        }
    }

    /**
     * Keeps the advisory together with the crop it was loaded for and that crop's stages, which
     * stageItems needs to build the timeline.
     */
    private class LoadedAdvisory(val crop: Crop, val advisory: CropAdvisory, val stages: List<CropAdvisoryStage>)

    companion object {
        /**
         * Without a sowing date only the request for it shows. With one, each stage that has weeks
         * heads the weeks of it that hold events, then come the preventive measures.
         */
        fun buildStageItems(advisory: CropAdvisory, stages: List<CropAdvisoryStage>, sowingDate: Date?): List<CropAdvisoryItem> {
            if (sowingDate == null) {
                return listOf(AddSowingDateItem)
            }
            val timeLine = CropAdvisoryTimeLine.create(sowingDate, stages)
            // The weeks are sorted once so that a week's index gives its number across the whole
            // season. If a stage's weeks are the 5th to 8th of all weeks, its head reads weeks 5
            // to 8.
            val allWeeks = timeLine.getAllWeeks().sorted()
            val items = mutableListOf<CropAdvisoryItem>()
            // Stages follow CropStage's declaration order, not the order of the stages list.
            CropStage.values().forEach { stage ->
                val weeks = timeLine.getWeeksOfStage(stage)
                // A stage with no weeks on this timeline gets neither a head nor events.
                if (weeks.isNullOrEmpty()) return@forEach
                items.add(
                    StageHeadItem(
                        stage = stage,
                        tenseState = timeLine.getTenseStateOfStage(stage),
                        firstWeek = allWeeks.indexOf(weeks.first()) + 1,
                        lastWeek = allWeeks.indexOf(weeks.last()) + 1,
                    )
                )
                // An event belongs to the stage of the week that holds its start day. An event
                // whose start day falls in no week appears under no stage.
                val stageEvents = advisory.events.filter { timeLine.findWeekContainsDay(it.startDay)?.cropStage == stage }
                // Building the rows for the stage's events is delegated to
                // CategoryWeeksViewModel.buildItems with the same timeline.
                items.addAll(CategoryWeeksViewModel.buildItems(stageEvents, timeLine))
            }
            // Preventive measures do not depend on weeks, so they come after all stages, and their
            // head is left out when there are none.
            if (advisory.preventEvents.isNotEmpty()) {
                items.add(PreventiveHeadItem)
                advisory.preventEvents.forEach { items.add(PreventiveEventItem(it)) }
            }
            return items
        }
    }
}
