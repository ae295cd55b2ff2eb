/*
 * Loads the three most recent diagnosis images, turns them into gallery list items and works out
 * an optional one-off action for a newly taken image. Each emission from the image use case first
 * evaluates the new-image action, then emits the mapped items, then emits the action. Pathogen
 * labels are fetched only for ids missing from a per-instance cache. The last check time sits in
 * the companion object, so it is shared by every instance in the process. The UI clears the action
 * through onNewImageActionConsumed.
 */
package com.lanrotro.plantix.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImageHomeGalleryPreviewUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.GetSelectableFocusCropsUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.home.model.HomeGalleryHeadItem
import com.lanrotro.plantix.home.model.HomeGalleryImageItem
import com.lanrotro.plantix.home.model.HomeGalleryItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class HomeGalleryViewModel @Inject constructor(
    private val getSelectableFocusCrops: GetSelectableFocusCropsUseCase,
    private val getDiagnosisImages: GetDiagnosisImageHomeGalleryPreviewUseCase,
    private val getUserFocusCrops: GetUserFocusCropsUseCase,
    private val getPathogenNames: GetPathogenNamesUseCase
) : ViewModel() {

    /**
     * Maps a pathogen id to its label, which may be null. Entries are kept for the whole life of
     * the ViewModel and are never evicted.
     */
    private val pathogenNamesCache = mutableMapOf<Int, String?>()
    private val galleryItemsState = MutableStateFlow<List<HomeGalleryItem>>(listOf())
    internal val galleryItemsLiveData: LiveData<List<HomeGalleryItem>> =
        galleryItemsState.asLiveData(viewModelScope.coroutineContext)
    private val onNewImageActionState = MutableStateFlow<HomeGalleryNewImageAction?>(null)
    /**
     * LiveData replays its latest value to a new observer, so a pending action stays visible until
     * it is reset to null.
     */
    internal val onNewImageAction: LiveData<HomeGalleryNewImageAction?> =
        onNewImageActionState.asLiveData(viewModelScope.coroutineContext)

    init {
        loadGalleryImages()
    }

    /**
     * Resetting to null keeps a handled action from being delivered again, for example after the
     * observer is re-attached.
     */
    fun onNewImageActionConsumed() {
        viewModelScope.launch {
            onNewImageActionState.emit(null)
        }
    }

    fun loadGalleryImages() {
        viewModelScope.launch {
            // Every new image list from the use case re-runs both the item mapping and the
            // new-image check.
            getDiagnosisImages(maxCount = 3).collect { images ->
                val onNewImageAction = evaluateActionForNewImage(latestImage = images.firstOrNull())
                galleryItemsState.emit(mapGalleryItems(images))
                onNewImageActionState.emit(onNewImageAction)
            }
        }
    }

    private suspend fun evaluateActionForNewImage(latestImage: DiagnosisImageGallery?): HomeGalleryNewImageAction? {
        // An action is only offered when an earlier check in this app session exists
        // and the latest image was created after that check.
        val lastCheckTime = lastNewImageCheckTime
        // The timestamp is updated before the comparison, so every evaluation moves the reference
        // point, even one that returns null. Example: a check at 1000 followed by an image created
        // at 1500 gives an action on the next check, because 1000 < 1500.
        lastNewImageCheckTime = System.currentTimeMillis()
        if (lastCheckTime < 0 || latestImage == null || lastCheckTime >= latestImage.createdAt) {
            return null
        }

        return getActionForNewImage(latestImage)
    }

    private suspend fun getActionForNewImage(newImage: DiagnosisImageGallery): HomeGalleryNewImageAction {
        // Only images with a detected crop can lead to the focus-crop prompt.
        val focusCrop: Crop = when (newImage) {
            is DiagnosisImageGallery.PathogenDetected -> newImage.detectedCrop
            is DiagnosisImageGallery.CropDetected -> newImage.detectedCrop
            else -> return ScrollToGallery
        }
        // first() reads a single snapshot of the user's focus crops instead of observing further
        // changes.
        val userFocusCrops = getUserFocusCrops().first()

        if (userFocusCrops.any { it.crop == focusCrop }) {
            // The crop is already one of the user's focus crops. No need for a prompt.
            // Show a scroll-to-gallery action instead.
            return ScrollToGallery
        }

        // Eight is the limit this code applies to the number of focus crops.
        if (userFocusCrops.size >= 8) {
            // The user has already reached the maximum number of focus crops, no need for a prompt.
            return ScrollToGallery
        }

        // If there is a promote-worthy focus crop, show the prompt
        if (getSelectableFocusCrops().contains(focusCrop)) {
            return AskToAddNewFocusCrop(focusCrop)
        }

        // Last resort:
        // If there are no promote-worthy focus crops, show a scroll-to-gallery action
        return ScrollToGallery
    }

    /**
     * A PathogenDetected image whose id has no cached label, or a null label, gets a null
     * pathogenLabel.
     */
    private suspend fun mapGalleryItems(images: List<DiagnosisImageGallery>): List<HomeGalleryItem> {
        val pathogenNames = mapPathogenNames(images)

        val galleryItems: List<HomeGalleryItem> = images.map { galleryImage ->
            if (galleryImage is DiagnosisImageGallery.PathogenDetected) {
                HomeGalleryImageItem(
                    galleryImage = galleryImage,
                    pathogenLabel = pathogenNames[galleryImage.pathogenId]
                )
            } else {
                HomeGalleryImageItem(galleryImage = galleryImage)
            }
        }

        // The head item is added only when there are images. Three images give four items with the
        // head first, and no images give an empty list.
        return if (galleryItems.isEmpty()) {
            emptyList()
        } else {
            galleryItems.toMutableList().apply {
                add(0, HomeGalleryHeadItem)
            }
        }
    }

    private suspend fun mapPathogenNames(images: List<DiagnosisImageGallery>): Map<Int, String?> {
        val pathogenIds = images
            .filterIsInstance<DiagnosisImageGallery.PathogenDetected>()
            .map { it.pathogenId }
            .filterNot { pathogenId ->
                pathogenNamesCache.containsKey(pathogenId)
            }

        if (pathogenIds.isNotEmpty()) {
            val pathogenNames = getPathogenNames(pathogenIds)
            pathogenNamesCache.putAll(pathogenNames)
        }

        // The whole cache is returned, so labels fetched for earlier lists can still be looked up.
        return pathogenNamesCache
    }

    companion object {
        /**
         * -1 marks that no check has been made yet in this process, so the first evaluation never
         * yields an action.
         */
        private var lastNewImageCheckTime = -1L
    }
}
