/*
 * Loads the pathogens for one crop and crop stage, taken from saved-state arguments, and exposes
 * them as display items. The list holds a head item, then one PathogenItem per pathogen, then a
 * diagnosis item. Loading starts from init on viewModelScope, so pathogenList holds no value until
 * the repository call returns.
 */
package com.lanrotro.plantix.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.library.model.PathogenItem
import com.lanrotro.plantix.library.model.PathogenListDiagnosisItem
import com.lanrotro.plantix.library.model.PathogenListHeadItem
import com.lanrotro.plantix.library.model.PathogenListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class PathogenListViewModel @Inject constructor(
    private val pathogenRepository: PathogenRepository,
    buildInformation: BuildInformation,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * This throws IllegalStateException at construction when nothing is stored under
     * "library_arguments", the key StageListFragmentDirections writes.
     */
    private val arguments =
        savedStateHandle.get<PathogenListArguments>("library_arguments") ?: error("No arguments set.")
    /**
     * This flag is passed unchanged to every PathogenItem built from the repository results.
     */
    private val isAlphaFlavor = buildInformation.flavor == BuildInformation.Flavor.ALPHA
    internal val crop: Crop = arguments.crop
    internal val cropStage: CropStage = arguments.cropStage
    internal val source: String = arguments.source

    private val _pathogenList = MutableLiveData<List<PathogenListItem>>()

    internal val pathogenList: LiveData<List<PathogenListItem>>
        get() = _pathogenList

    init {
        loadPathogens()
    }

    private fun loadPathogens() {
        viewModelScope.launch {
            val pathogensMinimal = pathogenRepository.getPathogenMinimalsByStage(arguments.crop, arguments.cropStage)
            val pathogenItems = pathogensMinimal.map { PathogenItem(it, isAlphaFlavor) }
            // With 3 pathogens the published list has 5 items: head, 3 pathogens, diagnosis.
            _pathogenList.value =
                listOf(PathogenListHeadItem) + pathogenItems + PathogenListDiagnosisItem
        }
    }
}
