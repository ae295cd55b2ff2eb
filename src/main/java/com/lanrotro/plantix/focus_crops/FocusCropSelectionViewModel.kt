/*
 * Drives a crop-picking screen: it loads the selectable crops and the user's stored focus crops
 * once, then keeps the current selection in a state flow that addCrop and removeCrop replace. Each
 * new selection recomputes the ornamental-info flag and the still-available crops, so both are
 * derived state. storeFocusCrops persists the current selection.
 */
package com.lanrotro.plantix.focus_crops

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.usecase.GetSelectableFocusCropsUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.UpdateUserFocusCropsUseCase
import com.lanrotro.plantix.focus_crops.model.AvailableCropItem
import com.lanrotro.plantix.focus_crops.model.SelectedCropItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
internal class FocusCropSelectionViewModel @Inject constructor(
    private val getUserFocusCrops: GetUserFocusCropsUseCase,
    private val updateFocusCrops: UpdateUserFocusCropsUseCase,
    private val getSelectableFocusCrops: GetSelectableFocusCropsUseCase,
    localizedResourcesProvider: LocalizedResourcesProvider
) : ViewModel() {
    /**
     * Assigned in init before the first selection is emitted, so updateAvailableCrops, which runs
     * only on selection emissions, finds it set.
     */
    private lateinit var selectableFocusCrops: List<Crop>
    private val resources: Resources = localizedResourcesProvider.localizedResources
    /**
     * Cap enforced by addCrop and reflected in each available item's isSelectionEnabled.
     */
    val maxSelectableCropCount = 8

    private val showOrnamentalInfoStateFlow = MutableStateFlow(false)
    val showOrnamentalInfo: LiveData<Boolean> = showOrnamentalInfoStateFlow
        .asLiveData(viewModelScope.coroutineContext)
    //Selected Crops.
    private val selectedCropsStateFlow = MutableStateFlow<List<SelectedCropItem>?>(null)

    /**
     * The onEach side effects run only while this LiveData has an active observer, because
     * asLiveData collects only then; without one, availableCrops and showOrnamentalInfo stay
     * stale. Filtering null keeps the unloaded state from emitting.
     */
    val selectedCrops = selectedCropsStateFlow
        .filterNotNull()
        .onEach {
            val hasOrnamentalInfo = it.any { item -> item.crop == Crop.ORNAMENTAL }
            showOrnamentalInfoStateFlow.emit(hasOrnamentalInfo)

            updateAvailableCrops(it)
        }
        .asLiveData(viewModelScope.coroutineContext)

    // Selectable Crops.
    private val availableCropsStateFlow = MutableStateFlow<List<AvailableCropItem>?>(null)
    val availableCrops = availableCropsStateFlow
        .filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)

    init {
        // Order matters: selectable crops are stored before the selection is emitted. Only the
        // first stored value is taken, so later stored changes don't replace the in-memory
        // selection.
        viewModelScope.launch {
            selectableFocusCrops = getSelectableFocusCrops()

            val selectedCrops = getUserFocusCrops().first().map { it.crop }
            selectedCropsStateFlow.emit(selectedCrops.map { SelectedCropItem(it, CropPresentation[it]) })
        }
    }

    private suspend fun updateAvailableCrops(selectedCrops: List<SelectedCropItem>) {
        val selected = selectedCrops.map { it.crop }
        // Drops every selected crop and keeps the selectable order; selectable [A, B, C] with B
        // selected leaves [A, C], then sorted by localized name.
        val notSelected = selectableFocusCrops.minus(selected.toSet())

        availableCropsStateFlow.emit(notSelected.map { crop ->
            val cropPresentation = CropPresentation[crop]
            // At 8 selected crops every item gets isSelectionEnabled false; at 7 all are enabled.
            AvailableCropItem(
                crop = crop,
                icon = cropPresentation.drawableRes,
                name = resources.getString(cropPresentation.nameRes),
                isSelectionEnabled = selectedCrops.size < maxSelectableCropCount,
            )
        }.sortedBy { it.name })
    }

    fun removeCrop(crop: Crop) {
        viewModelScope.launch {
            val newSelectedCropList = getSelectedFocusCrops().filter { it.crop != crop }
            selectedCropsStateFlow.emit(newSelectedCropList)
        }
    }

    fun addCrop(crop: Crop) {
        viewModelScope.launch {
            val selectedCrops = getSelectedFocusCrops().toMutableList()
            // Adding at the cap is ignored and the selection stays unchanged.
            if (selectedCrops.size >= maxSelectableCropCount) {
                return@launch
            }
            selectedCrops.add(SelectedCropItem(crop, CropPresentation[crop]))
            selectedCropsStateFlow.emit(selectedCrops)
        }
    }

    fun storeFocusCrops() {
        viewModelScope.launch {
            val cropsToSave = getSelectedFocusCrops()
            // Saves only the crop values, in current selection order.
            updateFocusCrops(cropsToSave.map { it.crop })
        }
    }

    private fun getSelectedFocusCrops(): List<SelectedCropItem> {
        // Throws IllegalStateException if called before init has emitted the first selection.
        return selectedCropsStateFlow.value ?: error("No selected crops initialized.")
    }
}
