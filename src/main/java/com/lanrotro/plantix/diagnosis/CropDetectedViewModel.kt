/*
 * Loads a crop-detected diagnosis for an image id and turns its ranked pathogens into rows for
 * display. Writing imageIdLiveData restarts the switchMap. Its liveData block emits loading, and
 * then an error, empty or the row list, and it publishes the image itself on imageLiveData along
 * the way. Dependencies come from the Hilt singleton component through an entry point, and Factory
 * builds the model from the application alone. storeSelectedPathogen writes the user's choice back
 * through the same repository.
 */
package com.lanrotro.plantix.diagnosis

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImageCropDetectedUseCase
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenUseCase
import com.lanrotro.plantix.navigation.DiagnosisNavigation
import com.lanrotro.plantix.pathogen_ui.PathogenImageHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The crop-detected screen's data: setting [imageIdLiveData] loads the image ([imageLiveData]) and
 * the pathogens the server ranked for its crop, best first ([diagnosisLiveData]).
 */
class CropDetectedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Gives this hand-built view model access to bindings of the singleton component. Each
     * accessor returns whatever that graph binds for its type.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun diagnosisImageRepository(): DiagnosisImageRepository
        fun getPathogenUseCase(): GetPathogenUseCase
        fun diagnosisNavigation(): DiagnosisNavigation
    }

    private val dependencies = EntryPointAccessors.fromApplication(application, Dependencies::class.java)

    @JvmField
    val diagnosisImageRepository: DiagnosisImageRepository = dependencies.diagnosisImageRepository()
    /**
     * The use case is built here over the repository field rather than injected, so it uses that
     * same repository instance.
     */
    private val getDiagnosisImageCropDetected = GetDiagnosisImageCropDetectedUseCase(diagnosisImageRepository)
    private val getPathogen = dependencies.getPathogenUseCase()

    @JvmField
    val navigation: DiagnosisNavigation = dependencies.diagnosisNavigation()

    @JvmField
    val imageIdLiveData = MutableLiveData<String>()

    @JvmField
    val imageLiveData = MutableLiveData<DiagnosisImageCropDetected>()

    /**
     * switchMap drops the previous block's output when a new id arrives, so only the latest
     * image's result reaches observers. Nothing loads until an id is set.
     */
    @JvmField
    val diagnosisLiveData: LiveData<NetworkBoundResource<List<CropDetectedPathogenHolder>>> =
        imageIdLiveData.switchMap { imageId ->
            liveData {
                emit(NetworkBoundResource.loading())
                // Only IllegalArgumentException from the lookup ends the block with an error
                // emission; other exceptions are not caught here.
                val image = try {
                    getDiagnosisImageCropDetected(imageId)
                } catch (exception: IllegalArgumentException) {
                    Timber.e(exception)
                    emit(NetworkBoundResource.error(exception))
                    return@liveData
                }
                // Set before the pathogens are fetched, so the image can show while the rows are
                // built. The liveData block runs on the main thread by default, so assigning value
                // here is allowed.
                imageLiveData.value = image
                // The rows keep the order of image.pathogens, and the pathogens are fetched one
                // after another. The first failure emits an error and stops, discarding rows
                // already built: with three pathogens and the second failing, observers get the
                // error and no list.
                val holders = image.pathogens.map { ranked ->
                    when (val result = getPathogen(ranked.pathogenId)) {
                        is Success -> CropDetectedPathogenHolder(image.crop, result.data, ranked.isMatching, imageUrls(image.crop, result.data, ranked))
                        is Failure -> {
                            emit(NetworkBoundResource.error(IllegalStateException("Pathogen ${ranked.pathogenId}: ${result.failureType}")))
                            return@liveData
                        }
                        else -> error("Loading not expected here.")
                    }
                }
                // Empty only when the image has no ranked pathogens; one or more rows count as
                // success.
                emit(if (holders.isEmpty()) NetworkBoundResource.empty() else NetworkBoundResource.success(holders))
            }
        }

    /** The reference photos the server matched to the user's one, else the pathogen's images of the crop. */
    private fun imageUrls(crop: Crop, pathogen: Pathogen, ranked: DiagnosisImageCropDetected.RankedPathogen): List<AdaptiveUrl> =
        ranked.opticalMatchingImageUrls.map { AdaptiveUrl(it) }
            .ifEmpty { PathogenImageHelper.getCropSpecificImagesOrDefault(pathogen, crop.key) }

    /** Keeps the pathogen the user chose from the list as the image's diagnosis. */
    fun storeSelectedPathogen(imageId: String, pathogenId: Int) {
        // The write runs in viewModelScope, so it is cancelled if the model is cleared before it
        // finishes.
        viewModelScope.launch {
            diagnosisImageRepository.setPathogenDetected(imageId, pathogenId)
        }
    }

    /**
     * One row of the list: the crop, the pathogen, the ranked entry's isMatching flag, and the
     * images shown for that pathogen.
     */
    class CropDetectedPathogenHolder(
        @JvmField val crop: Crop,
        @JvmField val pathogen: Pathogen,
        @JvmField val isMatching: Boolean,
        @JvmField val pathogenImageUrls: List<AdaptiveUrl>,
    )

    /**
     * Builds a CropDetectedViewModel whatever modelClass is asked for, so the unchecked cast holds
     * only when this class is the one requested.
     */
    class Factory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CropDetectedViewModel(application) as T
    }
}
