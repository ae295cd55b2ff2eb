/*
 * Backs the diagnosis gallery screen. It combines the stored images, the delete mode and the set
 * of images waiting for deletion into list items, and looks up pathogen names on each pass.
 * Deleting is deferred: an image is hidden at once, its delete use case waits UNDO_TIME_MS, and
 * the undo snackbar flag stays up for that time. Undo cancels every waiting delete and shows the
 * images again. Uploads go straight to the use case.
 */
package com.lanrotro.plantix.diagnosis_gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.diagnosis_gallery.models.DiagnosisGalleryImageItem
import com.lanrotro.plantix.diagnosis_gallery.models.DiagnosisGalleryItem
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.domain.diagnosis.usecase.DeleteDiagnosisImageDelayedUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImageGalleryUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.UploadDiagnosisImageUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class DiagnosisGalleryViewModel @Inject constructor(
    getDiagnosisImageGallery: GetDiagnosisImageGalleryUseCase,
    private val deleteDiagnosisImageDelayed: DeleteDiagnosisImageDelayedUseCase,
    private val uploadDiagnosisImage: UploadDiagnosisImageUseCase,
    private val getPathogenNames: GetPathogenNamesUseCase,
    buildInformation: BuildInformation,
) : ViewModel() {

    private val deleteModeFlow = MutableStateFlow(false)
    /**
     * Collected in viewModelScope, so it stops when the view model is cleared.
     */
    val deleteModeActive: LiveData<Boolean> = deleteModeFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Images whose deletion waits for the undo time; they are hidden already.
     */
    private val pendingDeletes = MutableStateFlow<Set<String>>(emptySet())
    private val showUndoFlow = MutableStateFlow(false)
    val showUndoDeleteImageSnackBar: LiveData<Boolean> = showUndoFlow.asLiveData(viewModelScope.coroutineContext)
    private var undoJob: Job? = null

    /**
     * Recomputed whenever any of the three flows emits. Names are requested for every pathogen
     * image, hidden ones included, and an id missing from the returned map gives a null name.
     */
    val galleryItemsLiveData: LiveData<List<DiagnosisGalleryItem>> = combine(
        getDiagnosisImageGallery(), deleteModeFlow, pendingDeletes
    ) { images, isDeleteMode, deleted ->
        val pathogenNames = getPathogenNames(images.filterIsInstance<DiagnosisImageGallery.PathogenDetected>().map { it.pathogenId })
        images.filter { it.imageId !in deleted }.map { image ->
            val pathogenName = (image as? DiagnosisImageGallery.PathogenDetected)?.let { pathogenNames[it.pathogenId] }
            DiagnosisGalleryImageItem(image, pathogenName, isDeleteMode, buildInformation.flavor)
        }
    }.asLiveData(viewModelScope.coroutineContext)

    fun enableDeleteMode(enable: Boolean) {
        deleteModeFlow.value = enable
    }

    fun deleteDiagnosisImage(imageId: String) {
        // A set, so deleting one id twice keeps one entry. Only undo clears it, so deleted ids
        // stay hidden after their delete runs.
        pendingDeletes.value = pendingDeletes.value + imageId
        deleteDiagnosisImageDelayed(imageId, UNDO_TIME_MS)
        // Each new delete restarts the snackbar timer. The older job is cancelled so its end
        // cannot hide the new snackbar early.
        undoJob?.cancel()
        showUndoFlow.value = true
        undoJob = viewModelScope.launch {
            delay(UNDO_TIME_MS)
            showUndoFlow.value = false
        }
    }

    /**
     * Undoes every deletion still waiting.
     */
    fun cancelDeleteDiagnosisImage() {
        undoJob?.cancel()
        // Cancels the delayed delete for each id in the set, not just the latest one.
        pendingDeletes.value.forEach(deleteDiagnosisImageDelayed::cancel)
        pendingDeletes.value = emptySet()
        showUndoFlow.value = false
    }

    fun startImageUpload(imageId: String) {
        uploadDiagnosisImage(imageId)
    }

    private companion object {
        /**
         * Used both as the delay given to the delete use case and as how long the undo snackbar
         * shows.
         */
        const val UNDO_TIME_MS = 5000L
    }
}
