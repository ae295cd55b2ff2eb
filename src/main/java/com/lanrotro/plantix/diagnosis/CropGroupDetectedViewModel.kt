package com.lanrotro.plantix.diagnosis

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.lanrotro.plantix.data.database.room.daos.DiagnosisImageDao
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageCropDetectedUpdate
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropGroupDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImageCropGroupDetectedUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.runBlocking

/**
 * The crop-group screen's data: setting the image id loads the crops of the detected group. The
 * crop the user picks makes the image a crop-detected one for the next screen; coming back from
 * there makes it a crop-group one again.
 */
class CropGroupDetectedViewModel(application: Application) : AndroidViewModel(application) {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun diagnosisImageRepository(): DiagnosisImageRepository
        fun diagnosisImageDao(): DiagnosisImageDao
    }

    private val dependencies = EntryPointAccessors.fromApplication(application, Dependencies::class.java)
    private val getDiagnosisImageCropGroupDetected = GetDiagnosisImageCropGroupDetectedUseCase(dependencies.diagnosisImageRepository())
    private val diagnosisImageDao = dependencies.diagnosisImageDao()

    val imageIdLiveData = MutableLiveData<String>()

    val groupDetected: LiveData<DiagnosisImageCropGroupDetected> = imageIdLiveData.switchMap { imageId ->
        liveData { emit(getDiagnosisImageCropGroupDetected(imageId)) }
    }

    /**
     * Stored before it returns: the crop-detected screen, started right after, reads the image's
     * crop.
     */
    fun cropSelected(crop: Crop) {
        val group = groupDetected.value ?: return
        runBlocking { diagnosisImageDao.updateToCropDetected(DiagnosisImageCropDetectedUpdate(group.imageId, STATE_CROP, crop, group.cropGroupCrops)) }
    }

    fun backToGroupDetectedSelected() {
        val group = groupDetected.value ?: return
        runBlocking { diagnosisImageDao.updateToCropDetected(DiagnosisImageCropDetectedUpdate(group.imageId, STATE_CROP_GROUP, null, group.cropGroupCrops)) }
    }

    class Factory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CropGroupDetectedViewModel(application) as T
    }

    private companion object {
        // The image's diagnosis_state values, as DiagnosisImageRepositoryImpl stores them.
        const val STATE_CROP_GROUP = 1
        const val STATE_CROP = 2
    }
}
