/*
 * Builds the rows of the library's start screen. The saved-state arguments supply the source. Each
 * load cancels the previous one, then picks the crop to show, emits the crop picker with a loading
 * row, and replaces it with the stages, an error row or the loading row, depending on the use
 * case's result. The crop picker row is always first, so the user can change the crop in every
 * state.
 */
package com.lanrotro.plantix.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenMinimalsInCropStagesUseCase
import com.lanrotro.plantix.library.model.StageHeadItem
import com.lanrotro.plantix.library.model.StageListCropSelectionItem
import com.lanrotro.plantix.library.model.StageListDiagnosisItem
import com.lanrotro.plantix.library.model.StageListErrorItem
import com.lanrotro.plantix.library.model.StageListItem
import com.lanrotro.plantix.library.model.StageListLoadingItem
import com.lanrotro.plantix.library.model.StagePathogensRowItem
import com.lanrotro.plantix.pathogen_ui.model.PathogenRowItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The library's start: the pathogens of a crop by crop stage, for the first focus crop of the user
 * until another crop is chosen.
 */
@HiltViewModel
class StageListViewModel @Inject constructor(
    private val getPathogenMinimalsInCropStages: GetPathogenMinimalsInCropStagesUseCase,
    private val getUserFocusCrops: GetUserFocusCropsUseCase,
    buildInformation: BuildInformation,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Missing arguments throw an IllegalStateException when the view model is created.
     */
    private val arguments = savedStateHandle.get<StageListArguments>(StageListArguments.KEY_ARGUMENTS)
        ?: error("No arguments set.")
    /**
     * Computed once and handed to each PathogenRowItem.
     */
    private val isAlphaFlavor = buildInformation.flavor == BuildInformation.Flavor.ALPHA
    internal val source: String = arguments.source

    private val _items = MutableLiveData<List<StageListItem>>()
    internal val items: LiveData<List<StageListItem>>
        get() = _items

    /**
     * Remembered so that retry reloads the crop that was last shown.
     */
    private var currentCrop: Crop? = null
    private var loadJob: Job? = null

    init {
        // The first load has no chosen crop, so it falls back to the user's focus crops.
        load(null)
    }

    internal fun onCropSelected(crop: Crop) = load(crop)

    internal fun retry() = load(currentCrop)

    private fun load(crop: Crop?) {
        // Cancelling first keeps a slower, earlier load from overwriting the list of a newer crop.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Only the first emission of the focus crops is used, so later changes to them appear
            // only on the next load. ADDITIONAL is never offered.
            val focusCrops = getUserFocusCrops().first().map { it.crop }.filter { it != Crop.ADDITIONAL }
            // Precedence: the chosen crop, then the crop shown last, then the first focus crop,
            // then the first Crop constant. For example, a first load for a user without focus
            // crops shows Crop.values().first().
            val selectedCrop = crop ?: currentCrop ?: focusCrops.firstOrNull() ?: Crop.values().first()
            currentCrop = selectedCrop
            val cropSelection = StageListCropSelectionItem(
                currentCrop = selectedCrop,
                userSelectedFocusCrops = focusCrops,
                otherSelectableCrops = Crop.values().filter { it !in focusCrops && it != Crop.ADDITIONAL },
            )
            // The loading row is shown before the use case is called, so the picker stays usable
            // during the load.
            _items.value = listOf(cropSelection, StageListLoadingItem)
            // Stages are ordered by the natural ordering of their keys.
            _items.value = when (val resource = getPathogenMinimalsInCropStages(selectedCrop)) {
                is Success -> listOf(cropSelection) + resource.data.toSortedMap().flatMap { (cropStage, pathogens) ->
                    val isCut = pathogens.size > MAX_PATHOGENS_IN_ROW
                    listOf(
                        StageHeadItem(cropStage = cropStage, crop = selectedCrop, showViewAllButton = isCut),
                        StagePathogensRowItem(
                            crop = selectedCrop,
                            cropStage = cropStage,
                            pathogensRowItems = pathogens.take(MAX_PATHOGENS_IN_ROW).map { PathogenRowItem(it, isAlphaFlavor) },
                            showViewAllCard = isCut,
                        ),
                    )
                } + StageListDiagnosisItem
                is Failure -> listOf(cropSelection, StageListErrorItem(resource.failureType))
                is Loading -> listOf(cropSelection, StageListLoadingItem)
            }
        }
    }

    private companion object {
        /**
         * Pathogens shown in one stage row before the view-all controls appear.
         */
        const val MAX_PATHOGENS_IN_ROW = 6
    }
}
