package com.lanrotro.plantix.domain.pathogens

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import kotlinx.coroutines.flow.Flow

/**
 * Pathogens from the knowledge service, kept in the app's database.
 */
interface PathogenRepository {

    /** The pathogen with its texts and images, in [language]. */
    suspend fun getPathogen(language: String, pathogenId: Int): Resource<Pathogen>

    /** The pathogens of [crop], most relevant first. */
    suspend fun getPathogenMinimals(language: String, crop: Crop): Resource<List<PathogenMinimal>>

    /** The stored pathogens of [crop] that occur in [cropStage], most relevant first. */
    suspend fun getPathogenMinimalsByStage(crop: Crop, cropStage: CropStage): List<PathogenMinimal>

    /** The names of the pathogens, by id; ids that cannot be had are left out. */
    suspend fun getPathogenNames(pathogenIds: Collection<Int>, locale: String): Resource<Map<Int, String>>

    /** The pathogens community posts can be tagged with, in the app language. */
    suspend fun getCommunityTags(): Resource<List<PathogenCommunityTag>>

    /** Whether the pathogen is trending on [crop] near the user. */
    suspend fun isPathogenTrend(crop: Crop, pathogenId: Int): Boolean

    /**
     * The stored trends, first as held, then after a refresh for the place at [latitude] and
     * [longitude]; a failed refresh ends with the stored trends when there are any.
     */
    fun getPathogenTrends(latitude: Double, longitude: Double, language: String): Flow<Resource<List<PathogenTrend>>>

    /** Marks every stored trend as seen. */
    suspend fun setPathogenTrendsSeen()

    /**
     * [getPathogen] in the app language as LiveData: loading first, then success or the failure.
     */
    fun getPathogen(pathogenId: Int): LiveData<NetworkBoundResource<Pathogen>> = liveData {
        emit(NetworkBoundResource.loading())
        when (val resource = getPathogen(PeatPreferences.USER_LANG_ISO.get("en"), pathogenId)) {
            is Success -> emit(NetworkBoundResource.success(resource.data))
            is Failure -> emit(NetworkBoundResource.error(IllegalStateException("Pathogen $pathogenId could not be loaded: ${resource.failureType}")))
            else -> Unit
        }
    }

    /**
     * [getPathogenMinimals] for the crop of [cropKey] in the app language as LiveData: loading
     * first, then success, empty when the crop has no pathogens, or the failure.
     */
    fun getPathogenMinimals(cropKey: String): LiveData<NetworkBoundResource<List<PathogenMinimal>>> = liveData {
        emit(NetworkBoundResource.loading())
        // A key that names no crop has no pathogens.
        if (!Crop.contains(cropKey)) {
            emit(NetworkBoundResource.empty())
            return@liveData
        }
        when (val resource = getPathogenMinimals(PeatPreferences.USER_LANG_ISO.get("en"), Crop.fromKey(cropKey))) {
            is Success -> emit(if (resource.data.isEmpty()) NetworkBoundResource.empty() else NetworkBoundResource.success(resource.data))
            is Failure -> emit(NetworkBoundResource.error(IllegalStateException("Pathogens of $cropKey could not be loaded: ${resource.failureType}")))
            else -> Unit
        }
    }

    /**
     * [getPathogenMinimalsByStage] for the crop of [cropKey] and the stage of [cropStageKey] as
     * LiveData.
     */
    fun getPathogenMinimalsByStage(cropKey: String, cropStageKey: String): LiveData<List<PathogenMinimal>> = liveData {
        // Keys that name no crop or no stage have no pathogens.
        emit(
            if (Crop.contains(cropKey) && CropStage.contains(cropStageKey)) {
                getPathogenMinimalsByStage(Crop.fromKey(cropKey), CropStage.fromKey(cropStageKey))
            } else {
                emptyList()
            }
        )
    }
}
