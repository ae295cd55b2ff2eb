/*
 * Builds the rows of a crop filter selection screen and keeps track of which crops the user has
 * ticked. The selection starts from a list passed in saved state, and addSelectedCrop and
 * removeSelectedCrop change it later. Each list of focus crops from the use case is turned into
 * rows by CropItemsCollector, which calls back into createFilterCropItem and reads selectedCrops.
 */
package com.lanrotro.plantix.community

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.community.model.CommunityFilterCropItem
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

@HiltViewModel
class CommunityFilterCropSelectionViewModel @Inject constructor(
    getUserFocusCrops: GetUserFocusCropsUseCase,
    localizedResourcesProvider: LocalizedResourcesProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val resources: Resources = localizedResourcesProvider.localizedResources
    /**
     * Shared with CropItemsCollector, which reads it only when focus crops emit, so changing it
     * does not rebuild cropItems by itself.
     */
    val selectedCrops: MutableList<Crop> = mutableListOf()
    val cropItems: LiveData<List<CommunityFilterCropSelectionItem>>

    init {
        // With no preselection extra this adds nothing, so every crop starts unselected.
        selectedCrops.addAll(savedStateHandle.get<List<Crop>>(CommunityFilterCropSelectionActivity.EXTRA_PRE_SELECT).orEmpty())
        val focusCrops = getUserFocusCrops()
        cropItems = flow<List<CommunityFilterCropSelectionItem>> {
            // Each focus crop list becomes one list of rows, collected in viewModelScope while the
            // LiveData is observed.
            focusCrops.collect(CropItemsCollector(this, this@CommunityFilterCropSelectionViewModel))
        }.asLiveData(viewModelScope.coroutineContext)
    }

    fun addSelectedCrop(crop: Crop) {
        selectedCrops.add(crop)
    }

    fun removeSelectedCrop(crop: Crop) {
        // Removes only the first matching entry, so a crop added twice stays selected after one
        // removal.
        selectedCrops.remove(crop)
    }

    /**
     * The name comes from the localized resources, and the item counts as selected only if the
     * given list contains the crop.
     */
    fun createFilterCropItem(crop: Crop, selectedCrops: List<Crop>): CommunityFilterCropItem {
        val cropPresenter = CropPresentation.get(crop)
        val cropName = resources.getString(cropPresenter.nameRes)
        val cropDrawable = cropPresenter.drawableRes
        return CommunityFilterCropItem(crop, cropName, cropDrawable, selectedCrops.contains(crop))
    }

    companion object {
        // Selected crops first, the additional crop last, otherwise by name.
        @JvmField
        val CROP_ITEM_COMPARATOR: Comparator<CommunityFilterCropItem> = compareBy<CommunityFilterCropItem> { !it.isSelected }
            .thenBy { it.crop == Crop.ADDITIONAL }
            .thenBy { it.name }
    }
}
